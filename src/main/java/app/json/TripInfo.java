/*
 * Wraps a trip's JSON object so callers can add keys and read the start time; an unset object
 * renders as an empty string and gives a start time of 0.
 */
package app.json;

import org.json.JSONObject;

public final class TripInfo {
    public JSONObject json = null;

    public TripInfo() {}

    public TripInfo(JSONObject object) {
        json = object;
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
        if (this.json == null) {
            return "";
        }
        return this.json.toString();
    }

    public final long getStartTime() {
        if (json == null) {
            return 0;
        }

        // optLong yields 0 when startTime is missing or not numeric.
        return json.optLong("startTime");
    }
}
