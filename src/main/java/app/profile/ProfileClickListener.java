/*
 * Click handler for rows on the member page, built with a menu row, the adapter whose fragment
 * hosts the page, and a mode. Mode 0 flips the row's push setting by posting the inverse of
 * item.enabled, the device id and osType 0 to system/pushStatus, then passes the request to the
 * fragment. Any other mode dispatches on the row's type code to a deep link, the password screen,
 * a confirmation dialog, or a web page. The web page URLs come from the extra-data JSON held by
 * the shared loader.
 */
package app.profile;

import loader.ImageLoader;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.home.list.MyPageAdapter;

import app.json.ExtraDataInfo;

import com.midero.tkec.ui.my.MyFragment;
import com.midero.tkec.ui.my.settkmoneycode.SetSolneNixCodeActivity;
import com.tkec.kuai3c.R;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

import app.util.AppUtils;

public final class ProfileClickListener implements View.OnClickListener {
    // 0 toggles push notifications, anything else opens the item's page.
    public final int mode;
    public final MenuItem item;
    public final MyPageAdapter owner;

    public ProfileClickListener(MyPageAdapter myPageAdapter, MenuItem menuItem, int mode) {
        this.mode = mode;
        this.owner = myPageAdapter;
        this.item = menuItem;
    }

    @Override
    public final void onClick(View view) {
        boolean isOn;
        JSONObject jSONObject;
        switch (this.mode) {
            case 0:
                // The request asks for the opposite of the row's current state: an enabled row
                // sends isOn false, a disabled row sends true.
                if (!this.item.enabled) {
                    isOn = true;
                } else {
                    isOn = false;
                }
                // The cast assumes the adapter's fragment is a MyFragment; any other fragment type
                // throws ClassCastException.
                MyFragment myFragment = (MyFragment) this.owner.fragment;
                Context context = myFragment.getContext();
                JSONObject jSONObject2 = new JSONObject();
                // A failed put is only printed, so the request is still sent with whatever fields
                // were already added.
                try {
                    jSONObject2.put("isOn", isOn);
                    jSONObject2.put("osType", 0);
                    jSONObject2.put("deviceId", AppUtils.getAndroidId(context));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                myFragment.handleResponse(AppUtils.createPostRequest(context, "system/pushStatus", jSONObject2, true, isOn));
                return;
            default:
                MyFragment myFragment2 = (MyFragment) this.owner.fragment;
                MenuItem menuItem = this.item;
                String title = menuItem.title;
                // url starts empty, so extra data that lacks the key gives an empty URL, while
                // missing extra data gives null.
                String url = "";
                switch (menuItem.type) {
                    case 0:
                        AppUtils.logEventFromTagArray(AppUtils.EVENT_MEMBER_PROFILE);
                        myFragment2.openDeepLink("memberprofile");
                        return;
                    case 2:
                        AppUtils.logEventFromTagArray(AppUtils.EVENT_MEMBER_CHANGE_K_COIN_PASSWORD);
                        FragmentActivity hostActivity = myFragment2.getActivity();
                        // getActivity returns null when the fragment is not attached, and then the
                        // tap does nothing.
                        if (hostActivity != null) {
                            myFragment2.startActivity(new Intent(hostActivity, SetSolneNixCodeActivity.class));
                            return;
                        }
                        return;
                    case 3:
                        // Shows the remove-card message and passes the fragment's firstCallback
                        // and the shared default listener as the dialog's two button handlers.
                        AppUtils.showOkCancelDialog(myFragment2.getContext(), myFragment2.getString(R.string.my_alert_remove_card), myFragment2.firstCallback, AppUtils.defaultClickListener);
                        return;
                    case 4:
                        myFragment2.openDeepLink("wishlist");
                        return;
                    case 5:
                        myFragment2.openDeepLink("buylist");
                        return;
                    case 7:
                        ImageLoader loader = ImageLoader.getInstance();
                        // refData is cast to ExtraDataInfo, so any other object stored there
                        // throws ClassCastException.
                        ExtraDataInfo extraDataInfo2 = (ExtraDataInfo) loader.refData;
                        if (extraDataInfo2 == null) {
                            url = null;
                        } else {
                            jSONObject = extraDataInfo2.json;
                            // A missing or JSON-null faqUrl leaves url as the empty string.
                            if (jSONObject != null && !jSONObject.isNull("faqUrl")) {
                                url = jSONObject.optString("faqUrl", "");
                            }
                        }
                        // The row title is passed along with the URL.
                        myFragment2.openWebPage(url, title);
                        return;
                    // Follows the same lookup as case 7 but reads the memberTermUrl key.
                    case 8:
                        ImageLoader loader2 = ImageLoader.getInstance();
                        ExtraDataInfo extraDataInfo3 = (ExtraDataInfo) loader2.refData;
                        if (extraDataInfo3 == null) {
                            url = null;
                        } else {
                            jSONObject = extraDataInfo3.json;
                            if (jSONObject != null && !jSONObject.isNull("memberTermUrl")) {
                                url = jSONObject.optString("memberTermUrl", "");
                            }
                        }
                        myFragment2.openWebPage(url, title);
                        return;
                    // Follows the same lookup as case 7 but reads the appTermUrl key.
                    case 9:
                        ImageLoader loader3 = ImageLoader.getInstance();
                        ExtraDataInfo extraDataInfo4 = (ExtraDataInfo) loader3.refData;
                        if (extraDataInfo4 == null) {
                            url = null;
                        } else {
                            jSONObject = extraDataInfo4.json;
                            if (jSONObject != null && !jSONObject.isNull("appTermUrl")) {
                                url = jSONObject.optString("appTermUrl", "");
                            }
                        }
                        myFragment2.openWebPage(url, title);
                        return;
                    case 10:
                        // With no contact phone, a coming-soon notice is shown instead; otherwise
                        // a confirmation dialog wired to the fragment's secondCallback is shown.
                        if (TextUtils.isEmpty(ImageLoader.getInstance().getContactPhone())) {
                            AppUtils.showSimpleDialog(myFragment2.getContext(), myFragment2.getString(R.string.alert_dialog_comming_soon));
                            return;
                        } else {
                            AppUtils.showOkCancelDialog(myFragment2.getContext(), myFragment2.getString(R.string.my_alert_cantact_phone), myFragment2.secondCallback, AppUtils.defaultClickListener);
                            return;
                        }
                    // Type codes 1, 6 and any code not listed ignore the click.
                    default:
                        return;
                }
        }
    }
}
