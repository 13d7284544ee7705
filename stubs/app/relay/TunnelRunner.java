// Stand-in for the tunnel engine's client thread, which is not rebuilt here: it idles until
// interrupted.
package app.relay;

import android.content.Context;
import android.net.VpnService;

public class TunnelRunner extends Thread {
    public final Context context;
    public final VpnService service;

    public TunnelRunner(Context context, VpnService service) {
        this.context = context;
        this.service = service;
    }

    @Override
    public void run() {
        try {
            join();
        } catch (InterruptedException ignored) {
        }
    }
}
