package app.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import app.binding.CouponViewHolder;
import app.binding.VariantHolder;

import app.cardcode.ApiClient;
import app.cardcode.PushManager;

import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.my.mycoupon.MyCouponAccount;
import com.midero.tkec.ui.my.mycoupon.MyCouponFragment;
import com.midero.tkec.ui.my.mycoupon.MyCouponNormal;
import com.midero.tkec.ui.my.myexchange.MyExchangeFragment;
import com.midero.tkec.ui.my.myuselist.MyUseListFragment;
import com.midero.tkec.ui.my.dramezo.DrameZoFragment;
import com.tkec.kuai3c.R;

import app.home.list.MyPageAdapter;

import pager.CouponTab;

import app.exchange.coupon.BackgroundTask;
import app.exchange.coupon.CouponClickListener;
import app.exchange.coupon.CouponCountDownTimer;
import app.exchange.coupon.CouponNavClickListener;
import app.exchange.coupon.CouponPagerTouchListener;

import java.util.ArrayList;

import app.json.CouponDetail;
import app.json.ExtraDataInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import uselist.UseListButtonListener;

import app.util.AppUtils;

/**
 * One runnable that dispatches on type. Each type expects its own target class, and a mismatched
 * target fails with ClassCastException at the cast. Types outside 0 to 28 run the default branch.
 */
public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object target;

    public TaskRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 12: {
                CouponTab tab = (CouponTab) this.target;
                MyCouponFragment owner = tab.owner;
                BaseFragment page = tab.page;
                if (page instanceof MyCouponNormal) {
                    MyCouponNormal normal = (MyCouponNormal) page;
                    if (normal.isAdded()) {
                        VariantHolder response = owner.response;
                        // The refresh spinner is stopped before parsing, so it also stops when the
                        // response is null.
                        normal.binding.swipeRefreshLayout.setRefreshing(false);
                        // A null response clears both lists. An absent or empty array also leaves
                        // both lists null rather than empty.
                        if (response == null) {
                            normal.items = null;
                            normal.pageItems = null;
                        } else {
                            // The normal page reads the primary array and the account page reads
                            // the secondary one. Status 1 goes to items, status 2 or 9 goes to
                            // pageItems, and any other status or a non-object entry is dropped.
                            JSONArray coupons = (JSONArray) response.primary;
                            ArrayList items;
                            if (coupons != null && coupons.length() != 0) {
                                items = new ArrayList<>();
                                for (int i = 0; i < coupons.length(); i++) {
                                    JSONObject object = coupons.optJSONObject(i);
                                    if (object != null) {
                                        CouponDetail detail = new CouponDetail(object);
                                        if (detail.getStatus() == 1) {
                                            items.add(detail);
                                        }
                                    }
                                }
                            } else {
                                items = null;
                            }
                            normal.items = items;
                            ArrayList pageItems;
                            if (coupons != null && coupons.length() != 0) {
                                pageItems = new ArrayList<>();
                                for (int i = 0; i < coupons.length(); i++) {
                                    JSONObject object = coupons.optJSONObject(i);
                                    if (object != null) {
                                        CouponDetail detail = new CouponDetail(object);
                                        if (detail.getStatus() == 2 || detail.getStatus() == 9) {
                                            pageItems.add(detail);
                                        }
                                    }
                                }
                            } else {
                                pageItems = null;
                            }
                            normal.pageItems = pageItems;
                        }
                        MyPageAdapter adapter = normal.adapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        owner.handler.removeCallbacks(this);
                    } else {
                        owner.handler.postDelayed(this, 500L);
                    }
                } else if (page instanceof MyCouponAccount) {
                    MyCouponAccount account = (MyCouponAccount) page;
                    if (account.isAdded()) {
                        VariantHolder response = owner.response;
                        account.binding.swipeRefreshLayout.setRefreshing(false);
                        if (response == null) {
                            account.items = null;
                            account.pageItems = null;
                        } else {
                            JSONArray coupons = (JSONArray) response.secondary;
                            ArrayList items;
                            if (coupons != null && coupons.length() != 0) {
                                items = new ArrayList<>();
                                for (int i = 0; i < coupons.length(); i++) {
                                    JSONObject object = coupons.optJSONObject(i);
                                    if (object != null) {
                                        CouponDetail detail = new CouponDetail(object);
                                        if (detail.getStatus() == 1) {
                                            items.add(detail);
                                        }
                                    }
                                }
                            } else {
                                items = null;
                            }
                            account.items = items;
                            ArrayList pageItems;
                            if (coupons != null && coupons.length() != 0) {
                                pageItems = new ArrayList<>();
                                for (int i = 0; i < coupons.length(); i++) {
                                    JSONObject object = coupons.optJSONObject(i);
                                    if (object != null) {
                                        CouponDetail detail = new CouponDetail(object);
                                        if (detail.getStatus() == 2 || detail.getStatus() == 9) {
                                            pageItems.add(detail);
                                        }
                                    }
                                }
                            } else {
                                pageItems = null;
                            }
                            account.pageItems = pageItems;
                        }
                        MyPageAdapter adapter = account.adapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        owner.handler.removeCallbacks(this);
                    } else {
                        owner.handler.postDelayed(this, 500L);
                    }
                }
                return;
            }
            case 14: {
                MyExchangeFragment fragment = ((CouponClickListener) this.target).fragment;
                fragment.refreshExchangeToken(fragment.couponToken);
                return;
            }
            case 15: {
                MyExchangeFragment fragment = (MyExchangeFragment) this.target;
                int height = fragment.binding.toolbar.getHeight();
                AppUtils.logDebug("toolbar getMeasuredHeight:" + height);
                AppUtils.logDebug("toolbar statusBarHeight:" + AppUtils.statusBarHeight);
                AppUtils.logDebug("toolbar screenHeight:" + AppUtils.screenHeight);
                float screenHeight = AppUtils.screenHeight;
                float toolbarHeight = height;
                // The scroll view height is the screen height minus the toolbar. Unlike the
                // indicator position, the status bar is not subtracted here.
                int scrollHeight = Math.round(screenHeight - toolbarHeight);
                fragment.binding.myScroll.getLayoutParams().height = scrollHeight;
                fragment.binding.myScroll.setHorizontalScrollBarEnabled(false);
                fragment.binding.myScroll.setOnTouchListener(new CouponPagerTouchListener(this));
                float fullHeight = AppUtils.screenHeight;
                // Bottom offset scales with the screen height against an 844 reference
                int indicatorTop = Math.round(fullHeight - toolbarHeight - AppUtils.statusBarHeight
                        - Math.round(100 * (fullHeight / 844)) - AppUtils.toScreenPxInt(44));
                fragment.binding.tvSlideDesc.measure(0, 0);
                int indicatorWidth = fragment.binding.tvSlideDesc.getMeasuredWidth();
                fragment.binding.tvSlideDesc.getLayoutParams().height = AppUtils.toScreenPxInt(44);
                BaseFragment.setTopMargin(fragment.binding.tvSlideDesc, indicatorTop);
                BaseFragment.setLeftMargin(fragment.binding.tvSlideDesc, BaseFragment.getCenterOffset(AppUtils.screenWidth, indicatorWidth));
                fragment.binding.tvSlideDesc.setVisibility(View.VISIBLE);
                JSONArray array = AppUtils.cachedJsonArray;
                fragment.binding.myScrollRelativeLayout.removeAllViews();
                int qrSize = AppUtils.toScreenPxInt(225);
                int qrTop = AppUtils.toScreenPxInt(170);
                int qrLeft = BaseFragment.getCenterOffset(AppUtils.screenWidth, AppUtils.toScreenPxInt(225));
                int rowHeight = AppUtils.toScreenPxInt(20);
                int titleHeight = AppUtils.toScreenPxInt(69);
                int pageWidth = Math.round(AppUtils.screenWidth);
                int titleTop = AppUtils.toScreenPxInt(34);
                int indexTop = AppUtils.toScreenPxInt(107);
                int countDownTop = AppUtils.toScreenPxInt(460);
                int labelTop = AppUtils.toScreenPxInt(435);
                fragment.couponNames = new ArrayList<>();
                fragment.couponIds = new ArrayList<>();
                fragment.couponValues = new ArrayList<>();
                fragment.countDownTexts = new ArrayList<>();
                fragment.couponExpiries = new ArrayList<>();
                fragment.countDownTimers = new ArrayList<>();
                try {
                    // The exchange token is requested only once. canRefresh is cleared before the
                    // request, and only a non-empty array triggers it. The first coupon's token
                    // becomes fragment.couponToken.
                    if (fragment.canRefresh && array.length() > 0) {
                        fragment.canRefresh = false;
                        try {
                            String token = fragment.couponToken = array.getJSONObject(0).getString("couponToken");
                            Context context = fragment.getContext();
                            JSONObject request = new JSONObject();
                            try {
                                request.accumulate("couponToken", token);
                            } catch (Exception exception) {
                            }
                            try {
                                fragment.handleResponse(AppUtils.createPostRequest(context, "coupon/resultExchangeToken", request, false, null));
                            } catch (Exception exception) {
                            }
                        } catch (Exception exception) {
                        }
                    }
                } catch (Exception exception) {
                    return;
                }
                try {
                    // A single coupon needs no page indicator.
                    if (array.length() == 1) {
                        fragment.binding.tvSlideDesc.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        LayoutInflater layoutInflater = LayoutInflater.from(fragment.context);
                        RelativeLayout container = fragment.binding.myScrollRelativeLayout;
                        View view = layoutInflater.inflate(R.layout.cell_my_exchange, container, false);
                        CouponViewHolder couponCell = CouponViewHolder.bind(view);
                        // Each coupon page is one full screen wide and tall. Page i is placed at
                        // left margin i * screenWidth, so page 2 on a 1080-wide screen starts at
                        // 2160.
                        view.getLayoutParams().width = pageWidth;
                        view.getLayoutParams().height = Math.round(AppUtils.screenHeight);
                        jsonObject.getString("couponToken");
                        String qrCode = jsonObject.getString("qrCode");
                        String title = jsonObject.getString("couponTitle");
                        int effectiveTime = jsonObject.getInt("effectiveTime");
                        Bitmap bitmap = AppUtils.createQrCode(qrSize, qrSize, qrCode);
                        couponCell.qrImage.setImageBitmap(bitmap);
                        couponCell.qrImage.setTag(Integer.valueOf(i));
                        couponCell.qrImage.getLayoutParams().width = qrSize;
                        couponCell.qrImage.getLayoutParams().height = qrSize;
                        BaseFragment.setTopMargin(couponCell.qrImage, qrTop);
                        BaseFragment.setLeftMargin(couponCell.qrImage, qrLeft);
                        couponCell.titleText.getLayoutParams().height = titleHeight;
                        couponCell.titleText.setText(title);
                        BaseFragment.setTopMargin(couponCell.titleText, titleTop);
                        BaseFragment.setLeftMargin(couponCell.titleText, 0);
                        // The position shown is 1-based: i + 1 out of array.length().
                        couponCell.indexText.setText(fragment.getString(R.string.my_exchange_num_to_all, i + 1, array.length()));
                        BaseFragment.setTopMargin(couponCell.indexText, indexTop);
                        BaseFragment.setLeftMargin(couponCell.indexText, 0);
                        couponCell.labelText.getLayoutParams().height = rowHeight;
                        BaseFragment.setTopMargin(couponCell.labelText, labelTop);
                        couponCell.countDownText.setText(fragment.getString(R.string.member_ecard_count_down, "00:00"));
                        couponCell.countDownText.getLayoutParams().height = rowHeight;
                        BaseFragment.setTopMargin(couponCell.countDownText, countDownTop);
                        couponCell.refreshButton.setTag(Integer.valueOf(i));
                        couponCell.refreshButton.getLayoutParams().width = rowHeight;
                        couponCell.refreshButton.getLayoutParams().height = rowHeight;
                        BaseFragment.setTopMargin(couponCell.refreshButton, countDownTop);
                        // Center the countdown text and its refresh button as one group
                        couponCell.countDownText.measure(0, 0);
                        int textWidth = couponCell.countDownText.getMeasuredWidth();
                        int textLeft = BaseFragment.getCenterOffset(AppUtils.screenWidth, textWidth + AppUtils.toScreenPx(9.43) + rowHeight);
                        BaseFragment.setLeftMargin(couponCell.countDownText, textLeft);
                        BaseFragment.setLeftMargin(couponCell.refreshButton, textLeft + textWidth + AppUtils.toScreenPx(9.43));
                        couponCell.refreshButton.setVisibility(View.VISIBLE);
                        fragment.couponNames.add(couponCell.titleText);
                        fragment.couponIds.add(couponCell.indexText);
                        fragment.couponValues.add(couponCell.qrImage);
                        fragment.countDownTexts.add(couponCell.countDownText);
                        fragment.couponExpiries.add(couponCell);
                        // effectiveTime is taken as seconds and the timer as milliseconds; for
                        // example, 60 gives 60000. The timer remembers the page index i.
                        CountDownTimer timer = new CouponCountDownTimer(fragment, effectiveTime * 1000, i).start();
                        fragment.countDownTimers.add(timer);
                        // The refresh button uses mode 0, previous uses mode 1 and next uses mode
                        // 2, all on the same array.
                        couponCell.refreshButton.setOnClickListener(new CouponNavClickListener(fragment, array, 0));
                        int arrowSize = AppUtils.toScreenPxInt(48);
                        int arrowLeft = AppUtils.toScreenPxInt(16);
                        int nextLeft = Math.round(AppUtils.screenWidth - AppUtils.toScreenPxInt(16) - arrowSize);
                        int arrowTop = AppUtils.toScreenPxInt(259);
                        couponCell.previousButton.getLayoutParams().height = arrowSize;
                        couponCell.previousButton.getLayoutParams().width = arrowSize;
                        couponCell.nextButton.getLayoutParams().height = arrowSize;
                        couponCell.nextButton.getLayoutParams().width = arrowSize;
                        BaseFragment.setTopMargin(couponCell.previousButton, arrowTop);
                        BaseFragment.setLeftMargin(couponCell.previousButton, arrowLeft);
                        BaseFragment.setTopMargin(couponCell.nextButton, arrowTop);
                        BaseFragment.setLeftMargin(couponCell.nextButton, nextLeft);
                        couponCell.previousButton.setOnClickListener(new CouponNavClickListener(fragment, array, 1));
                        couponCell.nextButton.setOnClickListener(new CouponNavClickListener(fragment, array, 2));
                        // The first page hides its previous arrow and the last page hides its next
                        // arrow. A single page hides both.
                        if (i == 0) {
                            couponCell.previousButton.setVisibility(View.GONE);
                        }
                        if (i == array.length() - 1) {
                            couponCell.nextButton.setVisibility(View.GONE);
                        }
                        BaseFragment.setTopMargin(view, 0);
                        BaseFragment.setLeftMargin(view, Math.round(i * AppUtils.screenWidth));
                        fragment.binding.myScrollRelativeLayout.addView(view);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            }
            case 16: {
                // The token request is sent with the current couponToken and without the first-run
                // guard used when the pages are built.
                MyExchangeFragment fragment = (MyExchangeFragment) ((BackgroundTask) this.target).payload;
                String token = fragment.couponToken;
                Context context = fragment.getContext();
                JSONObject request = new JSONObject();
                try {
                    request.accumulate("couponToken", token);
                } catch (Exception exception) {
                }
                fragment.handleResponse(AppUtils.createPostRequest(context, "coupon/resultExchangeToken", request, false, null));
                return;
            }
            case 17: {
                MyExchangeFragment fragment = ((CouponNavClickListener) ((BackgroundTask) this.target).payload).fragment;
                fragment.refreshExchangeToken(fragment.couponToken);
                return;
            }
            case 18: {
                MyExchangeFragment fragment = ((CouponNavClickListener) ((BackgroundTask) this.target).payload).fragment;
                fragment.refreshExchangeToken(fragment.couponToken);
                return;
            }
            case 19: {
                MyUseListFragment myUseListFragment = (MyUseListFragment) this.target;
                int height = myUseListFragment.binding.toolbar.getHeight();
                AppUtils.logDebug("toolbar getMeasuredHeight:" + height);
                AppUtils.logDebug("toolbar statusBarHeight:" + AppUtils.statusBarHeight);
                AppUtils.logDebug("toolbar screenHeight:" + AppUtils.screenHeight);
                float screenHeight = AppUtils.screenHeight;
                float toolbarHeight = height;
                // The list area gets the screen height minus the toolbar, the status bar and a 74
                // dp band for the buttons below it.
                int listHeight = Math.round(screenHeight - toolbarHeight - AppUtils.statusBarHeight - AppUtils.toScreenPxInt(74));
                myUseListFragment.binding.myScroll.getLayoutParams().height = listHeight;
                Math.round(AppUtils.screenHeight - toolbarHeight - AppUtils.statusBarHeight - AppUtils.toScreenPxInt(64));
                myUseListFragment.binding.myBtn1.getLayoutParams().width = AppUtils.toScreenPxInt(330);
                myUseListFragment.binding.myBtn1.getLayoutParams().height = AppUtils.toScreenPxInt(46);
                View firstButton = myUseListFragment.binding.myBtn1;
                // Both buttons are a fixed 330 x 46 dp and are centred horizontally on the screen
                // width.
                BaseFragment.setLeftMargin(firstButton, BaseFragment.getCenterOffset(AppUtils.screenWidth, firstButton.getLayoutParams().width));
                myUseListFragment.binding.myBtn1.setOnClickListener(new UseListButtonListener(this, 0));
                myUseListFragment.binding.myBtn2.getLayoutParams().width = AppUtils.toScreenPxInt(330);
                myUseListFragment.binding.myBtn2.getLayoutParams().height = AppUtils.toScreenPxInt(46);
                View secondButton = myUseListFragment.binding.myBtn2;
                BaseFragment.setLeftMargin(secondButton, BaseFragment.getCenterOffset(AppUtils.screenWidth, secondButton.getLayoutParams().width));
                myUseListFragment.binding.myBtn2.setOnClickListener(new UseListButtonListener(this, 1));
                MyUseListFragment.renderUseList(myUseListFragment, AppUtils.primaryItems, AppUtils.secondaryItems);
                return;
            }
            case 20: {
                MyUseListFragment myUseListFragment = (MyUseListFragment) ((BackgroundTask) this.target).payload;
                // Every horizontal row is scrolled to the same 100 dp offset.
                for (int i = 0; i < myUseListFragment.scrollViews.size(); i++) {
                    ((HorizontalScrollView) myUseListFragment.scrollViews.get(i)).scrollTo(AppUtils.toScreenPxInt(100), 0);
                }
                return;
            }
            case 28: {
                DrameZoFragment fragment = (DrameZoFragment) this.target;
                ExtraDataInfo useMoneyInfo = fragment.useMoneyInfo;
                // pincode stays "" when the extra data has no JSON or its "pincode" is absent or
                // JSON null.
                String pincode = "";
                JSONObject json = useMoneyInfo.json;
                if (json != null && !json.isNull("pincode")) {
                    pincode = json.optString("pincode", "");
                }
                Context context = fragment.getContext();
                JSONObject request = new JSONObject();
                try {
                    request.put("pincode", pincode);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                fragment.handleResponse(AppUtils.createGetRequest(context, "member/useMoney", request, false));
                // Re-posts itself every 3000 ms, so each run sends another useMoney request.
                fragment.handler.postDelayed(this, 3000L);
                return;
            }
            // Blocks the running thread, checking every 300 ms. Exceptions, including interrupts,
            // are printed and the wait goes on. ready is set only after the client exists and
            // reports initialized.
            default: {
                // Poll until the client instance exists and is initialized
                boolean initialized = ApiClient.hasInstance() && ApiClient.getInstance().ready;
                while (!initialized) {
                    try {
                        Thread.sleep(300L);
                        initialized = ApiClient.hasInstance() && ApiClient.getInstance().ready;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                ((PushManager) this.target).ready = true;
                return;
            }
        }
    }
}
