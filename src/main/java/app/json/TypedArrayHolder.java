/*
 * Pairs a JSON array with an integer type in two mutable public fields.
 */
package app.json;

import org.json.JSONArray;

public final class TypedArrayHolder {

    public JSONArray array;
    public int type;
}
