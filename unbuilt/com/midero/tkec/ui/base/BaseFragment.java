package com.midero.tkec.ui.base;

import androidx.fragment.app.g0_2;
import androidx.fragment.app.k0_2;
import androidx.fragment.app.n_2;

import compat.FragmentHolder;
import compat.RationaleApi31;
import compat.RationaleApi32;
import content.ContextPermissions;
import event.ResultListener;
import host.HostActivity;
import host.MessageDialog;

/**
 * First-commit BaseFragment members that inlined Fragment / FragmentManager / ActivityCompat internals under
 * obfuscated names (left out of the build). The build's BaseFragment uses registerForActivityResult with
 * ActivityResultContracts.RequestPermission and app.base.ScanCodeContract, FragmentManager.BackStackEntry /
 * FragmentTransaction / popBackStackImmediate, super.onX() for mCalled, ActivityCompat and ContextCompat.
 */
public abstract class BaseFragment extends RequestFragment implements View.OnClickListener, ToolbarCallback {
    public MessageDialog dialog = null;

    public final n_2 scanLauncher;
    public final n_2 permissionLauncher;

    public final DigitRefresher handler = new DigitRefresher(2, this);
    public final ResultListener listenerHolder = new ResultListener(2);
    public final ButtonClickHandler clickHandler0 = new ButtonClickHandler(this, 0);
    public final ButtonClickHandler clickHandler1 = new ButtonClickHandler(this, 1);
    public final ButtonClickHandler clickHandler2 = new ButtonClickHandler(this, 2);
    public final ButtonClickHandler clickHandler3 = new ButtonClickHandler(this, 3);
    public final ButtonClickHandler clickHandler4 = new ButtonClickHandler(this, 4);

    public BaseFragment() {
        super();
        g0_2 contract = new g0_2(4);
        this.scanLauncher = this.U(new ScanResultCallback(this, 0), contract);
        g0_2 contract2 = new g0_2(2);
        this.permissionLauncher = this.U(new ScanResultCallback(this, 1), contract2);
    }

    public final void popFragmentsUntil(String className) {
        // 回到指定fragment && clear stack
        BaseActivity activity = (BaseActivity) this.m();
        if (activity != null) {
            FragmentNavigator nav = activity.navigator;
            k0_2 manager = nav.fragmentManager;
            Fragment fragment = null;
            // Walks the back stack from the top down and stops at the first entry whose name
            // equals className, ignoring case. If no entry matches, every entry is processed. The
            // current fragment is refreshed either way.
            for (int i = nav.getBackStackCount() - 1; i >= 0; --i) {
                androidx.fragment.app.a_2 info = (androidx.fragment.app.a_2)manager.d.get(i);
                if (info.i.compareToIgnoreCase(className) != 0) {
                    fragment = manager.C(info.i);
                    androidx.fragment.app.a_2 trans = new androidx.fragment.app.a_2(manager);
                    trans.h(fragment);
                    trans.e(false);
                    manager.R(-1, 1, info.i);
                    continue;
                }
                break;
            }
            nav.refreshCurrentFragment();
        }
    }

    @Override
    public void G() {
        System.gc();
        this.R = true;
    }


    @Override
    public void M() {
        this.R = true;

        if (!this.x()) {
            this.onProcOnPause();
        }
    }


    @Override
    public void N() {
        this.R = true;
        if (!this.x()) {
            this.onProcOnResume();
            BaseActivity activity = (BaseActivity) this.m();
            if (activity != null && MainActivity.class.isInstance(activity)) {
                // isInitialized is checked first so getInstance is never reached before the
                // manager exists. A pending tab index of 0 or more means a tab switch is queued,
                // so the loading dialog is closed before selectPendingTab runs.
                if (CommonDataManager.isInitialized()) {
                    if (CommonDataManager.getInstance().pendingIndex >= 0) {
                        this.dismissProgressDialog();
                    }
                }
                activity.selectPendingTab();
            }
        }
    }

    public final void requestCameraPermission() {
        HostActivity activity = this.m();

        boolean showRationale;
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", "android.permission.CAMERA")) {
            showRationale = false;
        }
        else if (sdk >= 32) {
            showRationale = RationaleApi32.shouldShowRationale(activity, "android.permission.CAMERA");
        }
        else if (sdk == 31) {
            showRationale = RationaleApi31.shouldShowRationale(activity, "android.permission.CAMERA");
        }
        else {
            showRationale = FragmentHolder.shouldShowRationale(activity, "android.permission.CAMERA");
        }
        if (showRationale) {
            AppUtils.showOkCancelDialog(this.o(), this.s(com.tkec.kuai3c.R.string.request_camera),
                    new ErrorDialogListener(2, this),
                    new CameraPermissionDeniedListener());
            return;
        }
        boolean cameraPermission = false;
        // "Y" records that the system prompt was already launched once. The flag is written before
        // launching, so later calls without a rationale show the rejection message instead of
        // prompting again.
        String camera_str = CommonDataManager.getInstance().get("SPKEY_CAMERA_PERMISSION");
        if ((camera_str != null) && (camera_str.compareToIgnoreCase("Y") == 0)) {
            cameraPermission = true;
        }
        if (cameraPermission == false) {
            CommonDataManager.getInstance().put("SPKEY_CAMERA_PERMISSION", "Y");
            this.permissionLauncher.a("android.permission.CAMERA");
        }
        else {
            AppUtils.showSimpleDialog(this.o(), this.s(com.tkec.kuai3c.R.string.reject_camera));
        }
    }

    public final void checkCameraPermission() {
        if (UserSession.getInstance().hasCredentials()) {
            // 0 is PackageManager.PERMISSION_GRANTED. Without stored credentials the user is sent
            // to bind a card before any camera check.
            if (ContextPermissions.check(this.o(), "android.permission.CAMERA") == 0) {
                AppUtils.logDebug("CAMERA PERMISSION_GRANTED");
                this.scanLauncher.a("");
            }
            else {
                this.requestCameraPermission();
            }
        }
        else {
            this.openBindCardPage();
        }
    }
}
