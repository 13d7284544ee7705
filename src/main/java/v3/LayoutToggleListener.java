package v3;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import master.ds.app.activities.OpenVPNClient;

public class LayoutToggleListener implements AdapterView.OnItemSelectedListener {
    public final LinearLayout upperPanel;
    public final LinearLayout lowerPanel;

    public LayoutToggleListener(OpenVPNClient activity, LinearLayout upperPanel, LinearLayout lowerPanel) {
        this.upperPanel = upperPanel;
        this.lowerPanel = lowerPanel;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
            case 2:
                upperPanel.setVisibility(View.VISIBLE);
                lowerPanel.setVisibility(View.GONE);
                break;
            case 1:
                upperPanel.setVisibility(View.GONE);
                lowerPanel.setVisibility(View.VISIBLE);
                break;
            case 3:
            case 4:
                upperPanel.setVisibility(View.VISIBLE);
                lowerPanel.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
