package v3;

import android.content.DialogInterface;
import android.os.Process;

import master.ds.app.activities.OpenVPNClient;

public final class ExitConfirmListener implements DialogInterface.OnClickListener {
    public final OpenVPNClient activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Process.killProcess(Process.myPid());
        System.exit(0);
        activity.finish();
    }

    public ExitConfirmListener(OpenVPNClient activity) {
        this.activity = activity;
    }
}
