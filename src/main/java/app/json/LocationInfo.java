/*
 * Reads address, town, latitude and longitude from a wrapped JSON object, returning an empty
 * string or 0 when the object is unset.
 */
package app.json;

import org.json.JSONObject;

public final class LocationInfo {
    public JSONObject json = null;

    public final String getAddress() {
        if (json == null) return "";
        // isNull is true for both a missing key and an explicit JSON null, so either case yields
        // an empty string.
        if (json.isNull("address")) return "";
        return json.optString("address", "");
    }

    public final double getLat() {
        if (json == null) return 0;
        if (json.isNull("lat")) return 0;
        return json.optDouble("lat", 0);
    }

    public final double getLon() {
        if (json == null) return 0;
        if (json.isNull("lon")) return 0;
        return json.optDouble("lon", 0);
    }

    public final String getTown() {
        if (json == null) return "";
        if (json.isNull("town")) return "";
        return json.optString("town", "");
    }
}
