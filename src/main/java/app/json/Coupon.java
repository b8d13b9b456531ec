/*
 * Reads coupon fields from one JSON object and keeps a client-side selection flag beside it. Each
 * getter checks first for a null object or a missing or JSON-null key and returns a fixed default.
 * String fields fall back to an empty string, and numeric fields to 0 or -1.
 */
package app.json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Coupon {
    
    public final JSONObject json;
    /**
     * Not stored in the JSON; it starts false and is only changed by callers.
     */
    public boolean selected=false;

    public Coupon(JSONObject json) {
        this.json = json;
    }

    public final String getCouponId() {
        if (this.json == null || this.json.isNull("couponId")) {
            return "";
        }
        return this.json.optString("couponId", "");
    }

    public final String getCouponTitle() {
        if (this.json == null || this.json.isNull("couponTitle")) {
            return "";
        }
        return this.json.optString("couponTitle", "");
    }

    public final String getUseEndTime() {
        if (this.json == null || this.json.isNull("useEtime")) {
            return "";
        }
        return this.json.optString("useEtime", "");
    }

    /**
     * A missing or null key gives 0, but a present value that optInt cannot read as an int gives
     * -1, so callers can see two different defaults.
     */
    public final int getRemainQty() {
        if (this.json == null || this.json.isNull("remainQty")) {
            return 0;
        }
        return this.json.optInt("remainQty", -1);
    }

    public final int getStatus() {
        if (this.json == null || this.json.isNull("status")) {
            return -1;
        }
        return this.json.optInt("status", -1);
    }

    /**
     * 取出 couponTag 陣列成 List；無此鍵或不是陣列時回 null
     */
    public final ArrayList getCouponTags() {
        if (this.json == null || this.json.isNull("couponTag")) {
            return null;
        }

        // 有 couponTag 鍵才進行
        JSONArray couponTag = this.json.optJSONArray("couponTag");
		if (couponTag == null) {		
			return null;
		}
        ArrayList<String> tags = new ArrayList<>();
        for (int index = 0; index < couponTag.length(); index++) {
            // optString gives the text form of each element, so the list has one string per array
            // slot; for example ["A", 3] yields "A" and "3".
            String tag = couponTag.optString(index);
            tags.add(tag);
        }
        return tags;
    }
}
