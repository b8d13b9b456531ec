/*
 * Holds a JSON array with an integer type and hands out its elements as ExtraDataInfo or
 * LocationInfo wrappers. The array comes from an object's "list" key or from parsing a string. It
 * stays null when neither is available, and size and the accessors treat that as empty.
 */
package app.json;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ExtraDataList {

	public JSONArray array=null;
	public final int type;

	public ExtraDataList(int type) {
		this.type = type;
	}

	public ExtraDataList(JSONObject json, int type) {
		this.type = type;
		// Both branches read "list", so the type only changes what toString prints.
		switch (type) {
			case 6:
				if (json != null) {
					array = json.optJSONArray("list");
				}
				break;
			default:
				if (json != null) {
					array = json.optJSONArray("list");
				}
		}
	}

	/**
	 * A parse failure is logged and leaves array null, so size() is 0 and toString gives an empty
	 * string.
	 */
	public ExtraDataList(String strJsonArrayString) {
		type=7;
		
		array = null;
		try {
			array = new JSONArray(strJsonArrayString);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int size(){
		return array == null ? 0 : array.length();
	}

	public ExtraDataInfo getExtraData(int index) {
        if (this.array == null || this.array.length() == 0 || index < 0 || index >= this.array.length()) {
			return null;
		}
        JSONObject json = this.array.optJSONObject(index);
        if (json == null) {
            return null;
        }
		// Each element is wrapped with type 12 and shares the array's JSONObject.
		ExtraDataInfo elem = new ExtraDataInfo(12);
		elem.json = json;
		return elem;
	}

	/**
	 * Produces one entry per array index, and an index whose element is not an object contributes
	 * null.
	 */
	public ArrayList getFilteredItems() {

		ArrayList items = new ArrayList<>();

		int size = this.array == null ? 0 : this.array.length();
		for (int index=0;index<size;index++){

			LocationInfo storeItem = null;

			if (array != null && array.length() != 0 && index >= 0 && index < array.length()) {
				JSONObject json = this.array.optJSONObject(index);
				if (json != null) {
					storeItem = new LocationInfo();
					storeItem.json = json;
				}
			}

			if (TextUtils.isEmpty("") && TextUtils.isEmpty("")) {
				items.add(storeItem);
			} else {
				String town = storeItem.getTown();
				if (town.contains("") && town.contains("")) {
					items.add(storeItem);
				}
			}
		}
		return items;
	}

	@Override
	public String toString() {
		switch (type) {
			case 7:
				return this.array == null ? "" : this.array.toString();
		}
		return super.toString();
	}
}
