package v3;

import android.view.View;
import android.widget.AdapterView;

import app.support.PrefStore;

import master.ds.app.activities.OpenVPNClient;

import u.StringDecoder;

public class ServerSelectListener implements AdapterView.OnItemSelectedListener {
    public final OpenVPNClient activity;

    public ServerSelectListener(OpenVPNClient activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            String server = activity.serverList.get(position)[0];
            PrefStore.editor.putInt(StringDecoder.decode("", ""), position).apply();
            activity.config.selectServer(server);
        } catch (Exception ignored) {}
        activity.serverOptionsLayout.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
