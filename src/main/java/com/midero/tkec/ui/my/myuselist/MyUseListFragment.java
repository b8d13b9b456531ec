/*
 * Builds a screen of selected coupon rows and handles toolbar-driven delete modes and a request
 * for exchange tokens. onCreateView binds the layout into `binding` and stores `context`, and
 * renderUseList needs both before it can rebuild the rows. renderUseList fills `qtyViews` and
 * `scrollViews` with one entry per row, in row order, so the row index that is stored as a view
 * tag addresses both lists. requestExchangeToken sends the paired entries of AppUtils.primaryItems
 * and AppUtils.secondaryItems. handleErrorResponse then caches the returned token list in
 * AppUtils.cachedJsonArray and opens MyExchangeActivity when that list is not empty.
 */
package com.midero.tkec.ui.my.myuselist;

import api.ApiResponse;

import loader.ImageLoader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.base.BaseActivity;
import app.exchange.coupon.BackgroundTask;
import app.json.CouponDetail;
import app.tasks.TaskRunnable;
import app.util.AppUtils;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.c;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.Toolbar;
import com.midero.tkec.ui.my.myexchange.MyExchangeActivity;
import com.tkec.kuai3c.R;

import request.ApiRequest;

import listener.ActionClickListener;

import java.util.ArrayList;

import app.binding.IncludeProgressBinding;
import binding.MyUseListBinding;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment whose row views and toolbar state are shared with the static renderUseList and with
 * listener objects that receive `this` or the fragment.
 */
public class MyUseListFragment extends BaseFragment {
    /**
     * Toolbar action ids: FUNC_ID_DEL is registered first, and handling it swaps the toolbar
     * action to FUNC_ID_DEL_ALL; onUnhandledAction switches on both.
     */
    private static final int FUNC_ID_DEL = 16;
    private static final int FUNC_ID_DEL_ALL = 17;

    public Context context;
    public MyUseListBinding binding = null;
    /**
     * Lets onProcOnResume skip the resume that follows creation, so only later resumes can
     * recreate the activity.
     */
    public boolean firstResume = true;
    /**
     * Holds one quantity TextView per rendered row, at the same index as the row's CouponDetail in
     * the list passed to renderUseList; it is null until the first render.
     */
    public ArrayList qtyViews;
    /**
     * Holds one HorizontalScrollView per rendered row; each render replaces it with a fresh list,
     * so scrolls only reach the current rows.
     */
    public ArrayList scrollViews = new ArrayList();
    /**
     * Set when the first toolbar action runs; renderUseList reads it so that rows built later also
     * get the delete-mode task.
     */
    public boolean inDeleteMode = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.logDebug("onCreateView " + this.getClass().getSimpleName());

        // When the fragment is restored from saved state, no view is inflated and null is returned
        // before `context` or `binding` are set.
        if (savedInstanceState != null) {
            return null;
        }

        context = getActivity().getBaseContext();

        View view = inflater.inflate(R.layout.fragment_my_use_list, container, false);

        // bind the required views; a missing one aborts with its resource name
        int missingId;
        // `missingId` is set to the id being checked before each lookup, so a `break` leaves it
        // naming the first view whose lookup returned null, and the throw after the block reports
        // that resource name.
        missingId:
        {
            missingId = R.id.btn_del_n;
            TextView btnDelN = (TextView) c.c(view, R.id.btn_del_n);
            if (btnDelN == null) {
                break missingId;
            }
            missingId = R.id.btn_del_y;
            TextView btnDelY = (TextView) c.c(view, R.id.btn_del_y);
            if (btnDelY == null) {
                break missingId;
            }
            missingId = R.id.delDialogFullRelativeLayout;
            RelativeLayout delDialogFull = (RelativeLayout) c.c(view, R.id.delDialogFullRelativeLayout);
            if (delDialogFull == null) {
                break missingId;
            }
            missingId = R.id.delDialogLine1RelativeLayout;
            RelativeLayout delDialogLine1 = (RelativeLayout) c.c(view, R.id.delDialogLine1RelativeLayout);
            if (delDialogLine1 == null) {
                break missingId;
            }
            missingId = R.id.delDialogLine2RelativeLayout;
            RelativeLayout delDialogLine2 = (RelativeLayout) c.c(view, R.id.delDialogLine2RelativeLayout);
            if (delDialogLine2 == null) {
                break missingId;
            }
            missingId = R.id.delDialogRelativeLayout;
            RelativeLayout delDialog = (RelativeLayout) c.c(view, R.id.delDialogRelativeLayout);
            if (delDialog == null) {
                break missingId;
            }
            missingId = R.id.delDialogText;
            TextView delDialogText = (TextView) c.c(view, R.id.delDialogText);
            if (delDialogText == null) {
                break missingId;
            }
            missingId = R.id.delDialogTitle;
            TextView delDialogTitle = (TextView) c.c(view, R.id.delDialogTitle);
            if (delDialogTitle == null) {
                break missingId;
            }
            missingId = R.id.includeProgress;
            View includeProgress = c.c(view, R.id.includeProgress);
            if (includeProgress == null) {
                break missingId;
            }
            IncludeProgressBinding progressBinding = IncludeProgressBinding.bind(includeProgress);
            missingId = R.id.menuNoData;
            LinearLayout menuNoData = (LinearLayout) c.c(view, R.id.menuNoData);
            if (menuNoData == null) {
                break missingId;
            }
            missingId = R.id.myBtn1;
            Button myBtn1 = (Button) c.c(view, R.id.myBtn1);
            if (myBtn1 == null) {
                break missingId;
            }
            missingId = R.id.myBtn2;
            Button myBtn2 = (Button) c.c(view, R.id.myBtn2);
            if (myBtn2 == null) {
                break missingId;
            }
            missingId = R.id.myScroll;
            ScrollView myScroll = (ScrollView) c.c(view, R.id.myScroll);
            if (myScroll == null) {
                break missingId;
            }
            missingId = R.id.myScrollRelativeLayout;
            RelativeLayout myScrollRelativeLayout = (RelativeLayout) c.c(view, R.id.myScrollRelativeLayout);
            if (myScrollRelativeLayout == null) {
                break missingId;
            }
            missingId = R.id.swipeRefreshLayout;
            // This view is only checked for presence; it is not kept in the binding.
            if ((RelativeLayout) c.c(view, R.id.swipeRefreshLayout) == null) {
                break missingId;
            }
            missingId = R.id.toolbar;
            Toolbar toolbar = (Toolbar) c.c(view, R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            // The order of the constructor arguments must match MyUseListBinding's constructor,
            // since several arguments share the same view type.
            binding = new MyUseListBinding(btnDelN, btnDelY, delDialogFull, delDialogLine1, delDialogLine2,
                    delDialog, delDialogText, delDialogTitle, progressBinding, menuNoData, myBtn1, myBtn2,
                    myScroll, myScrollRelativeLayout, toolbar);

            setupToolbar(toolbar, 1);
            setTitle(getString(R.string.my_use_list_title));
            // The delete label is registered with FUNC_ID_DEL, the id onUnhandledAction handles
            // first.
            setRightIconFirst(getString(R.string.my_use_list_del), FUNC_ID_DEL);

            // The progress view starts hidden. onRequestEnd hides it again after a request.
            binding.includeProgress.rootView.setVisibility(View.INVISIBLE);

            // The posted runnable runs after the toolbar's current layout pass, not during
            // onCreateView.
            binding.toolbar.post(new TaskRunnable(19, this));

            return view;
        }
        // Reached only through a `break` above; getResourceName turns the saved id into a readable
        // name for the exception message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    /**
     * Rebuilds all rows from `l` (CouponDetail items) and `b` (quantities shown per row); `b` must
     * hold at least l.size() entries, because b.get(i) is read for each row.
     */
    public static void renderUseList(MyUseListFragment fragment, ArrayList l, ArrayList b) {

        // The old rows and dividers are removed first, so calling this again replaces the list
        // instead of appending to it.
        fragment.binding.myScrollRelativeLayout.removeAllViews();

        int width = Math.round(AppUtils.screenWidth);
        int margin = 105;
        int space = 48;
        int smargin = 16;
        int imgW = 152;
        int imgH = 105;

        int TitleMargin = 178;
        int useTopMargin = 24;
        int btn = 32;
        int btnTopMargin = 73;
        int btnMinus = 210 - 32;
        int btnPlus = 261;

        /**
         * Size Of All SubView
         */
        int newmargin = AppUtils.toScreenPxInt(margin);
        int newspace = AppUtils.toScreenPxInt(space);
        int newsmargin = AppUtils.toScreenPxInt(smargin);
        int newimgW = AppUtils.toScreenPxInt(imgW);
        int newimgH = AppUtils.toScreenPxInt(imgH);


        int newTitleMargin = AppUtils.toScreenPxInt(TitleMargin);
        int newbtn = AppUtils.toScreenPxInt(btn);

        int newuseTopMargin = AppUtils.toScreenPxInt(useTopMargin);
        int newbtnTopMargin = AppUtils.toScreenPxInt(btnTopMargin);

        fragment.scrollViews = new ArrayList();
        fragment.qtyViews = new ArrayList();
        int y;


        // With an empty list the loop below adds nothing, the no-data view is shown, and the
        // toolbar action keeps FUNC_ID_DEL with an empty label.
        if (l.size() == 0) {
            fragment.binding.menuNoData.setVisibility(View.VISIBLE);
            fragment.binding.myScrollRelativeLayout.setVisibility(View.INVISIBLE);

            fragment.binding.myBtn1.setVisibility(View.INVISIBLE);
            fragment.binding.myBtn2.setVisibility(View.INVISIBLE);

            fragment.setRightIconFirst("", FUNC_ID_DEL);
        } else {
            fragment.binding.menuNoData.setVisibility(View.INVISIBLE);
            fragment.binding.myScrollRelativeLayout.setVisibility(View.VISIBLE);
        }

        // Each row is positioned absolutely inside the RelativeLayout through its top margin, and
        // the index `i` drives both its position and its tags.
        for (int i = 0; i < l.size(); i++) {

            CouponDetail couponDetail = (CouponDetail) l.get(i);

            String exchangeLimit = "";
            boolean validityLimitCheckOnce = false;

            // check validity exchange limit
            if (!couponDetail.json.isNull("exchangeOnlyOne")) {
                // A missing or JSON-null "exchangeOnlyOne" leaves the limit off; any case of "Y"
                // (for example "y") turns it on.
                exchangeLimit = couponDetail.json.optString("exchangeOnlyOne", "");

                if (exchangeLimit.equalsIgnoreCase("Y")) {
                    validityLimitCheckOnce = true;
                }
            }

            LayoutInflater inflater = LayoutInflater.from(fragment.context);
            View rowView = inflater.inflate(R.layout.cell_my_use_list, fragment.binding.myScrollRelativeLayout, false);

            // bind the required row views; a missing one aborts with its resource name
            int missingId;
            // Same missing-view check as in onCreateView, applied to each inflated row; the first
            // row with a view whose lookup returns null throws.
            missingId:
            {
                missingId = R.id.ivListImage;
                ImageView pd = (ImageView) c.c(rowView, R.id.ivListImage);
                if (pd == null) {
                    break missingId;
                }
                missingId = R.id.ivMinus;
                ImageView ImgNeg = (ImageView) c.c(rowView, R.id.ivMinus);
                if (ImgNeg == null) {
                    break missingId;
                }
                missingId = R.id.ivPlus;
                ImageView ImgPL = (ImageView) c.c(rowView, R.id.ivPlus);
                if (ImgPL == null) {
                    break missingId;
                }
                missingId = R.id.llRootRelativeLayout;
                if ((RelativeLayout) c.c(rowView, R.id.llRootRelativeLayout) == null) {
                    break missingId;
                }
                missingId = R.id.myHScroll;
                HorizontalScrollView pb = (HorizontalScrollView) c.c(rowView, R.id.myHScroll);
                if (pb == null) {
                    break missingId;
                }
                missingId = R.id.myHScrollRelativeLayout;
                if ((RelativeLayout) c.c(rowView, R.id.myHScrollRelativeLayout) == null) {
                    break missingId;
                }
                missingId = R.id.spaceRelativeLayout;
                RelativeLayout spaceView = (RelativeLayout) c.c(rowView, R.id.spaceRelativeLayout);
                if (spaceView == null) {
                    break missingId;
                }
                missingId = R.id.tvCouponTitle;
                TextView title = (TextView) c.c(rowView, R.id.tvCouponTitle);
                if (title == null) {
                    break missingId;
                }
                missingId = R.id.tvDel;
                TextView pc = (TextView) c.c(rowView, R.id.tvDel);
                if (pc == null) {
                    break missingId;
                }
                missingId = R.id.tvRemainQty;
                TextView pf = (TextView) c.c(rowView, R.id.tvRemainQty);
                if (pf == null) {
                    break missingId;
                }
                missingId = R.id.tvUseValue;
                TextView pb3 = (TextView) c.c(rowView, R.id.tvUseValue);
                if (pb3 == null) {
                    break missingId;
                }

                RelativeLayout rl = (RelativeLayout) rowView;

                // Rows stack at a fixed pitch, so for i = 2 the row's top is toScreenPxInt(24) +
                // (toScreenPxInt(105) + toScreenPxInt(48)) * 2; row height itself is not read back
                // from layout.
                y = newuseTopMargin + (newmargin + newspace) * i;
                AppUtils.logDebug("m_binding.y:" + y);

                // =========================================================================================================
                // Compute View Padding
                // =========================================================================================================
                rl.getLayoutParams().width = width;
                // Row width is the rounded screen width, which makes the centering offset applied
                // further down equal to the screen width's centre offset for a view of that width.
                rl.getLayoutParams().height = newimgH;


                AppUtils.loadImage(fragment.getContext(), ImageLoader.getInstance().buildUrl(couponDetail.getImageUrl()), pd, R.drawable.icon_loading);

                pd.getLayoutParams().width = newimgW;
                pd.getLayoutParams().height = newimgH;
                BaseFragment.setTopMargin(pd, 0);
                BaseFragment.setLeftMargin(pd, newsmargin);


                title.getLayoutParams().width = AppUtils.toScreenPxInt(180);

                String couponTitle = couponDetail.getCouponTitle();

                title.setText(couponTitle);
                BaseFragment.setTopMargin(title, 0);
                BaseFragment.setLeftMargin(title, newTitleMargin);


                // The quantity text comes from the parallel list `b`, not from the CouponDetail,
                // so callers keep `b` aligned with `l` by index.
                pb3.setText(b.get(i) + "");
                pb3.getLayoutParams().width = AppUtils.toScreenPxInt(51);
                pb3.getLayoutParams().height = newbtn;


                BaseFragment.setTopMargin(pb3, newbtnTopMargin);
                BaseFragment.setLeftMargin(pb3, AppUtils.toScreenPxInt(210));


                // The row index is stored as a tag on the minus, plus and delete views; the same
                // index addresses this row's entries in qtyViews and scrollViews.
                ImgNeg.setTag(i);

                ImgNeg.getLayoutParams().height = newbtn;
                ImgNeg.getLayoutParams().width = newbtn;
                BaseFragment.setTopMargin(ImgNeg, newbtnTopMargin);
                BaseFragment.setLeftMargin(ImgNeg, AppUtils.toScreenPxInt(btnMinus));


                // set OnClickListener
                ImgNeg.setClickable(true);
                // The action codes 0, 1 and 2 passed to ActionClickListener separate minus, plus
                // and delete clicks; codes 3 and 4 are used by the delete-all dialog buttons.
                ImgNeg.setOnClickListener(new ActionClickListener(fragment, 0));


                ImgPL.setTag(i);
                ImgPL.getLayoutParams().height = newbtn;
                ImgPL.getLayoutParams().width = newbtn;


                BaseFragment.setTopMargin(ImgPL, newbtnTopMargin);
                BaseFragment.setLeftMargin(ImgPL, AppUtils.toScreenPxInt(btnPlus));


                // set OnClickListener
                ImgPL.setClickable(true);
                ImgPL.setOnClickListener(new ActionClickListener(fragment, 1));


                // The remaining-quantity text is formatted from getUnusedQty; when the exchange
                // limit is set, it is replaced below.
                pf.setText(fragment.getString(R.string.coupon_remain_qty, Integer.valueOf(couponDetail.getUnusedQty())));
                BaseFragment.setTopMargin(pf, AppUtils.toScreenPxInt(79));
                BaseFragment.setLeftMargin(pf, AppUtils.toScreenPxInt(202 + 107));

                pc.setTag(i);
                pc.getLayoutParams().height = newmargin;
                pc.getLayoutParams().width = AppUtils.toScreenPxInt(61);

                BaseFragment.setTopMargin(pc, 0);
                // The delete view starts one pixel past the rounded screen width, so it sits to
                // the right of the row's full-width content inside the horizontal scroller.
                BaseFragment.setLeftMargin(pc, Math.round(AppUtils.screenWidth) + 1);
                pc.setClickable(true);
                pc.setOnClickListener(new ActionClickListener(fragment, 2));


                spaceView.getLayoutParams().width = AppUtils.toScreenPxInt(16);
                BaseFragment.setTopMargin(spaceView, 0);
                int delLeft = Math.round(AppUtils.screenWidth) + 1;
                // The spacer follows the delete view directly: its left edge is the delete view's
                // left edge plus the delete view's width of toScreenPxInt(61).
                BaseFragment.setLeftMargin(spaceView, AppUtils.toScreenPxInt(61) + delLeft);


                // With the one-only limit, the plus control is greyed and disabled and the
                // remaining-quantity text is replaced by the limit message.
                if (validityLimitCheckOnce) {
                    ImgPL.setImageResource(R.drawable.icon_plus_gray);
                    ImgPL.setEnabled(false);

                    pf.setText(fragment.getString(R.string.my_list_limit_1));
                }


                // Both views are added only after every lookup in the row succeeded, which keeps
                // the two lists the same length as the rows added.
                fragment.qtyViews.add(pb3);
                fragment.scrollViews.add(pb);


                BaseFragment.setTopMargin(rowView, y);
                BaseFragment.setLeftMargin(rowView, BaseFragment.getCenterOffset(AppUtils.screenWidth, width));
                fragment.binding.myScrollRelativeLayout.addView(rowView);


                // A divider is added only between rows, so n rows get n - 1 dividers; each sits
                // toScreenPxInt(105) plus toScreenPx(23.5) below its row's top.
                if (i < l.size() - 1) {


                    // The divider is a plain RelativeLayout, one converted pixel high, coloured
                    // from R.color.colore3e3e8.
                    View sub = new RelativeLayout(fragment.context);

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);

                    layoutParams.leftMargin = AppUtils.toScreenPxInt(16);
                    // Only the left and top margins place the divider, because the parent
                    // RelativeLayout sets no alignment rules.
                    layoutParams.topMargin = y + newmargin + AppUtils.toScreenPx(23.5);


                    sub.setLayoutParams(layoutParams);
                    ((ViewGroup.LayoutParams) sub.getLayoutParams()).width = AppUtils.toScreenPxInt(358);
                    ((ViewGroup.LayoutParams) sub.getLayoutParams()).height = AppUtils.toScreenPxInt(1);
                    sub.setBackgroundColor(ContextCompat.getColor(fragment.context, R.color.colore3e3e8));

                    fragment.binding.myScrollRelativeLayout.addView(sub);

                }

                continue;
            }
            throw new NullPointerException("Missing required view with ID: ".concat(rowView.getResources().getResourceName(missingId)));
        }


        // This runs after every row and its scroller exist, so a rebuild done while in delete mode
        // starts the task on the new `scrollViews`.
        if (fragment.inDeleteMode) {
            // scroll all lists
            new BackgroundTask(3, fragment).start();
        }
    }

    /**
     * Builds the token request body from AppUtils.primaryItems and AppUtils.secondaryItems, paired
     * by index, so secondaryItems needs at least as many entries as primaryItems.
     */
    public final void requestExchangeToken() {
        // get token for fill info
        Context ctx = getContext();

        JSONObject aData;
        JSONArray list = new JSONArray();


        try {
            for (int j = 0; j < AppUtils.primaryItems.size(); j++) {
                JSONObject obj = new JSONObject();
                // Each entry becomes {"type", "couponId", "useQty"}; on a fresh JSONObject,
                // accumulate stores each key the same way put would.
                obj.accumulate("type", ((CouponDetail) AppUtils.primaryItems.get(j)).getType());
                obj.accumulate("couponId", ((CouponDetail) AppUtils.primaryItems.get(j)).getCouponId());
                obj.accumulate("useQty", AppUtils.secondaryItems.get(j));
                list.put(obj);
            }
        } catch (Exception ex) {
        }

        aData = new JSONObject();
        try {
            // The array is sent under "couponIds"; an empty primaryItems list still sends an empty
            // array.
            aData.put("couponIds", list);
        } catch (Exception exception) {
            exception.printStackTrace();
        }


        ApiRequest aRequest;

        // The request path string must match the one compared in handleErrorResponse, or the reply
        // is not handled there.
        aRequest = AppUtils.createPostRequest(ctx, "coupon/getExchangeToken", aData, true, null);
        handleResponse(aRequest);
    }


    @Override
    public final void onRequestStart(ApiRequest request) {
    }

    @Override
    public final void onRequestEnd(ApiRequest request) {
        // Whatever the outcome of a request, the progress view ends up hidden again.
        binding.includeProgress.rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final boolean handleErrorResponse(ApiResponse response) {
        // Only when the base class returns true is the reply examined here; otherwise false is
        // returned at once.
        if (!super.handleErrorResponse(response)) {
            return false;
        }

        String aStr;
        JSONObject aJSONObj;

        // Replies are told apart by their request path, compared without regard to case; replies
        // to other paths fall through to return true.
        if (((String) ((ApiRequest) response.request).path).compareToIgnoreCase("coupon/getExchangeToken") == 0) {
            // The checks run in order: an invalid token first, then a general failure shown in a
            // simple dialog, and only then the success branch.
            if (response.isTokenInvalid()) {
                // error occurs
                aStr = (String) response.message;
                setShowDialog(aStr, clickHandler1);
            } else if (!response.isSuccess()) {
                AppUtils.showSimpleDialog(this.getContext(), (String) response.message);
            } else {
                // success
                aJSONObj = response.getData();
                AppUtils.logDebug("WS_CMD_COUPON_GET_EXCHANGE_TOKEN:" + aJSONObj.toString());
                // A reply without "couponTokenList" makes optJSONArray return null, which the
                // length check below would then read.
                AppUtils.cachedJsonArray = aJSONObj.optJSONArray("couponTokenList");
                // go to the exchange activity
                if (AppUtils.cachedJsonArray.length() > 0) {
                    // The exchange screen opens only when at least one token came back, and it
                    // reads the tokens from the shared AppUtils.cachedJsonArray.
                    startActivity(new Intent(context, MyExchangeActivity.class));
                }

            }
        }
        return true;
    }

    @Override
    public final void onProcOnResume() {
        super.onProcOnResume();

        // On later resumes, a set AppUtils.dataChanged flag recreates the whole activity instead
        // of rebuilding the rows in place.
        if (firstResume) {
            firstResume = false;
        } else {
            if (AppUtils.dataChanged) {
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    // getActivity() can be null once the fragment has been detached, so recreate
                    // runs only when an activity is present.
                    activity.recreate();
                }
            }
        }
    }

    @Override
    public final void onExtraEvent() {
        AppUtils.logDebug("onReceivePushNotification queryData " + this.getClass().getSimpleName());
    }

    @Override
    public final void onUnhandledAction(int funcId) {
        switch (funcId) {
            case FUNC_ID_DEL: {
                AppUtils.logDebug("onProcToolbarFunc FUNC_ID_DEL");


                // The toolbar action now carries FUNC_ID_DEL_ALL, so the next press of the same
                // action opens the confirmation dialog.
                setRightIconFirst(getString(R.string.my_use_list_del_all), FUNC_ID_DEL_ALL);

                // The flag is set before the rows are scrolled, so later renders also start the
                // delete-mode task.
                inDeleteMode = true;

                // scroll all lists
                for (int i = 0; i < scrollViews.size(); i++) {
                    ((HorizontalScrollView) scrollViews.get(i)).scrollTo(AppUtils.toScreenPxInt(100), 0);
                }

                // show hidden item
                binding.myBtn2.setVisibility(View.VISIBLE);
                break;
            }

            // Lays out the confirmation dialog on each press: a 270 by 124 box whose left margin
            // comes from getCenterOffset for a 270-wide view, placed toScreenPxInt(360) from the
            // top.
            case FUNC_ID_DEL_ALL: {
                // show the delete-all confirmation dialog
                AppUtils.logDebug("onProcToolbarFunc FUNC_ID_DEL_ALL");

                int dialogTopMargin = AppUtils.toScreenPxInt(80);

                binding.delDialogFullRelativeLayout.setVisibility(View.VISIBLE);

                binding.delDialogRelativeLayout.getLayoutParams().width = AppUtils.toScreenPxInt(270);
                binding.delDialogRelativeLayout.getLayoutParams().height = AppUtils.toScreenPxInt(124);
                BaseFragment.setTopMargin(binding.delDialogRelativeLayout, AppUtils.toScreenPxInt(360));
                BaseFragment.setLeftMargin(binding.delDialogRelativeLayout, BaseFragment.getCenterOffset(AppUtils.screenWidth, binding.delDialogRelativeLayout.getLayoutParams().width));

                BaseFragment.setTopMargin(binding.delDialogTitle, AppUtils.toScreenPxInt(19));
                BaseFragment.setTopMargin(binding.delDialogText, AppUtils.toScreenPxInt(43));

                binding.delDialogLine1RelativeLayout.getLayoutParams().height = AppUtils.toScreenPxInt(1);
                BaseFragment.setTopMargin(binding.delDialogLine1RelativeLayout, dialogTopMargin);

                binding.delDialogLine2RelativeLayout.getLayoutParams().width = AppUtils.toScreenPxInt(1);
                binding.delDialogLine2RelativeLayout.getLayoutParams().height = AppUtils.toScreenPxInt(44);
                BaseFragment.setTopMargin(binding.delDialogLine2RelativeLayout, dialogTopMargin);
                // The vertical separator is 1 wide at 134.5, so it straddles the seam between the
                // No button (0 to 135) and the Yes button (135 to 270).
                BaseFragment.setLeftMargin(binding.delDialogLine2RelativeLayout, AppUtils.toScreenPx(134.5));

                binding.btnDelN.getLayoutParams().width = AppUtils.toScreenPxInt(135);
                binding.btnDelN.getLayoutParams().height = AppUtils.toScreenPxInt(44);
                binding.btnDelY.getLayoutParams().width = AppUtils.toScreenPxInt(135);
                binding.btnDelY.getLayoutParams().height = AppUtils.toScreenPxInt(44);
                BaseFragment.setTopMargin(binding.btnDelN, dialogTopMargin);
                BaseFragment.setLeftMargin(binding.btnDelN, 0);
                BaseFragment.setTopMargin(binding.btnDelY, dialogTopMargin);
                BaseFragment.setLeftMargin(binding.btnDelY, AppUtils.toScreenPxInt(135));

                // Listeners are created again on each press; codes 3 and 4 separate the No and Yes
                // buttons.
                binding.btnDelN.setOnClickListener(new ActionClickListener(this, 3));
                binding.btnDelY.setOnClickListener(new ActionClickListener(this, 4));
                break;
            }

            default:
                break;
        }
    }
}
