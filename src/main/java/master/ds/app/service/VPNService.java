package master.ds.app.service;

import app.support.TrafficStats;
import app.support.VpnCore;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import app.probashi.raapp.R;

import java.util.List;

import master.ds.app.activities.OpenVPNClient;

import speed.SpeedSource;

import r2.ByteFormatter;

import u.StringDecoder;

import vpn.BaseVpnService;
import z2.ConnectionState;
import z2.NotificationHelper;

public class VPNService extends BaseVpnService {
    public static final String channelId = StringDecoder.decode("", "");
    public static long startTime = 0;
    public static boolean connected = false;
    public Thread vpnThread;
    public NotificationManager notificationManager;
    public Notification.Builder notificationBuilder;

    public NotificationHelper.StatusListener trafficListener = new NotificationHelper.StatusListener() {
        @Override
        public void onTrafficUpdate(long bytesIn, long bytesOut, long diffIn, long diffOut) {
            if (notificationBuilder != null && NotificationHelper.isActive() && connected) {
                notificationBuilder.setContentText(String.format(StringDecoder.decode("", ""), ByteFormatter.formatByteCount(bytesOut), ByteFormatter.formatByteCount(bytesIn)));
                notificationManager.notify(StringDecoder.decode("", "").hashCode(), notificationBuilder.build());
            }
        }
    };

    @Override
    public void cleanup() {
        if (vpnThread != null) {
            vpnThread.interrupt();
        }
        notificationManager.cancelAll();
        notificationBuilder = null;
        synchronized (NotificationHelper.class) {
            NotificationHelper.listeners.remove(trafficListener);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startTime = SystemClock.elapsedRealtime();
        if (vpnThread != null) {
            vpnThread.interrupt();
        }
        this.vpnThread = new Thread(new TrafficSampler(startId));
        this.vpnThread.start();
        if (!TrafficStats.initialized) {
            TrafficStats.init();
        }
        VpnCore.callback = new VpnCore.Callback() {
        };
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void registerListener() {
        NotificationHelper.addListener(trafficListener);
    }

    @Override
    public void showStatus(ConnectionState connectionState, Intent intent) {
        if (notificationBuilder != null) {
            notificationBuilder.setContentText(getStatusText(connectionState));
            this.notificationManager.notify(channelId.hashCode(), notificationBuilder.build());
            return;
        }
        notificationBuilder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getStatusText(connectionState))
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setLocalOnly(true)
                .setCategory(StringDecoder.decode("", ""))
                .setUsesChronometer(true);

        Intent launchIntent = new Intent(this, OpenVPNClient.class);
        launchIntent.addCategory(StringDecoder.decode("", ""));
        launchIntent.setAction(StringDecoder.decode("", ""));
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, launchIntent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, getClass().getName(), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            notificationBuilder.setChannelId(channelId);
        }

        startForeground(channelId.hashCode(), notificationBuilder.build());
    }

    public final String getStatusText(ConnectionState state) {
        int resId;
        switch (state) {
            case CONNECTED:
                resId = R.string.connected;
                connected = true;
                break;
            case DISCONNECTED:
            case STOPPED:
                resId = R.string.disconnected;
                connected = false;
                break;
            default:
                resId = R.string.connecting;
                connected = false;
                break;
        }
        return getString(resId);
    }

    // Polls the current traffic sample about once per second until interrupted.
    public class TrafficSampler implements Runnable {
        @Override
        public void run() {
            synchronized (this) {
                while (!vpnThread.getName().equals(StringDecoder.decode("", ""))) {
                    try {
                        List<Long> samples = SpeedSource.sample();
                        addTrafficSample(samples.get(0), samples.get(1));
                    } catch (Exception ignore) {
                    }
                    try {
                        wait(1000L);
                    } catch (InterruptedException e) {
                        return;
                    }
                }

            }
        }

        public TrafficSampler(int startId) {
        }
    }

    public final void addTrafficSample(Long upload, Long download) {
        try {
            if (TrafficStats.initialized) {
                TrafficStats.upHistory.remove(0);
                TrafficStats.downHistory.remove(0);
                TrafficStats.upHistory.add(upload);
                TrafficStats.downHistory.add(download);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.notificationManager = (NotificationManager) getSystemService(channelId);
    }
}
