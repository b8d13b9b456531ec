/*
 * Shows the member's money summary card and a paged list of money records, filtered by a radio
 * group, using the member/overall and member/money endpoints. onCreateView builds the binding and
 * wires the list adapter, loading footer and listeners, then sends the overview request and the
 * first list request. handleErrorResponse handles both successful and failed responses: it fills
 * the summary card, or it appends list items to dataHolder and refreshes pagingHelper.
 * requestMoney and handleErrorResponse share loading, dataHolder and currentPage, so that only one
 * list request runs at a time and paging stops when the server reports no next page. Every resume
 * after the first, and every onExtraEvent, reloads both from page zero.
 */
package com.midero.tkec.ui.my.solnenix;

import android.util.TypedValue;
import api.ApiResponse;

import databinding.CouponItemBinding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.IncludeProgressBinding;
import app.binding.VariantHolder;
import app.home.list.LoadMoreScrollListener;
import app.home.list.MyPageAdapter;
import app.json.TypedArrayHolder;
import app.util.AppUtils;

import com.bumptech.glide.c;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.Toolbar;
import com.tkec.kuai3c.R;

import header.HeaderFooterAdapter;

import request.ApiRequest;

import footer.LoadingFooterBinding;

import dialog.ErrorDialogListener;

import layouts.TkMoneyBinding;

import listeners.CheckedChangeListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Assumes the toolbar and the list live in fragment_tk_money. Every view is reached through
 * binding, so no method except onCreateView may run before binding is assigned there.
 */
public class SolneNixFragment extends BaseFragment {

    /**
     * Set only after every required view has been found, so it is non-null in every method that
     * uses it.
     */
    public TkMoneyBinding binding = null;
    /**
     * Footer appended under the list; its progress bar is visible only while a request for a later
     * page is running.
     */
    public LoadingFooterBinding loadingBinding = null;

    public MyPageAdapter pagingHelper = null;
    public HeaderFooterAdapter adapter = null;
    /**
     * type holds the server's nextPageIdx (0 means there are no more pages) and array collects the
     * list items of all pages loaded so far; null means nothing is loaded yet.
     */
    public TypedArrayHolder dataHolder = null;

    /**
     * Sent as the moneyType parameter: 0 for the default (all) button, 1 for rbtnAcc, 2 for
     * rbtnUsed.
     */
    public int moneyType = 0;
    /**
     * Page index of the last list response that was handled, copied from that request's tag.
     */
    public int currentPage = 0;
    /**
     * 1 while a member/money request is running, 0 otherwise. requestMoney sends nothing while it
     * is 1.
     */
    public int loading = 0;
    /**
     * Lets at most one notice dialog appear between resets. requestMoney clears it, and both
     * response branches share it.
     */
    public boolean noticeShown = false;

    /**
     * The first resume is skipped because onCreateView has already sent both requests.
     */
    public boolean firstResume = true;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        AppUtils.logDebug("onCreateView " + getClass().getSimpleName());
        // When state is being restored, no view is created.
        if (savedInstanceState != null) {
            return null;
        }
        View rootView = inflater.inflate(R.layout.fragment_tk_money, container, false);
        // Each required child view is looked up in turn; the id of the first missing one is reported below.
        int i = R.id.btnUse;
        Button button = (Button) c.c(rootView, R.id.btnUse);
        if (button != null) {
            i = R.id.cvMntView;
            CardView cardView = (CardView) c.c(rootView, R.id.cvMntView);
            if (cardView != null) {
                i = R.id.flType;
                FrameLayout frameLayout = (FrameLayout) c.c(rootView, R.id.flType);
                if (frameLayout != null) {
                    i = R.id.includeProgress;
                    View progress = c.c(rootView, R.id.includeProgress);
                    if (progress != null) {
                        IncludeProgressBinding bindBinding = IncludeProgressBinding.bind(progress);
                        i = R.id.includeSolneNix;
                        View solneNix = c.c(rootView, R.id.includeSolneNix);
                        if (solneNix != null) {
                            CouponItemBinding solneNixBinding = CouponItemBinding.bind(solneNix);
                            i = R.id.llContent;
                            RelativeLayout content = (RelativeLayout) c.c(rootView, R.id.llContent);
                            if (content != null) {
                                i = R.id.llNoData;
                                LinearLayout noData = (LinearLayout) c.c(rootView, R.id.llNoData);
                                if (noData != null) {
                                    i = R.id.rbtnAcc;
                                    RadioButton rbtnAcc = (RadioButton) c.c(rootView, R.id.rbtnAcc);
                                    if (rbtnAcc != null) {
                                        i = R.id.rbtnAll;
                                        RadioButton rbtnAll = (RadioButton) c.c(rootView, R.id.rbtnAll);
                                        if (rbtnAll != null) {
                                            i = R.id.rbtnUsed;
                                            RadioButton rbtnUsed = (RadioButton) c.c(rootView, R.id.rbtnUsed);
                                            if (rbtnUsed != null) {
                                                i = R.id.rgType;
                                                RadioGroup rgType = (RadioGroup) c.c(rootView, R.id.rgType);
                                                if (rgType != null) {
                                                    i = R.id.rvContent;
                                                    RecyclerView rvContent = (RecyclerView) c.c(rootView, R.id.rvContent);
                                                    if (rvContent != null) {
                                                        i = R.id.toolbar;
                                                        Toolbar toolbar = (Toolbar) c.c(rootView, R.id.toolbar);
                                                        if (toolbar != null) {
                                                            i = R.id.tvNoData;
                                                            TextView tvNoData = (TextView) c.c(rootView, R.id.tvNoData);
                                                            if (tvNoData != null) {
                                                                i = R.id.tvNote;
                                                                TextView tvNote = (TextView) c.c(rootView, R.id.tvNote);
                                                                if (tvNote != null) {
                                                                    // rbtnAcc, rbtnAll, rbtnUsed and tvNote are only
                                                                    // checked for presence; the binding does not keep
                                                                    // them.
                                                                    TkMoneyBinding mBinding = new TkMoneyBinding(button, cardView, bindBinding, solneNixBinding, content, noData, rgType, rvContent, toolbar, tvNoData);
                                                                    this.binding = mBinding;
                                                                    this.setupToolbar(toolbar, 1);
                                                                    this.setTitle(this.getString(R.string.tk_money_title));
                                                                    // The coupon card is scaled again in both
                                                                    // handleErrorResponse branches that rewrite its
                                                                    // texts.
                                                                    AppUtils.scaleView((LinearLayout) ((CouponItemBinding) this.binding.includeSolneNix).tkRoot, 0.3932926829268293);
                                                                    // The starting filter comes from the button that is
                                                                    // checked in the layout, so the first request
                                                                    // matches what the user sees.
                                                                    @IdRes int moneyTypeId = ((RadioGroup) binding.rgType).getCheckedRadioButtonId();
                                                                    switch (moneyTypeId) {
                                                                        default:
                                                                            moneyType = 0;
                                                                            break;
                                                                        case R.id.rbtnAcc:
                                                                            moneyType = 1;
                                                                            break;
                                                                        case R.id.rbtnUsed:
                                                                            moneyType = 2;
                                                                            break;
                                                                    }
                                                                    ((RadioGroup) this.binding.rgType).setOnCheckedChangeListener(new CheckedChangeListener(this));
                                                                    // The header/footer adapter wraps pagingHelper, and
                                                                    // all later data changes are announced on
                                                                    // pagingHelper.
                                                                    this.pagingHelper = new MyPageAdapter(this, 3);
                                                                    this.adapter = new HeaderFooterAdapter(this.pagingHelper);
                                                                    View loadingFooter = LayoutInflater.from(this.getContext()).inflate(R.layout.view_loading_footer, null);
                                                                    this.loadingBinding = LoadingFooterBinding.bind(loadingFooter);
                                                                    ((ProgressBar) loadingBinding.progressBar).setVisibility(View.GONE);
                                                                    // The footer is attached before the adapter is set
                                                                    // on the RecyclerView, and the wrapped adapter is
                                                                    // then notified so the footer row is included.
                                                                    adapter.footer = loadingFooter;
                                                                    adapter.adapter.notifyDataSetChanged();
                                                                    ((RecyclerView) binding.rvContent).setLayoutManager(new LinearLayoutManager(getContext()));
                                                                    ((RecyclerView) binding.rvContent).setAdapter(this.adapter);
                                                                    ((RecyclerView) this.binding.rvContent).addOnScrollListener(new LoadMoreScrollListener(1, this));
                                                                    ((Button) binding.btnUse).setOnClickListener(this);
                                                                    // The overview request goes first. Then
                                                                    // requestMoney(false) finds dataHolder null and
                                                                    // sends page 0 with the full progress shown.
                                                                    this.handleResponse(AppUtils.createGetRequest(this.getContext(), "member/overall", null, false));
                                                                    this.requestMoney(false);
                                                                    return rootView;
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
                    }
                }
            }
        }
        // i still holds the id of the lookup that returned null, so the message names that exact
        // view.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Decides whether a list request is needed and sends it. loadFirst true drops the loaded list
     * and starts again at page 0 with full progress. False with no data also sends page 0 with
     * full progress. False with data asks for the page given in dataHolder.type, showing only the
     * footer spinner.
     */
    public final void requestMoney(boolean loadFirst) {
        boolean isRequest = false;
        boolean isShowProgress = false;
        int pageIdx = 0;
        if (loadFirst) {
            currentPage = 0;
            dataHolder = null;
            // The list is cleared on screen at once, before the new first page arrives.
            pagingHelper.notifyDataSetChanged();
            isRequest = true;
            isShowProgress = true;
        } else if (dataHolder != null) {
            // Load further only when the server reports a next page that hasn't been loaded yet.
            if (currentPage != dataHolder.type && dataHolder.type != 0) {
                isRequest = true;
            }
            pageIdx = dataHolder.type;
            if (isRequest) {
                ((ProgressBar) loadingBinding.progressBar).setVisibility(View.VISIBLE);
            }
        } else {
            isRequest = true;
            isShowProgress = true;
        }
        // Repeated calls while a list request is running send nothing. The footer spinner may
        // still have been switched on above.
        if (isRequest && loading == 0) {
            loading = 1;
            Context context = getContext();
            // Clearing this here allows one notice dialog again for the requests that follow.
            noticeShown = false;
            JSONObject params = new JSONObject();
            try {
                params.put("moneyType", moneyType);
                params.put("pageIdx", pageIdx);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // pageIdx is also passed as the last argument; the response branch reads the request's
            // tag to set currentPage.
            handleResponse(AppUtils.createPostRequest(context, "member/money", params, isShowProgress, pageIdx));
        }
    }

    @Override
    public final void onRequestStart(ApiRequest request) {
        // Only the overview request shows the full-screen progress; list requests rely on the flag
        // from requestMoney and on the footer.
        if (((String) request.path).compareToIgnoreCase("member/overall") == 0) {
            ((IncludeProgressBinding) binding.includeProgress).root.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs for every request, so the content area is revealed after the first response of either
     * kind.
     */
    @Override
    public final void onRequestEnd(ApiRequest request) {
        ((IncludeProgressBinding) binding.includeProgress).root.setVisibility(View.GONE);
        ((RelativeLayout) binding.llContent).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnUse:
                // The button label changes with the overview result, but the click always logs the
                // same event and opens the same deep link.
                AppUtils.logEventFromTagArray(AppUtils.EVENT_K_COIN_DISCOUNT_DETAILS);
                openDeepLink("memberecard");
                break;
        }
    }

    /**
     * Handles both failed and successful responses. When the base class returns false, this
     * returns false at once and none of the branches below run. Otherwise it always returns true.
     */
    @Override
    public final boolean handleErrorResponse(ApiResponse response) {
        if (!super.handleErrorResponse(response)) {
            return false;
        }
        String cmd = (String) ((ApiRequest) response.request).path;
        // Overview branch: a token error shows a dialog, maintenance replaces the card contents,
        // other failures show a simple dialog, and success fills the card.
        if (cmd.compareToIgnoreCase("member/overall") == 0) {
            if (response.isTokenInvalid()) {
                setShowDialog((String) response.message, clickHandler1);
            } else if (response.isMaintenance()) {
                // During maintenance the amounts are replaced by the maintenance text at 12sp.
                // cvMntView is shown, and the response code goes into the button label.
                final String notice = (String) response.message;
                // A blank or null message shows no dialog and leaves the flag unset.
                if (!noticeShown && notice != null && !notice.isEmpty()) {
                    noticeShown = true;
                    AppUtils.showAlertDialog(getContext(), notice, new ErrorDialogListener(1, this));
                }
                AppUtils.scaleView((LinearLayout) ((CouponItemBinding) binding.includeSolneNix).tkRoot, 0.3932926829268293);
                ((TextView) ((CouponItemBinding) binding.includeSolneNix).nameText).setText(getString(R.string.tk_money_view_name_mnt));
                ((TextView) ((CouponItemBinding) binding.includeSolneNix).moneyText).setText(getString(R.string.alert_dialog_system_mnt));
                ((TextView) ((CouponItemBinding) binding.includeSolneNix).moneyText).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                ((TextView) ((CouponItemBinding) binding.includeSolneNix).moneySoonText).setText(getString(R.string.alert_dialog_system_mnt));
                ((TextView) ((CouponItemBinding) binding.includeSolneNix).moneySoonText).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                ((CardView) binding.cvMntView).setVisibility(View.VISIBLE);
                ((Button) binding.btnUse).setText(getString(R.string.member_ecard_maintenance_code, response.code));
            } else if (!response.isSuccess()) {
                // Unlike the maintenance path, this dialog does not check or set noticeShown.
                final String errorString = (String) response.message;
                AppUtils.showSimpleDialog(getContext(), errorString);
            } else {
                ((Button) binding.btnUse).setText(getString(R.string.tk_money_use_solnenix));
                JSONObject data = response.getData();
                AppUtils.scaleView((LinearLayout) ((CouponItemBinding) binding.includeSolneNix).tkRoot, 0.3932926829268293);
                ((TextView) ((CouponItemBinding) binding.includeSolneNix).nameText).setText(getString(R.string.tk_money_view_name,
                        data != null && !data.isNull("name") ? data.optString("name", "") : ""));
                ((TextView) ((CouponItemBinding) binding.includeSolneNix).moneyText).setText(getString(R.string.tk_money_view_money,
                        AppUtils.formatCurrencyTwd(data != null && !data.isNull("moneyUnuse") ? data.optInt("moneyUnuse", -1) : -1)));
                ((TextView) ((CouponItemBinding) binding.includeSolneNix).moneyText).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
                ((TextView) ((CouponItemBinding) binding.includeSolneNix).moneySoonText).setText(
                        AppUtils.formatCurrencyTwd(data != null && !data.isNull("moneySoon") ? data.optInt("moneySoon", -1) : -1));
                ((TextView) ((CouponItemBinding) binding.includeSolneNix).moneySoonText).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
                ((CardView) binding.cvMntView).setVisibility(View.GONE);
            }
        } else if (cmd.compareToIgnoreCase("member/money") == 0) {
            if (response.isTokenInvalid()) {
                setShowDialog((String) response.message, clickHandler1);
            } else if (response.code == 9113) {
                ((RecyclerView) binding.rvContent).setVisibility(View.GONE);
                ((LinearLayout) binding.llNoData).setVisibility(View.VISIBLE);
                ((TextView) binding.tvNoData).setText((String) response.message);
            } else if (!response.isSuccess()) {
                final String notice = (String) response.message;
                if (!noticeShown && notice != null && !notice.isEmpty()) {
                    noticeShown = true;
                    AppUtils.showAlertDialog(getContext(), notice, new ErrorDialogListener(1, this));
                }
            } else {
                ((RecyclerView) binding.rvContent).setVisibility(View.VISIBLE);
                ((LinearLayout) binding.llNoData).setVisibility(View.GONE);
                final ApiRequest request = (ApiRequest) response.request;
                // The tag set when the request was sent tells which page this response answers,
                // even if several requests for different pages were sent.
                currentPage = (int) request.tag;
                final JSONObject data = response.getData();
                // The first page keeps the server's "list" array as it is. Later pages copy their
                // items into it one by one, so dataHolder.array holds every loaded item in page
                // order.
                if (dataHolder == null) {
                    TypedArrayHolder holder = new TypedArrayHolder();
                    holder.type = 0;
                    holder.array = null;
                    // A missing or null nextPageIdx becomes 0, which requestMoney reads as no more
                    // pages.
                    holder.type = data != null && !data.isNull("nextPageIdx") ? data.optInt("nextPageIdx", 0) : 0;
                    holder.array = data != null ? data.optJSONArray("list") : null;
                    dataHolder = holder;
                } else if (data != null) {
                    int pageIdx = data.isNull("nextPageIdx") ? 0 : data.optInt("nextPageIdx", 0);
                    dataHolder.type = pageIdx;
                    JSONArray jsonArray = data.optJSONArray("list");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); ++i) {
                            dataHolder.array.put(jsonArray.optJSONObject(i));
                        }
                    }
                }
                pagingHelper.notifyDataSetChanged();
            }
            ((ProgressBar) loadingBinding.progressBar).setVisibility(View.GONE);
            // Every member/money outcome reaching this point clears the flag and hides the footer
            // spinner, so the next requestMoney call can send a request.
            loading = 0;
        }
        return true;
    }

    @Override
    public final void onProcOnResume() {
        super.onProcOnResume();
        // Called for its check only; the result is not used.
        requireActivity();
        VariantHolder.getInstance().primary = this;
        // Schedules message 1 on the fragment's handler 180,000 ms (three minutes) after each
        // resume.
        this.handler.sendEmptyMessageDelayed(1, 180000L);
        if (firstResume) {
            firstResume = false;
        } else {
            AppUtils.logDebug("onProcOnResume queryData " + this.getClass().getSimpleName());
            // The flag is cleared before requestMoney, so a list request left running from before
            // the pause cannot block the reload.
            loading = 0;
            handleResponse(AppUtils.createGetRequest(getContext(), "member/overall", null, false));
            // loadFirst true drops the list already loaded, so the reload starts from page 0 with
            // the current moneyType.
            requestMoney(true);
        }
    }

    @Override
    public final void onExtraEvent() {
        AppUtils.logDebug("onReceivePushNotification queryData " + this.getClass().getSimpleName());
        // Same reload as a later resume: the flag is cleared, then the overview and the first list
        // page are requested again.
        loading = 0;
        handleResponse(AppUtils.createGetRequest(getContext(), "member/overall", null, false));
        requestMoney(true);
    }
}
