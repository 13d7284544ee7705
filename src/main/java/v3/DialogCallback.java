package v3;

import app.support.UrlCheckTask;

import android.app.AlertDialog;

import master.ds.app.activities.OpenVPNClient;

import u.StringDecoder;

public class DialogCallback implements UrlCheckTask.ResultListener {
    public final OpenVPNClient activity;

    public DialogCallback(OpenVPNClient activity) {
        this.activity = activity;
    }

    @Override
    public void showResult(boolean success, String message) {
        if (success) {
            showDialog(activity, message);
        }
    }

    private void showDialog(OpenVPNClient activity, String message) {
        new AlertDialog.Builder(activity)
            .setTitle(StringDecoder.decode("", ""))
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(StringDecoder.decode("", ""), new ExitConfirmListener(activity))
            .show();
    }
}
