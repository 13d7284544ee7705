package app.support;

import master.ds.app.activities.OpenVPNClient;

/**
 * Takes the payload generator's result into the main screen's payload field.
 */
public class ResultNotifier {
    public final OpenVPNClient context;
    public Callback callback;

    public interface Callback {
    }

    public ResultNotifier(OpenVPNClient context) {
        this.context = context;
    }

    /**
     * Replaces the payload field's text. Call it on the main thread, since it touches a view.
     */
    public void deliver(String payload) {
        context.extraInput.setText(payload);
    }
}
