package launch;

import android.app.Activity;
import android.view.View;

import com.midero.tkec.ui.MainActivity;
import com.tkec.kuai3c.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, its host here: the stand-in server in-process, MainActivity through
 * startup to the Home tab, then the screen named by -Dopen (a tkec:// link, or tab:0..3), the view tree
 * printed and the screen written to target/screen.png. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class AppLauncher {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(AppLauncher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        String open = System.getProperty("open", "");
        MainActivity activity = AppRun.start(open);
        AppRun.waitFor(() -> activity.findViewById(R.id.tabbar) != null && activity.findViewById(R.id.tabbar).isShown(), 20000);
        if (open.startsWith("tab:")) {
            View tab = AppRun.root(activity).findViewWithTag(1000 + Integer.parseInt(open.substring(4)));
            tab.performClick();
        }
        AppRun.waitFor(() -> false, Long.getLong("settle", 3000));
        // A link or tab that opens another activity: that one is created and shown, as Android would.
        Activity shown = activity;
        for (Activity next; (next = AppRun.next(shown)) != null; AppRun.waitFor(() -> false, Long.getLong("settle", 3000))) {
            shown = next;
        }
        AppRun.printTree(AppRun.root(shown), "");
        AppRun.screenshot(shown, new File("target/screen.png"));
    }
}
