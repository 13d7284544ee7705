package v3;

import android.view.View;
import android.widget.RadioGroup;

import app.probashi.raapp.R;

import master.ds.app.activities.OpenVPNClient;

import u.StringDecoder;

public class ProtocolRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final OpenVPNClient activity;

    public ProtocolRadioListener(OpenVPNClient activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int selectedIndex = group.indexOfChild(group.findViewById(checkedId));
        activity.prefsEditor.putInt(StringDecoder.decode("", ""), selectedIndex).apply();

        if (checkedId == R.id.ssl_websocket_btn) {
            activity.websocketLayout.setVisibility(View.VISIBLE);
        } else {
            activity.websocketLayout.setVisibility(View.GONE);
        }
    }
}
