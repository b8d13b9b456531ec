/*
 * Holds a public JSON object and prints its text, or an empty string when unset.
 */
package app.json;

import org.json.JSONObject;

public final class JsonBox {

    public JSONObject json;

    @Override
    public final String toString() {
        if (this.json == null) {
            return "";
        }
        return this.json.toString();
    }
}
