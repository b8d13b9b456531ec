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
        final ApiCallbackRunner runner = new ApiCallbackRunner(this, context, callback, 1);
        final String jsonString = ((JSONObject) request.postData).toString();
        String output = "";
        if (request.isEncrypted()) {
            // Encrypt data with AES & GCM
            final String secretKey = f5.d;
            final String additionalData = f5.e;
            final String input = ((JSONObject) request.postData).toString();
            try {
                byte[] key = secretKey.getBytes("UTF-8");
                byte[] ad = additionalData.getBytes("UTF-8");
                SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
                GCMParameterSpec parameterSpec = new GCMParameterSpec(128, ad);
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, parameterSpec);
                byte[] encryptedBytes = cipher.doFinal(input.getBytes("UTF-8"));
                if (encryptedBytes != null) {
                    output = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            output = jsonString;
        }

        // request body
        final ContentType mediaType = HttpConfig.mediaType;
        final CharsetPair charsetPair = com.bumptech.glide.c.b(mediaType);
        final Charset charset = (Charset) charsetPair.first;
        final ContentType contentType = (ContentType) charsetPair.second;
        final byte[] bytes = output.getBytes(charset);
        final int length = bytes.length;
        RangeChecks.checkOffsetAndCount(bytes.length, 0, length);
        final RequestBody body = new RequestBody(contentType, length, bytes);

        // post
        final String reqUrl = request.getUrl();
        final Hashtable<String, String> headers = (Hashtable<String, String>) request.headers;
        final HttpClient httpClient = HttpConfig.getClient();

        CardViewBinding builder = new CardViewBinding();
        builder.url(reqUrl);
        builder.method("POST", body);
        for (Enumeration<String> e = headers.keys(); e.hasMoreElements(); ) {
            String key = e.nextElement();
            String value = headers.get(key);
            HeaderMap headerBuilder = (HeaderMap) builder.headers;
            com.bumptech.glide.e_2.g(key);
            com.bumptech.glide.e_2.h(value, key);
            com.bumptech.glide.e_2.a(headerBuilder, key, value);
        }
        Request httpRequest = new Request(builder);
        new HttpCall(httpClient, httpRequest).enqueue(new HttpCallback(request, 0, runner));
    }
}
