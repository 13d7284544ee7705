package v3;

import app.support.TrafficStats;

import master.ds.app.activities.OpenVPNClient;

import r2.ByteFormatter;

import z2.NotificationHelper;

public class TrafficUpdateListener implements NotificationHelper.StatusListener {
    public final OpenVPNClient activity;
    public final TrafficStats.TrafficCounter counters;

    public TrafficUpdateListener(OpenVPNClient activity, TrafficStats.TrafficCounter counters) {
        this.activity = activity;
        this.counters = counters;
    }

    @Override
    public void onTrafficUpdate(final long uplink,final long downlink, final long rateUp, final long rateDown)
    {
        activity.handler.post(new Runnable() {
            public void run() {
                if (NotificationHelper.isActive()) {
                    if (activity.config.isUdpMode()) {
                        long txBytes;
                        synchronized (counters) {
                            txBytes = counters.txBytes;
                        }
                        activity.uploadText.setText(counters.formatBytes(txBytes, false));
                        long rxBytes;
                        synchronized (counters) {
                            rxBytes = counters.rxBytes;
                        }
                        activity.downloadText.setText(counters.formatBytes(rxBytes, false));
                    } else {
                        activity.uploadText.setText(ByteFormatter.formatByteCount(uplink));
                        activity.downloadText.setText(ByteFormatter.formatByteCount(downlink));
                    }
                }
            }
        });
    }
}
