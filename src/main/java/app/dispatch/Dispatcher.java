/*
 * Routes callbacks from API responses, a two-tier region picker, a barcode scanner,
 * pull-to-refresh, a wish-list confirmation dialog and camera capture back into the object that
 * owns them. The dispatcher keeps no state of its own beyond tag and target. Results are written
 * into public fields of target and the objects it references. Those fields, such as callback,
 * fragment, selectDialog and listener, should therefore be set before the callback fires.
 */
package app.dispatch;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.ApiResponse;

import app.cardcode.ApiCallback;
import app.cardcode.CommonDataManager;
import app.cardcode.PushManager;
import app.cardcode.UpgradeCallback;
import app.cardcode.WishListCache;
import app.json.ExtraDataInfo;
import app.json.RegionItem;
import app.json.TripInfo;
import app.base.BaseActivity;
import app.listener.SelectListener;
import app.ui.list.ItemAdapter;
import app.util.AppUtils;
import app.util.DialogActionListener;

import com.midero.tkec.ui.LoadingFragment;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.midero.tkec.ui.common.Custom2ItemSelectBtn;
import com.midero.tkec.ui.common.CustomAttachmentItem;
import com.midero.tkec.ui.common.TakePhotoFragment;
import com.midero.tkec.ui.common.UsePhotoFragment;
import com.midero.tkec.ui.coupon.CouponFragment;
import com.midero.tkec.ui.my.memberprofile.MemberProfileFragment;
import com.midero.tkec.ui.my.wishlist.WishListFragment;
import com.midero.tkec.ui.scanbarcode.ScanBarCodeFragment;
import com.otaliastudios.cameraview.BitmapCallback;
import com.tkec.kuai3c.R;

import dialog.SearchDialog;

import java.util.ArrayList;

import loader.ImageLoader;

import org.json.JSONObject;

import photo.PhotoCaptureListener;

import picker.PickerCallback;

/**
 * One class serves many callback interfaces. The runtime type of target depends on which interface
 * method is invoked, and tag picks behaviour in onResult. Each method casts target
 * without checking it, so a mismatched pairing throws ClassCastException.
 */
public class Dispatcher implements ApiCallback, DialogActionListener, BarcodeCallback,
        PickerCallback, SwipeRefreshLayout.OnRefreshListener, BitmapCallback {
    /**
     * Read only by onResult, where 2 means target is a PushManager and any other value means
     * target is an ImageLoader holding startup reference data; the other callbacks ignore it.
     */
    public final int tag;
    /**
     * Not final and read on every callback, so reassigning it redirects all later callbacks.
     */
    public Object target;

    public Dispatcher(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public void onResult(ApiResponse response) {
        switch (tag) {
            case 2:
                {
                    // On success the response JSON is wrapped as ExtraDataInfo type 0 and stored
                    // before the callback runs, so the callback can read the fresh data; on
                    // failure pm.data keeps its previous value.
                    PushManager pm = (PushManager) target;
                    if (response.isSuccess()) {
                        JSONObject json = response.getData();
                        ExtraDataInfo info = new ExtraDataInfo(0);
                        info.json = json;
                        pm.data = info;
                    }
                    // The upgrade callback receives the response whether it succeeded or failed.
                    UpgradeCallback cb = pm.callback;
                    if (cb != null) {
                        cb.onUpgrade(response);
                    }
                    return;
                }
            default:
                {
                    if (response.isSuccess()) {
                        // Locking on this dispatcher only excludes other code synchronized on the
                        // same Dispatcher instance.
                        synchronized (this) {
                            ImageLoader loader = (ImageLoader) target;
                            JSONObject json = response.getData();
                            ExtraDataInfo info = new ExtraDataInfo(14);
                            info.json = json;
                            loader.refData = info;
                        }
                    }
                    ImageLoader loader = (ImageLoader) target;
                    // This runs even after a failed request, so whatever reference data is already
                    // held is written back to CommonDataManager.
                    if ((ExtraDataInfo) loader.refData != null) {
                        CommonDataManager.getInstance().put("SPKEY_REF_DATA", ((ExtraDataInfo) loader.refData).toString());
                    }
                    // With no loading screen attached, the response only updates data and nothing
                    // is shown.
                    LoadingFragment fragment = (LoadingFragment) ((ImageLoader) target).fragment;
                    if (fragment != null) {
                        if (response.isSuccess()) {
                            fragment.checkStartupState();
                        } else if ((ExtraDataInfo) ImageLoader.getInstance().refData == null) {
                            String message = (String) response.message;
                            // The previous dialog is dismissed before being replaced, so a second
                            // failure does not stack dialogs.
                            AlertDialog dialog = fragment.loadingDialog;
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            Context context = fragment.getContext();
                            // A detached fragment has no context; then no dialog appears and
                            // loadingDialog still points at the dismissed one.
                            if (context != null) {
                                fragment.loadingDialog = AppUtils.showDialogWithButtons(context, message,
                                        fragment.retryListener, fragment.getString(R.string.dialog_retry),
                                        fragment.exitListener, fragment.getString(R.string.dialog_exit));
                            }
                        }
                    }
                    return;
                }
        }
    }

    @Override
    public void updatePicker(int value) {
        Custom2ItemSelectBtn btn = (Custom2ItemSelectBtn) target;
        SearchDialog dialog = btn.selectDialog;
        // Choosing a first-tier value rebuilds the second tier: for value 3 the list becomes
        // getRegionList(3) and the selection resets to its first entry.
        ArrayList items = ((MemberProfileFragment) ((SelectListener) btn.listener).fragment).getRegionList(value);
        dialog.tier2SelIdx = 0;
        dialog.tier2Items = items;
        SearchDialog.setupPicker(dialog.tier2Picker, items, 0, dialog);
    }

    @Override
    public void barcodeResult(BarcodeResult scan) {
        ScanBarCodeFragment fragment = (ScanBarCodeFragment) target;
        Result result = scan.getResult();
        String text = result.getText();
        // Null text and a repeat of the last decoded text are ignored, so a code held in view does
        // not finish the activity twice.
        if (text != null && !text.equals(fragment.barcodeData)) {
            fragment.barcodeData = result.getText();
            AppUtils.logDebug("barcodeData:" + fragment.barcodeData);
            String barcode = fragment.barcodeData;
            if (fragment.getActivity() != null) {
                AppUtils.logDebug("setResultIntent1111");
                Intent intent = new Intent();
                intent.putExtra("mReturnBarCode", barcode);
                // -1 is Activity.RESULT_OK; the caller reads the code from the mReturnBarCode
                // extra, and the exit plays slide_down with no enter animation.
                fragment.getActivity().setResult(-1, intent);
                fragment.getActivity().finish();
                fragment.getActivity().overridePendingTransition(0, R.anim.slide_down);
            }
        }
    }

    @Override
    public void onRefresh() {
        ((CouponFragment) target).loadCoupons(true);
    }

    @Override
    public void updateRange(int tier1Midx, RegionItem tier1Item, int tier2Midx, RegionItem tier2Item) {
        Custom2ItemSelectBtn btn = (Custom2ItemSelectBtn) target;
        // Indices are stored on both the button and the profile fragment so both report the same
        // city and region.
        btn.tier1SelIdx = tier1Midx;
        btn.tier2SelIdx = tier2Midx;
        btn.itemViews.text1.setText(tier1Item.getName());
        btn.itemViews.text2.setText(tier2Item.getName());
        MemberProfileFragment svm = (MemberProfileFragment) ((SelectListener) btn.listener).fragment;
        svm.selectedCityIndex = tier1Midx;
        svm.selectedRegionIndex = tier2Midx;
    }

    @Override
    public void onDialogAction(DialogInterface dialog, Object data) {
        // The dialog closes first, whatever happens after.
        dialog.dismiss();
        TripInfo tripInfo = (TripInfo) data;
        WishListCache cache = WishListCache.getInstance();
        // Items are matched by start time; a negative index means no match, in which case nothing
        // is removed but the list is still saved and reloaded.
        int index = cache.indexOfWishItem(tripInfo.getStartTime());
        synchronized (cache) {
            if (index >= 0) {
                cache.wishItems.remove(index);
            }
        }
        // Saving before reloading makes the fragment show the stored list rather than an unsaved
        // one.
        cache.saveWishList();
        ((WishListFragment) ((ItemAdapter) target).fragment).loadWishList();
    }


    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // A null bitmap is ignored and the user stays on the camera screen.
        if (bitmap != null) {
            PhotoCaptureListener photoCaptureListener = (PhotoCaptureListener) this.target;
            TakePhotoFragment takePhotoFragment = photoCaptureListener.fragment;
            String entryName = takePhotoFragment.entryName;
            CustomAttachmentItem customAttachmentItem = takePhotoFragment.attachmentItem;
            final UsePhotoFragment usePhotoFragment = new UsePhotoFragment();
            // The entry name travels in the arguments bundle only when non-empty; otherwise
            // UsePhotoFragment gets no arguments.
            if (!TextUtils.isEmpty(entryName)) {
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_ENTRY_NAME", entryName);
                usePhotoFragment.setArguments(bundle);
            }
            // The bitmap and attachment item are passed through fields rather than the bundle, so
            // they are not part of the saved fragment arguments.
            usePhotoFragment.photoBitmap = bitmap;
            usePhotoFragment.attachmentItem = customAttachmentItem;
            final BaseActivity baseActivity = (BaseActivity) takePhotoFragment.getActivity();
            // If the capture fragment has been detached, getActivity is null and the preview is
            // not shown.
            if (baseActivity != null) {
                baseActivity.navigator.showFragment(usePhotoFragment);
            }
        }
    }
}
