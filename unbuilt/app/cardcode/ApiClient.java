package app.cardcode;

import app.check.RangeChecks;
import app.common.CardViewBinding;
import app.common.Request;
import app.http.ContentType;
import app.http.HeaderMap;
import app.http.HttpClient;
import app.http.RequestBody;
import app.net.ApiRequest;
import app.net.HttpCall;
import app.pair.CharsetPair;
import app.task.ResponseTask;
import app.util.HttpCallback;
import app.util.HttpConfig;

/**
 * First-commit ApiClient request methods written with OkHttp's internals under obfuscated names
 * (Request.Builder, Headers checks, Util.checkOffsetAndCount, chooseCharset, RealCall). The build's ApiClient
 * uses okhttp3.Request.Builder, RequestBody.create and OkHttpClient.newCall (okhttp 4.12.0).
 */
public final class ApiClient {
    public void postRequest(Context context, ApiRequest request,
                            ApiCallback callback) {
        final ApiCallbackRunner runner = new ApiCallbackRunner(this, context, callback, 0);

        final String reqUrl = request.getUrl();
        final Hashtable<String, String> headers = (Hashtable<String, String>) request.headers;
        final HttpClient httpClient = HttpConfig.getClient();

        CardViewBinding builder = new CardViewBinding();
        builder.url(reqUrl);
        for (Enumeration<String> e = headers.keys(); e.hasMoreElements(); ) {
            String key = e.nextElement();
            String value = headers.get(key);
            HeaderMap headerBuilder = (HeaderMap) builder.headers;
            com.bumptech.glide.e_2.g(key);
            com.bumptech.glide.e_2.h(value, key);
            com.bumptech.glide.e_2.a(headerBuilder, key, value);
        }
        Request httpRequest = new Request(builder);
        new HttpCall(httpClient, httpRequest).enqueue(new HttpCallback(request, 1, runner));
    }

    public void postEncryptedRequest(Context context, ApiRequest request, ApiCallback callback) {
        final ContentType mediaType = HttpConfig.mediaType;
        final CharsetPair charsetPair = com.bumptech.glide.c.b(mediaType);
        final Charset charset = (Charset) charsetPair.first;
        final ContentType contentType = (ContentType) charsetPair.second;
        RangeChecks.checkOffsetAndCount(bytes.length, 0, length);
        final RequestBody body = new RequestBody(contentType, length, bytes);
        final HttpClient httpClient = HttpConfig.getClient();
        CardViewBinding builder = new CardViewBinding();
        HeaderMap headerBuilder = (HeaderMap) builder.headers;
        com.bumptech.glide.e_2.g(key);
        com.bumptech.glide.e_2.h(value, key);
        com.bumptech.glide.e_2.a(headerBuilder, key, value);
        Request httpRequest = new Request(builder);
        new HttpCall(httpClient, httpRequest).enqueue(new HttpCallback(request, 0, runner));
    }
}
