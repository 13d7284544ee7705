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
                    int elapsed;
                    if (activity.config.isUdpMode()) {
                        elapsed = (int)(SystemClock.elapsedRealtime() - UDPService.startTime) / 1000;
                    } else {
                        elapsed = (int)(SystemClock.elapsedRealtime() - VPNService.startTime) / 1000;
                    }
                    int second = elapsed % 60;
                    int minute = (elapsed / 60) % 60;
                    int hour = elapsed / 3600;
                    activity.durationText.setText(String.format(StringDecoder.decode("", ""), hour, minute, second));
                }
            }
        });
    }
}
