// Stand-in for the tunnel engine's end-of-forwarder callback: as DnsServerCallback, it stops the
// UDP service if that still runs.
package callbacks;

import master.ds.app.service.UDPService;

public class ForwarderCallback extends DnsServerCallback {

    public ForwarderCallback(UDPService service) {
        super(service);
    }
}
