/*
 * Handles a dialog button press for the member page fragment in one of two ways fixed at
 * construction. Mode 0 logs an unbind-card event, closes the dialog and hands the fragment a POST
 * request to member/removeCard with an empty JSON body. Any other mode closes the dialog and opens
 * the phone dialer with the contact number held by the shared loader.
 */
package app.profile;

import loader.ImageLoader;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.midero.tkec.ui.my.MyFragment;

import java.util.Locale;

import org.json.JSONObject;

import app.util.AppUtils;

public final class CardDialogListener implements DialogInterface.OnClickListener {
    // 0 removes the member card, anything else dials the contact phone.
    public final int mode;
    public final MyFragment fragment;

    public CardDialogListener(MyFragment myFragment, int mode) {
        this.mode = mode;
        this.fragment = myFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                AppUtils.logEventFromTagArray(AppUtils.EVENT_MEMBER_UNBIND_CARD);
                dialogInterface.dismiss();
                MyFragment myFragment = this.fragment;
                myFragment.handleResponse(AppUtils.createPostRequest(myFragment.getContext(), "member/removeCard", new JSONObject(), true, null));
                return;
            default:
                dialogInterface.dismiss();
                String phone = ImageLoader.getInstance().getContactPhone();
                // With no stored phone number, the press only closes the dialog.
                if (!TextUtils.isEmpty(phone)) {
                    Locale.getDefault();
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
                    // The DIAL action only prefills the dialer and places no call; if no app can
                    // handle it, the exception is printed and the press ends there.
                    try {
                        this.fragment.startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
