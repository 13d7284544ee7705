package v3;

import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import master.ds.app.activities.OpenVPNClient;

import u.StringDecoder;

public class ToggleOnClickListener implements View.OnClickListener {
    public final OpenVPNClient activity;
    public final Switch toggle;

    public ToggleOnClickListener(OpenVPNClient activity, Switch toggle) {
        this.activity = activity;
        this.toggle = toggle;
    }

    @Override
    public void onClick(View v) {
        if (!toggle.isChecked()) {
            Toast.makeText(activity, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
        } else if (activity.profileList.size() > 0) {
            OpenVPNClient.showProfileDialog(activity, true);
        }
    }
}
