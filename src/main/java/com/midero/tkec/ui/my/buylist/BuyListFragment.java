/*
 * Lists the member's purchases a page at a time for the date range held in filterState. queryData
 * picks a page and posts member/buy tagged with that page index. handleErrorResponse either starts
 * buyListResult from the reply or appends the reply's rows to it, storing the reply's nextPageIdx
 * in its type so the next queryData(false) knows what to ask for. loading and requestedPageIdx
 * keep one request in flight and drop replies for other pages. onUnhandledAction opens a month
 * chooser, and each resume after the first, plus onExtraEvent, reloads from page 0.
 */
package com.midero.tkec.ui.my.buylist;

import api.ApiResponse;

import holder.Request;

import app.home.list.LoadMoreScrollListener;
import app.home.list.MyPageAdapter;
import adapter.DateFilterState;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.SelectListener;

import com.bumptech.glide.c;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.Toolbar;
import com.tkec.kuai3c.R;

import header.HeaderFooterAdapter;

import footer.LoadingFooterBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.binding.IncludeProgressBinding;
import app.binding.VariantHolder;

import app.json.RegionItem;
import app.json.TypedArrayHolder;

import request.ApiRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.AppUtils;

import dialog.ChooserDialog;

public class BuyListFragment extends BaseFragment {

    /**
     * Holds the seven required views; null until onCreateView finds them all.
     */
    public Request binding = null;
    /**
     * Footer whose spinner is shown only while a follow-up page is being queried.
     */
    public LoadingFooterBinding footerBinding = null;

    /**
     * Row adapter wrapped by listAdapter; notified after buyListResult is cleared or changed.
     */
    public MyPageAdapter pager = null;
    public HeaderFooterAdapter listAdapter = null; //用來增加footerView

    /**
     * Refilled when the dialog is built: entry i is the first day of the month whose option id is
     * i.
     */
    public final ArrayList monthCalendars = new ArrayList<Calendar>();
    /**
     * Built on the first filter tap and then reused, so its months stay those computed at that
     * time.
     */
    public ChooserDialog filterDialog = null;
    public DateFilterState filterState = null;

    /**
     * type holds the next page from the last reply, with 0 meaning none, and array holds every row
     * loaded so far; null means nothing has loaded since the last restart.
     */
    public TypedArrayHolder buyListResult = null;

    /**
     * Page index of the last successful reply; queryData compares it with buyListResult.type so
     * the same page is not asked for twice.
     */
    public int nextPageIdx = 0;
    /**
     * 1 while a member/buy request is out; cleared by a matched reply or by a resume or push
     * reload.
     */
    public int loading = 0;
    /**
     * Page index of the member/buy request sent last; replies for any other page are ignored.
     */
    private int requestedPageIdx = 0;

    public final SelectListener filterCallback = new SelectListener(7,this);
    /**
     * Lets the first onProcOnResume skip its reload, since onCreateView has already queried.
     */
    public boolean skipNextResume = true;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.logDebug("onCreateView "+this.getClass().getSimpleName());

        // With a saved state nothing is inflated and null is returned, leaving every field unset.
        if( savedInstanceState == null ) {

            View view = inflater.inflate(R.layout.fragment_buy_list, container, false);

            // missingId always holds the ID looked up last, so a null lookup makes the exception
            // below name that view.
            int missingId = R.id.cvMntView;
            CardView cvMonth = (CardView) c.c(view, R.id.cvMntView);
            if( cvMonth != null ) {
                missingId = R.id.includeProgress;
                View progressView = c.c(view, R.id.includeProgress);
                if( progressView != null ) {
                    IncludeProgressBinding includeProgress = IncludeProgressBinding.bind(progressView);
                    missingId = R.id.llContent;
                    LinearLayout llContent = (LinearLayout) c.c(view, R.id.llContent);
                    if( llContent != null ) {
                        missingId = R.id.llNoData;
                        LinearLayout llNoData = (LinearLayout) c.c(view, R.id.llNoData);
                        if( llNoData != null ) {
                            missingId = R.id.rvContent;
                            RecyclerView rvContent = (RecyclerView) c.c(view, R.id.rvContent);
                            if( rvContent != null ) {
                                missingId = R.id.toolbar;
                                Toolbar toolbar = (Toolbar) c.c(view, R.id.toolbar);
                                if( toolbar != null ) {
                                    missingId = R.id.tvFilter;
                                    TextView tvFilter = (TextView) c.c(view, R.id.tvFilter);
                                    if( tvFilter != null ) {
                                        binding = new Request(cvMonth, includeProgress, llContent, llNoData, rvContent, toolbar, tvFilter, 5);

                                        setupToolbar(toolbar, 1);
                                        setTitle(getString(R.string.buy_list_title));

                                        // Callback id 11 is the one onUnhandledAction handles.
                                        setRightIconFirst("", 11);

                                        pager = new MyPageAdapter(this, 0);

                                        listAdapter = new HeaderFooterAdapter(pager);

                                        // Inflated without a parent and set as listAdapter's
                                        // footer; its spinner stays hidden until queryData needs
                                        // it.
                                        View loadingView = LayoutInflater.from(getContext()).inflate(R.layout.view_loading_footer, null);
                                        footerBinding = LoadingFooterBinding.bind(loadingView);
                                        ((ProgressBar) footerBinding.progressBar).setVisibility(View.GONE);

                                        HeaderFooterAdapter footerAdapter = listAdapter;
                                        footerAdapter.footer = loadingView;
                                        footerAdapter.adapter.notifyDataSetChanged();

                                        ((RecyclerView) binding.rvContent).setLayoutManager( new LinearLayoutManager(getContext()) );
                                        ((RecyclerView) binding.rvContent).setAdapter( listAdapter );

                                        ((RecyclerView) binding.rvContent).addOnScrollListener(new LoadMoreScrollListener(0,this));

                                        // The "*" option is the unfiltered choice; queryData hides
                                        // tvFilter while it is selected.
                                        RegionItem first = new RegionItem("*","全部");
                                        filterState = new DateFilterState(this,0,first);

                                        // buyListResult is still null here, so this sends page 0.
                                        queryData(false);

                                        return view;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // a required child view is missing from the layout
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));

        } else {
            return null;
        }
    }

    /**
     * Chooses whether to request and which page. A restart clears results and asks for page 0, as
     * does a call with nothing loaded; otherwise the page in buyListResult.type is asked for only
     * when it is neither 0 nor nextPageIdx. Example: page 0's reply has nextPageIdx 1, so type is
     * 1 and nextPageIdx is 0, and page 1 is sent; page 1's reply sets nextPageIdx 1 and type 0, so
     * later calls send nothing. While loading is 1 nothing is sent at all.
     */
    public final void queryData(boolean restart) {
        int shouldQuery = 0;
        int pageIdx = 0;

        if( restart ) {
            nextPageIdx = 0;
            buyListResult = null;
            // Notified right after clearing so the old rows are gone before page 0 returns.
            pager.notifyDataSetChanged();

            shouldQuery = 1; //無條件L
            pageIdx = 0;

        } else {

            TypedArrayHolder result = buyListResult;
            if( result == null ) { //未曾查詢過 條件上 當然要L
                shouldQuery = 1;
                pageIdx = 0;
            } else {

                pageIdx = result.type;

                // only load when the result points at a further page
                if( pageIdx != nextPageIdx && pageIdx != 0 ) {
                    shouldQuery = 1;
                }

                // Only a follow-up page shows the footer spinner; first loads and restarts rely on
                // the full-screen progress from onRequestStart.
                if( shouldQuery == 1 ) {
                    ((ProgressBar) footerBinding.progressBar).setVisibility(View.VISIBLE); //確定會查詢了 才秀出progress
                }
            }

        }

        // loading keeps a second call from sending while a reply is pending.
        if( shouldQuery == 1 && loading==0 ) {

            RegionItem selected = (RegionItem)filterState.selectedOption;
            if( selected == null || selected.getId().compareToIgnoreCase("*")==0 ) {
                ((TextView) binding.tvFilter).setVisibility(View.GONE);
            } else {
                ((TextView) binding.tvFilter).setVisibility(View.VISIBLE);
                RegionItem current = (RegionItem) filterState.selectedOption;
                ((TextView) binding.tvFilter).setText(getString(R.string.buy_list_filter_title, current == null ? "" : current.getName()));
            }

            // Set before sending so no second request can go out before the reply clears it.
            loading = 1;
            requestedPageIdx = pageIdx;
            Context context = getContext();
            DateFilterState state = filterState;
            String startDate = AppUtils.formatCalendar((Calendar) state.startCalendar, 10);
            String endDate = AppUtils.formatCalendar((Calendar) state.endCalendar, 10);
            JSONObject params = new JSONObject();
            try {
                params.put("pageIdx", pageIdx);
                params.put("startDate", startDate);
                params.put("endDate", endDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The page index goes along as the request tag, which handleErrorResponse reads back
            // to check staleness and to set nextPageIdx.
            handleResponse(AppUtils.createPostRequest(context,"member/buy", params,false,pageIdx));
        }
    }

    /**
     * The full-screen progress replaces the content and no-data panels only when no rows are held,
     * so loading a further page keeps the list on screen.
     */
    @Override
    public final void onRequestStart(ApiRequest request) {
        TypedArrayHolder currentResult = buyListResult;
        int first = currentResult==null||currentResult.array==null?0:currentResult.array.length() ;
        if( first == 0 ) {
            ((IncludeProgressBinding) binding.includeProgress).root.setVisibility(View.VISIBLE);
            ((LinearLayout) binding.llContent).setVisibility(View.GONE);
            ((LinearLayout) binding.llNoData).setVisibility(View.GONE);
        }
    }

    /**
     * Hides the full-screen progress however the request ended.
     */
    @Override
    public final void onRequestEnd(ApiRequest request) {
        ((IncludeProgressBinding) binding.includeProgress).root.setVisibility(View.GONE);
    }

    /**
     * Handles member/buy replies of any outcome; returns false only when the base handler does,
     * otherwise true, and ignores other paths.
     */
    @Override
    public final boolean handleErrorResponse(ApiResponse response) {
        if( !super.handleErrorResponse(response) ) return false;

        if( ((String)((ApiRequest)response.request).path).compareToIgnoreCase("member/buy")==0 ) {

            // A reply for a page other than the one requested last belongs to an earlier load.
            if( (Integer)((ApiRequest)response.request).tag != requestedPageIdx ) return true;

            // Token failure shows its message with clickHandler1; code 9997 shows the no-data
            // panel only when no rows are held, which keeps earlier pages visible.
            if( response.isTokenInvalid() ) {

                setShowDialog( (String)response.message, clickHandler1 );

            } else if( response.code == 9997 )  {

                TypedArrayHolder result = buyListResult;
                int length = result==null||result.array==null?0:result.array.length() ;
                if( length == 0 ) {
                    ((LinearLayout) binding.llContent).setVisibility(View.GONE);
                    ((LinearLayout) binding.llNoData).setVisibility(View.VISIBLE);
                }

            } else if ( response.isNetworkError() ) {

                ((CardView) binding.cvMonth).setVisibility(View.VISIBLE);

                // A network error also reveals cvMonth, which only a later success hides again.
                AppUtils.showSimpleDialog( getContext(), (String)response.message );

            } else if( !response.isSuccess() ) {

                AppUtils.showSimpleDialog( getContext(), (String)response.message );
            } else {
                // The tag becomes nextPageIdx, marking this page as loaded; no result or page 0
                // starts a fresh list, and any other page appends.
                nextPageIdx = (Integer)((ApiRequest)response.request).tag;

                TypedArrayHolder result = buyListResult;

                if( result == null || nextPageIdx == 0 ) {
                    JSONObject jsonObj = response.getData();

                    TypedArrayHolder xml = new TypedArrayHolder();
                    xml.type = 0;
                    xml.array = null;
                    // A missing or JSON-null nextPageIdx becomes 0, which queryData reads as no
                    // further page.
                    xml.type = jsonObj != null && !jsonObj.isNull("nextPageIdx") ? jsonObj.optInt("nextPageIdx", 0) : 0;
                    xml.array = jsonObj != null ? jsonObj.optJSONArray("list") : null;

                    buyListResult = xml;

                } else {

                    JSONObject jsonObj = response.getData();
                    if( jsonObj != null ) {
                        // The reply's rows are added in order after those already held, and type
                        // moves to the next page the reply names.
                        result.type = jsonObj.isNull("nextPageIdx") ? 0 : jsonObj.optInt("nextPageIdx", 0);
                        JSONArray list = jsonObj.optJSONArray("list");
                        if( list != null ) {
                            for( int i = 0; i < list.length(); i++ ) {
                                result.array.put(list.optJSONObject(i));
                            }
                        }
                    }
                }

                pager.notifyDataSetChanged();

                ((LinearLayout) binding.llContent).setVisibility(View.VISIBLE);
                ((LinearLayout) binding.llNoData).setVisibility(View.GONE);
                ((CardView) binding.cvMonth).setVisibility(View.GONE);
            }

            ((ProgressBar) footerBinding.progressBar).setVisibility(View.GONE);
            // Cleared for every reply that matched both path and page, failures included, so
            // queryData can send again; replies dropped as stale leave it set.
            loading = 0;

        }


        return true;
    }

    @Override
    public final void onUnhandledAction(int callbackId) {

        if( callbackId == 11 ) {

            // The dialog is built once with this selection; later taps only copy
            // filterState.selectedIndex into it before it is shown.
            int selectedIndex = filterState.selectedIndex;

            if( filterDialog == null ) {

                Context context = getContext();
                String title = getString(R.string.buy_list_filter);
                ArrayList options = null;
                int selectedRow = selectedIndex;

                Calendar today = AppUtils.getTodayCalendar();
                Calendar target = (Calendar)today.clone();
                target.add(Calendar.MONTH, -12);

                // This is always 12, because target is exactly twelve months back, so the loop
                // lists 13 months after "*": with today in month M of year Y, they run from M/Y
                // down to M/(Y-1).
                int months = (today.get(Calendar.YEAR) - target.get(Calendar.YEAR)) * 12 + today.get(Calendar.MONTH) - target.get(Calendar.MONTH);

                monthCalendars.clear();
                options = new ArrayList<>();
                options.add(new RegionItem("*","全部"));

                for( int i=0; i <= months; i ++ ) {
                    Calendar month = (Calendar)today.clone();
                    month.add(Calendar.MONTH, -i); //從第0個月開始
                    month.set(Calendar.DAY_OF_MONTH, 1);
                    monthCalendars.add(month);

                    // Option id i matches entry i of monthCalendars, the first day of that month;
                    // the label uses the year and the 1-based month.
                    options.add(new RegionItem(String.valueOf(i), String.format(Locale.getDefault(), "%d年%d月", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1)));
                }
                SelectListener callback = filterCallback;
                filterDialog = new ChooserDialog(context,title,options,selectedRow,callback,1);

            } else {
                filterDialog.selectedIndex = selectedIndex; //先改內部狀態成一致
            }

            filterDialog.show();
        }
    }

    @Override
    public final void onProcOnResume() {
        super.onProcOnResume();

        // Removing first keeps a single message 1 pending, due 180000 ms after the latest resume,
        // while VariantHolder's primary points at this fragment.
        handler.removeMessages(1);
        VariantHolder.getInstance().primary = this;
        handler.sendEmptyMessageDelayed(1, 180000L);

        if( skipNextResume ) {
            skipNextResume = false;
            return ;
        }

        AppUtils.logDebug("onProcOnResume queryData "+this.getClass().getSimpleName());
        // loading is cleared so the restart is not blocked by a pending request; that request's
        // reply is then dropped unless it was also for page 0.
        loading = 0;
        queryData(true);

    }


    /*******************************************************************************************************
     Push
     */
    @Override
    public final void onExtraEvent() {

        AppUtils.logDebug("onReceivePushNotification queryData "+this.getClass().getSimpleName());
        // The same reset and reload from page 0 as a resume, without the first-time skip.
        loading = 0;
        queryData(true);

    }

}
