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
        g0_2 contract = new g0_2(4);
        this.scanLauncher = this.U(new ScanResultCallback(this, 0), contract);
        g0_2 contract2 = new g0_2(2);
        this.permissionLauncher = this.U(new ScanResultCallback(this, 1), contract2);
    }

    public final void popFragmentsUntil(String className) {
        BaseActivity activity = (BaseActivity) this.m();
        k0_2 manager = nav.fragmentManager;
        androidx.fragment.app.a_2 info = (androidx.fragment.app.a_2)manager.d.get(i);
        if (info.i.compareToIgnoreCase(className) != 0) {
        fragment = manager.C(info.i);
        androidx.fragment.app.a_2 trans = new androidx.fragment.app.a_2(manager);
        trans.h(fragment);
        trans.e(false);
        manager.R(-1, 1, info.i);
        nav.refreshCurrentFragment();
        }
    }

    @Override
    public void G() {
        this.R = true;
    }


    @Override
    public void M() {
        this.R = true;
        if (!this.x()) {
        }
    }


    @Override
    public void N() {
        this.R = true;
        if (!this.x()) {
        BaseActivity activity = (BaseActivity) this.m();
        if (CommonDataManager.getInstance().pendingIndex >= 0) {
        }
        }
    }

    public final void requestCameraPermission() {
        HostActivity activity = this.m();
        showRationale = RationaleApi32.shouldShowRationale(activity, "android.permission.CAMERA");
        showRationale = RationaleApi31.shouldShowRationale(activity, "android.permission.CAMERA");
        showRationale = FragmentHolder.shouldShowRationale(activity, "android.permission.CAMERA");
        AppUtils.showOkCancelDialog(this.o(), this.s(com.tkec.kuai3c.R.string.request_camera),
        this.permissionLauncher.a("android.permission.CAMERA");
        AppUtils.showSimpleDialog(this.o(), this.s(com.tkec.kuai3c.R.string.reject_camera));
    }

    public final void checkCameraPermission() {
        if (ContextPermissions.check(this.o(), "android.permission.CAMERA") == 0) {
        this.scanLauncher.a("");
        }
    }
}
