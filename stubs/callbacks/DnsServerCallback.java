// Stand-in for the tunnel engine's end-of-thread callback: when its thread ends, it stops the
// UDP service if that still runs.
package callbacks;

import master.ds.app.service.UDPService;

public class DnsServerCallback {
    public final UDPService service;

    public DnsServerCallback(UDPService service) {
        this.service = service;
    }

    public void onFinished() {
        if (UDPService.isRunning) {
            service.stopVpn();
        }
    }
}
