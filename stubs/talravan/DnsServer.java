// Stand-in for the tunnel engine's DNS relay, which is not rebuilt here: it answers no queries,
// waits until interrupted, then tells its callback that it ended.
package talravan;

import android.content.Context;

public class DnsServer extends EngineThread {
    public final String[] servers;
    public final int port;
    public final String address;
    public final int forwardPort;

    public DnsServer(Context context, String[] servers, int port, String address, int forwardPort) {
        this.servers = servers;
        this.port = port;
        this.address = address;
        this.forwardPort = forwardPort;
    }
}
