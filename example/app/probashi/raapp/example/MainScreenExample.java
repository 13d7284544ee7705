/*
 * Launches the main activity under Robolectric with native graphics on a 411 by 891 dp screen and
 * drains the main looper. It then walks the decor view tree depth first, printing one line for
 * each view with an id above 0x7f000000. Finally it renders the whole window into an ARGB bitmap
 * and saves it as a PNG. Children are indented two spaces more than their parent, so the printed
 * order follows each group's child order.
 */
package app.probashi.raapp.example;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import master.ds.app.activities.OpenVPNClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app's main screen in Robolectric, prints its views and writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class MainScreenExample {

    @Test
    public void showMainScreen() throws Exception {
        OpenVPNClient activity = Robolectric.buildActivity(OpenVPNClient.class).setup().get();
        // Running the main looper's queued tasks lets work posted during onCreate finish before
        // the tree is printed and drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // setup has already measured and laid out the decor view, so its width and height give the
        // bitmap size; createBitmap throws if either is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window: " + file.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // A view whose id is NO_ID or not above 0x7f000000 prints nothing, but the recursion below
        // still visits its children.
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            StringBuilder line = new StringBuilder(indent)
                    .append(view.getResources().getResourceEntryName(view.getId()))
                    .append(" [").append(view.getClass().getSimpleName())
                    .append(view.getVisibility() == View.VISIBLE ? "" : ", hidden")
                    .append(view.isEnabled() ? "" : ", disabled").append("]");
            if (view instanceof CompoundButton) {
                line.append(((CompoundButton) view).isChecked() ? " checked" : " unchecked");
            }
            // A CompoundButton is also a TextView, so a checkbox line gets both its checked state
            // and its quoted label.
            if (view instanceof TextView) {
                line.append(" \"").append(((TextView) view).getText()).append('"');
            }
            if (view instanceof Spinner) {
                Adapter adapter = ((Spinner) view).getAdapter();
                line.append(" selected=").append(((Spinner) view).getSelectedItemPosition()).append(" items:");
                for (int i = 0; i < adapter.getCount(); i++) {
                    line.append(' ').append(adapter.getItem(i));
                }
            }
            System.out.println(line);
        }
        // Children are visited whether or not this view printed a line, so views with an id inside
        // unnamed containers still appear.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
