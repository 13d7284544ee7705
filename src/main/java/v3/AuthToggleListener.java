package v3;

import android.widget.CompoundButton;
import android.widget.EditText;

import master.ds.app.activities.OpenVPNClient;

import u.StringDecoder;

public class AuthToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final EditText primaryField;
    public final EditText secondaryField;

    public AuthToggleListener(OpenVPNClient activity, EditText userField, EditText passField) {
        primaryField = userField;
        secondaryField = passField;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        primaryField.setText(isChecked ? StringDecoder.decode("", "") : "");
        primaryField.setEnabled(!isChecked);
        secondaryField.setEnabled(!isChecked);
    }
}
