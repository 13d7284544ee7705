// Stand-in for the tunnel engine's packet forwarder, which is not rebuilt here: it reads no
// packets, waits until interrupted, then tells its callback that it ended.
package talravan;

import android.content.Context;
import android.os.ParcelFileDescriptor;

public class TunnelForwarder extends EngineThread {
    public final ParcelFileDescriptor tun;
    public final int mtu;
    public final String listenerSpec;

    public TunnelForwarder(Context context, ParcelFileDescriptor tun, int mtu, String suffix,
                           String first, String second, String third, String listenerSpec, boolean udp) {
        this.tun = tun;
        this.mtu = mtu;
        this.listenerSpec = listenerSpec;
    }
}
