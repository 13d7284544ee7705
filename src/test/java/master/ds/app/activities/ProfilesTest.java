/*
 * Covers saved connection profiles on the main screen. Profiles live as a JSON array string in
 * preferences, are read back, sorted and shown in a spinner, and are changed through add, edit and
 * delete buttons; add and delete are shown to refuse while the profile switch is off. Tests write
 * the store directly and call refreshProfiles to reload it, and fill the profile form dialog
 * through its view IDs.
 */
package master.ds.app.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import app.probashi.raapp.AppTestBase;
import app.probashi.raapp.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfilesTest extends AppTestBase {

    /**
     * Writes the profile array and reloads it, so the spinner reflects the data without
     * relaunching.
     */
    private static OpenVPNClient launchWith(String profiles) {
        OpenVPNClient a = launch();
        a.prefsEditor.putString(OpenVPNClient.PROFILES_KEY, profiles).commit();
        a.refreshProfiles();
        return a;
    }

    /**
     * Fills every field of the latest dialog's form, with a fixed host and port, and presses save;
     * returns the form so callers can inspect it.
     */
    private static View fillAndSave(String name, String user, String pass) {
        View form = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        ((EditText) form.findViewById(R.id.profile_name)).setText(name);
        ((EditText) form.findViewById(R.id.profile_host)).setText("127.0.0.1");
        ((EditText) form.findViewById(R.id.profile_port)).setText("8080");
        ((EditText) form.findViewById(R.id.profile_user)).setText(user);
        ((EditText) form.findViewById(R.id.profile_pass)).setText(pass);
        form.findViewById(R.id.profile_save).performClick();
        return form;
    }

    @Test
    public void addingProfileNeedsSwitchOnThenAppendsIt() throws Exception {
        OpenVPNClient a = launchWith("[]");
        a.findViewById(R.id.add_profile_btn).performClick();
        // With the switch off, the add button just shows a toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull("no dialog while the switch is off", ShadowAlertDialog.getLatestAlertDialog());

        ((Switch) a.findViewById(R.id.profile_switch)).setChecked(true);
        a.findViewById(R.id.add_profile_btn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        fillAndSave("home", "me", "secret");
        // Every field is written under the same hidden key: the last one written, the auth object, stays.
        assertEquals("{\"\":{\"\":\"secret\"}}", a.getProfiles().get(0).toString());
        // The new profile is both stored and listed, and becomes the saved selection at index 0.
        assertEquals(1, a.profileList.size());
        assertEquals(0, a.getSavedProfilePosition());
        // Saving closes the form dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void editingReplacesSelectedProfile() throws Exception {
        OpenVPNClient a = launchWith("[{\"n\":\"first\"},{\"n\":\"second\"}]");
        Switch toggle = a.findViewById(R.id.profile_switch);
        // Editing acts on the spinner's current selection, here the second profile.
        toggle.setChecked(true);
        a.profileSpinner.setSelection(1);
        a.findViewById(R.id.edit_profile_btn).performClick();
        fillAndSave("changed", "me", "pw2");
        JSONArray saved = a.getProfiles();
        // The count stays at two and the other profile is untouched.
        assertEquals(2, saved.length());
        assertEquals("first", saved.getJSONObject(0).getString("n"));
        // The second entry is replaced by the form's content, read back through its nested object.
        assertEquals("pw2", saved.getJSONObject(1).getJSONObject("").getString(""));
    }

    @Test
    public void deletingAsksThenRemovesSelectedProfile() throws Exception {
        OpenVPNClient a = launchWith("[{\"n\":\"first\"},{\"n\":\"second\"}]");
        a.findViewById(R.id.delete_profile_btn).performClick();
        // While the switch is off, delete opens no confirmation.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ((Switch) a.findViewById(R.id.profile_switch)).setChecked(true);
        a.profileSpinner.setSelection(1);
        a.findViewById(R.id.delete_profile_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmation's work is drained through the looper before the store is read.
        idle();
        assertEquals("[{\"n\":\"first\"}]", a.getProfiles().toString());
        assertEquals(1, a.profileList.size());
        // The saved position ends at 0, the only index left.
        assertEquals(0, a.getSavedProfilePosition());
    }

    @Test
    public void switchStoresItsStateAndRestoresSortedProfilesAndPosition() throws Exception {
        OpenVPNClient a = launchWith("[]");
        // The store and saved position change behind the already launched screen, so turning the
        // switch on must reload both.
        a.prefsEditor.putString(OpenVPNClient.PROFILES_KEY, "[{\"\":1,\"n\":\"low\"},{\"\":3,\"n\":\"high\"},{\"\":2,\"n\":\"mid\"}]")
                .putInt(OpenVPNClient.PROFILE_POSITION_KEY, 2).commit();
        ((Switch) a.findViewById(R.id.profile_switch)).setChecked(true);
        assertTrue(a.prefs.getBoolean("", false));
        // Profiles are ordered by their numeric field, highest first: 3 is high, 2 is mid, 1 is
        // low.
        assertEquals("high", a.profileList.get(0).getString("n"));
        assertEquals("mid", a.profileList.get(1).getString("n"));
        assertEquals("low", a.profileList.get(2).getString("n"));
        // The stored position 2 is applied after sorting, so the third row is selected.
        assertEquals(2, a.profileSpinner.getSelectedItemPosition());

        // Profiles without a number keep their order.
        a.prefsEditor.putString(OpenVPNClient.PROFILES_KEY, "[{\"n\":\"x\"},{\"\":5,\"n\":\"y\"},{\"n\":\"z\"}]").commit();
        a.refreshProfiles();
        assertEquals("x", a.profileList.get(0).getString("n"));
        assertEquals("z", a.profileList.get(2).getString("n"));
        // A broken store reads as no profiles.
        a.prefsEditor.putString(OpenVPNClient.PROFILES_KEY, "{broken").commit();
        assertEquals(0, a.getProfiles().length());
    }

    @Test
    public void profileRowShowsStoredText() throws Exception {
        OpenVPNClient a = launchWith("[{\"\":\"office\"}]");
        // Rows are built straight from the profile adapter: the label shows the stored string and
        // an icon is set.
        View row = a.profileAdapter.getView(0, null, null);
        assertEquals("office", ((android.widget.TextView) row.findViewById(R.id.network_textview)).getText().toString());
        assertNotNull(((android.widget.ImageView) row.findViewById(R.id.network_icon)).getDrawable());
    }

    @Test
    public void dialogPanesFollowModeAndAuthSwitchLocksLogin() {
        OpenVPNClient a = launchWith("[]");
        OpenVPNClient.showProfileDialog(a, false);
        View form = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        Spinner mode = form.findViewById(R.id.profile_mode);
        View upper = form.findViewById(R.id.pane_upper), lower = form.findViewById(R.id.pane_lower);
        // Expected upper and lower pane visibility for each of the five modes by index: upper only
        // for 0 and 2, lower only for 1, both for 3 and 4.
        int[][] expected = {{View.VISIBLE, View.GONE}, {View.GONE, View.VISIBLE}, {View.VISIBLE, View.GONE},
                {View.VISIBLE, View.VISIBLE}, {View.VISIBLE, View.VISIBLE}};
        assertEquals(5, mode.getCount());
        for (int i = 0; i < 5; i++) {
            // The listener is called directly, so each mode is checked without a real spinner
            // selection.
            mode.getOnItemSelectedListener().onItemSelected(mode, null, i, i);
            assertEquals("mode " + i, expected[i][0], upper.getVisibility());
            assertEquals("mode " + i, expected[i][1], lower.getVisibility());
        }
        EditText user = form.findViewById(R.id.profile_user), pass = form.findViewById(R.id.profile_pass);
        user.setText("me");
        ((Switch) form.findViewById(R.id.auth_switch)).setChecked(true);
        // Turning auth on clears the typed user name and disables both login fields; turning it
        // off enables them again.
        assertEquals("", user.getText().toString());
        assertFalse(user.isEnabled() || pass.isEnabled());
        ((Switch) form.findViewById(R.id.auth_switch)).setChecked(false);
        assertTrue(user.isEnabled() && pass.isEnabled());
    }
}
