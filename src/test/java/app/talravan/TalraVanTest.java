/*
 * Tests two static helpers against the real machine. Port probing is checked against sockets the
 * test holds open on the loopback address, and spec picking against whatever IPv4 addresses the
 * local interfaces carry.
 */
package app.talravan;

import static org.junit.Assert.*;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.util.Collections;

import org.junit.Test;

public class TalraVanTest {

    @Test
    public void findOpenPortSkipsPortsInUse() throws Exception {
        // The probed host is a hidden string, which resolves to this machine.
        try (ServerSocket held = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // Binding to port 0 let the system choose a free port, so this one is now known to be
            // taken.
            int port = held.getLocalPort();
            // A result of 0 means no free port was found in the probed span, here just the held
            // port.
            assertEquals(0, TalraVan.findOpenPort(port, 1));
            int free = TalraVan.findOpenPort(port, 2);
            // The next port may already be used by another process, so 0 is accepted as well.
            assertTrue(free == port + 1 || free == 0);
            if (free != 0) {
                try (ServerSocket next = new ServerSocket(port + 1, 50, InetAddress.getLoopbackAddress())) {
                    assertEquals(0, TalraVan.findOpenPort(port, 2));
                }
            }
        }
    }

    @Test
    public void pickSpecDropsCandidatesThatClashWithLocalAddresses() throws Exception {
        // The expected outcome depends on whether any interface has a non-loopback IPv4 address.
        boolean localIpv4 = false;
        for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(face.getInetAddresses())) {
                localIpv4 |= address instanceof Inet4Address && !address.isLoopbackAddress();
            }
        }
        // The candidates' keys and prefixes are hidden strings: one candidate stays, and any
        // local IPv4 address clashes with it.
        if (localIpv4) {
            assertThrows(Exception.class, TalraVan::pickSpec);
        } else {
            assertEquals(24, TalraVan.pickSpec().prefixBits);
        }
    }
}
