package v3;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import app.support.VpnCore;

import android.app.AlertDialog;

import master.ds.app.activities.OpenVPNClient;

import org.json.JSONObject;

import u.StringDecoder;

public class SaveProfileClickListener implements View.OnClickListener {
    public final OpenVPNClient activity;
    public final EditText nameInput;
    public final EditText hostInput;
    public final EditText portInput;
    public final Spinner modeSpinner;
    public final Switch authSwitch;
    public final EditText userInput;
    public final EditText passInput;
    public final boolean editing;
    public final AlertDialog dialog;

    public SaveProfileClickListener(OpenVPNClient activity, EditText nameInput, EditText hostInput, EditText portInput, Spinner modeSpinner, Switch authSwitch, EditText userInput, EditText passInput, boolean editing, AlertDialog dialog) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.hostInput = hostInput;
        this.portInput = portInput;
        this.modeSpinner = modeSpinner;
        this.authSwitch = authSwitch;
        this.userInput = userInput;
        this.passInput = passInput;
        this.editing = editing;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        JSONObject profile = new JSONObject();
        try {
            profile.put(StringDecoder.decode("", ""), nameInput.getText().toString());
            profile.put(StringDecoder.decode("", ""), hostInput.getText().toString());
            profile.put(StringDecoder.decode("", ""), VpnCore.encode(activity.extraInput.getText().toString()));
            profile.put(StringDecoder.decode("", ""), VpnCore.encode(portInput.getText().toString()));

            // Spinner position is stored as a different numeric value
            if (modeSpinner.getSelectedItemPosition() == 0) {
                profile.put(StringDecoder.decode("", ""), 0);
            } else if (modeSpinner.getSelectedItemPosition() == 1) {
                profile.put(StringDecoder.decode("", ""), 3);
            } else if (modeSpinner.getSelectedItemPosition() == 2) {
                profile.put(StringDecoder.decode("", ""), 2);
            } else if (modeSpinner.getSelectedItemPosition() == 3) {
                profile.put(StringDecoder.decode("", ""), 4);
            } else if (modeSpinner.getSelectedItemPosition() == 4) {
                profile.put(StringDecoder.decode("", ""), 5);
            }

            JSONObject auth = new JSONObject();
            if (authSwitch.isChecked()) {
                auth.put(StringDecoder.decode("", ""), VpnCore.encode(StringDecoder.decode("", "")));
                auth.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } else {
                auth.put(StringDecoder.decode("", ""), VpnCore.encode(userInput.getText().toString()));
                auth.put(StringDecoder.decode("", ""), passInput.getText().toString());
            }
            profile.put(StringDecoder.decode("", ""), auth);

            // Replace the selected profile when editing, otherwise append
            if (editing) {
                activity.saveProfiles(activity.getProfiles().put(activity.profileSpinner.getSelectedItemPosition(), profile));
                activity.showMessage(StringDecoder.decode("", ""));
            } else {
                activity.saveProfiles(activity.getProfiles().put(profile));
                activity.showMessage(StringDecoder.decode("", ""));
            }

            activity.refreshProfiles();
            if (!editing) {
                activity.profileSpinner.setSelection(activity.profileList.size() - 1);
            }
            activity.loadSelectedProfile();
            dialog.dismiss();
        } catch (Exception e) {
            activity.showMessage(e.getMessage());
        }
    }
}
