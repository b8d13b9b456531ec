package app.callback;

import android.os.CountDownTimer;
import android.text.Html;

import com.midero.tkec.ui.my.bindcard.SendCodeFragment;
import com.midero.tkec.ui.my.dramezo.DrameZoFragment;
import com.midero.tkec.ui.my.forgettkmoney.ForgetSolneNixFragment;
import com.midero.tkec.ui.my.memberecard.MemberEcardFragment;

import app.cardcode.UserSession;
import app.util.AppUtils;

/**
 * Countdown of a page; kind picks the page. Kinds 0 (ForgetSolneNix) and 3 (SendCode): the seconds
 * left before a new SMS code may be asked for go into the note, and at the end the resend button is
 * enabled again. Kind 1 (MemberEcard): the time left of the member QR code, which is drawn anew at
 * the end. Kind 2 (DrameZo): the time left of the payment code, whose expiry dialog shows at the end.
 */
public final class CodeCountDownTimer extends CountDownTimer {
    public final Object target;
    public final int kind;

    public CodeCountDownTimer(Object target, long millisInFuture, int kind) {
        this(target, millisInFuture, 1000L, kind);
    }

    public CodeCountDownTimer(Object target, long millisInFuture, long countDownInterval, int kind) {
        super(millisInFuture, countDownInterval);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        String seconds = "(" + ((millisUntilFinished + 999L) / 1000L) + ")";
        switch (kind) {
            case 0:
                ForgetSolneNixFragment.updateSendCodeNote((ForgetSolneNixFragment) target, seconds);
                break;
            case 1: {
                MemberEcardFragment fragment = (MemberEcardFragment) target;
                fragment.binding.tvCountDown.setText(fragment.getString(com.tkec.kuai3c.R.string.member_ecard_count_down, AppUtils.formatDuration(16, millisUntilFinished)));
                break;
            }
            case 2: {
                DrameZoFragment fragment = (DrameZoFragment) target;
                fragment.binding.tvCountDown.setText(fragment.getString(com.tkec.kuai3c.R.string.use_tk_money_count_down, AppUtils.formatDuration(16, millisUntilFinished)));
                break;
            }
            case 3: {
                SendCodeFragment fragment = (SendCodeFragment) target;
                if (fragment.profile != null) {
                    fragment.binding.tvNote.setText(Html.fromHtml(fragment.getString(com.tkec.kuai3c.R.string.send_code_note, fragment.profile.getPhone(), seconds)));
                }
                break;
            }
        }
    }

    @Override
    public final void onFinish() {
        switch (kind) {
            case 0: {
                ForgetSolneNixFragment fragment = (ForgetSolneNixFragment) target;
                ForgetSolneNixFragment.updateSendCodeNote(fragment, "");
                fragment.binding.btnReSend.setEnabled(true);
                break;
            }
            case 1:
                MemberEcardFragment.refreshQrCode((MemberEcardFragment) target, UserSession.getInstance().cardNoLong);
                break;
            case 2:
                ((DrameZoFragment) target).showCountDownDialog();
                break;
            case 3: {
                SendCodeFragment fragment = (SendCodeFragment) target;
                if (fragment.profile != null) {
                    fragment.binding.tvNote.setText(Html.fromHtml(fragment.getString(com.tkec.kuai3c.R.string.send_code_note, fragment.profile.getPhone(), "")));
                }
                fragment.binding.btnReSend.setEnabled(true);
                break;
            }
        }
    }
}
