package com.midero.tkec.ui.scanbarcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.util.AppUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.midero.tkec.ui.MainActivity;
import com.midero.tkec.ui.my.bindcard.BindCardActivity;
import com.midero.tkec.ui.my.mycouponnew.MyCouponNewActivity;
import com.tkec.kuai3c.R;

import launch.AppRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J12: scanning a coupon QR from Home's scan icon: camera permission, scanner, claim, result dialog. */
@RunWith(RobolectricTestRunner.class)
public class ScanBarCodeActivityTest {

    private static final String CAMERA = "android.permission.CAMERA";

    private static void tap(View view) {
        AppUtils.savedTimeMillis = 0;
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Home as the bound member, the camera not yet allowed. */
    private static MainActivity home() throws Exception {
        AppUtils.pendingTab = 0;
        MainActivity main = AppRun.startToHome(null);
        AppRun.member();
        shadowOf(main).getNextStartedActivity();
        shadowOf(main.getApplication()).denyPermissions(CAMERA);
        return main;
    }

    /** The system's permission prompt, answered. */
    private static void answerPermission(MainActivity main, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(CAMERA, request.requestedPermissions[0]);
        if (grant) {
            shadowOf(main.getApplication()).grantPermissions(CAMERA);
        }
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The scanner reads the code (through its BarcodeCallback, as the camera would) and hands it back to Home. */
    private static void scan(MainActivity main, String code) throws Exception {
        Intent started = shadowOf(main).peekNextStartedActivity();
        FragmentActivity scanner = (FragmentActivity) AppRun.next(main);
        ScanBarCodeFragment fragment = (ScanBarCodeFragment) scanner.getSupportFragmentManager().getFragments().get(0);
        fragment.barcodeCallback.barcodeResult(new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null));
        assertTrue(scanner.isFinishing());
        shadowOf(main).receiveResult(started, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    private static Dialog dialog() throws Exception {
        // The bind alert, not the loading dialog of the running request.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(android.R.id.content))
                .getChildAt(0) instanceof ViewGroup
                && ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0) instanceof TextView, 10000);
        return ShadowDialog.getLatestDialog();
    }

    /** The app's bind alert: its message (0) and its confirm button (1). */
    private static TextView part(Dialog dialog, int index) {
        ViewGroup content = dialog.getWindow().getDecorView().findViewById(android.R.id.content);
        return (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(index);
    }

    @Test
    public void memberScansACouponCodeClaimsItAndGoesToTheCoupons() throws Exception {
        MainActivity main = home();
        tap(main.findViewById(R.id.llFuncRight3));
        answerPermission(main, true);
        scan(main, "Tk3cCoupon01C002");
        Dialog result = dialog();
        assertEquals(main.getString(R.string.scan_qr_code_ok), part(result, 0).getText().toString());
        JSONObject member = new JSONObject(AppRun.call("admin/state")).getJSONObject("data").getJSONArray("members").getJSONObject(0);
        assertTrue(member.getJSONArray("coupons").toString().contains("\"C002\""));
        tap(part(result, 1));
        Activity coupons = AppRun.next(main);
        assertEquals(MyCouponNewActivity.class, coupons.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.findText(AppRun.root(coupons), "貓砂買一送一") != null, 5000));
    }

    @Test
    public void refusedCodesShowTheirMessage() throws Exception {
        MainActivity main = home();
        shadowOf(main.getApplication()).grantPermissions(CAMERA);
        tap(main.findViewById(R.id.llFuncRight3));
        scan(main, "Tk3cCoupon01C001");
        assertEquals("您已領取過此優惠券", part(dialog(), 0).getText().toString());
        tap(main.findViewById(R.id.llFuncRight3));
        scan(main, "https://example.com/not-a-coupon");
        assertEquals(main.getString(R.string.qr_code_error), part(dialog(), 0).getText().toString());
    }

    @Test
    public void deniedCameraShowsTheRejectionAndGuestsAreSentToBindACard() throws Exception {
        MainActivity main = home();
        tap(main.findViewById(R.id.llFuncRight3));
        answerPermission(main, false);
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertEquals(main.getString(R.string.reject_camera),
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());

        app.cardcode.UserSession.getInstance().clearSession();
        tap(main.findViewById(R.id.llFuncRight3));
        assertEquals(BindCardActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
