package app.ecard;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.midero.tkec.ui.my.memberecard.MemberEcardFragment;

import app.cardcode.UserSession;

/**
 * Draws the member QR code once the card block has been laid out, since its width sizes the code.
 * The code holds the member's long card number. kind is only stored.
 */
public final class QrLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final MemberEcardFragment fragment;

    public QrLayoutListener(int kind, MemberEcardFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        ((LinearLayout) fragment.binding.llCardTop).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        MemberEcardFragment.refreshQrCode(fragment, UserSession.getInstance().cardNoLong);
    }
}
