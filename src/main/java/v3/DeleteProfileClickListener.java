package v3;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import android.app.AlertDialog;

import master.ds.app.activities.OpenVPNClient;

import org.json.JSONArray;

import u.StringDecoder;

public class DeleteProfileClickListener implements View.OnClickListener {
    public final OpenVPNClient activity;
    public final Switch toggle;

    public DeleteProfileClickListener(OpenVPNClient activity, Switch toggle) {
        this.activity = activity;
        this.toggle = toggle;
    }

    @Override
    public void onClick(View v) {
        if (!toggle.isChecked()) {
            Toast.makeText(activity, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
        } else if (activity.profileList.size() > 0) {
            DeleteConfirmListener deleteListener = new DeleteConfirmListener(activity);
            new AlertDialog.Builder(activity)
                .setMessage(StringDecoder.decode("", ""))
                .setPositiveButton(StringDecoder.decode("", ""), deleteListener)
                .setNegativeButton(StringDecoder.decode("", ""), null)
                .show();
        }
    }

    private static class DeleteConfirmListener implements DialogInterface.OnClickListener
    {
        public final OpenVPNClient activity;

        public DeleteConfirmListener(OpenVPNClient activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                int i = activity.profileSpinner.getSelectedItemPosition();
                JSONArray profiles = activity.getProfiles();
                profiles.remove(i);
                activity.saveProfiles(profiles);
                activity.refreshProfiles();
                activity.profileSpinner.setSelection(Math.max(i - 1, 0));
                activity.loadSelectedProfile();
            } catch(Exception ignore) {}
            activity.showMessage(StringDecoder.decode("", ""));
        }
    }
}
