package request;

import android.net.Uri;

import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * API 請求: path, full URL, method (0 GET, 1 POST), headers, body, loading flag and the caller's tag,
 * which comes back with the response.
 */
public final class ApiRequest {

    public final String path;
    public final String url;
    public final int method;
    public final Hashtable<String, String> headers;
    public final JSONObject postData;
    public final boolean showLoading;
    public final Object tag;

    public ApiRequest(String path, String url, int method, Hashtable<String, String> headers, JSONObject postData, boolean showLoading, Object tag) {
        this.path = path;
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.postData = postData;
        this.showLoading = showLoading;
        this.tag = tag;
    }

    /**
     * A GET request carries its body as the query string.
     */
    public String getUrl() {
        if (method != 0 || postData == null || postData.length() == 0) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Iterator<String> keys = postData.keys(); keys.hasNext(); ) {
            String key = keys.next();
            builder.appendQueryParameter(key, postData.optString(key));
        }
        return builder.build().toString();
    }

    /** Sent by ApiClient.postRequest (GET). */
    public boolean isPlain() {
        return method == 0;
    }

    /** Sent by ApiClient.postEncryptedRequest (POST). */
    public boolean isEncryptedRequest() {
        return method == 1;
    }

    /** The body is encrypted when the encrypt header is "1". */
    public boolean isEncrypted() {
        return "1".equals(headers.get("encrypt"));
    }
}
