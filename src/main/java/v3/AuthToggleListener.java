package v3;

import android.widget.CompoundButton;
import android.widget.EditText;

import master.ds.app.activities.OpenVPNClient;

import u.StringDecoder;

public class AuthToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final EditText userField;
    public final EditText passField;

    public AuthToggleListener(OpenVPNClient activity, EditText userField, EditText passField) {
        this.userField = userField;
        this.passField = passField;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        userField.setText(isChecked ? StringDecoder.decode("", "") : "");
        userField.setEnabled(!isChecked);
        passField.setEnabled(!isChecked);
    }
}
