package app.dispatch;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.NumberPicker;

import api.ApiResponse;

import app.cardcode.ApiCallback;
import app.cardcode.CommonDataManager;
import app.cardcode.PushManager;
import app.cardcode.UpgradeCallback;
import app.cardcode.WishListCache;
import app.json.ExtraDataInfo;
import app.json.RegionItem;
import app.json.TripInfo;
import app.ui.list.ItemAdapter;
import app.util.AppUtils;
import app.util.DialogActionListener;

import barcode.ScanResult;

import com.midero.tkec.ui.LoadingFragment;
import com.midero.tkec.ui.common.Custom2ItemSelectBtn;
import com.midero.tkec.ui.coupon.CouponFragment;
import com.midero.tkec.ui.my.memberprofile.MemberProfileFragment;
import com.midero.tkec.ui.my.wishlist.WishListFragment;
import com.midero.tkec.ui.scanbarcode.ScanBarCodeFragment;
import com.tkec.kuai3c.R;

import dialogs.LoadingDialog;

import indicator.LayoutListener;

import java.util.ArrayList;

import loader.ImageLoader;

import measurement.EventCallback;

import org.json.JSONObject;

import picker.PickerCallback;
import picker.SearchDialog;

import profile.InstallDiagnostics;

import refresh.RefreshCallback;

import scan.BarcodeScan;
import scan.ScanListener;

import selection.SelectListener;

import tasks.ChangeListener;
import tasks.ResultListener;

/**
 * One class serves many callback interfaces. The runtime type of target depends on which interface
 * method is invoked, and tag picks behaviour in onResponse and toString. Each method casts target
 * without checking it, so a mismatched pairing throws ClassCastException.
 */
public class Dispatcher implements ApiCallback, DialogActionListener, InstallDiagnostics, ScanListener,
        EventCallback, PickerCallback, ResultListener, ChangeListener, RefreshCallback, LayoutListener {
    public final int tag;
    public Object target;

    public Dispatcher(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public void onResponse(ApiResponse response) {
        switch (tag) {
            case 2:
                {
                    PushManager pm = (PushManager) target;
                    if (response.isSuccess()) {
                        JSONObject json = response.getJson();
                        ExtraDataInfo info = new ExtraDataInfo(0);
                        info.json = json;
                        pm.data = info;
                    }
                    // The callback runs whether or not the request succeeded, so it must check the
                    // response itself.
                    UpgradeCallback cb = pm.callback;
                    if (cb != null) {
                        cb.onUpgrade(response);
                    }
                    return;
                }
            default:
                {
                    // Stored data is replaced only on success. It is persisted whenever any data
                    // exists, which may be data kept from an earlier success.
                    if (response.isSuccess()) {
                        synchronized (this) {
                            ImageLoader loader = (ImageLoader) target;
                            JSONObject json = response.getJson();
                            ExtraDataInfo info = new ExtraDataInfo(14);
                            info.json = json;
                            loader.data = info;
                        }
                    }
                    ImageLoader loader = (ImageLoader) target;
                    if ((ExtraDataInfo) loader.data != null) {
                        CommonDataManager.getInstance().put("SPKEY_REF_DATA", ((ExtraDataInfo) loader.data).toString());
                    }
                    LoadingFragment fragment = (LoadingFragment) ((ImageLoader) target).fragment;
                    if (fragment != null) {
                        if (response.isSuccess()) {
                            fragment.checkStartupState();
                        } else if ((ExtraDataInfo) ImageLoader.getInstance().data == null) {
                            String message = (String) response.message;
                            LoadingDialog dialog = fragment.errorDialog;
                            // The previous error dialog is dismissed first so repeated failures do
                            // not stack dialogs.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            Context context = fragment.getContext();
                            // A null context means the fragment is detached, so no dialog is
                            // shown.
                            if (context != null) {
                                fragment.errorDialog = AppUtils.showConfirmDialog(context, message,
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
        ArrayList items = ((MemberProfileFragment) ((SelectListener) btn.listener).fragment).getRegionList(value);
        // The region list changes with the value, so the selection is reset to the first item.
        dialog.selectedIndex = 0;
        dialog.items = items;
        SearchDialog.setupPicker((NumberPicker) dialog.views.picker, items, 0, dialog.handler);
    }

    @Override
    public void onBarcodeScanned(BarcodeScan scan) {
        ScanBarCodeFragment fragment = (ScanBarCodeFragment) target;
        ScanResult result = scan.result;
        String text = result.text;
        // Null results and repeats of the last accepted code are ignored, so the activity is
        // finished once per distinct code.
        if (text != null && !text.equals(fragment.barcodeData)) {
            fragment.barcodeData = result.text;
            AppUtils.logDebug("barcodeData:" + fragment.barcodeData);
            String barcode = fragment.barcodeData;
            if (fragment.getActivity() != null) {
                AppUtils.logDebug("setResultIntent1111");
                Intent intent = new Intent();
                intent.putExtra("mReturnBarCode", barcode);
                // -1 is Activity.RESULT_OK.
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
        // Indices are written to both the button and the fragment so the two stay in agreement.
        btn.tier1SelIdx = tier1Midx;
        btn.tier2SelIdx = tier2Midx;
        btn.itemViews.tier1Text.setText(tier1Item.getName());
        btn.itemViews.tier2Text.setText(tier2Item.getName());
        MemberProfileFragment svm = (MemberProfileFragment) ((SelectListener) btn.listener).fragment;
        svm.selectedCityIndex = tier1Midx;
        svm.selectedRegionIndex = tier2Midx;
    }

    @Override
    public void onDialogConfirm(DialogInterface dialog, Object data) {
        dialog.dismiss();
        TripInfo tripInfo = (TripInfo) data;
        WishListCache cache = WishListCache.getInstance();
        // The index is looked up before taking the cache lock. The cache is saved and the list
        // reloaded even when the trip was not found.
        int index = cache.indexOf(tripInfo.getStartTime());
        synchronized (cache) {
            if (index >= 0) {
                cache.items.remove(index);
            }
        }
        cache.save();
        ((WishListFragment) ((ItemAdapter) target).fragment).loadWishList();
    }

}
