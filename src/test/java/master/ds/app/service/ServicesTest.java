/*
 * Exercises the two VPN services, built by Robolectric, without a real tunnel. Each start is
 * expected to fail partway with a NullPointerException, and the tests check the state it leaves
 * behind. They also check that each restart or stop ends the previous worker thread, how traffic
 * samples feed the shared counters and history windows, and how connection states map to status
 * text.
 */
package master.ds.app.service;

import static org.junit.Assert.*;

import android.app.Service;
import android.content.Intent;
import android.net.VpnService;

import app.probashi.raapp.AppTestBase;
import app.support.PrefStore;
import app.support.TrafficStats;
import app.support.VpnCore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrafficStats;

import speed.SpeedSource;
import z2.ConnectionState;
import z2.NotificationHelper;

public class ServicesTest extends AppTestBase {

    /**
     * Waits up to five seconds for a worker to finish and fails if it is still alive.
     */
    private static void assertEnds(Thread thread) throws InterruptedException {
        thread.join(5000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void udpServiceStartsCountsAndStops() throws Exception {
        UDPService s = Robolectric.buildService(UDPService.class).create().get();
        // A null intent, as when the system restarts a sticky service, returns sticky without
        // marking the service running.
        assertEquals(Service.START_STICKY, s.onStartCommand(null, 0, 1));
        assertFalse(UDPService.isRunning);
        // The notification manager is looked up under a hidden name, so the start stops at its channel.
        assertThrows(NullPointerException.class, () -> s.onStartCommand(new Intent(), 0, 2));
        assertTrue(UDPService.isRunning);
        assertEquals(ConnectionState.STARTING, NotificationHelper.lastState);
        assertTrue(TrafficStats.initialized);
        // A second start ends the first status loop; stopVpn's interrupt ends the next.
        Thread first = s.monitorThread;
        assertThrows(NullPointerException.class, () -> s.onStartCommand(new Intent(), 0, 3));
        assertEnds(first);
        s.monitorThread.interrupt();
        assertEnds(s.monitorThread);
        // The system binds with the VPN action to deliver revocation.
        assertFalse(s.onBind(new Intent(VpnService.SERVICE_INTERFACE)) instanceof UDPService.LocalBinder);

        // Resetting the speed baseline makes this sample the full totals, 1000 up and 1200 down.
        SpeedSource.lastTx = SpeedSource.lastRx = 0;
        ShadowTrafficStats.setTotalTxBytes(1000);
        ShadowTrafficStats.setTotalRxBytes(1200);
        TrafficStats.TrafficCounter counter = TrafficStats.getInstance().counter;
        long tx = counter.txBytes, rx = counter.rxBytes;
        s.updateNotification();
        // The running counters are expected to grow by 200 and 100, while the newest history slots
        // take the sampled 1000 and 1200.
        assertEquals(tx + 200, counter.txBytes);
        assertEquals(rx + 100, counter.rxBytes);
        assertEquals(1000L, (long) TrafficStats.upHistory.get(TrafficStats.WINDOW - 1));
        assertEquals(1200L, (long) TrafficStats.downHistory.get(TrafficStats.WINDOW - 1));

        // The server config's key and the routes are hidden strings: the tunnel is not set up.
        new PrefStore(RuntimeEnvironment.getApplication()).selectServer("127.0.0.1:1194");
        // connect reports false and leaves no tunnel interface.
        assertFalse(UDPService.connect(s));
        assertNull(s.tunInterface);

        // Although stopVpn throws, it is expected to have cleared the running flag, reported
        // STOPPED and dropped the client thread.
        assertThrows(NullPointerException.class, s::stopVpn);
        assertFalse(UDPService.isRunning);
        assertEquals(ConnectionState.STOPPED, NotificationHelper.lastState);
        assertNull(s.clientThread);
    }

    @Test
    public void vpnServiceReportsStatusAndSamplesTraffic() throws Exception {
        VPNService v = Robolectric.buildService(VPNService.class).create().get();
        // Creating the service registers its traffic listener with the notification helper.
        assertTrue(NotificationHelper.listeners.contains(v.trafficListener));
        assertThrows(NullPointerException.class, () -> v.onStartCommand(new Intent(), 0, 1));
        // A start reports CONNECTING and sets the core callback before failing.
        assertEquals(ConnectionState.CONNECTING, NotificationHelper.lastState);
        assertNotNull(VpnCore.callback);
        assertTrue(TrafficStats.initialized);
        Thread first = v.vpnThread;
        assertThrows(NullPointerException.class, () -> v.onStartCommand(new Intent(), 0, 2));
        assertEnds(first);
        // cleanup ends the second worker thread as well.
        assertThrows(NullPointerException.class, v::cleanup);
        assertEnds(v.vpnThread);

        assertEquals("Connected", v.getStatusText(ConnectionState.CONNECTED));
        // getStatusText also sets the static connected flag as a side effect.
        assertTrue(VPNService.connected);
        assertEquals("Disconnected", v.getStatusText(ConnectionState.DISCONNECTED));
        assertFalse(VPNService.connected);
        // STOPPED shows the same text as DISCONNECTED, and WAITING shows as Connecting.
        assertEquals("Disconnected", v.getStatusText(ConnectionState.STOPPED));
        assertEquals("Connecting", v.getStatusText(ConnectionState.WAITING));

        v.addTrafficSample(5L, 7L);
        // The history stays at WINDOW entries, with the newest sample appended last.
        assertEquals(TrafficStats.WINDOW, TrafficStats.upHistory.size());
        assertEquals(5L, (long) TrafficStats.upHistory.get(TrafficStats.WINDOW - 1));
        assertEquals(7L, (long) TrafficStats.downHistory.get(TrafficStats.WINDOW - 1));
    }
}
