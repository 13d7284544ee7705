package v3;

import android.os.SystemClock;

import java.util.TimerTask;

import master.ds.app.activities.OpenVPNClient;
import master.ds.app.service.UDPService;
import master.ds.app.service.VPNService;

import u.StringDecoder;
import z2.NotificationHelper;

public class UptimeTask extends TimerTask {
    public final OpenVPNClient activity;

    public UptimeTask(OpenVPNClient activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (NotificationHelper.isActive()) {
                    int d = 0;
                    if (activity.config.isUdpMode()) {
                        d = (int)(SystemClock.elapsedRealtime() - UDPService.startTime) / 1000;
                    } else {
                        d = (int)(SystemClock.elapsedRealtime() - VPNService.startTime) / 1000;
                    }
                    int second = d % 60;
                    int minute = (d / 60) % 60;
                    int hour = d / 3600;
                    activity.durationText.setText(String.format(StringDecoder.decode("", ""), hour, minute, second));
                }
            }
        });
    }
}
