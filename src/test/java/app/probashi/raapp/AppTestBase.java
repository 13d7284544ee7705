/*
 * Base for Robolectric tests of the main screen. Before each test it returns the static session
 * state in NotificationHelper, TrafficStats and SpeedSource to its starting values. launch builds
 * and sets up OpenVPNClient, then drains the main looper so that work posted during creation has
 * run.
 */
package app.probashi.raapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.support.TrafficStats;

import master.ds.app.activities.OpenVPNClient;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import speed.SpeedSource;
import z2.ConnectionState;
import z2.NotificationHelper;

// The app keeps its session state in statics, which outlive one test in Robolectric's sandbox.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void resetStatics() {
        NotificationHelper.listeners.clear();
        NotificationHelper.stateListeners.clear();
        // Matches the field's initial value, so isActive starts false and connect asks for VPN
        // consent instead of stopping services.
        NotificationHelper.lastState = ConnectionState.DISCONNECTED;
        NotificationHelper.lastIn = NotificationHelper.lastOut = 0;
        TrafficStats.instance = null;
        TrafficStats.initialized = false;
        // -1 means there is no previous sample, so the next SpeedSource.sample reports 0 instead
        // of the device's whole totals.
        SpeedSource.lastTx = SpeedSource.lastRx = -1;
    }

    public static OpenVPNClient launch() {
        OpenVPNClient activity = Robolectric.buildActivity(OpenVPNClient.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
