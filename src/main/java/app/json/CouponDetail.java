/*
 * Reads a coupon detail's fields from one JSON object and tests whether its tags cover a set of
 * selected titles. The tag test builds on getCouponTags and logs each compared pair and the
 * outcome, with the coupon title, through AppUtils. The getters return fixed defaults when the
 * object or key is missing or JSON null.
 */
package app.json;

import app.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CouponDetail {

    public final JSONObject json;

    public CouponDetail(JSONObject json) {
        this.json = json;
    }

	/**
	 * Returns true only when every selected title equals some coupon tag, ignoring case; no tags
	 * or no selected titles give false. For example, tags [Food, Drink] with selections [food]
	 * give true, while [food, toy] stops at toy and gives false. The inner loop keeps scanning
	 * after a match, so every tag is logged for each selection.
	 */
	public final boolean containsAllTags(ArrayList arraySelectedTitle) {
		ArrayList arCouponTags = getCouponTags();
		
		if (arCouponTags == null || arCouponTags.size()==0 ) return false;
		if (arraySelectedTitle.size()==0 ) return false;
		
		for (int indexLeft = 0; indexLeft < arraySelectedTitle.size() ; indexLeft++) {
			String itemLeft = (String)arraySelectedTitle.get(indexLeft);
			AppUtils.logDebug("containsTag strTargetTag:"+itemLeft);
			Boolean flag=false;
			for (int index = 0; index < arCouponTags.size(); index++) {
				String itemCouponTag = (String)arCouponTags.get(index);
				AppUtils.logDebug("containsTag strTag:"+itemCouponTag);
				int int_compare = itemCouponTag.compareToIgnoreCase(itemLeft);
				if (int_compare == 0){
					flag = true;
				}
			}
			if (flag==false){
				AppUtils.logDebug("containsTagNew hit N:"+getCouponTitle());
				return false;   
			}
		}		
		
		AppUtils.logDebug("containsTagNew hit Y:"+getCouponTitle());
		return true;
	}

	public final String getExchangeAddOther() {
		if (this.json == null || this.json.isNull("exchangeAddOther")) {
			return "";
		}
		return this.json.optString("exchangeAddOther", "");
	}

    public final String getCouponId() {
        if (this.json == null || this.json.isNull("couponId")) {
            return "";
        }
        return this.json.optString("couponId", "");
    }

	/**
	 * Unlike the other string getters, this returns null rather than an empty string when the URL
	 * is absent.
	 */
	public final String getImageUrl(){
		String strResult= null;

		if (this.json!=null && !this.json.isNull("imageUrl")){
			strResult= this.json.optString("imageUrl");
		}

		return strResult;
	}

    public final int getStatus() {
        if (this.json == null || this.json.isNull("status")) {
            return -1;
        }
        return this.json.optInt("status", -1);
    }

    public final ArrayList getCouponTags() {
        if (this.json == null || this.json.isNull("couponTag")) {
            return null;
        }
        // A couponTag key that exists but does not hold an array also yields null.
        JSONArray array = this.json.optJSONArray("couponTag");
		if (array == null) {
			return null;
		}

        ArrayList tags = new ArrayList();
        for (int index = 0; index < array.length(); index++) {
            String tag = array.optString(index);
            tags.add(tag);
        }
        return tags;
    }

    public final String getCouponTitle() {
        if (this.json == null || this.json.isNull("couponTitle")) {
            return "";
        }
        return this.json.optString("couponTitle", "");
    }

    public final int getType() {
        if (this.json == null || this.json.isNull("type")) {
            return -1;
        }
        return this.json.optInt("type", -1);
    }

    /**
     * A missing or null key gives 0, while a value that optInt cannot read gives -1.
     */
    public final int getUnusedQty() {
        if (this.json == null || this.json.isNull("unUsedQty")) {
            return 0;
        }
        return this.json.optInt("unUsedQty", -1);
    }

    public final String getUseEndTime() {
        if (this.json == null || this.json.isNull("useEtime")) {
            return "";
        }
        return this.json.optString("useEtime", "");
    }

    public final String getUseStartTime() {
        if (this.json == null || this.json.isNull("useStime")) {
            return "";
        }
        return this.json.optString("useStime", "");
    }
}
