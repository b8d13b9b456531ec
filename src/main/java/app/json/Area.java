/*
 * Wraps one area JSON object and reads its code, its name and its "region" array. The scalar
 * getters return an empty string when the object or the key is missing or JSON null. Regions come
 * out in two ways: one element at a time as an ExtraDataInfo tagged 15 that shares the element's
 * JSONObject, or all at once as RegionItem objects built from each element's "code" and "name".
 */
package app.json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Area {

    public final JSONObject json;

    public Area(JSONObject json) {
        this.json = json;
    }

    public final String getCode() {
        if (this.json == null || this.json.isNull("code")) {
            return "";
        }
        return this.json.optString("code", "");
    }

	public final String getName() {
		if (this.json == null || this.json.isNull("name")) {
			return "";
		}
        return this.json.optString("name", "");
    }

	/**
	 * Returns null for a missing or empty array, an index outside 0..length-1, or an element that
	 * is not an object; with three regions, index 3 gives null.
	 */
	public final ExtraDataInfo getRegion(int index) {
        JSONArray array = null;
        if (this.json != null) {
            array = this.json.optJSONArray("region");
        }
        if (array == null || array.length() == 0 || index < 0 || index >= array.length()) {
			return null;
		}
        JSONObject json = array.optJSONObject(index);
        if (json == null) {
            return null;
        }
		ExtraDataInfo elem = new ExtraDataInfo(15);
		elem.json = json;

		return elem;
	}

    /**
     * Never returns null, and elements that are not objects are skipped, so a "region" array of
     * [obj, 5, obj] yields two items.
     */
    public final ArrayList getRegions() {
		ArrayList array = new ArrayList();
        JSONArray jsonArray = null;
        if (this.json != null) {
            jsonArray = this.json.optJSONArray("region");
        }
        int size = jsonArray != null ? jsonArray.length() : 0;
        for (int index = 0; index < size; index++) {
            JSONObject temp = jsonArray.optJSONObject(index);
            if (temp == null) {
                continue;
            }
            String id = temp.optString("code");
            String name = temp.optString("name");
            array.add(new RegionItem(id, name));
        }

		return array;
	}
}
