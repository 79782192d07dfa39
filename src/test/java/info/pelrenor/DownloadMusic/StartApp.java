/*
 * Walks the app from SplashActivity through each screen it starts, printing every screen's title,
 * tabs and visible views. On each pass of the loop, Host.nextActivity waits for the current screen
 * to start another; if none starts and taps are left, the next named view is tapped and the wait
 * repeats. When a next intent exists, the current activity is paused and stopped and the next one
 * is built from that intent. The walk ends as soon as a screen starts nothing. Printing walks the
 * view tree down from the content view and shows each list row as its joined texts.
 */
package info.pelrenor.DownloadMusic;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import info.pelrenor.DownloadMusic.activities.SplashActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;

import host.DeviceMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the app as Android does, from its launcher activity, and prints what each screen shows.
 * It does the host's part only: it runs the clock and starts each activity the app asks for. The
 * taps are the user's: -Dtaps=ibAccept,... names the views to tap, in order, once each screen has
 * settled. Run it with `mvn test -Dtest=StartApp` (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The phone's media framework and storage, as a device has them.
        DeviceMedia.install(RuntimeEnvironment.getApplication());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Splitting an empty taps property yields one empty string, which remove("") then takes
        // out, so giving no taps leaves an empty list.
        List<String> taps = new ArrayList<>(Arrays.asList(System.getProperty("taps", "").split(",")));
        taps.remove("");

        ActivityController<? extends Activity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        while (controller != null) {
            Activity screen = controller.get();
            // Waits up to about 8 s, so a screen on a timer, such as the splash, can move on by
            // itself before any tap is spent.
            Intent next = Host.nextActivity(screen);
            print(screen);
            // A tap is used only when the screen started nothing by itself; if the tap also starts
            // nothing, next stays null and the walk ends, so each screen gets at most one tap.
            if (next == null && !taps.isEmpty()) {
                String tap = taps.remove(0);
                System.out.println("-- the user taps " + tap);
                // Each tap name is looked up as an id in the app's own package, as in
                // -Dtaps=ibAccept.
                screen.findViewById(screen.getResources().getIdentifier(tap, "id", screen.getPackageName())).performClick();
                next = Host.nextActivity(screen);
            }
            if (next != null) {
                // The next screen covers this one, which the system pauses and stops.
                controller.pause().stop();
            }
            // Building from the started intent lets extras such as url reach the next screen; a
            // null next ends the loop.
            controller = next == null ? null : Robolectric.buildActivity(classOf(next), next).setup();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) throws ClassNotFoundException {
        // The intent must name its component explicitly; the cast is unchecked because
        // Class.forName returns Class<?>.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
        // Tabs are printed only for screens whose action bar has tabs, as in "tabs: [Songs]
        // [Download], selected Songs".
        if (screen.getActionBar() != null && screen.getActionBar().getTabCount() > 0) {
            StringBuilder tabs = new StringBuilder("   tabs:");
            for (int i = 0; i < screen.getActionBar().getTabCount(); i++) {
                tabs.append(" [").append(screen.getActionBar().getTabAt(i).getText()).append(']');
            }
            System.out.println(tabs + ", selected " + screen.getActionBar().getSelectedTab().getText());
        }
        // android.R.id.content is the root of the activity's own layout, so the window decor is
        // left out of the print.
        print(screen.findViewById(android.R.id.content), "   ");
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // ListView is tested before ViewGroup because a ListView is a ViewGroup; its rows come
        // from the adapter, so rows that are not laid out are printed too.
        if (view instanceof ListView) {
            ListAdapter adapter = ((ListView) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                System.out.println(indent + "row " + i + ": " + texts(adapter.getView(i, null, (ListView) view)));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        } else if (view instanceof EditText) {
            System.out.println(indent + "field: " + ((EditText) view).getText() + " (" + ((EditText) view).getHint() + ")");
        } else if (view instanceof Button) {
            System.out.println(indent + "button: " + ((Button) view).getText());
        } else if (view instanceof ImageButton) {
            System.out.println(indent + "button: " + view.getContentDescription());
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(indent + "text: " + ((TextView) view).getText());
        }
    }

    /**
     * Joins the visible texts under a view with " | " and skips empty ones; for example, a row
     * with a title view and an artist view gives "Blue Hour | cara".
     */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof ViewGroup) {
            StringJoiner joined = new StringJoiner(" | ");
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    joined.add(text);
                }
            }
            return joined.toString();
        }
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }
}
