package v3;

import android.content.Intent;

import master.ds.app.activities.OpenVPNClient;

import z2.ConnectionState;
import z2.NotificationHelper;

public class StateCallback implements NotificationHelper.StateListener {
    public final OpenVPNClient activity;

    public StateCallback(OpenVPNClient activity) {
        this.activity = activity;
    }

    @Override
    public void onStatus(String tag, String detail, int level, ConnectionState state, Intent payload) {
        activity.handler.post(new StateChangeRunnable(this, state, tag));
    }

    @Override
    public void onMessage(String message) {
    }
}
