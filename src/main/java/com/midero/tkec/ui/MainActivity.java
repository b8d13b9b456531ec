/*
 * Main activity that first asks for any missing location permissions, plus notification permission
 * on API 33 and above, then shows LoadingFragment whatever the answer, passing along any push
 * payload from the launch intent. showLoadingFragment and onStartCheck both reset the intent's
 * push flag to false, so whichever reads it first consumes it. onStartCheck acts only after
 * LoadingFragment has set CommonDataManager's sessionReady. getTabItems supplies the four bottom
 * tabs.
 */
package com.midero.tkec.ui;

import androidx.core.app.ActivityCompat;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.base.BaseActivity;
import app.base.TabItem;
import app.binding.IncludeProgressBinding;
import app.cardcode.CommonDataManager;
import app.json.ExtraDataInfo;

import androidx.core.content.ContextCompat;

import com.midero.tkec.ui.home.HomeRootFragment;
import com.midero.tkec.ui.my.MyRootFragment;
import com.midero.tkec.ui.my.mycouponnew.MyCouponNewActivity;
import com.midero.tkec.ui.shop.ShopActivity;
import com.tkec.kuai3c.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    @Override
    public final void setupLayout() {

        // check permission
        List<String> perms = new ArrayList<>();
        perms.add(Manifest.permission.ACCESS_FINE_LOCATION);
        perms.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (Build.VERSION.SDK_INT >= 33) {
            perms.add("android.permission.POST_NOTIFICATIONS");
        }
        // The list always holds at least the two location permissions, so this branch is always
        // taken.
        if (!perms.isEmpty()) {

            String[] perm = perms.toArray(new String[perms.size()]);
            List<String> permissionsList = new ArrayList();
            for (int i = 0; i < perm.length; i++) {
                // Only permissions that are currently denied are requested; for example, on API 33
                // with location already granted, the request holds just POST_NOTIFICATIONS.
                if(ContextCompat.checkSelfPermission(this, perm[i]) == PackageManager.PERMISSION_DENIED) {
                    permissionsList.add(perm[i]);
                }
            }

            if (permissionsList.size() > 0) {
                String[] requestPermission = new String[permissionsList.size()];
                for (int i = 0; i < permissionsList.size(); i++) {
                    requestPermission[i] = permissionsList.get(i);
                }
                // The request uses code 2000; the progress overlay stays up until
                // showLoadingFragment hides it after onPermissionGranted or onPermissionDenied.
                ActivityCompat.requestPermissions(this, requestPermission, 2000);
                ((IncludeProgressBinding) binding.progressInclude).root.setVisibility(View.VISIBLE);
            } else {
                // Nothing needs asking, so the activity goes straight to the loading screen.
                showLoadingFragment();
            }
        }
    }

    @Override
    public final void onStartCheck() {

        // Push intents are handled here only once the startup sequence in LoadingFragment has
        // marked the session ready.
        boolean challengeReady = CommonDataManager.isInitialized() && CommonDataManager.getInstance().sessionReady;
        if (challengeReady) {

            // 檢查 Intent 中所帶的啟動參數
            String ud = null;
            Intent intent = getIntent();
            if (intent != null) {

                // 推播訊息
                boolean isFromPush = intent.getBooleanExtra("BUNDLE_KEY_CHECK_PUSH_MSG", false);
                if (isFromPush) {

                    // Clearing the flag keeps the same payload from being handled again on a later
                    // check.
                    intent.putExtra("BUNDLE_KEY_CHECK_PUSH_MSG", false);
                    ud = intent.getStringExtra("BUNDLE_KEY_PUSH_DATA");
                }
            }

            if (!TextUtils.isEmpty(ud)) {
                String data = "";
                ExtraDataInfo extraData = new ExtraDataInfo(ud);
                JSONObject jObj = extraData.json;
                // Only a non-empty UD field from the JSON payload reaches handlePushMessage.
                if (jObj != null && !jObj.isNull("UD")) {
                    data = jObj.optString("UD");
                }
                if (!TextUtils.isEmpty(data)) {
                    handlePushMessage(data);
                }
            }
        }
    }

    @Override
    public final void onPermissionDenied() {
        // Startup continues even when permissions are refused.
        showLoadingFragment();
    }

    @Override
    public final void onPermissionGranted() {
        showLoadingFragment();
    }

    public final void showLoadingFragment() {

        // 檢查 Intent 中所帶的啟動參數
        String ud = null;
        Intent intent = getIntent();
        if (intent != null) {

            // 推播訊息
            boolean isFromPush = intent.getBooleanExtra("BUNDLE_KEY_CHECK_PUSH_MSG", false);
            if (isFromPush) {

                // The flag is consumed here, so onStartCheck will not handle this same launch
                // payload again.
                intent.putExtra("BUNDLE_KEY_CHECK_PUSH_MSG", false);
                ud = intent.getStringExtra("BUNDLE_KEY_PUSH_DATA");
            }
        }

        ((IncludeProgressBinding) binding.progressInclude).root.setVisibility(View.GONE);

        // 帶 ud 參數啟動 LoadingFragment
        LoadingFragment loadingFragment;
        Bundle bundle = new Bundle();
        // ud may be null here; LoadingFragment reads it back with an empty-string default.
        bundle.putString("BUNDLE_KEY_PUSH_DATA", ud);

        loadingFragment = new LoadingFragment();
        loadingFragment.setArguments(bundle);
        showFragment(loadingFragment);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Each resume posts message 1 to the inherited handler with a 300 ms delay.
        handler.sendEmptyMessageDelayed(1, 300);
    }

    @Override
    public final ArrayList<TabItem> getTabItems() {

        // Tab order is home, shop, coupon, then my; the entries mix fragment and activity classes.
        ArrayList<TabItem> result = new ArrayList<>();

        result.add(new TabItem(HomeRootFragment.class, getString(R.string.tab_title_home), R.drawable.tab_home_off, R.drawable.tab_home_on));
        result.add(new TabItem(ShopActivity.class, getString(R.string.tab_title_shop), R.drawable.tab_shopping_off, R.drawable.tab_shopping_on));
        result.add(new TabItem(MyCouponNewActivity.class, getString(R.string.tab_title_coupon), R.drawable.tab_ticket_off, R.drawable.tab_ticket_on));
        result.add(new TabItem(MyRootFragment.class, getString(R.string.tab_title_my), R.drawable.tab_profile_off, R.drawable.tab_profile_on));

        return result;
    }
}
