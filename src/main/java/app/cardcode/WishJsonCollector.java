/*
 * Appends each item's stored JSONObject, in iteration order, to the array given at construction;
 * WishListCache.saveWishList uses it to serialise wishItems.
 */
package app.cardcode;

import app.json.TripInfo;

import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * WishItem to JSON object
 */
public final class WishJsonCollector implements Consumer<TripInfo> {

    public final JSONArray array;

    public WishJsonCollector(JSONArray array) {
        this.array = array;
    }

    @Override
    public void accept(TripInfo obj) {
        JSONObject json = obj.json;
        array.put(json);
    }
}
