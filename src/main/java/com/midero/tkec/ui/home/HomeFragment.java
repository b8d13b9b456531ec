/*
 * Builds the home tab screen: a banner carousel, a four-column function grid, a tag-filterable
 * news list and a member card, each filled from a request sent with createGetRequest. onCreateView
 * confirms each required child view, wraps them in a HomeBinding, wires listeners and adapters,
 * then calls loadData. Later resumes, push events and pull-to-refresh call loadData again. Replies
 * are dispatched by path in handleErrorResponse, which updates the matching part of the binding.
 * The member card's name comes from the user info cached in CommonDataManager, and push-icon state
 * and pending coupon or bind-dialog flags are shared through VariantHolder, CommonDataManager and
 * AppUtils statics.
 */
package com.midero.tkec.ui.home;

import api.ApiResponse;

import databinding.CouponItemBinding;

import app.home.list.MultiTypeAdapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.Toolbar;
import com.midero.tkec.ui.common.CustomTagGroupView;
import com.tkec.kuai3c.R;
import com.wenjian.loopbanner.LoopBanner;

import request.ApiRequest;

import java.util.ArrayList;

import binding.HomeBinding;
import app.binding.VariantHolder;

import app.json.ExtraDataInfo;
import app.json.ExtraDataList;
import app.json.JsonBox;
import app.json.RegionItem;
import app.json.UserInfo;

import app.cardcode.CommonDataManager;
import app.cardcode.UserSession;

import app.ui.list.ItemAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import app.base.BaseActivity;
import app.base.ButtonClickHandler;

import dialog.BindAlertDialog;
import widget.CouponListener;

import app.util.AppUtils;

import home.AppBarOffsetListener;
import home.BannerHolder;
import home.RefreshListener;

import pager.PageChangeDispatcher;

public class HomeFragment extends BaseFragment implements CouponListener {
    /**
     * Stays null until onCreateView succeeds, and every later method reads views through it, so
     * none of them may run before the view exists.
     */
    public HomeBinding binding = null;
    public int tabIndex = 0;
    public MultiTypeAdapter funcAdapter = null;
    public ItemAdapter newsAdapter = null;
    /**
     * Lets the first onProcOnResume skip loadData, because onCreateView has just called it; every
     * later resume reloads.
     */
    public boolean firstResume = true;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        AppUtils.logDebug("onCreateView " + getClass().getSimpleName());
        // When a saved-state bundle is passed, no view is built and binding stays null.
        if (bundle != null) return null;

        this.getActivity().getBaseContext();
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // v always holds the ID of the last child tried, so if any check below fails, the
        // exception at the end names that exact view.
        int v = R.id.appbarLayout;
        AppBarLayout appbarLayout = (AppBarLayout) com.bumptech.glide.c.c(view, v);
        if (appbarLayout != null) {
            v = R.id.coordinatorLayout;
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) com.bumptech.glide.c.c(view, v);
            if (coordinatorLayout != null) {
                v = R.id.customTagGroup;
                CustomTagGroupView customTagGroup = (CustomTagGroupView) com.bumptech.glide.c.c(view, v);
                if (customTagGroup != null) {
                    v = R.id.includeSolneNix;
                    View includeSolneNix = com.bumptech.glide.c.c(view, v);
                    if (includeSolneNix != null) {
                        CouponItemBinding includeSolneNixBinding = CouponItemBinding.bind(includeSolneNix);
                        v = R.id.loopBanner;
                        LoopBanner loopBanner = (LoopBanner) com.bumptech.glide.c.c(view, v);
                        if (loopBanner != null) {
                            v = R.id.rvHomeFunc;
                            RecyclerView homeFunc = (RecyclerView) com.bumptech.glide.c.c(view, v);
                            if (homeFunc != null) {
                                v = R.id.rvHomeNews;
                                RecyclerView homeNews = (RecyclerView) com.bumptech.glide.c.c(view, v);
                                if (homeNews != null) {
                                    v = R.id.swipeRefreshLayout;
                                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) com.bumptech.glide.c.c(view, v);
                                    if (swipeRefreshLayout != null) {
                                        v = R.id.toolbar;
                                        Toolbar toolbar = (Toolbar) com.bumptech.glide.c.c(view, v);
                                        if (toolbar != null) {
                                            v = R.id.tvHomeFunc;
                                            TextView homeFuncTv = (TextView) com.bumptech.glide.c.c(view, v);
                                            if (homeFuncTv != null) {
                                                v = R.id.tvHomeNews;
                                                TextView homeNewsTv = (TextView) com.bumptech.glide.c.c(view, v);
                                                if (homeNewsTv != null) {
                                                    // The layout root is cast to RelativeLayout, so a
                                                    // different root type in fragment_home throws
                                                    // ClassCastException here.
                                                    RelativeLayout relativeLayout = (RelativeLayout) view;

                                                    // The two TextViews are checked for presence above
                                                    // but not stored in the binding.
                                                    binding = new HomeBinding(appbarLayout, customTagGroup, includeSolneNixBinding, loopBanner, homeFunc, homeNews, swipeRefreshLayout, toolbar);

                                                    BaseActivity activity = (BaseActivity) this.getActivity();
                                                    if (activity != null) activity.setTabbarVisible(true);

                                                    // The toolbar title image is set only if
                                                    // setupToolbar left this.toolbar non-null.
                                                    this.setupToolbar(binding.toolbar, 1);
                                                    if (this.toolbar != null)
                                                        this.toolbar.setToolbarTitleImageResID(1);

                                                    // Codes 7 and 5 come back through onUnhandledAction
                                                    // when the icons are tapped.
                                                    this.setLeftIconFirst("", 7);
                                                    this.setRightIconFirst("", 5);
                                                    this.setRightIconThird();

                                                    binding.appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));


                                                    binding.swipeRefreshLayout.setColorSchemeResources(R.color.Primary_02);
                                                    binding.swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));




                                                    AppUtils.scaleView(binding.loopBanner, 0.5555555555555556);

                                                    // The card starts hidden; loadData below decides its
                                                    // visibility from the session's credentials.
                                                    binding.includeSolneNix.tkRoot.setVisibility(View.GONE);
                                                    // Taps arrive in onClick, which reacts only when the
                                                    // tapped view's ID is R.id.llTkRoot.
                                                    binding.includeSolneNix.tkRoot.setOnClickListener(this);






                                                    // The grid shows four items per row, so, for
                                                    // example, six functions fill one full row and half
                                                    // of a second.
                                                    funcAdapter = new MultiTypeAdapter(this, 2);
                                                    binding.rvHomeFunc.setLayoutManager(new GridLayoutManager(this.getContext(), 4));
                                                    binding.rvHomeFunc.setAdapter(funcAdapter);

                                                    // Tag taps come back through onSelectionChanged,
                                                    // which filters the news list.
                                                    binding.customTagGroup.setCallback(this);

                                                    newsAdapter = new ItemAdapter(this);
                                                    binding.rvHomeNews.setLayoutManager(new LinearLayoutManager(this.getContext()));
                                                    binding.rvHomeNews.setAdapter(newsAdapter);

                                                    // Must run last, since its reply handlers write into
                                                    // funcAdapter, newsAdapter and the binding created
                                                    // above.
                                                    this.loadData();
                                                    return view;


                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested checks failed; v names the missing view's resource.
        String msg = "Missing required view with ID: ".concat(view.getResources().getResourceName(v));
        throw new NullPointerException(msg);



    }

    @Override
    public final void onProcOnResume() {
        super.onProcOnResume();
        // Runs before the other steps so the bind dialog can appear on every resume while its
        // pending flag is set.
        this.showLoginDialog();

        // This fragment is registered as primary before hasPushSettingsChanged is checked.
        VariantHolder.getInstance().primary = this;
        // Codes 5 and 6 both lead to the push screen in onUnhandledAction. Only the choice between them
        // depends on whether push settings changed.
        if (VariantHolder.getInstance().hasPushSettingsChanged()) this.setRightIconFirst("", 6);
        else this.setRightIconFirst("", 5);

        if (AppUtils.systemMaintenance) {
            binding.includeSolneNix.nameText.setText(getString(R.string.tk_money_view_name_mnt)); // 系統維護中
        } else {
            // Outside maintenance, the name line shows the cached user name, or an empty name if
            // none is cached.
            this.updateSolneNix();
        }

        // Asks for the last push time on each resume; its reply re-chooses icon code 5 or 6 as
        // well.
        this.handleResponse(AppUtils.createGetRequest(this.requireContext(), "home/lastPushTime", null, false));
        // Posts message 1 after 180000 ms (60000 × 3).
        this.handler.sendEmptyMessageDelayed(1, 60000L * 3); // 3分鐘

        if (this.firstResume) {
            this.firstResume = false;
        }
        else {
            AppUtils.logDebug("onProcOnResume queryData " + getClass().getSimpleName());
            this.loadData();
        }

        if (AppUtils.pendingPushCoupon) {
            // Both flags are cleared together so the else-if branch cannot also open the coupon
            // screen on this resume.
            AppUtils.pendingMyCoupon = AppUtils.pendingPushCoupon = false;
            AppUtils.showCouponRule = true;
            AppUtils.logEventFromTagArray(AppUtils.EVENT_MEMBER_MY_COUPONS);
            this.openDeepLink("mycouponnew"); // 前往我的票券
        } else if (AppUtils.pendingMyCoupon) {
            AppUtils.pendingMyCoupon = false;
            AppUtils.logEventFromTagArray(AppUtils.EVENT_MEMBER_MY_COUPONS);
            this.openDeepLink("mycouponnew"); // 前往我的票券
        }
    }

    /**
     * The three home requests are always sent. The member requests and the card's visibility
     * depend on the session having credentials. Each response is routed by path in
     * handleErrorResponse.
     */
    public final void loadData() {
        // Sent in order banner, homeFunc, news, though each reply is handled independently by
        // path.
        this.handleResponse(AppUtils.createGetRequest(this.requireContext(), "home/banner", null, false));
        this.handleResponse(AppUtils.createGetRequest(this.requireContext(), "home/homeFunc", null, false));
        this.handleResponse(AppUtils.createGetRequest(this.requireContext(), "home/news", null, false));

        if (UserSession.getInstance().hasCredentials()) {
            this.handleResponse(AppUtils.createGetRequest(this.requireContext(), "member/overall", null, false));
            this.handleResponse(AppUtils.createGetRequest(this.requireContext(), "member/profile", null, false));
            binding.includeSolneNix.tkRoot.setVisibility(View.VISIBLE);
        } else {
            binding.includeSolneNix.tkRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when a non-empty name is cached; the member/overall handler uses a false
     * result to fall back to the name in its own reply.
     */
    public final boolean updateSolneNix() {
        CommonDataManager cdm = CommonDataManager.getInstance();
        UserInfo ui = cdm.userInfo;
        String name = (ui != null)? ui.getName() : null;
        if (!TextUtils.isEmpty(name)) {
            binding.includeSolneNix.nameText.setText(getString(R.string.tk_money_view_name, name));
            return true;
        } else {
            // With no cached name the template is filled with an empty string rather than left
            // showing an older name.
            binding.includeSolneNix.nameText.setText(getString(R.string.tk_money_view_name, ""));
            return false;
        }
    }

    @Override
    public final void onExtraEvent() {
        this.handleResponse(AppUtils.createGetRequest(this.requireContext(), "home/lastPushTime", null, false));
        AppUtils.logDebug("onReceivePushNotification queryData " + getClass().getSimpleName());
        this.loadData();
    }

    @Override
    public final void onRefreshPage() {
        // Calls loadData as well, so the spinner keeps running until onRequestEnd.
        super.onRefreshPage();
        this.loadData();
    }

    @Override
    public final void onSelectionChanged(ArrayList<String> list) {
        AppUtils.logDebug("onClickTag");

        // Only the first selected tag is logged; an empty or null selection skips logging but is
        // still passed to the adapter.
        if (list != null && list.size() > 0) {
            AppUtils.logEventFromTags(list.get(0), AppUtils.EVENT_HOME_NEWS_TAG);
        }

        // Filters the news list down to items carrying any of the selected tags
        newsAdapter.queryData(list);
    }

    @Override
    public final void onRequestEnd(ApiRequest request) {
        // Stops the pull-to-refresh spinner after whichever request ends, whatever its path or
        // outcome.
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    public final void showLoginDialog() {
        CommonDataManager cdm = CommonDataManager.getInstance();
        // Shows the dialog only when a bind is pending and the session has no credentials.
        if (!cdm.pendingBindDialog || UserSession.getInstance().hasCredentials()) return;

        FragmentActivity host = this.getActivity();
        RefreshListener listener =  new RefreshListener(this);
        BindAlertDialog basDialog = new BindAlertDialog(host, R.style.BindAlertDialog);
        basDialog.listener = null;
        basDialog.cancelListener = null;
        // The dialog cannot be dismissed by back or outside taps; its RefreshListener is the only
        // listener set.
        basDialog.setCancelable(false);
        basDialog.listener = listener;
        basDialog.show();

        // Clearing the flag after show means the dialog appears once per time the flag is set, not
        // on every resume.
        cdm.pendingBindDialog = false;
    }


    @Override
    public final void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.llTkRoot) {
            // The member card's root is the only view that takes this fragment as click listener
            // in onCreateView.
            this.openDeepLink("solnenix");
        }
    }

    @Override
    public final void onUnhandledAction(int action) {
        // Action codes match the ones passed to setLeftIconFirst and setRightIconFirst. Unknown codes are
        // ignored.
        switch (action) {
            case 7:
                AppUtils.logEventFromTagArray(AppUtils.EVENT_MEMBER_BARCODE_HOME);
                this.openDeepLink("memberecard");
                break;
            case 5:
            case 6:
                this.openDeepLink("push");
                break;
            case 18:
                this.checkCameraPermission();
                break;
        }
    }

    @Override
    public final boolean handleErrorResponse(ApiResponse response) {
        // Captured before the super call and passed to the token-invalid dialogs below.
        ButtonClickHandler clickHandler = this.clickHandler4;
        // When the base class does not let the response through, it is left unprocessed here and
        // false is returned.
        if (!super.handleErrorResponse(response)) {
            return false;
        }

        // Paths are compared case-insensitively against the request path.
        String path = (String) ((ApiRequest) response.request).path;
        // Matched branches that fail their status checks fall through to the final return true, so
        // this method returns false only via the super check.
        if (path.compareToIgnoreCase("home/banner") == 0) {
            if (response.isSuccess()) {
                JSONObject json = response.getData();
                JSONArray array = json.optJSONArray("list");
                ArrayList<JsonBox> list = null;
                // A missing or empty list gives the banner an empty item list; null entries are
                // skipped, so three entries with one null yield two banners.
                if (array != null && array.length() != 0) {
                    list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.optJSONObject(i);
                        if (obj != null) {
                            JsonBox jsonBox = new JsonBox();
                            jsonBox.json = obj;
                            list.add(jsonBox);
                        }
                    }
                }

                // Each banner reply builds a new holder and replaces the adapter and page
                // listener, so refreshes do not keep old items.
                BannerHolder holder = new BannerHolder(this);
                holder.setLooping(true);
                binding.loopBanner.setAdapter(holder);
                holder.setItems((list != null) ? list : new ArrayList());
                holder.notifyDataSetChanged();
                binding.loopBanner.setOnPageChangeListener(new PageChangeDispatcher(2, this));

                return true;
            }
        } else if (path.compareToIgnoreCase("home/homeFunc") == 0) {
            if (response.isSuccess()) {
                // If the adapter is null the reply is ignored and control reaches the final return
                // true.
                if (funcAdapter != null) {
                    JSONObject json = response.getData();
                    ExtraDataList data = new ExtraDataList(2);
                    data.array = null;
                    data.array = json.optJSONArray("list");
                    funcAdapter.items = data;
                    funcAdapter.notifyDataSetChanged();
                    return true;
                }
            }
        } else if (path.compareToIgnoreCase("home/news") == 0) {
            if (response.isSuccess()) {
                JSONObject json = response.getData();
                ExtraDataList data = new ExtraDataList(3);
                data.array = null;
                // A null data object leaves data.array null, which is treated as an empty list
                // below.
                if(json != null ) data.array = json.optJSONArray("list");
                JSONArray array = data.array;
                ArrayList<String> allNewsTags = new ArrayList<>();

                // Collects every tag in first-seen order without duplicates; items tagged [A, B]
                // and [B, C] yield A, B, C.
                if ((data.array == null ? 0 : data.array.length()) > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.optJSONObject(i);
                        if (obj != null) {
                            ArrayList<String> tags = null;
                            // A JSON null or non-array newsTag gives the item no tags; non-string
                            // tag entries become strings through optString.
                            if (!obj.isNull("newsTag")) {
                                JSONArray arrTags = obj.optJSONArray("newsTag");
                                if (arrTags != null) {
                                    tags = new ArrayList<>();
                                    for (int j = 0; j < arrTags.length(); j++) {
                                        tags.add(arrTags.optString(j));
                                    }
                                }
                            }

                            if (tags != null) {
                                for (int iTag = 0; iTag < tags.size(); iTag++) {
                                    String tag = tags.get(iTag);
                                    if (!allNewsTags.contains(tag)) allNewsTags.add(tag);
                                }
                            }
                        }
                    }
                }

                // The tag row is hidden when no item carries a tag, so no filter choices are
                // offered for untagged news.
                if (!allNewsTags.isEmpty()) {
                    ArrayList<RegionItem> regions = new ArrayList<>();
                    for (String tag : allNewsTags) {
                        // Each tag is used as both values of its RegionItem.
                        regions.add(new RegionItem(tag, tag));
                    }
                    binding.customTagGroup.setCategories(regions);
                    binding.customTagGroup.setVisibility(View.VISIBLE);
                } else {
                    binding.customTagGroup.setVisibility(View.GONE);
                }

                // newsItems is set to null together with the new data, so earlier newsItems
                // content is not kept.
                newsAdapter.wishData = data;
                newsAdapter.newsItems = null;
                newsAdapter.notifyDataSetChanged();
                return true;
            }
        } else if (path.compareToIgnoreCase("member/overall") == 0) {
            // An invalid token is checked first, so it shows the dialog even when other status
            // checks would also hold.
            if (response.isTokenInvalid()) {
                this.setShowDialog((String) response.message, clickHandler);
                return true;
            } else if (response.isSuccess()) {
                JSONObject json = response.getData();
                binding.includeSolneNix.tkRoot.setVisibility(View.VISIBLE);
                // The card is shown here as well, since this reply may arrive after loadData hid
                // or showed it.
                AppUtils.scaleView(binding.includeSolneNix.tkRoot, 0.3932926829268293);

                if (!this.updateSolneNix()) {
                    String nameStr = "";
                    // Used only when updateSolneNix found no cached name; a missing or JSON-null
                    // name gives an empty string.
                    if (json != null && !json.isNull("name")) nameStr = json.optString("name", "");
                    binding.includeSolneNix.nameText.setText(getString(R.string.tk_money_view_name, nameStr));
                }

                int nVal = -1;
                // A missing or JSON-null value passes -1 to formatCurrencyTwd, and so does a
                // non-numeric one through optInt's default.
                if (json != null && !json.isNull("moneyUnuse")) nVal = json.optInt("moneyUnuse", -1);
                String moneyStr = AppUtils.formatCurrencyTwd(nVal);
                binding.includeSolneNix.moneyText.setText(getString(R.string.tk_money_view_money, moneyStr));
                // Amounts use 20sp; the maintenance branch sets the same views to 12sp for its
                // longer message, so both branches set the size explicitly.
                binding.includeSolneNix.moneyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

                nVal = -1;
                if (json != null && !json.isNull("moneySoon")) nVal = json.optInt("moneySoon", -1);
                moneyStr = AppUtils.formatCurrencyTwd(nVal);
                binding.includeSolneNix.moneySoonText.setText(moneyStr);
                binding.includeSolneNix.moneySoonText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                return true;
            } else if (response.isMaintenance()) {
                // Under maintenance the card is still shown and scaled like the success case, with
                // the maintenance text in place of amounts.
                binding.includeSolneNix.tkRoot.setVisibility(View.VISIBLE);
                AppUtils.scaleView(binding.includeSolneNix.tkRoot, 0.3932926829268293);
                binding.includeSolneNix.nameText.setText(getString(R.string.tk_money_view_name_mnt));

                String msg = getString(R.string.alert_dialog_system_mnt);
                binding.includeSolneNix.moneyText.setText(msg);
                binding.includeSolneNix.moneyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                msg = getString(R.string.alert_dialog_system_mnt);
                binding.includeSolneNix.moneySoonText.setText(msg);
                binding.includeSolneNix.moneySoonText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                return true;
            }
        } else if (path.compareToIgnoreCase("member/profile") == 0) {
            if (response.isTokenInvalid()) {
                this.setShowDialog((String) response.message, clickHandler);
                return true;
            } else if (response.isSuccess()) {
                JSONObject json = response.getData();
                // The user info must be cached before updateSolneNix runs, since that method reads
                // the name from the cache.
                UserInfo ui = new UserInfo(json);
                CommonDataManager cdm = CommonDataManager.getInstance();
                cdm.userInfo = ui;
                this.updateSolneNix();
                return true;
            } else if (response.isMaintenance()) {
                binding.includeSolneNix.nameText.setText(getString(R.string.tk_money_view_name_mnt));
                // The maintenance name is shown and the server message is raised as a dialog,
                // while the rest of the card keeps its previous values.
                AppUtils.showSimpleDialog(this.requireContext(), (String) response.message);
                return true;
            }
        } else if (path.compareToIgnoreCase("home/lastPushTime") == 0) {
            if (response.isSuccess()) {
                JSONObject json = response.getData();
                // The stored info is what hasPushSettingsChanged reads, so it must be set before
                // the icon code is chosen on the next line.
                ExtraDataInfo info = new ExtraDataInfo(json, 9);
                VariantHolder.getInstance().secondary = info;
                if (VariantHolder.getInstance().hasPushSettingsChanged()) this.setRightIconFirst("", 6);
                else this.setRightIconFirst("", 5);
                return true;
            }
        } else if (path.compareToIgnoreCase("coupon/resultScanCode") == 0) {
            // The scan-code reply is handed on whatever its status, and this method still returns
            // true.
            this.handleScanCodeResult(response);
        }
        return true;
    }

}
