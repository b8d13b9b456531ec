/*
 * Holds a user record as a JSON object, built either from an existing object or by parsing text.
 * It exposes uid, name and phone as strings that fall back to empty, takes new keys through
 * putValue, and renders back to JSON text through toString.
 */
package app.json;

import org.json.JSONObject;

public final class UserInfo {
    public JSONObject json = null;

    public UserInfo(JSONObject obj) {
        json = obj;
    }

    public UserInfo(String txt) {
        try {
            json = new JSONObject(txt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void putValue(Object value, String key) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final String toString() {
        if (this.json == null) return "";
        return this.json.toString();
    }

    public final String getUid() {
        if (json == null) return "";
        if (json.isNull("uid")) return "";
        return json.optString("uid", "");
    }

    public final String getName() {
        if (json == null) return "";
        if (json.isNull("name")) return "";
        return json.optString("name", "");
    }

    public final String getPhone() {
        if (json == null) return "";
        if (json.isNull("phone")) return "";
        return json.optString("phone", "");
    }
}
