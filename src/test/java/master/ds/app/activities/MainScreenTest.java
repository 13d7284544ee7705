/*
 * Drives the main screen activity through Robolectric. Each test launches it through the shared
 * base class, then clicks views, picks spinner items or presses dialog buttons, and calls idle to
 * run queued work before reading widgets, stored preferences, dialogs or started intents and
 * services. Robolectric shadows expose the latest dialog, killed processes, the VPN consent result
 * and started or stopped services. A local HTTP server answers the update check test.
 */
package master.ds.app.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import app.probashi.raapp.AppTestBase;
import app.probashi.raapp.R;
import app.support.UrlCheckTask;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import master.ds.app.service.UDPService;
import master.ds.app.service.VPNService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowVpnService;

import w3.ServerAdapter;

public class MainScreenTest extends AppTestBase {

    @Test
    public void opensDisconnectedWithServersAndSavedProfiles() {
        // Two profiles are written to the default preferences file before launch, so the profile
        // spinner starts with two rows.
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName() + "_preferences", 0)
                .edit().putString(OpenVPNClient.PROFILES_KEY, "[{\"\":\"a\"},{\"\":\"b\"}]").commit();
        OpenVPNClient a = launch();
        assertEquals("Disconnected", a.statusText.getText().toString());
        // The server list's second item is the local address and port; the list has three entries
        // in all.
        assertEquals("127.0.0.1:8080", a.serverSpinner.getAdapter().getItem(1));
        assertEquals(3, a.serverSpinner.getCount());
        assertEquals(2, a.profileSpinner.getCount());
        assertFalse("the payload field is locked outside custom mode", a.extraInput.isEnabled());
        // The update check's address is hidden, so it fails and shows nothing.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void selectingServerStoresItAndShowsOptionsForTheSecondOnly() throws Exception {
        OpenVPNClient a = launch();
        assertEquals(View.GONE, a.serverOptionsLayout.getVisibility());
        a.serverSpinner.setSelection(1);
        // Selection listeners run through the main looper, so the queue is drained before
        // checking.
        idle();
        // The chosen server is kept as a JSON object in the config and its index in preferences.
        assertEquals("127.0.0.1:8080", new org.json.JSONObject(a.config.getServerConfig()).getString(""));
        assertEquals(1, a.prefs.getInt("", -1));
        assertEquals(View.VISIBLE, a.serverOptionsLayout.getVisibility());
        a.serverSpinner.setSelection(2);
        idle();
        assertEquals(View.GONE, a.serverOptionsLayout.getVisibility());
    }

    @Test
    public void customModeSwapsAdaptersAndRestoresSavedServer() {
        OpenVPNClient a = launch();
        a.serverSpinner.setSelection(1);
        idle();
        a.serverSpinner.setSelection(2);
        // The saved index is set to 1 while the spinner shows 2, so the check below proves custom
        // mode takes its position from preferences rather than from the current selection.
        a.prefsEditor.putInt("", 1).commit();
        a.customModeCheck.performClick();
        idle();
        assertTrue(a.serverSpinner.getAdapter() instanceof ServerAdapter);
        assertEquals(1, a.serverSpinner.getSelectedItemPosition());
        assertTrue(a.extraInput.isEnabled());
        a.customModeCheck.performClick();
        // Leaving custom mode puts the plain adapter back and locks the payload field again.
        assertFalse(a.serverSpinner.getAdapter() instanceof ServerAdapter);
        assertFalse(a.extraInput.isEnabled());
    }

    @Test
    public void serverAdapterShowsFlagAndType() {
        OpenVPNClient a = launch();
        // A fresh adapter over the activity's server list lets rows be built directly, without a
        // spinner.
        ServerAdapter adapter = new ServerAdapter(a, a.serverList);
        View row = adapter.getView(1, null, null);
        assertEquals("127.0.0.1:8080", ((android.widget.TextView) row.findViewById(R.id.servers)).getText().toString());
        // Row 1's type label is expected in the green colour resource.
        assertEquals(a.getColor(R.color.green), ((android.widget.TextView) row.findViewById(R.id.type)).getCurrentTextColor());
        assertNotNull(((android.widget.ImageView) row.findViewById(R.id.server_icon)).getDrawable());
        // The first row's colour is a hidden string, which no colour parser takes.
        assertThrows(StringIndexOutOfBoundsException.class, () -> adapter.getView(0, null, null));
    }

    @Test
    public void protocolChoiceIsStoredAndTogglesWebsocketPanel() {
        OpenVPNClient a = launch();
        ((RadioButton) a.findViewById(R.id.udp_btn)).setChecked(true);
        assertEquals(1, a.prefs.getInt("", -1));
        assertTrue(a.config.isUdpMode());
        assertEquals(View.GONE, a.websocketLayout.getVisibility());
        ((RadioButton) a.findViewById(R.id.ssl_websocket_btn)).setChecked(true);
        assertFalse(a.config.isUdpMode());
        assertEquals(View.VISIBLE, a.websocketLayout.getVisibility());
    }

    @Test
    public void payloadGeneratorFillsPayloadField() {
        OpenVPNClient a = launch();
        a.findViewById(R.id.payload_btn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view holds the host field first and the generate button second.
        ViewGroup layout = (ViewGroup) shadowOf(dialog).getView();
        ((EditText) layout.getChildAt(0)).setText("example.com");
        layout.getChildAt(1).performClick();
        // A host without a port gets 443 in both the CONNECT line and the Host header, and the
        // request ends with an empty line.
        assertEquals("CONNECT example.com:443 HTTP/1.1\r\nHost: example.com:443\r\n\r\n", a.extraInput.getText().toString());
        assertFalse(dialog.isShowing());
        // The dialog closes after generating, so it is shown again to reuse the same layout.
        dialog.show();
        ((EditText) layout.getChildAt(0)).setText("example.com:8080");
        layout.getChildAt(1).performClick();
        // An explicit port in the host field replaces the default 443.
        assertTrue(a.extraInput.getText().toString().startsWith("CONNECT example.com:8080 HTTP/1.1\r\n"));
    }

    @Test
    public void updateCheckShowsAnswerOnlyWhenServerSaysOk() throws Exception {
        OpenVPNClient a = launch();
        // Port 0 lets the system choose; the handler answers 200 only for /ok and 404 otherwise,
        // with the same body either way.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "Update 2.0".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            String[] failure = new String[1];
            // The callback writes into a one-slot array because a lambda may only capture
            // effectively final locals.
            UrlCheckTask missing = new UrlCheckTask(base + "/missing", (ok, message) -> failure[0] = ok + " " + message);
            missing.start();
            // Joining each task waits for its network round trip before the server is stopped.
            missing.join();
            UrlCheckTask check = new UrlCheckTask(base + "/ok", new v3.DialogCallback(a));
            check.start();
            check.join();
        } finally {
            server.stop(0);
        }
        // Any UI work the callbacks queued runs only when the looper is drained here.
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The /ok answer's body becomes the dialog message, and the dialog cannot be dismissed by
        // cancelling.
        assertEquals("Update 2.0", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        assertNotNull(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void clearDataStopsOnHiddenServiceName() {
        OpenVPNClient a = launch();
        a.prefsEditor.putString("kept", "yes").commit();
        a.findViewById(R.id.clear_data_btn).performClick();
        // Confirms the clear-data prompt through its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The activity manager is asked for under a hidden name: nothing is cleared.
        assertEquals("yes", a.prefs.getString("kept", null));
    }

    @Test
    public void noticePromptShowsOrHidesNotice() {
        OpenVPNClient a = launch();
        a.findViewById(R.id.notice_btn).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt's content view holds a container whose first child is the show button and
        // second the hide button.
        ViewGroup buttons = (ViewGroup) prompt.findViewById(android.R.id.content);
        ((ViewGroup) buttons.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, a.notice.getVisibility());
        // Choosing show stores true and closes the prompt.
        assertTrue(a.prefs.getBoolean("", false));
        assertFalse(prompt.isShowing());
        a.findViewById(R.id.notice_btn).performClick();
        prompt = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) prompt.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        assertEquals(View.GONE, a.notice.getVisibility());
        assertFalse(a.prefs.getBoolean("", true));
    }

    @Test
    public void backOpensLeaveDialogWhoseButtonLaunchesIntent() {
        OpenVPNClient a = launch();
        // Back opens a dialog; its positive button is what starts the next activity.
        a.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertTrue(started.hasCategory(""));
        // The started intent carries exactly the new-task flag and no other.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
    }

    @Test
    public void uncaughtExceptionOpensExceptionActivity() {
        OpenVPNClient a = launch();
        // Launching installs a default uncaught-exception handler, which is called here directly
        // rather than by throwing on a thread.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        try {
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        } finally {
            // The handler is cleared so it does not reach later tests.
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ExceptionActivity.class.getName(), started.getComponent().getClassName());
        // The handler both starts the exception screen and kills the current process, which the
        // process shadow records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        ExceptionActivity crash = Robolectric.buildActivity(ExceptionActivity.class, started).setup().get();
        ViewGroup content = crash.findViewById(android.R.id.content);
        // The trace text sits in a text view inside a scrolling container under the root layout.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        String shown = ((android.widget.TextView) scroll.getChildAt(0)).getText().toString();
        assertTrue(shown.contains("IllegalStateException: boom"));
        // The exception was created in this test method, so its full stack trace names it.
        assertTrue(shown.contains("uncaughtExceptionOpensExceptionActivity"));
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    public void connectStartsServiceByProtocolAndStopsActiveSession() {
        OpenVPNClient a = launch();
        View connect = a.findViewById(R.id.connect_btn);
        Application app = RuntimeEnvironment.getApplication();
        Intent consent = new Intent("consent");
        // A non-null prepare result means the user must still consent, so the click must not start
        // a service yet.
        ShadowVpnService.setPrepareResult(consent);
        connect.performClick();
        assertNull("no service before the user's consent", shadowOf(app).getNextStartedService());
        // Delivering RESULT_OK for the consent intent resumes the connect and starts VPNService
        // for the default protocol.
        shadowOf(a).receiveResult(consent, android.app.Activity.RESULT_OK, null);
        assertEquals(VPNService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        ((RadioButton) a.findViewById(R.id.udp_btn)).setChecked(true);
        // A null prepare result means consent is already given, so the click starts a service at
        // once, and in UDP mode that is UDPService.
        ShadowVpnService.setPrepareResult(null);
        connect.performClick();
        assertEquals(UDPService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Marking the session connected turns the next click into a stop instead of a start.
        z2.NotificationHelper.updateState("vpn", "", 0, z2.ConnectionState.CONNECTED);
        connect.performClick();
        assertNotNull(shadowOf(app).getNextStoppedService());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
