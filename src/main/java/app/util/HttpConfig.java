package app.util;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

/**
 * The shared HTTP client and the media type of request bodies.
 */
public final class HttpConfig {
    public static final MediaType mediaType = MediaType.get("application/json; charset=utf-8");
    public static OkHttpClient client = null;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
