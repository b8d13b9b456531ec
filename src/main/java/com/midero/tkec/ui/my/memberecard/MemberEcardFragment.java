/*
 * Shows a member e-card page with a QR code, the unused balance and a use button. Each
 * onProcOnResume call requests member/overall, and handleErrorResponse writes the balance, or
 * maintenance text, into the views. While the view exists the window is set to full brightness,
 * and onDestroyView cancels the QR timer and hands the window back to applySystemBrightness.
 * refreshQrCode draws a QR code for a given string, turns its logo a quarter further each time and
 * restarts a five-minute timer; countDownTimer and rotationAngle are the state it carries across
 * calls.
 */
package com.midero.tkec.ui.my.memberecard;

import api.ApiResponse;

import app.viewbinding.CardViewBinding;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cardcode.UserSession;
import app.util.AppUtils;
import app.util.ClickAction;

import app.callback.CodeCountDownTimer;

import app.ecard.QrClickListener;
import app.ecard.QrLayoutListener;

import com.bumptech.glide.c;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.Toolbar;
import com.midero.tkec.ui.my.usetkmoneycode.DrameZoCodeActivity;

import request.ApiRequest;

import org.json.JSONObject;

public class MemberEcardFragment extends BaseFragment {
    public CardViewBinding binding = null;
    /**
     * Angle passed with the logo to createQrCodeWithLogo; refreshQrCode advances it after each
     * draw.
     */
    public int rotationAngle = 0;
    public CountDownTimer countDownTimer = null;
    public final ClickAction qrLayoutAction = new ClickAction(new QrClickListener(this, 0), null);
    /**
     * useCodeAction is the action of the set button in the dialog onClick shows when no code is
     * stored.
     */
    public final ClickAction useCodeAction = new ClickAction(new QrClickListener(this, 1), null);

    public static void refreshQrCode(MemberEcardFragment memberEcardFragment, String str) {
        CountDownTimer countDownTimer = memberEcardFragment.countDownTimer;
        if (countDownTimer != null) {
            // The old timer is cancelled first so each refresh leaves a single running timer.
            countDownTimer.cancel();
        }
        Bitmap logo = BitmapFactory.decodeResource(memberEcardFragment.getResources(), com.tkec.kuai3c.R.drawable.icon_mine);
        // The QR side is llCardTop's width minus the padding_126dp dimension in pixels; getWidth
        // returns 0 until the layout has been measured.
        int width = ((LinearLayout) memberEcardFragment.binding.llCardTop).getWidth();
        ((ImageView) memberEcardFragment.binding.ivQRcode).setImageBitmap(AppUtils.createQrCodeWithLogo(str, width - memberEcardFragment.getResources().getDimensionPixelSize(com.tkec.kuai3c.R.dimen.padding_126dp), logo, memberEcardFragment.rotationAngle));
        // The logo turns a quarter further on every refresh.
        if (memberEcardFragment.rotationAngle == 360) {
            memberEcardFragment.rotationAngle = 0;
        }
        // Angles drawn run 0, 90, 180, 270, 360; on the next call 360 is drawn, then reset to 0
        // before adding, so the call after that draws 90 again.
        memberEcardFragment.rotationAngle = 90 + memberEcardFragment.rotationAngle;
        // 300000 ms is five minutes.
        memberEcardFragment.countDownTimer = new CodeCountDownTimer(memberEcardFragment, 300000L, 1000, 1).start();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        AppUtils.logDebug("onCreateView ".concat(getClass().getSimpleName()));
        // A saved state returns no view, so no brightness change, layout listener or click
        // listener is set up.
        if (bundle != null) {
            return null;
        }
        View inflate = layoutInflater.inflate(com.tkec.kuai3c.R.layout.fragment_member_ecard, viewGroup, false);
        // i is set to each id before its lookup, so the exception names the first view that is
        // missing.
        int i = com.tkec.kuai3c.R.id.btnUse;
        Button button = (Button) c.c(inflate, com.tkec.kuai3c.R.id.btnUse);
        if (button != null) {
            i = com.tkec.kuai3c.R.id.ivQRcode;
            ImageView imageView = (ImageView) c.c(inflate, com.tkec.kuai3c.R.id.ivQRcode);
            if (imageView != null) {
                i = com.tkec.kuai3c.R.id.llCardTop;
                LinearLayout linearLayout = (LinearLayout) c.c(inflate, com.tkec.kuai3c.R.id.llCardTop);
                if (linearLayout != null) {
                    i = com.tkec.kuai3c.R.id.toolbar;
                    Toolbar toolbar = (Toolbar) c.c(inflate, com.tkec.kuai3c.R.id.toolbar);
                    if (toolbar != null) {
                        i = com.tkec.kuai3c.R.id.tvCountDown;
                        TextView textView = (TextView) c.c(inflate, com.tkec.kuai3c.R.id.tvCountDown);
                        if (textView != null) {
                            i = com.tkec.kuai3c.R.id.tvMoneyUnuse;
                            TextView textView2 = (TextView) c.c(inflate, com.tkec.kuai3c.R.id.tvMoneyUnuse);
                            if (textView2 != null) {
                                RelativeLayout relativeLayout = (RelativeLayout) inflate;
                                this.binding = new CardViewBinding(button, imageView, linearLayout, toolbar, textView, textView2);
                                setupToolbar(toolbar, 1);
                                setTitle(getString(com.tkec.kuai3c.R.string.member_ecard_title));
                                Window window = getActivity().getWindow();
                                Context context = getContext();
                                // screenBrightness 1.0f requests full brightness for this window
                                // only; onDestroyView hands it back to applySystemBrightness.
                                if (window != null && context != null) {
                                    WindowManager.LayoutParams attributes = window.getAttributes();
                                    attributes.screenBrightness = 1.0f;
                                    window.setAttributes(attributes);
                                }
                                ((LinearLayout) this.binding.llCardTop).getViewTreeObserver().addOnGlobalLayoutListener(new QrLayoutListener(0, this));
                                ((Button) this.binding.btnUse).setOnClickListener(this);
                                return relativeLayout;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The QR timer is stopped with the view before the brightness set in onCreateView is
        // handed back.
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        AppUtils.applySystemBrightness(getActivity().getWindow(), getContext());
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == com.tkec.kuai3c.R.id.btnUse) {
            // The event is logged on every tap, whether or not a code is stored.
            AppUtils.logEventFromTagArray(AppUtils.EVENT_K_COIN_DISCOUNT_BARCODE);
            if (UserSession.getInstance().hasSolneNixCode()) {
                startActivity(new Intent(getActivity(), DrameZoCodeActivity.class));
                return;
            }
            // Without a stored code the dialog's set button runs useCodeAction and its cancel
            // button runs defaultClickListener.
            AppUtils.showDialogWithButtons(getContext(), getString(com.tkec.kuai3c.R.string.member_ecard_set_code_msg), this.useCodeAction, getString(com.tkec.kuai3c.R.string.member_ecard_set_code_set), AppUtils.defaultClickListener, getString(com.tkec.kuai3c.R.string.dialog_cancel));
        }
    }

    @Override
    public final boolean handleErrorResponse(ApiResponse apiResponse) {
        // A false from the base handling is passed straight back.
        if (!super.handleErrorResponse(apiResponse)) {
            return false;
        }
        if (((String) ((ApiRequest) apiResponse.request).path).compareToIgnoreCase("member/overall") == 0) {
            // Checks run in order: an invalid token is handled before maintenance, and maintenance
            // before success.
            if (apiResponse.isTokenInvalid()) {
                setShowDialog((String) apiResponse.message, clickHandler1);
            } else if (apiResponse.isMaintenance()) {
                // During maintenance the balance text shrinks to size 16 and the button text shows
                // the response code.
                AppUtils.showSimpleDialog(getContext(), (String) apiResponse.message);
                ((TextView) this.binding.tvMoneyUnuse).setTextSize(16.0f);
                ((TextView) this.binding.tvMoneyUnuse).setText(getString(com.tkec.kuai3c.R.string.alert_dialog_system_mnt));
                ((Button) this.binding.btnUse).setText(getString(com.tkec.kuai3c.R.string.member_ecard_maintenance_code, Integer.valueOf(apiResponse.code)));
            } else if (apiResponse.isSuccess()) {
                JSONObject data = apiResponse.getData();
                // moneyUnuse defaults to -1 when absent or null and is shown through
                // formatCurrencyTwd; size 24 here also undoes the 16 set by an earlier maintenance
                // reply.
                int i = -1;
                if (data != null && !data.isNull("moneyUnuse")) {
                    i = data.optInt("moneyUnuse", -1);
                }
                ((TextView) this.binding.tvMoneyUnuse).setTextSize(24.0f);
                ((TextView) this.binding.tvMoneyUnuse).setText(getString(com.tkec.kuai3c.R.string.member_ecard_member_money, AppUtils.formatCurrencyTwd(i)));
                ((Button) this.binding.btnUse).setText(getString(com.tkec.kuai3c.R.string.member_ecard_tk_money_use));
            } else {
                AppUtils.showSimpleDialog(getContext(), (String) apiResponse.message);
            }
        }
        // True for every path once the base handling accepted the response.
        return true;
    }

    @Override
    public final void onProcOnResume() {
        super.onProcOnResume();
        AppUtils.logDebug("onProcOnResume queryData ".concat(getClass().getSimpleName()));
        // Each call issues a fresh member/overall GET, so the balance and button text follow the
        // latest reply.
        handleResponse(AppUtils.createGetRequest(getContext(), "member/overall", null, false));
    }
}
