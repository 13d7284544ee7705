/*
 * Builds the two dialogs the main activity opens. showPrompt makes a plain Dialog with accept and
 * decline buttons, whose listeners get this object and that dialog. showLeaveDialog shows an
 * AlertDialog whose positive button goes to IntentLaunchListener. Both methods create a new dialog
 * on every call.
 */
package master.ds.app.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;

import app.probashi.raapp.R;

/**
 * The main screen's notice prompt and leave dialog.
 */
public class OpenVPNClientSettings {
    public final OpenVPNClient client;

    public OpenVPNClientSettings(OpenVPNClient client) {
        this.client = client;
    }

    public void showPrompt() {
        Dialog dialog = new Dialog(client);
        dialog.setTitle(R.string.notice);
        LinearLayout layout = new LinearLayout(client);
        Button accept = new Button(client);
        accept.setText(R.string.accept);
        // Passing the dialog lets the listener dismiss the instance that contains its button.
        accept.setOnClickListener(new PromptAcceptListener(this, dialog));
        Button decline = new Button(client);
        decline.setText(R.string.decline);
        decline.setOnClickListener(new PromptDeclineListener(this, dialog));
        layout.addView(accept);
        layout.addView(decline);
        dialog.setContentView(layout);
        dialog.show();
    }

    public void showLeaveDialog() {
        // Only a positive button is set; cancelling with back or a touch outside the dialog closes
        // it and does nothing more.
        new AlertDialog.Builder(client)
                .setMessage(R.string.leave_message)
                .setPositiveButton(R.string.leave, new IntentLaunchListener(this))
                .show();
    }
}
