package app.ecard;

import android.content.DialogInterface;
import android.content.Intent;

import com.midero.tkec.ui.my.memberecard.MemberEcardFragment;
import com.midero.tkec.ui.my.settkmoneycode.SetSolneNixCodeActivity;

import app.util.DialogActionListener;

/**
 * Dialog button of the member e-card page. Kind 1 (set-code prompt): opens the page that sets the
 * K-coin code. Every kind closes the dialog first.
 */
public final class QrClickListener implements DialogActionListener {
    public final MemberEcardFragment fragment;
    public final int kind;

    public QrClickListener(MemberEcardFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onDialogAction(DialogInterface dialog, Object data) {
        dialog.dismiss();
        if (kind == 1 && fragment.getActivity() != null) {
            fragment.startActivity(new Intent(fragment.getActivity(), SetSolneNixCodeActivity.class));
        }
    }
}
