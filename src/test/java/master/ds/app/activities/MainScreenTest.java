package master.ds.app.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.probashi.raapp.R;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void opensDisconnected() {
        OpenVPNClient a = Robolectric.buildActivity(OpenVPNClient.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Disconnected", a.statusText.getText().toString());
        assertEquals(3, a.serverSpinner.getAdapter().getCount());
        assertEquals("127.0.0.1:1194", a.serverSpinner.getAdapter().getItem(0));
    }
}
