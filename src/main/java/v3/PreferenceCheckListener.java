package v3;

import android.widget.CompoundButton;

import master.ds.app.activities.OpenVPNClient;

import u.StringDecoder;

public class PreferenceCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final OpenVPNClient activity;

    public PreferenceCheckListener(OpenVPNClient activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.prefs.edit().putBoolean(StringDecoder.decode("", ""), isChecked).commit();
        activity.refreshProfiles();
        activity.profileSpinner.setSelection(activity.getSavedProfilePosition());
        activity.loadSelectedProfile();
    }
}
