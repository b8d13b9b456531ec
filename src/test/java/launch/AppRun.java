package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.base.BaseActivity;

import com.midero.tkec.ui.MainActivity;

import dialog.BindAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Runs the app as its host does: the stand-in server in-process, MainActivity launched, the main looper idled. */
public final class AppRun {
    private static boolean serverUp;

    private AppRun() {
    }

    /** Starts the server once per JVM, resetting its state for each run. */
    public static void server() throws Exception {
        if (!serverUp) {
            try {
                StubServer.start(8642);
            } catch (RuntimeException e) {
                // Another Robolectric sandbox of this JVM started it already: that one answers.
                if (!(e.getCause() instanceof java.net.BindException)) {
                    throw e;
                }
            }
            serverUp = true;
        }
        call("admin/reset");
    }

    /** Calls a path of the stand-in server directly (the admin paths: what a shop's till does). */
    public static String call(String path) throws Exception {
        try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:8642/" + path).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** Launches MainActivity (with a tkec:// link when given), answers the permission request and waits for Home. */
    public static MainActivity start(String link) throws Exception {
        server();
        return launch(link);
    }

    /** The same on the server's state as it stands. */
    public static MainActivity launch(String link) throws Exception {
        // A new process: no manager or activity left from an earlier run in this JVM.
        BaseActivity.releaseManagers();
        BaseActivity.list.clear();
        // As Android does at process start: create the content providers that the manifest declares.
        for (ProviderInfo provider : RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (link != null && link.startsWith("tkec://")) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            int[] results = new int[request.requestedPermissions.length];
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        return activity;
    }

    /** start(link), then waits until the Home tab shows the server's news, its bind reminder closed. */
    public static MainActivity startToHome(String link) throws Exception {
        MainActivity activity = start(link);
        if (!waitFor(() -> {
            androidx.recyclerview.widget.RecyclerView news = activity.findViewById(com.tkec.kuai3c.R.id.rvHomeNews);
            return news != null && news.isShown() && news.getAdapter() != null && news.getAdapter().getItemCount() > 0;
        }, 20000)) {
            throw new AssertionError("Home tab not shown");
        }
        // A visitor closes the bind reminder (J4) before going on.
        for (Dialog reminder : ShadowDialog.getShownDialogs()) {
            if (reminder instanceof BindAlertDialog && reminder.isShowing()) {
                findText(reminder.getWindow().getDecorView(), activity.getString(com.tkec.kuai3c.R.string.dialog_cancel)).performClick();
            }
        }
        return activity;
    }

    /** The bound member of the seed data, saved as the app saves it after binding a card (J15). */
    public static void member() {
        app.cardcode.UserSession.getInstance().saveCredentials("demo-token-0001", "8800123456", "2900008800123456", "A0001");
    }

    /** Follows a tkec:// link as the app does for banners, news and pushes, then idles. */
    public static void open(BaseActivity activity, String link) throws Exception {
        activity.handleSchemeUri(Uri.parse(link));
        waitFor(() -> false, 300);
    }

    /** The activity that the given one started last, created and resumed; null when none. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Skips intents without a component, such as the permission request.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits until the app starts an activity of this class (other started intents, e.g. the permission request, are skipped); its intent or null. */
    public static Intent started(Activity from, Class<? extends Activity> cls, long millis) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        }, millis);
        return found[0];
    }

    /** Waits until a shown view of the activity has this text; returns it. */
    public static View waitForText(Activity activity, String text, long millis) throws InterruptedException {
        View[] found = new View[1];
        waitFor(() -> (found[0] = findText(root(activity), text)) != null, millis);
        return found[0];
    }

    /** Idles the main looper (while background threads answer) until the condition holds or the time runs out. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The first shown view with the given text, or null. */
    public static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Prints the shown views: class, id and text, indented by depth. */
    public static void printTree(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTree(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    /** Draws the window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = root(activity);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
