/*
 * Holds one JSON object plus an integer type that decides how it prints and which key supplies its
 * title. Instances come from a parsed string (type 7) or from an existing object. List and region
 * lookups also create them and set json after construction. Getters read single keys and return a
 * default when json or the key is absent: some give null, some an empty string, and the numeric
 * ones 0 or -1.
 */
package app.json;

import app.util.AppUtils;

import org.json.JSONObject;

public final class ExtraDataInfo {

	/**
	 * Public, and set by callers after the int-only constructor, so every getter null-checks it.
	 */
	public JSONObject json=null;
	public final int type;

	public ExtraDataInfo(int type) {
		this.type = type;
	}

	public ExtraDataInfo(JSONObject json, int type) {
		this.type = type;
		this.json = json;
	}

	/**
	 * A string that fails to parse is logged and leaves json null, so the object still exists with
	 * type 7 and every getter returns its default.
	 */
	public ExtraDataInfo(String strJsonString) {
		type=7;
		
		json = null;
		
		try {
			AppUtils.logDebug("ExtraDataInfo strJsonString:"+strJsonString);
			json = new JSONObject(strJsonString);		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public String toString() {
		// Only the listed types print their JSON text, which is empty when json is null. Other
		// types, including 7, 12 and 15, fall back to Object's identity string.
		switch (type) {
			case 16:
			case 14:
			case 13:
			case 11:
			case 9:
			case 8:
			case 3:
			case 1:
				return json == null ? "" : json.toString();
		}
        return super.toString();
	}
	
	public String getMessage(){
		String strMessage=null;
		
		if (json!=null && !json.isNull("message")){
			strMessage= json.optString("message");
		}
	
		return strMessage;		
	}
	
	public String getTitle(){
		// Type 5 takes its title from "couponTitle" and never falls through to "title".
		switch (type) {
			case 5:
				if (json != null && !json.isNull("couponTitle")) {
					return json.optString("couponTitle", "");
				}
				return "";
		}
		if (json != null && !json.isNull("title")) {
			return json.optString("title", "");
		}
		return "";
	}

	public String getKind(){
		String strResult= null;

		if (json!=null && !json.isNull("kind")){
			strResult= json.optString("kind");
		}

		return strResult;
	}

	public String getIsActivated(){

		String strResult= null;

		if (json!=null && !json.isNull("isActivated")){
			strResult= json.optString("isActivated");
		}

		return strResult;
	}

	/**
	 * An absent or null key gives 0, and optInt without a default also gives 0 for a value it
	 * cannot read.
	 */
	public int getLinkType(){
		if (json!=null && !json.isNull("linkType")){
			return json.optInt("linkType");
		}
		
		return 0; 
	}

	public String getCustName(){
		String strResult= null;

		if (json!=null && !json.isNull("custName")){
			strResult= json.optString("custName");
		}

		return strResult;
	}

	public String getLastTime() {
		if (json != null && !json.isNull("lastTime")) {
			return json.optString("lastTime", "");
		}
		return "";
	}

	public String getExchangeAddOther() {
		if (json != null && !json.isNull("exchangeAddOther")) {
			return json.optString("exchangeAddOther", "");
		}
		return "";
	}

	public String getInvNo() {
		if (json != null && !json.isNull("invNo")) {
			return json.optString("invNo", "");
		}
		return "";
	}

	public String getInvDate() {
		if (json != null && !json.isNull("invDate")) {
			return json.optString("invDate", "");
		}
		return "";
	}

	public String getInvStatus() {
		if (json != null && !json.isNull("invStatus")) {
			return json.optString("invStatus", "");
		}
		return "";
	}

	public String getBirthday(){
		String strResult= null;

		if (json!=null && !json.isNull("birthday")){
			strResult= json.optString("birthday");
		}

		return strResult;
	}

	public String getIdNo(){
		String strResult= null;

		if (json!=null && !json.isNull("idNo")){
			strResult= json.optString("idNo");
		}

		return strResult;
	}

	public String getLinkUrl(){
		String strResult= null;

		if (json!=null && !json.isNull("linkUrl")){
			strResult= json.optString("linkUrl");
		}

		return strResult;
	}

	public String getCardNoP(){
		String strResult= null;

		if (json!=null && !json.isNull("cardNoP")){
			strResult= json.optString("cardNoP");
		}

		return strResult;
	}

	public int getMoneyUnuse() {
		if (json != null && !json.isNull("moneyUnuse")) {
			return json.optInt("moneyUnuse", -1);
		}
		return -1;
	}

	public String getLastExclvTime(){
		String strResult= "";

		if (json!=null && !json.isNull("lastExclvTime")){
			strResult= json.optString("lastExclvTime");
		}

		return strResult;
	}
}
