/*
 * Compares two JSONObjects by the string stored under one configured key, and the order field
 * chooses the direction.
 */
package app.json;

import java.util.Comparator;

import org.json.JSONObject;

public final class JsonKeyComparator implements Comparator {
    
    public final String string;
    public final int mode;
    public final int order;

    public JsonKeyComparator(int order, int mode, String string) {
        this.order = order;
        this.mode = mode;
        this.string = string;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Arguments that are not JSONObjects throw ClassCastException here, outside any try.
        JSONObject firstJson = (JSONObject) first;
        JSONObject secondJson = (JSONObject) second;
        // 12: ascending by the key, otherwise descending
        if (this.order == 12) {
            try {
                String s1 = firstJson.getString(this.string);
                String s2 = secondJson.getString(this.string);
                // compareTo is case-sensitive and lexicographic, so "10" sorts before "9".
                return s1.compareTo(s2);
            } catch (Exception e) {
            }
        } else {
            try {
                String s1 = firstJson.getString(this.string);
                String s2 = secondJson.getString(this.string);
                return s2.compareTo(s1);
            } catch (Exception e) {
            }
        }
        // Reached only when getString throws, for example when either object lacks the key; the
        // pair then counts as equal.
        return 0;
    }
}
