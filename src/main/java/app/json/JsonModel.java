/*
 * Keeps one JSON object in a final field that the constructor sets once.
 */
package app.json;

import org.json.JSONObject;

public final class JsonModel {
    public final JSONObject json;

    public JsonModel(JSONObject json) {
        this.json = json;
    }
}
