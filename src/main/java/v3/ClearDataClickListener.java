package v3;

import android.app.ActivityManager;
import android.content.DialogInterface;

import master.ds.app.activities.OpenVPNClient;

import u.StringDecoder;

public class ClearDataClickListener implements DialogInterface.OnClickListener {
    public final OpenVPNClient activity;

    public ClearDataClickListener(OpenVPNClient activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            ActivityManager activityManager = (ActivityManager) activity.getSystemService(StringDecoder.decode("", ""));
            activityManager.clearApplicationUserData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
