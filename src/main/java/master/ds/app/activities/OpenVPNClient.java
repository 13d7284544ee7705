/*
 * The main activity. onCreate inflates the layout, fills the server spinner from a text asset,
 * wires the protocol, profile, payload, clear-data, notice and connect controls, and registers
 * with NotificationHelper for state and traffic events. Connecting first asks VpnService.prepare
 * for consent, then starts UDPService or VPNService according to the protocol stored in PrefStore.
 * Pressing connect while a session is active stops both services instead. Profiles live in shared
 * preferences as one JSON array string and are mirrored, sorted, in profileList for the profile
 * spinner. onDestroy unregisters the listeners and cancels the uptime timer.
 */
package master.ds.app.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import app.probashi.raapp.R;
import app.support.PrefStore;
import app.support.TrafficStats;
import app.support.UrlCheckTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;

import master.ds.app.service.UDPService;
import master.ds.app.service.VPNService;
import master.ds.app.view.CircleProgressBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import u.StringDecoder;
import ui.AppContext;
import v3.AdapterSwitchClickListener;
import v3.AuthToggleListener;
import v3.ClearDataClickListener;
import v3.DeleteProfileClickListener;
import v3.DialogCallback;
import v3.LayoutToggleListener;
import v3.PreferenceCheckListener;
import v3.ProfileComparator;
import v3.ProtocolRadioListener;
import v3.SaveProfileClickListener;
import v3.ServerSelectListener;
import v3.ShowDialogClickListener;
import v3.StateCallback;
import v3.ToggleOffClickListener;
import v3.ToggleOnClickListener;
import v3.TrafficUpdateListener;
import v3.UptimeTask;
import w3.NetworkAdapter;
import w3.ServerAdapter;
import z2.NotificationHelper;

/**
 * AppContext's onCreate installs the process-wide crash handler before this class builds its
 * layout.
 */
public class OpenVPNClient extends AppContext {
    public static final String PROFILES_KEY = "profiles";
    public static final String PROFILE_POSITION_KEY = "profile_position";
    // One server a line: host:port,flag file
    public static final String SERVERS_FILE = "servers.txt";
    /**
     * Request code that ties the consent activity's result back to onActivityResult.
     */
    public static final int VPN_REQUEST = 1;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public PrefStore config;
    public Handler handler;
    public OpenVPNClientSettings settings;
    /**
     * Each entry is one non-blank servers.txt line split on commas, so index 0, the host:port
     * part, becomes the spinner label.
     */
    public final ArrayList<String[]> serverList = new ArrayList<>();
    /**
     * refreshProfiles clears and refills this same list, then notifies profileAdapter, which
     * received the list when it was created.
     */
    public final ArrayList<JSONObject> profileList = new ArrayList<>();
    public Spinner serverSpinner;
    public CheckBox customModeCheck;
    public LinearLayout serverOptionsLayout;
    public LinearLayout websocketLayout;
    public Spinner profileSpinner;
    public NetworkAdapter profileAdapter;
    public TextView statusText;
    public CircleProgressBar progressBar;
    public TextView uploadText;
    public TextView downloadText;
    public TextView durationText;
    public EditText extraInput;
    public View notice;
    /**
     * Null until the first onConnected; after that it runs UptimeTask once a second.
     */
    public Timer timer;
    public StateCallback stateCallback;
    public TrafficUpdateListener trafficListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        config = new PrefStore(this);
        // This is the same default preferences file that PrefStore uses, but prefsEditor is a
        // separate editor from PrefStore's static one.
        prefs = config.prefs;
        prefsEditor = prefs.edit();
        handler = new Handler(Looper.getMainLooper());
        settings = new OpenVPNClientSettings(this);

        serverSpinner = findViewById(R.id.server_spinner);
        customModeCheck = findViewById(R.id.custom_mode_check);
        serverOptionsLayout = findViewById(R.id.server_options_layout);
        websocketLayout = findViewById(R.id.websocket_layout);
        profileSpinner = findViewById(R.id.profile_spinner);
        statusText = findViewById(R.id.status_text);
        progressBar = findViewById(R.id.progress_bar);
        uploadText = findViewById(R.id.upload_text);
        downloadText = findViewById(R.id.download_text);
        durationText = findViewById(R.id.duration_text);
        extraInput = findViewById(R.id.extra_input);
        notice = findViewById(R.id.notice);

        // serverList must be filled before the names are copied out of it; a missing asset leaves
        // it empty and only shows a toast.
        loadServers();
        ArrayList<String> serverNames = new ArrayList<>();
        for (String[] server : serverList) {
            serverNames.add(server[0]);
        }
        ArrayAdapter<String> namesAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, serverNames);
        serverSpinner.setAdapter(namesAdapter);
        serverSpinner.setOnItemSelectedListener(new ServerSelectListener(this));
        customModeCheck.setOnClickListener(new AdapterSwitchClickListener(this, new ServerAdapter(this, serverList), namesAdapter));
        // The click listener reacts only to later clicks, so the check box's starting state is
        // applied to the payload field here.
        setCustomMode(customModeCheck.isChecked());
        ((RadioGroup) findViewById(R.id.protocol_group)).setOnCheckedChangeListener(new ProtocolRadioListener(this));

        Switch profileSwitch = findViewById(R.id.profile_switch);
        profileSwitch.setOnCheckedChangeListener(new PreferenceCheckListener(this));
        findViewById(R.id.add_profile_btn).setOnClickListener(new ToggleOffClickListener(this, profileSwitch));
        findViewById(R.id.edit_profile_btn).setOnClickListener(new ToggleOnClickListener(this, profileSwitch));
        findViewById(R.id.delete_profile_btn).setOnClickListener(new DeleteProfileClickListener(this, profileSwitch));
        // The adapter must exist before refreshProfiles notifies it, and setSelection comes
        // afterwards so the restored position indexes a filled list.
        profileAdapter = new NetworkAdapter(this, profileList);
        profileSpinner.setAdapter(profileAdapter);
        refreshProfiles();
        profileSpinner.setSelection(getSavedProfilePosition());

        findViewById(R.id.payload_btn).setOnClickListener(new ShowDialogClickListener(this));
        findViewById(R.id.clear_data_btn).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.clear_data_confirm)
                .setPositiveButton(R.string.clear_data, new ClearDataClickListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show());
        findViewById(R.id.notice_btn).setOnClickListener(v -> settings.showPrompt());
        // Works as a toggle: isActive is true for every state except DISCONNECTED and STOPPED, and
        // in that case the press stops the session.
        findViewById(R.id.connect_btn).setOnClickListener(v -> {
            if (NotificationHelper.isActive()) {
                handleStateEvent();
                return;
            }
            // prepare returns null once consent has been granted, and then the result path runs
            // directly with RESULT_OK.
            Intent prepare = VpnService.prepare(this);
            if (prepare != null) {
                startActivityForResult(prepare, VPN_REQUEST);
            } else {
                onActivityResult(VPN_REQUEST, RESULT_OK, null);
            }
        });

        // Both listeners go into static lists, so onDestroy must remove these same instances;
        // otherwise they keep this activity reachable and receive events after it is gone.
        stateCallback = new StateCallback(this);
        NotificationHelper.addStateListener(stateCallback);
        trafficListener = new TrafficUpdateListener(this, TrafficStats.getInstance().counter);
        NotificationHelper.addListener(trafficListener);
        // The check runs on its own thread, and DialogCallback gets the result on the main thread.
        new UrlCheckTask(StringDecoder.decode("", ""), new DialogCallback(this)).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled consent, or any result code other than RESULT_OK, starts nothing.
        if (requestCode == VPN_REQUEST && resultCode == RESULT_OK) {
            // A stored protocol index equal to UDP_INDEX selects UDPService; any other value,
            // including none, selects VPNService.
            startService(new Intent(this, config.isUdpMode() ? UDPService.class : VPNService.class));
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; it shows the leave dialog.
        settings.showLeaveDialog();
    }

    @Override
    public void onDestroy() {
        // Takes NotificationHelper's class lock, the same lock its add and update methods use, so
        // removal cannot interleave with their list copies.
        synchronized (NotificationHelper.class) {
            NotificationHelper.stateListeners.remove(stateCallback);
            NotificationHelper.listeners.remove(trafficListener);
        }
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    public void loadServers() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(SERVERS_FILE)))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.trim().isEmpty()) {
                    // Lines are trimmed and split with no check on the field count, so a line
                    // without a comma yields a one-element array.
                    serverList.add(line.trim().split(","));
                }
            }
        } catch (IOException e) {
            // Lines read before a failure stay in serverList; the error is shown only as a toast.
            showMessage(e.getMessage());
        }
    }

    public JSONArray getProfiles() {
        try {
            // A missing key reads as "[]", and unparsable JSON also yields an empty array, so
            // callers never see an exception.
            return new JSONArray(prefs.getString(PROFILES_KEY, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public void saveProfiles(JSONArray profiles) {
        // commit writes to disk before returning, unlike the apply used elsewhere in this class.
        prefsEditor.putString(PROFILES_KEY, profiles.toString()).commit();
    }

    public void refreshProfiles() {
        profileList.clear();
        JSONArray profiles = getProfiles();
        for (int i = 0; i < profiles.length(); i++) {
            // optJSONObject returns null for elements that are not objects, so those elements are
            // skipped.
            JSONObject profile = profiles.optJSONObject(i);
            if (profile != null) {
                profileList.add(profile);
            }
        }
        Collections.sort(profileList, new ProfileComparator(this));
        profileAdapter.notifyDataSetChanged();
    }

    public void loadSelectedProfile() {
        // Stores the spinner's current index under PROFILE_POSITION_KEY; getSavedProfilePosition
        // reads it back and returns 0 when nothing is stored.
        prefsEditor.putInt(PROFILE_POSITION_KEY, profileSpinner.getSelectedItemPosition()).apply();
    }

    public int getSavedProfilePosition() {
        return prefs.getInt(PROFILE_POSITION_KEY, 0);
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void setInputsEnabled(boolean enabled) {
        serverSpinner.setEnabled(enabled);
        customModeCheck.setEnabled(enabled);
        profileSpinner.setEnabled(enabled);
        // The payload field is enabled only when inputs are enabled and custom mode is checked,
        // the same rule that setCustomMode applies.
        extraInput.setEnabled(enabled && customModeCheck.isChecked());
    }

    // The payload field is editable only in custom mode.
    public void setCustomMode(boolean custom) {
        extraInput.setEnabled(custom);
    }

    public void onConnected() {
        if (timer != null) {
            timer.cancel();
        }
        // Cancelling first keeps repeated connections to a single ticking timer. The true flag
        // makes it a daemon thread, and the task runs at once and then every 1000 ms.
        timer = new Timer(true);
        timer.scheduleAtFixedRate(new UptimeTask(this), 0, 1000);
    }

    // The tagged state event ends the session.
    public void handleStateEvent() {
        // Both services are stopped because either one may be running, depending on the protocol
        // chosen at start.
        stopService(new Intent(this, UDPService.class));
        stopService(new Intent(this, VPNService.class));
    }

    /**
     * Builds the add or edit dialog from profile_dialog and wires the mode spinner to toggle two
     * panes and the auth switch to the credential fields. All the inputs and the dialog go to
     * SaveProfileClickListener; editing picks the title and is passed on.
     */
    public static void showProfileDialog(OpenVPNClient activity, boolean editing) {
        View view = activity.getLayoutInflater().inflate(R.layout.profile_dialog, null);
        EditText userInput = view.findViewById(R.id.profile_user);
        EditText passInput = view.findViewById(R.id.profile_pass);
        Spinner modeSpinner = view.findViewById(R.id.profile_mode);
        modeSpinner.setOnItemSelectedListener(new LayoutToggleListener(activity,
                view.findViewById(R.id.pane_upper), view.findViewById(R.id.pane_lower)));
        Switch authSwitch = view.findViewById(R.id.auth_switch);
        authSwitch.setOnCheckedChangeListener(new AuthToggleListener(activity, userInput, passInput));
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(editing ? R.string.edit : R.string.add)
                .setView(view)
                .create();
        // Attached after create so that the listener can receive the dialog instance.
        view.findViewById(R.id.profile_save).setOnClickListener(new SaveProfileClickListener(activity,
                view.findViewById(R.id.profile_name), view.findViewById(R.id.profile_host),
                view.findViewById(R.id.profile_port), modeSpinner, authSwitch, userInput, passInput,
                editing, dialog));
        dialog.show();
    }
}
