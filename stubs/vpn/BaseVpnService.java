// Stand-in for the tunnel engine's VPN service, which is not rebuilt here: it joins its
// subclass to NotificationHelper, reports CONNECTING then CONNECTED when started and
// DISCONNECTED when destroyed, and moves no packets.
package vpn;

import android.content.Intent;
import android.net.VpnService;

import app.probashi.raapp.R;

import z2.ConnectionState;
import z2.NotificationHelper;

public abstract class BaseVpnService extends VpnService implements NotificationHelper.StateListener {
    public static final String TAG = "BaseVpnService";

    public abstract void registerListener();

    public abstract void showStatus(ConnectionState state, Intent intent);

    public abstract void cleanup();

    @Override
    public void onCreate() {
        super.onCreate();
        registerListener();
        NotificationHelper.addStateListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationHelper.updateState(TAG, "", R.string.app_name, ConnectionState.CONNECTING);
        NotificationHelper.updateState(TAG, "", R.string.app_name, ConnectionState.CONNECTED);
        return START_STICKY;
    }

    @Override
    public void onStatus(String tag, String detail, int level, ConnectionState state, Intent payload) {
        showStatus(state, payload);
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onDestroy() {
        NotificationHelper.updateState(TAG, "", R.string.app_name, ConnectionState.DISCONNECTED);
        synchronized (NotificationHelper.class) {
            NotificationHelper.stateListeners.remove(this);
        }
        cleanup();
        super.onDestroy();
    }
}
