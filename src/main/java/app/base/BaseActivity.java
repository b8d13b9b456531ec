/*
 * Provides the abstract base for the app's screens: onCreate measures the screen into AppUtils,
 * makes the window draw under the status bar, and inflates a shared layout with a loading view, a
 * content area and a tab bar. Only the first MainActivity may create the app-wide managers, each
 * started on a new thread, and any other activity created before that finishes at once. Each fully
 * created activity joins the static list and leaves it in onDestroy; back-press exit,
 * releaseManagers and finishAllExceptMain all work from that list. Push messages and links pass
 * through handlePushMessage, handleLinkType and handleSchemeUri to routeDeepLink, which starts
 * screens, queues a tab in CommonDataManager.pendingTabIndex or posts API requests. Subclasses
 * implement setupLayout, which runs at the end of a fresh onCreate, and may override getTabItems
 * and the permission hooks.
 */
package app.base;

import loader.ImageLoader;
import app.common.InsetPadding;
import app.viewbinding.MainBinding;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.exifinterface.media.ExifInterface;

import app.binding.IconLabelViews;
import app.binding.IncludeProgressBinding;
import app.binding.VariantHolder;
import app.callback.ResultCallback;
import app.cardcode.ApiClient;
import app.cardcode.CommonDataManager;
import app.cardcode.DispatchTask;
import app.cardcode.LocationTracker;
import app.cardcode.PushManager;
import app.cardcode.UserSession;
import app.cardcode.WishListCache;
import app.dispatch.Dispatcher;
import app.tasks.TaskRunnable;
import app.tasks2.MultiTaskRunnable;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.ClickAction;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.midero.tkec.ui.LoadingFragment;
import com.midero.tkec.ui.MainActivity;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.RootFragment;
import com.midero.tkec.ui.base.Tabbar;
import com.midero.tkec.ui.coupon.coupondetail.CouponDetailActivity;
import com.midero.tkec.ui.home.dm.DmActivity;
import com.midero.tkec.ui.home.push.PushActivity;
import com.midero.tkec.ui.home.store.StoreActivity;
import com.midero.tkec.ui.my.bindcard.BindCardActivity;
import com.midero.tkec.ui.my.buylist.BuyListActivity;
import com.midero.tkec.ui.my.memberecard.MemberEcardActivity;
import com.midero.tkec.ui.my.mycouponnew.MyCouponNewActivity;
import com.midero.tkec.ui.my.petcard.PetCardActivity;
import com.midero.tkec.ui.my.solnenix.SolneNixActivity;
import com.midero.tkec.ui.my.usetkmoneycode.DrameZoCodeActivity;
import com.midero.tkec.ui.my.wishlist.WishListActivity;
import com.midero.tkec.ui.shop.ShopActivity;
import com.midero.tkec.ui.webview.WebContentActivity;
import com.tkec.kuai3c.R;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import host.DigitRefresher;

import request.ApiRequest;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;


import org.json.JSONObject;

/**
 * Implements TabCallback so that onCreate can pass this activity to the shared Tabbar as its
 * callback.
 */
public abstract class BaseActivity extends AppCompatActivity implements TabCallback {
    /**
     * Set to this in onCreate before updateScreenMetrics runs, because that method reads the
     * window manager through it; it is null until then.
     */
    public BaseActivity activity;
    /**
     * Captured from getBaseContext() in onCreate; updateScreenMetrics uses it for system services,
     * resources and settings, so it must be set before that call.
     */
    public Context baseContext;
    /**
     * Built in onCreate from the inflated activity_base layout; setTabbarVisible and
     * selectPendingTab read its tab bar, so they need a fresh onCreate to have completed.
     */
    public MainBinding binding = null;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; handleBackPress
     * treats a second press within 3000 ms of it as a confirmed exit.
     */
    public long lastBackTime = 0;
    /**
     * Replaced by every showFragment call. onResume checks it for null, but handleBackPress and
     * onActivityResult read it directly, so showFragment must have run before those are reached.
     */
    public FragmentNavigator navigator = null;
    public AlertDialog resultLauncher = null;
    public final DigitRefresher handler = new DigitRefresher(1, this);
    /**
     * Wraps an UpgradeDialogHandler for this activity; routeDeepLink uses it as the set-button
     * action of the member-profile dialog.
     */
    public final ClickAction clickAction = new ClickAction(new UpgradeDialogHandler(this), null);
    /**
     * Static registry of created activities in creation order, shared by every instance. onCreate
     * appends only after setup succeeds and onDestroy removes by identity; handleBackPress counts
     * it, and releaseManagers and finishAllExceptMain finish its entries from newest to oldest.
     */
    public static final ArrayList<BaseActivity> list = new ArrayList();
    /**
     * Status bar height in pixels from the platform dimen, or 0 when the dimen is absent; the
     * final height correction in updateScreenMetrics compares against it.
     */
    public int statusBarHeight = 0;
    /**
     * Result of the aspect-ratio test in updateScreenMetrics. It is a volatile static, so it is
     * computed once and then reused by every later activity.
     */
    public static volatile boolean tallScreen = false;
    /**
     * Flipped to true before tallScreen is computed, so only the first updateScreenMetrics call
     * runs the test; releaseManagers does not reset it.
     */
    public static volatile boolean checked = false;

    public BaseActivity() {
    }

    /**
     * Tears down the app-wide singletons by nulling each static instance field that is set, then
     * finishes every registered activity; handleBackPress calls it when the user confirms leaving
     * the last activity. LocationTracker first has its updates removed and its manager reference
     * and locating flag cleared, and VariantHolder has its primary cleared before being dropped.
     */
    public static void releaseManagers() {
        if (UserSession.instance != null) {
            UserSession.instance = null;
        }

        if (PushManager.instance != null) {
            PushManager.instance = null;
        }

        if (ImageLoader.instance != null) {
            ImageLoader.instance = null;
        }

        if (LocationTracker.instance != null) {
            LocationTracker locationTracker = LocationTracker.getInstance();
            LocationManager locationManager = locationTracker.locationManager;
            if (locationManager != null) {
                try {
                    // A RuntimeException from removeUpdates is only printed, so the rest of the
                    // teardown still runs.
                    locationManager.removeUpdates(locationTracker);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }

                locationTracker.locationManager = null;
                locationTracker.locating = false;
            }

            LocationTracker.instance = null;
        }

        if (WishListCache.instance != null) {
            WishListCache.instance = null;
        }

        if (VariantHolder.instance != null) {
            VariantHolder variantHolder = VariantHolder.instance;
            variantHolder.primary = null;
            VariantHolder.instance = null;
        }

        if (ApiClient.instance != null) {
            ApiClient.instance = null;
        }

        if (CommonDataManager.instance != null) {
            CommonDataManager.instance = null;
        }

        AppUtils.logDebug("uninitManager");

        ArrayList<BaseActivity> activityList = list;

        // Entries leave the list only later in each onDestroy, so the list does not change during
        // this walk; it finishes activities from newest to oldest.
        for (int i = activityList.size() - 1; i >= 0; --i) {
            Activity activity = (Activity) activityList.get(i);
            if (activity != null) {
                activity.finish();
            }
        }

    }

    /* caches status bar, navigation bar and usable screen sizes in AppUtils */
    public final void updateScreenMetrics() {
        // Reads this.activity and this.baseContext, so both must be set first. Results: statusBarHeight =
        // status bar, heightPx = navigation bar, pendingCount = measured gap, screenHeight =
        // usable height. A dimen missing from the platform resources counts as 0.
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the platform has no status_bar_height dimen, which leaves
        // the height at 0.
        int identifier = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            statusBarHeight = this.getResources().getDimensionPixelSize(identifier);
        }

        this.statusBarHeight = statusBarHeight;
        // AppUtils.statusBarHeight holds the status bar height here, and heightPx below holds the
        // navigation bar height; the formulas further down depend on these meanings.
        AppUtils.statusBarHeight = statusBarHeight;
        // Density is read from the resource metrics before getMetrics overwrites the same object
        // with the default display's metrics; the width and height taken from it are provisional,
        // and screenHeight is replaced later in this method.
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        AppUtils.screenDensity = displayMetrics.density;
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        AppUtils.screenWidth = displayMetrics.widthPixels;
        AppUtils.screenHeight = displayMetrics.heightPixels;
        Display display = ((WindowManager) this.baseContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int navigationBarHeight = 0;

        try {
            DisplayMetrics realMetrics = new DisplayMetrics();
            // getRealMetrics is called through reflection. The real height includes system bars
            // while getHeight gives the app area, so the difference is the space the bars take;
            // for example a real 2340 and an app area 2214 give 126. Any failure leaves the gap at
            // 0.
            Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class).invoke(display, realMetrics);
            navigationBarHeight = realMetrics.heightPixels - display.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // pendingCount holds this measured gap; it may be reduced below and is compared again in
        // the final correction.
        AppUtils.pendingCount = navigationBarHeight;
        Resources resources = this.baseContext.getResources();
        // The platform bool config_showNavigationBar is the default answer, but the
        // qemu.hw.mainkeys system property overrides it: "1" means no bar and "0" forces one.
        // Without the bool, a device with no permanent menu key is taken to have a bar.
        int showNavigationBarId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavigationBar;
        if (showNavigationBarId != 0) {
            boolean showNavigationBar = resources.getBoolean(showNavigationBarId);
            String mainKeys = null;

            // SystemProperties is read through reflection; any failure leaves mainKeys null, so
            // the platform bool decides.
            try {
                Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                Method getMethod = systemProperties.getDeclaredMethod("get", String.class);
                getMethod.setAccessible(true);
                mainKeys = (String) getMethod.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }

            if ("1".equals(mainKeys)) {
                hasNavigationBar = false;
            } else if ("0".equals(mainKeys)) {
                hasNavigationBar = true;
            } else {
                hasNavigationBar = showNavigationBar;
            }
        } else {
            hasNavigationBar = !ViewConfiguration.get(this.baseContext).hasPermanentMenuKey();
        }

        int navigationBarSize;
        // Navigation bar height comes from the navigation_bar_height dimen; it is 0 when there is
        // no bar or no such dimen.
        if (hasNavigationBar) {
            Resources navigationResources = this.baseContext.getResources();
            int navigationBarId = navigationResources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (navigationBarId > 0) {
                navigationBarSize = navigationResources.getDimensionPixelSize(navigationBarId);
            } else {
                navigationBarSize = 0;
            }
        } else {
            navigationBarSize = 0;
        }

        AppUtils.heightPx = navigationBarSize;
        boolean sizeDiffers;
        // When the measured gap equals the navigation bar plus the status bar, it is cut to the
        // navigation bar alone. For example, status 63, navigation 126 and gap 189 become 126, so
        // the later diff is 0 and no correction applies.
        if (AppUtils.pendingCount == AppUtils.heightPx + AppUtils.statusBarHeight) {
            AppUtils.pendingCount = AppUtils.heightPx;
        }

        // The setting defaults to 0 when absent; a non-zero value on SDK 29 or lower skips every
        // correction and uses the full real height.
        final int forceFsgNavBar = Settings.Global.getInt(this.baseContext.getContentResolver(), "force_fsg_nav_bar", 0);
        Display defaultDisplay = ((WindowManager) this.baseContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        // getSize gives the app area and getRealSize the whole display, so different heights mean
        // system bars take vertical space.
        defaultDisplay.getSize(size);
        defaultDisplay.getRealSize(realSize);
        if (realSize.y != size.y) {
            sizeDiffers = true;
        } else {
            sizeDiffers = false;
        }

        DisplayMetrics realScreenMetrics = new DisplayMetrics();
        // totalHeight is the full physical height including all bars, and it is the base of every
        // screenHeight formula below.
        this.activity.getWindowManager().getDefaultDisplay().getRealMetrics(realScreenMetrics);
        final int totalHeight = realScreenMetrics.heightPixels;
        DisplayMetrics screenMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
        Activity currentActivity = this.activity;
        DisplayMetrics otherMetrics = new DisplayMetrics();
        currentActivity.getWindowManager().getDefaultDisplay().getMetrics(otherMetrics);
        currentActivity.getWindowManager().getDefaultDisplay().getRealMetrics(otherMetrics);
        Context context = this.baseContext;
        boolean isTallScreen;
        // The test divides the longer real side by the shorter, so portrait and landscape give the
        // same answer. For example, 1080x2340 gives 2.17 and counts as tall, while 1080x1920 gives
        // 1.78 and does not.
        if (checked) {
            isTallScreen = tallScreen;
        } else {
            checked = true;
            tallScreen = false;
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Display tallDisplay = windowManager.getDefaultDisplay();
                Point tallSize = new Point();
                tallDisplay.getRealSize(tallSize);
                float shortSide;
                float longSide;
                if ((float) tallSize.x < (float) tallSize.y) {
                    shortSide = (float) tallSize.x;
                    longSide = (float) tallSize.y;
                } else {
                    shortSide = (float) tallSize.y;
                    longSide = (float) tallSize.x;
                }

                // an aspect ratio of at least 1.97 counts as a tall screen
                if ((longSide / shortSide) >= 1.97F) {
                    tallScreen = true;
                }
            }

            isTallScreen = tallScreen;
        }

        // Scans only the direct children of the decor view. A child counts when its id is not -1
        // and its resource entry name is navigationBarBackground; the id check comes first so that
        // the name lookup never sees an unset id.
        boolean hasNavigationBarBackground = false;
        BaseActivity host = this.activity;
        ViewGroup decorView = (ViewGroup) host.getWindow().getDecorView();
        if (decorView != null) {
            for (int i = 0; i < decorView.getChildCount(); ++i) {
                decorView.getChildAt(i).getContext().getPackageName();
                if (decorView.getChildAt(i).getId() != -1
                        && "navigationBarBackground".equals(host.getResources().getResourceEntryName(decorView.getChildAt(i).getId()))) {
                    hasNavigationBarBackground = true;
                    break;
                }
            }
        }

        String release = Build.VERSION.RELEASE;
        int sdkInt = Build.VERSION.SDK_INT;
        Log.e("Android SDK: ", sdkInt + " (" + release + ")");
        // Usable height is chosen in steps, each overriding the one before. It starts as real
        // height minus the navigation bar. On the main branch a tall screen takes the full height,
        // but a navigationBarBackground child or a size difference brings back real height minus
        // the navigation bar.
        AppUtils.screenHeight = (float) totalHeight - AppUtils.heightPx;
        if (forceFsgNavBar == 0 || sdkInt > 29) {
            if (isTallScreen) {
                AppUtils.screenHeight = (float) totalHeight;
            }

            if (hasNavigationBarBackground || sizeDiffers) {
                AppUtils.screenHeight = (float) totalHeight - AppUtils.heightPx;
            }

            // diff is the measured gap minus the navigation bar; when it is neither 0 nor exactly
            // the status bar, the excess over the status bar is subtracted. For example, total
            // 2340, navigation 126, status 63 and gap 220 give diff 94, so 2214 drops by 31 to
            // 2183.
            int diff = AppUtils.pendingCount - AppUtils.heightPx;
            Log.e("statusBarHeightFix", "diff:" + diff);
            Log.e("statusBarHeightFix", "getTotalScreenHeight:" + totalHeight);
            if (diff != 0 && diff != this.statusBarHeight) {
                AppUtils.screenHeight -= (float) (diff - this.statusBarHeight);
            }

            return;
        }

        // Reached only when force_fsg_nav_bar is non-zero and the SDK is 29 or lower; here the
        // whole real height counts as usable.
        Log.e("miui", "Android SDK : " + sdkInt + " (" + release + ")");
        AppUtils.screenHeight = (float) totalHeight;
    }

    /**
     * Builds a new FragmentNavigator over the support fragment manager on each call and shows the
     * fragment as its root; the navigator must be set this way before back presses or picked
     * photos arrive.
     */
    public final void showFragment(BaseFragment baseFragment) {
        FragmentNavigator fragmentNavigator = new FragmentNavigator(getSupportFragmentManager());
        this.navigator = fragmentNavigator;
        fragmentNavigator.showRootFragment(baseFragment);
    }

    /**
     * Creates the fragment through its public no-argument constructor. A missing class, a failing
     * constructor or a class that is not a BaseFragment is only printed, and nothing is shown.
     */
    public final void showFragmentByName(String className) {
        try {
            Object fragment = Class.forName(className).newInstance();
            this.showFragment((BaseFragment) fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onStartCheck() {
    }

    /**
     * Called from onRequestPermissionsResult for request code 2000 when any result is not granted;
     * onPermissionGranted is called instead when every result is granted.
     */
    public void onPermissionDenied() {
    }

    public void onPermissionGranted() {
    }

    /**
     * Passes this activity's class name under BUNDLE_KEY_ENTRY_NAME; startIfLoggedIn and
     * routeDeepLink open this screen when the session lacks credentials.
     */
    public final void openBindCard() {
        Intent intent = new Intent(this, BindCardActivity.class);
        intent.putExtra("BUNDLE_KEY_ENTRY_NAME", this.getClass().getName());
        this.startActivity(intent);
    }

    /**
     * Opens the web screen with content type 0 and the given url and title; a null or empty url
     * does nothing, while the title may be null.
     */
    public final void openWebContent(String string, String string2) {
        if (!TextUtils.isEmpty(string)) {
            Intent intent = new Intent(this, WebContentActivity.class);
            intent.putExtra("BUNDLE_KEY_CONTENT_TYPE", 0);
            intent.putExtra("BUNDLE_KEY_URL", string);
            intent.putExtra("BUNDLE_KEY_TITLE", string2);
            this.startActivity(intent);
        }

    }

    /**
     * A RootFragment whose own back stack count is other than 1 keeps the press: it pops its top
     * only when that is a take-photo page, and otherwise nothing happens. Otherwise the count of
     * registered activities not finishing decides. With one left, a first press shows a toast and
     * a second within 3000 ms calls releaseManagers. With more, this activity finishes only when
     * the navigator's top fragment is a take-photo page.
     */
    public final void handleBackPress() {
        Fragment fragment = this.navigator.currentFragment;
        if (fragment instanceof RootFragment) {
            RootFragment rootFragment = (RootFragment) fragment;
            if (rootFragment.fragmentStack.getBackStackCount() != 1) {
                if (rootFragment.fragmentStack.getTopFragment().isTakePhotoPage()) {
                    rootFragment.fragmentStack.popFragment();
                    return;
                }

                return;
            }
        }

        ArrayList<BaseActivity> activityList = list;
        int size = activityList.size();

        // Activities already finishing stay in the list until onDestroy, so they are subtracted
        // here; for example, three entries with one finishing give 2 and no exit prompt.
        for (int i = 0; i < activityList.size(); ++i) {
            if (((BaseActivity) activityList.get(i)).isFinishing()) {
                --size;
            }
        }

        if (size == 1) {
            // For example, presses at 10000 ms and 12500 ms are 2500 ms apart, so the second
            // exits. A press at 14000 ms after one at 10000 ms is 4000 ms apart, so it shows the
            // toast again and resets lastBackTime.
            if (System.currentTimeMillis() - this.lastBackTime > 3000L) {
                this.lastBackTime = System.currentTimeMillis();
                Toast toast = Toast.makeText(this, this.getString(R.string.alert_exit_app_confirm), Toast.LENGTH_SHORT);
                toast.show();
                return;
            }

            releaseManagers();
        } else if (this.navigator.getTopFragment().isTakePhotoPage()) {
            // Finishing the activity removes it from the list only later, in onDestroy.
            this.finish();
        }

    }

    /**
     * Reads up to three pipe-separated fields from the message: type, link and push id; extra
     * fields are ignored and missing ones stay empty. A non-empty push id is reported read with
     * read type 1, then a non-empty type goes to handleLinkType with the push title. Returns the
     * host that a scheme link routed to, otherwise null; a null or empty message returns null at
     * once.
     */
    public final String handlePushMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            message = null;
        } else {
            // split takes a regex, so the pipe is escaped; trailing empty fields are dropped, so
            // "1|a|" gives two parts and pushId stays empty.
            String[] pushMessage = message.split("\\|");
            String pushType = "";
            String url = "";
            String pushId = "";

            for (int i = 0; i < pushMessage.length; ++i) {
                if (i == 0) {
                    pushType = pushMessage[i];
                } else if (i == 1) {
                    url = pushMessage[i];
                } else if (i == 2) {
                    pushId = pushMessage[i];
                }
            }

            AppUtils.logDebug("[Type]" + pushType + "\n[LinkUrl]" + url + "\n[PushId]" + pushId);

            if (!TextUtils.isEmpty(pushId)) {
                this.reportPushRead(pushId, 1);
            }

            // The type text becomes an int through AppUtils.parseIntSafe before dispatch.
            if (!TextUtils.isEmpty(pushType) && !TextUtils.isEmpty(pushType)) {
                message = this.handleLinkType(AppUtils.parseIntSafe(pushType), url, this.getString(R.string.push_title));
            } else {
                message = null;
            }
        }

        return message;
    }

    /**
     * Type 1 builds a url from the data through ImageLoader and opens it in the web screen, type 2
     * opens the data itself as the url, and type 3 parses it as a uri for handleSchemeUri. Only
     * type 3 can return non-null, namely the routed host; any other type returns null.
     */
    public final String handleLinkType(int linkType, String linkData, String title) {
        switch (linkType) {
            case 1: {
                String url = ImageLoader.getInstance().buildUrl(linkData);
                this.openWebContent(url, title);
                return null;
            }
            case 2: {
                this.openWebContent(linkData, title);
                return null;
            }
            case 3: {
                if (TextUtils.isEmpty(linkData)) {
                    return null;
                }

                Uri uri = Uri.parse(linkData);
                return this.handleSchemeUri(uri);
            }

            default: {
                return null;
            }
        }
    }

    /* handles scheme uri */
    public final String handleSchemeUri(Uri uri) {
        // Accepts only a uri whose scheme equals the url_scheme_tkec string, ignoring case. The
        // host names the function and the param query parameter is its argument, for example host
        // mycoupon with param=5 routes mycoupon with "5". A uri without a host returns null and
        // routes nothing.
        if (uri != null && uri.getScheme() != null
                && uri.getScheme().compareToIgnoreCase(this.getString(R.string.url_scheme_tkec)) == 0) {
            String host = uri.getHost();
            if (host == null) {
                return null;
            }
            this.routeDeepLink(host, uri.getQueryParameter("param"));
            return host;
        }
        return null;
    }

    /**
     * pushEnabled serves as a marker that a pause happened, and onResume reads and clears it to
     * detect a return from the background; pending messages with code 1 are also dropped from
     * handler.
     */
    @Override
    public final void onPause() {
        super.onPause();
        AppUtils.logDebug("onPause " + this.getClass().getName());

        if (UserSession.hasInstance()) {
            UserSession.getInstance().pushEnabled = true;
        }
        this.handler.removeMessages(1);
    }

    /**
     * Only request code 2000 is handled: the first entry that is not granted calls
     * onPermissionDenied, and otherwise onPermissionGranted runs once, even for an empty result
     * array.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2000) {
            int i = 0;
            while (true) {
                if (i >= grantResults.length) {
                    this.onPermissionGranted();
                    break;
                }
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    this.onPermissionDenied();
                    break;
                }
                i++;
            }
        }
    }

    /**
     * Refreshes data when the app comes back from the background, which needs a UserSession.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppUtils.logDebug("onResume " + this.getClass().getName());

        if (UserSession.hasInstance()) {
            UserSession userSession = UserSession.getInstance();
            boolean returnedFromBackground = false;

            // A resume counts as a return from the background only when the pause marker and
            // locationEnabled are both true.
            if (userSession.pushEnabled) {
                returnedFromBackground = userSession.locationEnabled;
            }

            // The marker is cleared on every resume, so a resume without an earlier pause never
            // triggers the refresh again.
            userSession.pushEnabled = false;

            if (returnedFromBackground) {
                AppUtils.logDebug("app return from background");
                if (this.navigator != null) {
                    Fragment topFragment = this.navigator.getTopFragment();
                    // The refresh is skipped while a LoadingFragment is on top or before
                    // showFragment has set a navigator.
                    if (!(topFragment instanceof LoadingFragment)) {
                        LocationTracker.getInstance().requestLocation(this);
                        AppUtils.logDebug("縮小返回");

                        // A new UpgradeDialogHandler for this activity replaces the PushManager
                        // callback before the refresh runs.
                        PushManager pushManager = PushManager.getInstance();
                        UpgradeDialogHandler callback = new UpgradeDialogHandler(this);
                        pushManager.callback = callback;
                        pushManager.refresh();

                        ImageLoader imageLoader = ImageLoader.getInstance();
                        // The system/refData request is built and sent on ImageLoader's stored
                        // activity, which onCreate set to the MainActivity that created the
                        // managers, not necessarily this activity; a Dispatcher tagged 3 gets the
                        // response.
                        ApiRequest apiRequest = AppUtils.createGetRequest((BaseActivity) imageLoader.activity, "system/refData", null, false);
                        ApiClient.getInstance().postRequest((BaseActivity) imageLoader.activity, apiRequest, new Dispatcher(3, imageLoader));
                    }
                }
            }
        }
    }

    /**
     * Shows the tab bar only when asked and it holds at least one tab item; every other case uses
     * GONE, so the bar takes no layout space.
     */
    public final void setTabbarVisible(boolean isVisible) {
        if (isVisible && ((Tabbar) this.binding.tabbar).tabItems.size() > 0) {
            ((Tabbar) this.binding.tabbar).setVisibility(View.VISIBLE);
            return;
        }
        ((Tabbar) this.binding.tabbar).setVisibility(View.GONE);
    }

    /**
     * Consumes the pending tab: an index of 0 or more is reset to -1 before the switch, so each
     * request switches once, and -1 means nothing is pending. Does nothing before
     * CommonDataManager exists.
     */
    public final void selectPendingTab() {
        if (CommonDataManager.isInitialized()) {
            int tabIndex = CommonDataManager.getInstance().pendingTabIndex;

            if (tabIndex >= 0) {
                CommonDataManager.getInstance().pendingTabIndex = -1;
                Tabbar tabbar = (Tabbar) this.binding.tabbar;
                if (tabbar != null) {
                    tabbar.switchTab(tabIndex);
                }
            }
        }
    }

    /**
     * Without credentials the given intent is dropped and card binding opens instead.
     */
    public final void startIfLoggedIn(Intent intent) {
        if (UserSession.getInstance().hasCredentials()) {
            this.startActivity(intent);
        } else {
            this.openBindCard();
        }
    }

    /**
     * Handles a picked image for request code 1001 with RESULT_OK. The bitmap is loaded from the
     * returned uri, a second stream reads its EXIF orientation (0 when the tag is missing), and
     * the bitmap is redrawn to match. An exception leaves whatever was loaded, the raw image or
     * null. A non-null result is scaled through AppUtils.scaleBitmapDown and handed to the
     * navigator's top fragment.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001 && resultCode == RESULT_OK) {
            Uri path = data.getData();

            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), path);
                int orientation;
                // try-with-resources closes the stream opened only to read EXIF.
                try (InputStream inputStream = this.getContentResolver().openInputStream(path)) {
                    orientation = new ExifInterface(inputStream).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                }
                Matrix matrix = new Matrix();
                Bitmap rotated;
                // 2 mirrors horizontally, 3 rotates 180, 4 rotates 180 then mirrors, 5 rotates 90
                // then mirrors, 6 rotates 90, 7 rotates -90 then mirrors and 8 rotates -90; any
                // other value keeps the bitmap as loaded. Each createBitmap uses the full source
                // rectangle with filtering.
                switch (orientation) {
                    case 2: {
                        matrix.setScale(-1.0F, 1.0F);
                        rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        break;
                    }

                    case 3: {
                        matrix.setRotate(180.0F);
                        rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        break;
                    }

                    case 4: {
                        matrix.setRotate(180.0F);
                        matrix.postScale(-1.0F, 1.0F);
                        rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        break;
                    }

                    case 5: {
                        matrix.setRotate(90.0F);
                        matrix.postScale(-1.0F, 1.0F);
                        rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        break;
                    }

                    case 6: {
                        matrix.setRotate(90.0F);
                        rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        break;
                    }

                    case 7: {
                        matrix.setRotate(-90.0F);
                        matrix.postScale(-1.0F, 1.0F);
                        rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        break;
                    }

                    case 8: {
                        matrix.setRotate(-90.0F);
                        rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        break;
                    }

                    default:
                        rotated = bitmap;
                }

                bitmap = rotated;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (bitmap != null) {
                Bitmap scaledBitmap = AppUtils.scaleBitmapDown(bitmap);
                BaseFragment baseFragment = this.navigator.getTopFragment();
                if (baseFragment != null) {
                    baseFragment.onBitmapReceived(scaledBitmap);
                }
            }
        }
    }

    /**
     * Copies a new intent's extras into the stored intent and replaces its data, so later
     * getIntent calls see them; an intent with neither leaves the stored one alone, and no routing
     * happens here.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle extras = intent.getExtras();
        Uri data = intent.getData();

        if (extras != null || data != null) {
            intent = this.getIntent();

            if (extras != null) {
                intent.putExtras(extras);
            }

            if (data != null) {
                intent.setData(data);
            }
        }

        AppUtils.logDebug("onNewIntent " + this.getClass().getName());

    }

    /**
     * final, so subclasses cannot override it; back behaviour comes from handleBackPress and the
     * fragments.
     */
    @Override
    public final void onBackPressed() {
        AppUtils.logDebug("onBackPressed");
        this.handleBackPress();
    }

    /**
     * baseContext and activity must be set before updateScreenMetrics, which reads both. A
     * restored instance state is never reused: the activity finishes, and a MainActivity restarts
     * itself with the saved bundle as extras. A fresh start builds the window and layout, throws
     * if a required view is missing, applies the manager rules, fills the tabs, runs setupLayout
     * and finally registers itself.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.baseContext = this.getBaseContext();
        this.activity = this;

        // Runs for every creation, including one about to finish, so the shared AppUtils metrics
        // are refreshed each time.
        this.updateScreenMetrics();
        AppUtils.logDebug("onCreate " + this.getClass().getName());

        if (savedInstanceState != null) {
            AppUtils.logDebug("restore from prev instance, kill");
            this.finish();

            if (MainActivity.class.isInstance(this)) {
                AppUtils.logDebug("restore from prev instance, restart MainActivity");
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtras(savedInstanceState);
                // These flags start MainActivity as the root of a new task and clear the
                // activities already in it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.startActivity(intent);
            }

        } else {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // LAYOUT_FULLSCREEN and LAYOUT_STABLE let content lay out under the status bar and
            // LIGHT_STATUS_BAR asks for dark status icons; with DRAWS_SYSTEM_BAR_BACKGROUNDS,
            // status bar color 0 makes the bar fully transparent.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);

            View view = this.getLayoutInflater().inflate(R.layout.activity_base, null, false);
            // missingId tracks the view being looked for; any null lookup falls through to the
            // throw at the end of onCreate, which names this id in a NullPointerException.
            int missingId = R.id.includeLoading;
            View loadingView = com.bumptech.glide.c.c(view, R.id.includeLoading);

            if (loadingView != null) {
                IncludeProgressBinding loadingBinding = new IncludeProgressBinding((RelativeLayout) loadingView);
                missingId = R.id.rlContent;
                RelativeLayout contentLayout = (RelativeLayout) com.bumptech.glide.c.c(view, R.id.rlContent);
                if (contentLayout != null) {
                    missingId = R.id.tabbar;
                    Tabbar tabbar = (Tabbar) com.bumptech.glide.c.c(view, R.id.tabbar);
                    if (tabbar != null) {
                        RelativeLayout rootLayout = (RelativeLayout) view;
                        this.binding = new MainBinding(rootLayout, loadingBinding, tabbar, 24, false);
                        this.setContentView(rootLayout);

                        RelativeLayout root = (RelativeLayout) this.binding.rootView;
                        // The root's window insets go to an InsetPadding listener.
                        InsetPadding insetPadding = new InsetPadding(24);
                        ViewCompat.setOnApplyWindowInsetsListener(root, insetPadding);
                        AppUtils.logDebug("CommonDataManager alive = " + CommonDataManager.isInitialized());

                        ArrayList<BaseActivity> list = BaseActivity.list;

                        // When CommonDataManager does not exist, only a MainActivity that finds
                        // the list empty may create the managers; any other activity finishes at
                        // once. Once it exists, a MainActivity still finishes whenever the list
                        // already holds an activity. Each early return happens before
                        // registration, so a finished copy never joins the list.
                        if (!CommonDataManager.isInitialized()) {
                            if (MainActivity.class.isInstance(this)) {
                                if (list.size() > 0) {
                                    this.finish();
                                    return;
                                }

                                AppUtils.logDebug("initManager");
                                AppUtils.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
                                AppUtils.logDebug("initEnvironmentData");

                                boolean loggingEnabled = false;

                                // Logging is off only for "N", ignoring case; "Y" or any other
                                // value turns it on, so "n" disables it and "yes" enables it.
                                String enableLogging = this.getString(R.string.enable_logging);
                                if (enableLogging.compareToIgnoreCase("Y") == 0) {
                                    loggingEnabled = true;
                                } else if (enableLogging.compareToIgnoreCase("N") == 0) {
                                    loggingEnabled = false;
                                } else {
                                    loggingEnabled = true;
                                }

                                // Only "Y", ignoring case, turns on encryptBodies; any other value
                                // leaves it off.
                                boolean authServerCa = false;
                                if (this.getString(R.string.auth_server_ca).compareToIgnoreCase("Y") == 0) {
                                    authServerCa = true;
                                } else {
                                    authServerCa = false;
                                }

                                // These settings are written before any manager thread starts, so
                                // Thread.start makes them visible to those threads.
                                AppSettings.loggingEnabled = loggingEnabled;
                                AppSettings.logTag = this.getString(R.string.log_tag);
                                AppSettings.encryptBodies = authServerCa;
                                AppSettings.aesKey = this.getString(R.string.aes_key);
                                AppSettings.aesIv = this.getString(R.string.aes_iv);
                                AppUtils.logDebug("ENABLE LOGGING = " + loggingEnabled);

                                // Each manager is created only when its static instance is null,
                                // given what it needs, and then run on a new thread.
                                // CommonDataManager gets private preferences named after its
                                // class, PushManager and ImageLoader get this activity, and
                                // LocationTracker gets the location service. The threads run
                                // concurrently, in no fixed order.
                                if (CommonDataManager.instance == null) {
                                    CommonDataManager commonDataManager = CommonDataManager.getInstance();
                                    commonDataManager.prefs = this.getSharedPreferences(CommonDataManager.class.getSimpleName(), Context.MODE_PRIVATE);
                                    DispatchTask dispatchTask = new DispatchTask(0, commonDataManager);
                                    new Thread(dispatchTask).start();
                                }

                                if (ApiClient.instance == null) {
                                    ApiClient apiClient = ApiClient.getInstance();
                                    DispatchTask dispatchTask = new DispatchTask(2, apiClient);
                                    new Thread(dispatchTask).start();
                                }

                                // Unlike the others, a UserSession thread starts whether or not
                                // the instance exists; an existing session is reused.
                                UserSession userSession = UserSession.instance;
                                if (userSession != null) {
                                    MultiTaskRunnable multiTaskRunnable = new MultiTaskRunnable(userSession, this, 23, false);
                                    new Thread(multiTaskRunnable).start();
                                } else {
                                    userSession = UserSession.getInstance();
                                    MultiTaskRunnable multiTaskRunnable = new MultiTaskRunnable(userSession, this, 23, false);
                                    new Thread(multiTaskRunnable).start();
                                }

                                if (PushManager.instance == null) {
                                    PushManager pushManager = PushManager.getInstance();
                                    pushManager.activity = this;
                                    TaskRunnable taskRunnable = new TaskRunnable(29, pushManager);
                                    new Thread(taskRunnable).start();
                                }

                                if (ImageLoader.instance == null) {
                                    ImageLoader imageLoader = ImageLoader.getInstance();
                                    imageLoader.activity = this;
                                    DispatchTask dispatchTask = new DispatchTask(1, imageLoader);
                                    new Thread(dispatchTask).start();
                                }

                                if (LocationTracker.instance == null) {
                                    LocationTracker locationTracker = LocationTracker.getInstance();
                                    locationTracker.locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                    DispatchTask dispatchTask = new DispatchTask(3, locationTracker);
                                    new Thread(dispatchTask).start();
                                }

                                if (WishListCache.instance == null) {
                                    WishListCache wishListCache = WishListCache.getInstance();
                                    DispatchTask dispatchTask = new DispatchTask(4, wishListCache);
                                    new Thread(dispatchTask).start();
                                }

                            } else {
                                this.finish();
                                return;
                            }

                        } else if (list.size() > 0 && MainActivity.class.isInstance(this)) {
                            this.finish();
                            return;
                        }

                        ((Tabbar) this.binding.tabbar).setCallback(this);
                        // getTabItems returns null by default, so only subclasses that return
                        // items get tabs; a non-empty list replaces the bar's current items and
                        // views.
                        ArrayList<TabItem> arrayList = this.getTabItems();
                        if (arrayList != null && arrayList.size() > 0) {
                            Tabbar tabbarView = (Tabbar) this.binding.tabbar;
                            ArrayList<TabItem> items = tabbarView.tabItems;

                            items.clear();
                            tabbarView.tabbarViews.tabContainer.removeAllViews();

                            // Each item inflates view_tab and binds its icon, tab layout and
                            // label. The tab layout gets tag 1000 plus its index, so the third
                            // item gets 1002, and the Tabbar as its click listener. The tab at
                            // selIndex shows the selected icon. A missing view throws and names
                            // missingId.
                            for (int i = 0; i < arrayList.size(); ++i) {
                                TabItem tabItem = (TabItem) arrayList.get(i);
                                View tabView = LayoutInflater.from(tabbarView.context).inflate(R.layout.view_tab, null);
                                missingId = R.id.ivTab;
                                ImageView ivTab = (ImageView) com.bumptech.glide.c.c(tabView, R.id.ivTab);
                                if (ivTab != null) {
                                    missingId = R.id.llTab;
                                    LinearLayout llTab = (LinearLayout) com.bumptech.glide.c.c(tabView, R.id.llTab);
                                    if (llTab != null) {
                                        missingId = R.id.tvTab;
                                        TextView tvTab = (TextView) com.bumptech.glide.c.c(tabView, R.id.tvTab);
                                        if (tvTab != null) {
                                            RelativeLayout tabLayout = (RelativeLayout) tabView;
                                            IconLabelViews tabViews = new IconLabelViews(ivTab, llTab, tvTab);
                                            llTab.setTag(1000 + i);
                                            llTab.setOnClickListener(tabbarView);
                                            int iconRes;
                                            if (tabbarView.selIndex == i) {
                                                iconRes = tabItem.selectedIconRes;
                                            } else {
                                                iconRes = tabItem.iconRes;
                                            }

                                            ivTab.setImageResource(iconRes);
                                            tvTab.setText(tabItem.title);
                                            items.add(tabItem);
                                            tabbarView.tabViewHolders.add(tabViews);
                                            // After it is added, the view's layout params are
                                            // LinearLayout ones, whose weight of 1 lets the tabs
                                            // share the container's free space.
                                            tabbarView.tabbarViews.tabContainer.addView(tabView);
                                            ((LinearLayout.LayoutParams) tabView.getLayoutParams()).weight = 1.0F;
                                            continue;
                                        }
                                    }
                                }

                                String resourceName = tabView.getResources().getResourceName(missingId);
                                String message = "Missing required view with ID: ".concat(resourceName);
                                throw new NullPointerException(message);
                            }

                            // Tab 0 is selected once all tabs are built.
                            tabbarView.setSelIndex(0);
                        }

                        // The tab bar starts hidden, and subclasses show it through
                        // setTabbarVisible. setupLayout runs before registration, so an exception
                        // there leaves this activity out of the list.
                        this.setTabbarVisible(false);
                        this.setupLayout();
                        list.add(this);
                        AppUtils.logDebug("ACTIVITY COUNT = " + list.size());

                        return;
                    }
                }
            }

            // Reached when a required view of activity_base is missing; the message names the last
            // id looked for.
            String resourceName = view.getResources().getResourceName(missingId);
            String message = "Missing required view with ID: ".concat(resourceName);
            throw new NullPointerException(message);
        }
    }

    /**
     * Runs at the end of a fresh onCreate, after binding and tabs exist and before this activity
     * joins the list.
     */
    public abstract void setupLayout();

    /**
     * Removes only the first entry identical to this activity; finishing activities stay listed
     * until this point, which is why handleBackPress skips isFinishing entries.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppUtils.logDebug("onDestroy " + this.getClass().getSimpleName());

        for (int i = 0; i < list.size(); i++) {
            if ((BaseActivity) list.get(i) == this) {
                list.remove(i);
                break;
            }
        }

        AppUtils.logDebug("ACTIVITY COUNT = " + list.size());
    }

    /**
     * Read once in onCreate; null or an empty list leaves the tab bar without items.
     */
    public ArrayList<TabItem> getTabItems() {return null;}

    /**
     * Matches the function name ignoring case, and an unknown name does nothing; function must not
     * be null. home, coupon and my set pendingTabIndex to 0, 2 and 3. A MainActivity switches at
     * once, and any other activity finishes every non-main activity, leaving the index pending.
     * Screens that need credentials go through startIfLoggedIn.
     */
    public final void routeDeepLink(String function, String param) {
        if (function.compareToIgnoreCase("home") == 0) {
            CommonDataManager.getInstance().pendingTabIndex = 0;
            if (MainActivity.class.isInstance(this)) {
                this.selectPendingTab();
            } else {
                this.finishAllExceptMain();
            }
        } else if (function.compareToIgnoreCase("push") == 0) {
            this.startActivity(new Intent(this, PushActivity.class));
        } else if (function.compareToIgnoreCase("dm") == 0) {
            this.startActivity(new Intent(this, DmActivity.class));
        } else if (function.compareToIgnoreCase("store") == 0) {
            this.startActivity(new Intent(this, StoreActivity.class));
        } else if (function.compareToIgnoreCase("shop") == 0) {
            this.startActivity(new Intent(this, ShopActivity.class));
        } else if (function.compareToIgnoreCase("coupon") == 0) {
            CommonDataManager.getInstance().pendingTabIndex = 2;
            if (MainActivity.class.isInstance(this)) {
                this.selectPendingTab();
            } else {
                this.finishAllExceptMain();
            }
        } else if (function.compareToIgnoreCase("coupondetail") == 0) {
            // param must split into exactly two comma-separated parts, a type and a coupon id; for
            // example "1,ABC" gives type 1 and id ABC, and any other shape is ignored.
            if (!TextUtils.isEmpty(param)) {
                String[] params = param.split(",");
                if (params.length == 2) {
                    int func = AppUtils.parseIntSafe(params[0]);
                    String iData = params[1];
                    // When AppUtils.pendingTab is non-zero, the coupon tab opens instead of the
                    // detail page.
                    if (AppUtils.pendingTab == 0) {
                        Intent intent = new Intent(this, CouponDetailActivity.class);
                        intent.putExtra("BUNDLE_KEY_START_PAGE", 0);
                        intent.putExtra("BUNDLE_KEY_TYPE", func);
                        intent.putExtra("BUNDLE_KEY_COUPONID", iData);
                        this.startActivity(intent);
                    } else {
                        CommonDataManager.getInstance().pendingTabIndex = 2;
                        if (MainActivity.class.isInstance(this)) {
                            this.selectPendingTab();
                        } else {
                            this.finishAllExceptMain();
                        }
                    }
                }
            }
        } else if (function.compareToIgnoreCase("my") == 0) {
            CommonDataManager.getInstance().pendingTabIndex = 3;
            if (MainActivity.class.isInstance(this)) {
                this.selectPendingTab();
            } else {
                this.finishAllExceptMain();
            }
        } else if (function.compareToIgnoreCase("memberecard") == 0) {
            startIfLoggedIn(new Intent(this, MemberEcardActivity.class));
        } else if (function.compareToIgnoreCase("memberprofile") == 0) {
            if (UserSession.getInstance().hasCredentials()) {
                // Needs credentials and hasSolneNixCode. Without the code, a dialog offers to set
                // one, with clickAction on the set button.
                if (UserSession.getInstance().hasSolneNixCode()) {
                    Intent intent = new Intent(this, DrameZoCodeActivity.class);
                    intent.putExtra("BUNDLE_KEY_FUNC", function);
                    this.startActivity(intent);
                } else {
                    String message = this.getString(R.string.member_profile_set_code_msg);
                    String setText = this.getString(R.string.member_ecard_set_code_set);
                    ClickAction setAction = this.clickAction;
                    ClickAction cancelAction = AppUtils.defaultClickListener;
                    String cancelText = this.getString(R.string.dialog_cancel);
                    AppUtils.showDialogWithButtons(this, message, setAction, setText, cancelAction, cancelText);
                }
            } else {
                this.openBindCard();
            }
        } else if (function.compareToIgnoreCase("buylist") == 0) {
            this.startIfLoggedIn(new Intent(this, BuyListActivity.class));
        } else if (function.compareToIgnoreCase("petcard") == 0) {
            this.startIfLoggedIn(new Intent(this, PetCardActivity.class));
        } else if (function.compareToIgnoreCase("solnenix") == 0) {
            this.startIfLoggedIn(new Intent(this, SolneNixActivity.class));
        } else if (function.compareToIgnoreCase("mycoupon") == 0) {
            // mycoupon and mycouponnew do the same thing: page type 2, with param only logged.
            Intent intent = new Intent(this, MyCouponNewActivity.class);
            AppUtils.logDebug("FUNC_MY_COUPON_NEW iType:" + AppUtils.parseIntSafe(param));
            intent.putExtra("BUNDLE_KEY_PAGETYPE", 2);
            this.startIfLoggedIn(intent);
        } else if (function.compareToIgnoreCase("mycouponnew") == 0) {
            Intent intent = new Intent(this, MyCouponNewActivity.class);
            AppUtils.logDebug("FUNC_MY_COUPON_NEW iType:" + AppUtils.parseIntSafe(param));
            intent.putExtra("BUNDLE_KEY_PAGETYPE", 2);
            this.startIfLoggedIn(intent);
        } else if (function.compareToIgnoreCase("wishlist") == 0) {
            this.startActivity(new Intent(this, WishListActivity.class));
        } else if (function.compareToIgnoreCase("newsdetail") == 0) {
            // newsdetail and dmdetail send param as newsId or dmId, show a loading dialog and pass
            // it to LinkResponseHandler tagged 0 or 1; a JSON put failure is printed and the
            // request still goes out.
            JSONObject postData = new JSONObject();
            try {
                postData.put("newsId", param);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ApiRequest apiRequest = AppUtils.createGetRequest(this, "home/newsDetail", postData, true);
            ProgressDialog dialog = ProgressDialog.show(this, "", this.getString(R.string.alert_dialog_loading_data));
            dialog.show();
            ApiClient.getInstance().postRequest(this, apiRequest, new LinkResponseHandler(this, dialog, 0));

        } else if (function.compareToIgnoreCase("dmdetail") == 0) {
            JSONObject postData = new JSONObject();

            try {
                postData.put("dmId", param);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ApiRequest apiRequest = AppUtils.createGetRequest(this, "home/dmDetail", postData, true);
            ProgressDialog dialog = ProgressDialog.show(this, "", this.getString(R.string.alert_dialog_loading_data));
            dialog.show();
            ApiClient.getInstance().postRequest(this, apiRequest, new LinkResponseHandler(this, dialog, 1));
        }
    }

    /**
     * Finishes every registered activity that is not a MainActivity, newest first; the list itself
     * changes later in each onDestroy.
     */
    public final void finishAllExceptMain() {
        ArrayList<BaseActivity> activityList = list;

        for (int i = activityList.size() - 1; i >= 0; --i) {
            Activity activity = activityList.get(i);
            if (activity != null && !MainActivity.class.isInstance(activity)) {
                activity.finish();
            }
        }
    }

    /* reports push read status to server */
    public final void reportPushRead(String pushId, int reportType) {
        // Sends read type, push id and the device's ANDROID_ID as an encrypted POST to
        // system/pushRead with a ResultCallback tagged 2; a JSON failure is printed and the
        // request is still sent with whatever fields were set.
        JSONObject postData = new JSONObject();
        try {
            postData.put("readType", reportType);
            postData.put("pushId", pushId);
            postData.put("deviceId", Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiRequest apiRequest = AppUtils.createPostRequest(this, "system/pushRead", postData, false, null);
        ApiClient.getInstance().postEncryptedRequest(this, apiRequest, new ResultCallback(2));
    }
}
