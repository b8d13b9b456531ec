/*
 * Shared in-memory wish list of TripInfo items that can be searched and persisted as one JSON
 * array under SPKEY_WISH_LIST; both operations lock on the cache object.
 */
package app.cardcode;

import android.text.TextUtils;

import app.json.TripInfo;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 願望清單資料快取
 */
public final class WishListCache {

    public static WishListCache instance = null;

    public boolean ready;

    public ArrayList<TripInfo> wishItems;

    public boolean dirty;

    public WishListCache() {

    }

    public static WishListCache getInstance() {
        if (instance == null) {
            instance = new WishListCache();
            instance.ready = false;
            instance.wishItems = new ArrayList<>();
            instance.dirty = true;
        }
        return instance;
    }

    /**
     * Matches wishItemNo against each item's getStartTime value and returns the first matching
     * position, or -1 when none matches or the list is empty.
     */
    public int indexOfWishItem(long wishItemNo) {
        synchronized (this) {
            int index = 0;
            for (TripInfo item : wishItems) {
                if (item.getStartTime() == wishItemNo) {
                    return index;
                }
                index++;
            }
            return -1;
        }
    }

    public void saveWishList() {
        synchronized (this) {
            JSONArray array = new JSONArray();
            // An empty list is stored as [].
            wishItems.forEach(new WishJsonCollector(array));
            String jsonString = array.toString();
            if (!TextUtils.isEmpty(jsonString)) {
                CommonDataManager.getInstance().put("SPKEY_WISH_LIST", jsonString);
            }
        }
    }
}
