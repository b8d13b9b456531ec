package loader;

import android.text.TextUtils;

import app.base.BaseActivity;
import app.json.Area;
import app.json.ExtraDataInfo;

import com.midero.tkec.ui.LoadingFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reference data manager: keeps the answer of system/refData (cities, base URL of relative image
 * and link paths, contact phone, the shop/FAQ/terms/share page URLs).
 */
public final class ImageLoader {

    public static ImageLoader instance = null;

    public BaseActivity activity;
    public ExtraDataInfo refData;
    public boolean ready;
    public LoadingFragment fragment;

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * A relative path gets the reference data's baseUrl in front; empty and absolute URLs come back
     * as they are.
     */
    public String buildUrl(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return getString("baseUrl") + path;
    }

    public String getContactPhone() {
        return getString("contactPhone");
    }

    /**
     * The cities of the reference data, or null when there is none.
     */
    public ArrayList<Area> getAreas() {
        if (refData == null) {
            return null;
        }
        ArrayList<Area> list = new ArrayList<>();
        JSONArray array = refData.json != null ? refData.json.optJSONArray("city") : null;
        int count = array != null ? array.length() : 0;
        for (int i = 0; i < count; i++) {
            list.add(new Area(array.optJSONObject(i)));
        }
        return list;
    }

    private String getString(String key) {
        JSONObject json = refData != null ? refData.json : null;
        return json == null || json.isNull(key) ? "" : json.optString(key, "");
    }
}
