package v3;

import android.widget.Toast;

import app.probashi.raapp.R;

import master.ds.app.activities.OpenVPNClient;

import u.StringDecoder;
import z2.ConnectionState;

public class StateChangeRunnable implements Runnable {
    public final StateCallback callback;
    public final ConnectionState state;
    public final String tag;

    public StateChangeRunnable(StateCallback callback, ConnectionState state, String tag) {
        this.callback = callback;
        this.state = state;
        this.tag = tag;
    }

    @Override
    public void run() {
        OpenVPNClient activity = callback.activity;
        if (state == ConnectionState.WAITING) {
            activity.statusText.setText(activity.getString(R.string.wait));
            activity.setInputsEnabled(false);
            activity.progressBar.setProgressWithAnimation(30.0F);
        } else if (state == ConnectionState.CONNECTING) {
            activity.statusText.setText(activity.getString(R.string.connecting));
            activity.setInputsEnabled(false);
            activity.progressBar.setProgressWithAnimation(55.0F);
        } else if (state == ConnectionState.CONNECTED) {
            activity.statusText.setText(activity.getString(R.string.connected));
            activity.setInputsEnabled(false);
            activity.statusText.setTextColor(activity.getResources().getColor(R.color.master_stop_bg));
            activity.progressBar.setProgressWithAnimation(100.0F);
            activity.progressBar.setColor(activity.getResources().getColor(R.color.master_stop_bg));
            Toast.makeText(activity, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
            activity.onConnected();
        } else if (state == ConnectionState.DISCONNECTED || state == ConnectionState.STOPPED) {
            activity.statusText.setText(activity.getString(R.string.disconnected));
            activity.setInputsEnabled(true);
            activity.statusText.setTextColor(activity.getResources().getColor(R.color.master_start_bg));
            activity.progressBar.setProgressWithAnimation(0.0F);
            activity.progressBar.setColor(activity.getResources().getColor(R.color.master_start_bg));
        }
        if (tag.equals(StringDecoder.decode("", ""))) {
            Toast.makeText(callback.activity, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
            callback.activity.handleStateEvent();
        }
    }
}
