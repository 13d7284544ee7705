/*
 * Checks under Robolectric native graphics that the client activity's progress bar starts from its
 * layout values, takes setter changes, draws a red arc over a faint track with an empty centre,
 * and keeps its progress after an animated update.
 */
package master.ds.app.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import app.probashi.raapp.AppTestBase;
import app.probashi.raapp.R;

import java.time.Duration;

import master.ds.app.activities.OpenVPNClient;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleProgressBarTest extends AppTestBase {

    @Test
    public void readsXmlDrawsProgressAndTakesSetters() {
        OpenVPNClient a = launch();
        CircleProgressBar bar = a.progressBar;
        assertEquals(100, bar.getMax());
        assertEquals(0, bar.getMin());
        assertEquals(0f, bar.getProgress(), 0f);
        // Expected width is 8 density-independent pixels in pixels, so 16 at density 2.
        assertEquals(8f * a.getResources().getDisplayMetrics().density, bar.getStrokeWidth(), 0.01f);
        assertEquals(a.getColor(R.color.master_start_bg), bar.getColor());

        bar.setColor(Color.RED);
        bar.setStrokeWidth(10f);
        bar.setMax(200);
        bar.setProgress(100f);
        bar.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        // A 100 by 120 exact spec is expected to give height 100, matching the width.
        assertEquals(100, bar.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        // Half of the maximum: the arc runs clockwise from the top over the right half.
        assertEquals(Color.RED, bitmap.getPixel(95, 50));
        int track = bitmap.getPixel(5, 50);
        // The unfilled track has 30 percent opacity: 255 times 0.3 is 76.5, rounded to 77.
        assertEquals(Math.round(255 * 0.3f), Color.alpha(track));
        assertEquals(0, bitmap.getPixel(50, 50));

        // The animated property's name is a hidden string: the animation moves nothing.
        bar.setProgressWithAnimation(150f);
        // Two idle seconds let any pending animation finish before progress is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(100f, bar.getProgress(), 0f);
    }
}
