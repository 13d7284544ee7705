/*
 * Checks how the main screen reflects a session. Connection states pushed through the notification
 * helper change the status text, colours, spinners and uptime timer; byte counts change the upload
 * and download labels only once connected; and the byte formatter scales sizes up to gigabytes.
 * Each state change is followed by draining the main looper.
 */
package master.ds.app.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioButton;

import app.probashi.raapp.AppTestBase;
import app.probashi.raapp.R;
import app.support.TrafficStats;

import java.util.Arrays;
import java.util.List;

import master.ds.app.service.UDPService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import r2.ByteFormatter;
import speed.SpeedSource;
import v3.UptimeTask;
import z2.ConnectionState;
import z2.NotificationHelper;

public class SessionTest extends AppTestBase {

    /**
     * Pushes a state under the given tag, with the app name as its text resource, and runs the
     * queued UI updates.
     */
    private static void state(String tag, ConnectionState state) {
        NotificationHelper.updateState(tag, "", R.string.app_name, state);
        idle();
    }

    @Test
    public void connectionStatesShowOnScreen() {
        OpenVPNClient a = launch();
        state("vpn", ConnectionState.WAITING);
        assertEquals("Waiting", a.statusText.getText().toString());
        // The server spinner is locked while the session is waiting.
        assertFalse(a.serverSpinner.isEnabled());
        state("vpn", ConnectionState.CONNECTING);
        assertEquals("Connecting", a.statusText.getText().toString());
        state("vpn", ConnectionState.CONNECTED);
        assertEquals("Connected", a.statusText.getText().toString());
        assertEquals(a.getColor(R.color.master_stop_bg), a.statusText.getCurrentTextColor());
        // Connected switches both the status text and the progress bar to the stop colour.
        assertEquals(a.getColor(R.color.master_stop_bg), a.progressBar.getColor());
        // Connecting creates the timer, so the field is non-null from here.
        assertNotNull("the uptime timer runs", a.timer);
        a.durationText.setText("00:00:00");
        new UptimeTask(a).run();
        idle();
        // The duration's format is a hidden string: the field is emptied.
        assertEquals("", a.durationText.getText().toString());
        state("vpn", ConnectionState.STOPPED);
        assertEquals("Disconnected", a.statusText.getText().toString());
        assertTrue(a.serverSpinner.isEnabled() && a.profileSpinner.isEnabled());
        // Stopping restores the start colour and unlocks both spinners, but under the plain vpn
        // tag no service is stopped.
        assertEquals(a.getColor(R.color.master_start_bg), a.progressBar.getColor());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());

        // The hidden tag, the one UDPService sends, ends the session.
        state("", ConnectionState.STARTING);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(UDPService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void trafficShowsOnScreenWhileActive() {
        OpenVPNClient a = launch();
        // The first sample only records the totals as a baseline and reports zero.
        ShadowTrafficStats.setTotalTxBytes(1000);
        ShadowTrafficStats.setTotalRxBytes(5000);
        assertEquals(Arrays.asList(0L, 0L), SpeedSource.sample());
        ShadowTrafficStats.setTotalTxBytes(3048);
        ShadowTrafficStats.setTotalRxBytes(6536);
        List<Long> sample = SpeedSource.sample();
        // The second sample is the difference since the baseline, 3048 - 1000 = 2048 up and 6536 -
        // 5000 = 1536 down, in the order upload, download.
        assertEquals(Arrays.asList(2048L, 1536L), sample);

        NotificationHelper.updateByteCount(sample.get(0), sample.get(1));
        idle();
        // Before a connected state the label keeps its initial text.
        assertEquals("no session, no update", "Up", a.uploadText.getText().toString());
        state("vpn", ConnectionState.CONNECTED);
        NotificationHelper.updateByteCount(sample.get(0), sample.get(1));
        idle();
        // 2048 bytes print as 2.0 KB and 1536 as 1.5 KB: one decimal, in units of 1024.
        assertEquals("2.0 KB", a.uploadText.getText().toString());
        assertEquals("1.5 KB", a.downloadText.getText().toString());

        // In UDP mode the screen shows the UDP tunnel's own counters.
        ((RadioButton) a.findViewById(R.id.udp_btn)).setChecked(true);
        // 3 << 20 bytes is exactly 3 MB.
        TrafficStats.getInstance().counter.addUpBytes(512);
        TrafficStats.getInstance().counter.addDownBytes(3 << 20);
        // In UDP mode these arguments are not what is shown; the counters added above are.
        NotificationHelper.updateByteCount(1, 1);
        idle();
        assertEquals("512 B", a.uploadText.getText().toString());
        assertEquals("3.0 MB", a.downloadText.getText().toString());
    }

    @Test
    public void byteCountsScaleUpToGigabytes() {
        assertEquals("1023 B", ByteFormatter.formatByteCount(1023));
        assertEquals("1.0 KB", ByteFormatter.formatByteCount(1024));
        assertEquals("5.0 GB", ByteFormatter.formatByteCount(5L << 30));
        // Gigabytes are the largest unit, so 2048 GB is not rolled over.
        assertEquals("2048.0 GB", ByteFormatter.formatByteCount(2048L << 30));
    }
}
