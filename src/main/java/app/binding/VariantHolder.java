/*
 * Holds two untyped slots, primary and secondary, whose meaning depends on the constructor used
 * and the kind code it stores; the methods cast those slots to the types they expect. The instance
 * methods read the slots as different types. showCouponIfActive expects a data record and a
 * fragment. onComplete expects a Context and a session and registers a push token with the server.
 * filterByTags and hasPushSettingsChanged each read secondary, as a coupon array and as a data
 * record respectively, so each method must only run on a holder built with matching slot contents.
 */
package app.binding;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.Toolbar;

import app.cardcode.ApiClient;
import app.cardcode.CommonDataManager;
import app.cardcode.UserSession;

import java.util.ArrayList;
import java.util.Collections;

import listeners.ActionListener;

import app.json.Coupon;
import app.json.ExtraDataInfo;
import app.json.JsonKeyComparator;

import request.ApiRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.AppUtils;

public final class VariantHolder implements OnCompleteListener, ActionListener {
    /**
     * Shared lazily created holder returned by getInstance; it starts with kind 14 and both slots
     * null.
     */
    public static VariantHolder instance = null;

    /**
     * Kind code set once by the constructor; toString uses it to choose how to render the holder.
     */
    public final int kind;

    public Object primary;
    public Object secondary;

    public VariantHolder(int kind) {
        this.kind = kind;
    }

    public static VariantHolder getInstance() {
        if (instance == null) {
            VariantHolder holder = new VariantHolder(14);
            holder.primary = null;
            holder.secondary = null;
            instance = holder;
        }
        return instance;
    }

    /**
     * Requires primary to be an ExtraDataInfo and secondary a BaseFragment. A missing JSON object
     * or a null or absent status leaves status empty, so nothing happens. The match against "Y" is
     * case-sensitive. pendingTab is set before the link is handled so the value is in place when
     * that call runs.
     */
    @Override
    public void showCouponIfActive() {
        JSONObject jSONObject = ((ExtraDataInfo) this.primary).json;
        String status = "";
        if (jSONObject != null && !jSONObject.isNull("status")) {
            status = jSONObject.optString("status", "");
        }
        if (status.equals("Y")) {
            AppUtils.pendingTab = 2;
            ((BaseFragment) this.secondary).handleLinkType(3, "tkec://coupon", "優惠券");
        }
    }

    /**
     * Requires primary to be a Context and secondary a UserSession. A failed task or an empty
     * token only logs and returns, so no request is sent.
     */
    @Override
    public void onComplete(Task task) {
        if (!task.isSuccessful()) {
            AppUtils.logDebug("Fetching FCM registration token failed:" + task.getException());
            if (task.getException() != null) {
                task.getException().printStackTrace();
                return;
            }
            return;
        }
        String token = (String) task.getResult();
        if (TextUtils.isEmpty(token)) {
            AppUtils.logDebug("Fcm token is null or empty after successful retrieval.");
            return;
        }
        UserSession userSession = (UserSession) this.secondary;
        Context context = (Context) this.primary;
        userSession.getClass();
        // The body describes the device. osType is fixed at 0, and the OS release, manufacturer
        // and model come from Build.
        JSONObject body = new JSONObject();
        try {
            body.put("token", token);
            body.put("deviceId", AppUtils.getAndroidId(context));
            body.put("osType", 0);
            body.put("osVersion", Build.VERSION.RELEASE);
            body.put("tradeMark", Build.MANUFACTURER);
            body.put("codeName", Build.MODEL);
            body.put("appVersion", "3.6.7");
            // The card number is added only when a session instance exists and its card number is
            // non-empty; otherwise the field is left out.
            String cardNo;
            if (UserSession.hasInstance()) {
                cardNo = UserSession.getInstance().cardNo;
            } else {
                cardNo = null;
            }
            if (!TextUtils.isEmpty(cardNo)) {
                body.put("cardNo", cardNo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiRequest request = AppUtils.createPostRequest(context, "system/pushToken", body, false, null);
        // The response callback is empty, so the result of the registration is not checked.
        ApiClient.getInstance().postEncryptedRequest(context, request, response -> { });
    }

    // Keeps the coupons whose tags contain every target tag.
    public ArrayList filterByTags(ArrayList targetTags) {
        JSONArray items = (JSONArray) this.secondary;
        if (items == null || items.length() == 0) {
            return null;
        }
        ArrayList matches = new ArrayList();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null) {
                Coupon coupon = new Coupon(item);
                ArrayList tags = coupon.getCouponTags();
                // Entries that are not objects, and coupons with no tags, are skipped rather than
                // matched.
                if (tags != null && tags.size() != 0 && targetTags.size() != 0) {
                    boolean allFound = true;
                    for (int j = 0; j < targetTags.size(); j++) {
                        String targetTag = (String) targetTags.get(j);
                        AppUtils.logDebug("containsTag strTargetTag:" + targetTag);
                        Boolean found = Boolean.FALSE;
                        for (int k = 0; k < tags.size(); k++) {
                            String tag = (String) tags.get(k);
                            AppUtils.logDebug("containsTag strTag:" + tag);
                            if (tag.compareToIgnoreCase(targetTag) == 0) {
                                found = Boolean.TRUE;
                            }
                        }
                        // One target tag missing from the coupon's tags rejects the coupon and
                        // stops checking the remaining targets.
                        if (!found.booleanValue()) {
                            allFound = false;
                            break;
                        }
                    }
                    if (allFound) {
                        matches.add(coupon);
                    }
                }
            }
        }
        return matches;
    }

    /**
     * Reports true when either timestamp in the ExtraDataInfo in secondary differs, ignoring case,
     * from the value stored under its key. A null secondary gives false.
     */
    public boolean hasPushSettingsChanged() {
        if (this.secondary != null) {
            String lastTime = ((ExtraDataInfo) this.secondary).getLastTime();
            String lastExclvTime = ((ExtraDataInfo) this.secondary).getLastExclvTime();
            UserSession.getInstance().getClass();
            String storedTime = CommonDataManager.getInstance().get("SPKEY_PUSH_LAST_TIME");
            // A missing stored value counts as an empty string, so any non-empty timestamp then
            // reports a change. For example, lastTime "X" against nothing stored returns true.
            if (storedTime == null) {
                storedTime = "";
            }
            UserSession.getInstance().getClass();
            String storedExclvTime = CommonDataManager.getInstance().get("SPKEY_PUSH_LAST_EXCLV_TIME");
            if (storedExclvTime == null) {
                storedExclvTime = "";
            }
            if (lastTime.compareToIgnoreCase(storedTime) != 0 || lastExclvTime.compareToIgnoreCase(storedExclvTime) != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                return super.toString();
            case 3:
                return super.toString();
            case 5:
                return super.toString();
            case 10:
                return super.toString();
            case 11:
                JSONObject jSONObject = (JSONObject) this.primary;
                if (jSONObject != null) {
                    return jSONObject.toString();
                } else {
                    return "";
                }
            case 21:
                return super.toString();
            case 24:
                return super.toString();
            case 25:
                return super.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Kind 11: primary keeps the whole object and secondary gets its "list" array. The array is
     * replaced by a sorted copy only when the list exists, sortKey is non-empty and sortMode is
     * positive; otherwise the original array stays.
     */
    public VariantHolder(JSONObject jSONObject, String sortKey, int sortMode) {
        this.kind = 11;
        this.secondary = null;
        this.primary = jSONObject;
        JSONArray list = jSONObject.optJSONArray("list");
        this.secondary = list;
        if (list != null && !sortKey.equalsIgnoreCase("") && sortMode > 0) {
            ArrayList items = new ArrayList();
            try {
                for (int i = 0; i < list.length(); i++) {
                    items.add(list.getJSONObject(i));
                }
                Collections.sort(items, new JsonKeyComparator(sortMode, 0, sortKey));
            } catch (Exception ignored) {
            }
            this.secondary = new JSONArray(items);
        }
    }

    /**
     * Keeps the view and view group. The toolbar argument is not stored.
     */
    public VariantHolder(View view, Toolbar toolbar, ViewGroup viewGroup, int kind) {
        this.kind = kind;
        this.primary = view;
        this.secondary = viewGroup;
    }

    public VariantHolder(Button button, LinearLayout container, RecyclerView recyclerView) {
        this.kind = 0;
        this.primary = container;
        this.secondary = recyclerView;
    }

    public VariantHolder(FloatingActionButton floatingActionButton, RecyclerView recyclerView, Toolbar toolbar) {
        this.kind = 3;
        this.primary = floatingActionButton;
        this.secondary = recyclerView;
    }

    /**
     * Unlike the other view constructors, the image goes into secondary and the container into
     * primary.
     */
    public VariantHolder(ImageView imageView, LinearLayout container, RelativeLayout layout) {
        this.kind = 5;
        this.secondary = imageView;
        this.primary = container;
    }

    /**
     * Kind 12: primary gets the "nonExclv" array and secondary the "exclusive" array; either is
     * null when its key is missing.
     */
    public VariantHolder(JSONObject jSONObject) {
        this.kind = 12;
        this.primary = null;
        this.secondary = null;
        this.primary = jSONObject.optJSONArray("nonExclv");
        this.secondary = jSONObject.optJSONArray("exclusive");
    }

    public VariantHolder(Object first, int kind, Object second) {
        this.kind = kind;
        this.primary = first;
        this.secondary = second;
    }

    /**
     * Stores the arguments in reverse order compared with the three-argument generic constructor:
     * first goes into secondary and second into primary. The flag is ignored.
     */
    public VariantHolder(Object first, Object second, int kind, boolean flag) {
        this.kind = kind;
        this.secondary = first;
        this.primary = second;
    }

}
