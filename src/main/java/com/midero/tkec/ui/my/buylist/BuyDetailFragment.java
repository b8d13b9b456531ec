/*
 * Shows one purchase. onCreateView parses the string passed under BUNDLE_KEY_BUYINFO into
 * buyDetail, fills the invoice header from it, and posts member/buyDetail with its invoice number,
 * date and status. The reply comes back through handleErrorResponse, which on success fills the
 * adapter behind rvContent with the reply's list; a token or other failure opens a dialog instead.
 * Without a non-empty argument buyDetail stays null, so neither the header nor the list is filled.
 */
package com.midero.tkec.ui.my.buylist;

import api.ApiResponse;

import app.home.list.MultiTypeAdapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.bumptech.glide.c;
import binding.BuyInfoBinding;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.Toolbar;
import com.tkec.kuai3c.R;

import request.ApiRequest;

import binding.BuyDetailBinding;

import app.json.ExtraDataInfo;
import app.json.ExtraDataList;

import org.json.JSONObject;

public class BuyDetailFragment extends BaseFragment {

    /**
     * Stays null when onCreateView returns early for a saved state or throws for a missing view.
     */
    public BuyDetailBinding binding = null;
    public MultiTypeAdapter adapter = null;
    /**
     * Null unless a non-empty BUNDLE_KEY_BUYINFO argument arrived; its json is null when that
     * string did not parse.
     */
    public ExtraDataInfo buyDetail = null;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.logDebug("onCreateView "+this.getClass().getSimpleName());

        if( savedInstanceState == null ) {

            View view = inflater.inflate(R.layout.fragment_buy_detail, container, false);

            // missingId always holds the ID looked up last, so when a lookup returns null the
            // exception below names that view; each success moves it on to the next ID.
            int missingId = R.id.includeInfo;
            View infoView = c.c(view, R.id.includeInfo);
            if( infoView != null ) {
                BuyInfoBinding includeInfo = BuyInfoBinding.bind(infoView);
                missingId = R.id.rvContent;
                RecyclerView rvContent = (RecyclerView) c.c(view, R.id.rvContent);
                if( rvContent != null ) {
                    missingId = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) c.c(view, R.id.toolbar);
                    if( toolbar != null ) {
                        binding = new BuyDetailBinding(includeInfo, rvContent, toolbar, 29);

                        setupToolbar(toolbar, 1);
                        setTitle( getString(R.string.buy_detail_title) );

                        Bundle bundle = getArguments();
                        if( bundle != null ) {
                            String defBuyInfo = "";
                            String value = bundle.getString("BUNDLE_KEY_BUYINFO",defBuyInfo);
                            // An empty or absent string leaves buyDetail null, which skips both
                            // the header fill and the request below.
                            if( !TextUtils.isEmpty(value) ) {
                                ExtraDataInfo info_ = new ExtraDataInfo(3);
                                info_.json = null;
                                // A malformed string is only logged; buyDetail is still set with
                                // json null, so the store text falls back to an empty string and
                                // both amounts to -1.
                                try {
                                    info_.json = new JSONObject(value);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                buyDetail = info_;
                            }
                        }

                        // Starts with no items; rows appear only once a successful reply sets
                        // them.
                        adapter = new MultiTypeAdapter(this, 0);

                        ((RecyclerView) binding.rvContent).setLayoutManager( new LinearLayoutManager(getContext()) );
                        ((RecyclerView) binding.rvContent).setAdapter(adapter);
                        ((RecyclerView) binding.rvContent).setNestedScrollingEnabled( false );

                        if( buyDetail != null ) {

                            ((TextView) ((BuyInfoBinding) binding.includeInfo).tvInvDate).setText( AppUtils.convertDateFormat(
                                            14,
                                            8,
                                            buyDetail.getInvDate() ) );

                            ((TextView) ((BuyInfoBinding) binding.includeInfo).tvInvStatus).setText(buyDetail.getInvStatus());

                            // Store and amounts are read null-safely: a missing or JSON-null key
                            // gives an empty string or -1, and -1 still goes through
                            // formatCurrencyTwd.
                            JSONObject storeJson = buyDetail.json;
                            ((TextView) ((BuyInfoBinding) binding.includeInfo).tvInvStore).setText(storeJson != null && !storeJson.isNull("invStore") ? storeJson.optString("invStore","") : "");
                            ((TextView) ((BuyInfoBinding) binding.includeInfo).tvInvNo).setText(buyDetail.getInvNo());
                            // Only the sale amount is wrapped in the buy_list_money string;
                            // moneyAmt shows the bare formatted value.
                            JSONObject saleJson = buyDetail.json;
                            ((TextView) ((BuyInfoBinding) binding.includeInfo).tvSaleAmt).setText( getString(R.string.buy_list_money, AppUtils.formatCurrencyTwd(saleJson != null && !saleJson.isNull("saleAmt") ? saleJson.optInt("saleAmt",-1) : -1)) );
                            JSONObject moneyJson = buyDetail.json;
                            ((TextView) ((BuyInfoBinding) binding.includeInfo).tvMoneyAmt).setText(AppUtils.formatCurrencyTwd(moneyJson != null && !moneyJson.isNull("moneyAmt") ? moneyJson.optInt("moneyAmt",-1) : -1));

                        }

                        if( buyDetail != null ) {
                            Context context = getContext();
                            String invNo = buyDetail.getInvNo();
                            String invDate = buyDetail.getInvDate();
                            String invStatus = buyDetail.getInvStatus();
                            JSONObject params = new JSONObject();
                            try {
                                params.put("invNo", invNo);
                                params.put("invDate", invDate);
                                params.put("invStatus", invStatus);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The request tag is null, so handleErrorResponse matches this reply
                            // by path alone.
                            handleResponse(AppUtils.createPostRequest(context,"member/buyDetail", params,false,null));
                        }

                        return view;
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
     * Handles member/buyDetail replies of any outcome; returns false only when the base handler
     * does, otherwise true, and ignores other paths.
     */
    @Override
    public final boolean handleErrorResponse(ApiResponse response) {
        if( !super.handleErrorResponse(response) ) return false;

        if( ((String)((ApiRequest)response.request).path).compareToIgnoreCase("member/buyDetail")==0 ) {

            if( response.isTokenInvalid() ) {

                // Token failure is checked before general failure and shows its message with
                // clickHandler0 attached.
                setShowDialog( (String)response.message, clickHandler0 );

            } else if( !response.isSuccess() ) {

                AppUtils.showSimpleDialog( getContext(), (String)response.message );

            } else {

                // On success the adapter's items are replaced, not appended, by a new list
                // wrapping the reply's list array, which is null when that key is missing.
                MultiTypeAdapter detailAdapter = adapter;
                JSONObject jsonObj = response.getData();
                ExtraDataList xml = new ExtraDataList(0);
                xml.array = null;
                xml.array = jsonObj.optJSONArray("list");

                detailAdapter.items = xml;
                detailAdapter.notifyDataSetChanged();

            }

        }

        return true;
    }

}
