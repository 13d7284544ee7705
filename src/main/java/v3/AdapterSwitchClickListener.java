package v3;

import android.view.View;
import android.widget.ArrayAdapter;

import master.ds.app.activities.OpenVPNClient;

import u.StringDecoder;

public class AdapterSwitchClickListener implements View.OnClickListener {
    public final OpenVPNClient activity;
    public final ArrayAdapter enabledAdapter;
    public final ArrayAdapter disabledAdapter;

    public AdapterSwitchClickListener(OpenVPNClient activity, ArrayAdapter enabledAdapter, ArrayAdapter disabledAdapter) {
        this.activity = activity;
        this.enabledAdapter = enabledAdapter;
        this.disabledAdapter = disabledAdapter;
    }

    @Override
    public void onClick(View v) {
        activity.setCustomMode(activity.customModeCheck.isChecked());
        if (activity.customModeCheck.isChecked()) {
            activity.serverSpinner.setAdapter(enabledAdapter);
            activity.serverSpinner.setSelection(activity.prefs.getInt(StringDecoder.decode("", ""), 0));
        } else {
            activity.serverSpinner.setAdapter(disabledAdapter);
        }
    }
}
