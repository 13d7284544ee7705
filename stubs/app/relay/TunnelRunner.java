// Stand-in for the tunnel engine's client thread, which is not rebuilt here: it waits until
// interrupted.
package app.relay;

import android.content.Context;
import android.net.VpnService;

import talravan.EngineThread;

public class TunnelRunner extends EngineThread {
    public final Context context;
    public final VpnService service;

    public TunnelRunner(Context context, VpnService service) {
        this.context = context;
        this.service = service;
    }
}
