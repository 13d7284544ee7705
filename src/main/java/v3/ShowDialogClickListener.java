package v3;

import android.view.View;

import app.support.ResultNotifier;

import app.generator.PayloadDialog;

import master.ds.app.activities.OpenVPNClient;

public class ShowDialogClickListener implements View.OnClickListener {
    public final OpenVPNClient activity;

    public ShowDialogClickListener(OpenVPNClient activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ResultNotifier notifier = new ResultNotifier(activity);
        notifier.callback = new ResultNotifier.Callback() {};
        PayloadDialog payloadDialog = new PayloadDialog(notifier.context);
        payloadDialog.owner = notifier;
        payloadDialog.dialog.show();
    }
}
