/*
 * Sends asynchronous GET and POST requests through one shared OkHttp client and delivers parsed
 * JSON to an HttpCallback on ThreadManager's callback executor. For GET, toQueryMap flattens a Map
 * or any Gson-serializable object into strings and URL-encodes them into one string. That string
 * goes to CipherParams.buildParams, whose result becomes the query parameters. For POST, the
 * object is sent as a JSON body. Both methods enqueue a retry callback: when a failure's cause
 * chain contains an EOFException, the request is sent once more on the same client. The retry uses
 * a plain callback, so a second failure is reported as error 1001.
 */
package com.seldenix.common;

import com.seldenix.core.ThreadManager;
import com.seldenix.crypto.CipherParams;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpHelper {

    private static final String TAG_AD_NETWORK = "SANetwork";

    /**
     * Every call has 10-second connect, write, read and overall call timeouts and speaks HTTP/1.1
     * only. Redirects are never followed, so a 3xx arrives as an unsuccessful response. Connection
     * retries are left to the EOF handling below. TLS uses the socket factory and trust manager
     * from SslUtils.
     */
    public static final OkHttpClient client = new OkHttpClient.Builder().sslSocketFactory(SslUtils.getSocketFactory(), SslUtils.getTrustManager())
            .protocols(Collections.singletonList(Protocol.HTTP_1_1))
            .connectTimeout(10000L, TimeUnit.MILLISECONDS).writeTimeout(10000L, TimeUnit.MILLISECONDS).readTimeout(10000L, TimeUnit.MILLISECONDS).callTimeout(10000L, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(false).followRedirects(false).followSslRedirects(false).build();

    public static boolean hasEofCause(Exception throwable) {
        // The check starts at the cause, so an EOFException passed in directly, not wrapped, is
        // not detected.
        for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause()) {
            if (cause instanceof EOFException) {
                return true;
            }
        }
        return false;
    }

    public static void get(String url, Object params, Type gsonType, HttpCallback<JsonElement> callback) {
        doGet(url, params, gsonType, callback);
    }

    /**
     * url must be a well-formed http or https URL, or HttpUrl.get throws on the caller's thread
     * before anything is enqueued. Each entry returned by toQueryMap is added with
     * addQueryParameter, which percent-encodes it again.
     */
    public static void doGet(String url, Object params, Type gsonType, HttpCallback callback) {
        HttpUrl google = HttpUrl.get(url);
        if (params != null) {
            HttpUrl.Builder urlBuilder = google.newBuilder();
            Map<String, String> param = toQueryMap(params);
            for (String key : param.keySet()) {
                urlBuilder.addQueryParameter(key, param.get(key));
            }
            google = urlBuilder.build();
        }
        // Logs host and path without the query string, followed by params' toString.
        AdLog.debug(TAG_AD_NETWORK, google.host() + google.encodedPath() + ", " + params);

        Request request = new Request.Builder().url(google).get().build();

        client.newCall(request)
                .enqueue(createRetryCallback(gsonType, callback));
    }

    public static void post(String url, Object params, Type gsonType, HttpCallback<JsonElement> callback) {
        // The body is Gson's JSON form of params; unlike GET, there is no toQueryMap or
        // CipherParams step.
        Gson gson = new com.google.gson.Gson();

        String json = gson.toJson(params);
        Request request = new Request.Builder()
                .url(url).addHeader("content-type", "application/json")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .build();
        AdLog.debug(TAG_AD_NETWORK, request + ", " + json);

        client.newCall(request)
                .enqueue(createRetryCallback(gsonType, callback));
    }

    public static Callback createRetryCallback(Type gsonType, HttpCallback<JsonElement> callback) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only one retry is made, because the resent request uses createCallback, which
                // has no EOF branch.
                if (isEofException(e)) {
                    getClient().newCall(call.request())
                            .enqueue(createCallback(gsonType, callback));
                } else {
                    handleFailure(call, e, gsonType, callback);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleResponse(call, response, gsonType, callback);
            }
        };
    }

    public static boolean isEofException(Exception e) {
        return hasEofCause(e);
    }

    public static Callback createCallback(Type gsonType, HttpCallback callback) {
        return createSimpleCallback(gsonType, callback);
    }

    public static Callback createSimpleCallback(Type gsonType, HttpCallback<JsonElement> callback) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handleFailure(call, e, gsonType, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleResponse(call, response, gsonType, callback);
            }
        };
    }

    public static void handleFailure(Call call, IOException e, Type gsonType, HttpCallback callback) {
        // Reports the failure as AdError2 with code 1001 and the exception message.
        notifyFailure(e, callback);
    }

    public static void handleResponse(Call call, Response response, Type gsonType, HttpCallback callback) throws IOException {
        parseResponse(response, gsonType, callback);
    }

    public static void notifyFailure(IOException e, HttpCallback callback) {
        // The callback runs on the callback executor, not on OkHttp's thread, so the log line
        // below may run before or after it.
        ThreadManager.getInstance().getCallbackExecutor().execute(() -> callback.onError(new AdError2(1001, e.getMessage())));
        AdLog.debug(TAG_AD_NETWORK, e.toString());
    }

    public static void parseResponse(Response response, Type gsonType, HttpCallback callback) throws IOException {
        if (response.isSuccessful()) {
            byte[] bytes;
            try {
                // Reading the body consumes it. An IOException here is reported as error 1001, the
                // same as a network failure.
                bytes = response.body().bytes();
            } catch (IOException e) {
                notifyFailure(e, callback);
                return;
            }
            // onBytes fires for every successful response whose body was read, even an empty body;
            // in that case onSuccess and onError are not called.
            ThreadManager.getInstance().getCallbackExecutor().execute(() -> callback.onBytes(bytes));
            if (bytes == null || bytes.length == 0) {
                return;
            }
            String content = new String(bytes, StandardCharsets.UTF_8);
            Gson gson = new Gson();
            JsonElement data;
            try {
                // gsonType must describe a JsonElement or one of its subtypes, because the result
                // is assigned to a JsonElement inside this try. Malformed JSON or a mismatched
                // type is caught and reported as error 1001.
                data = gson.fromJson(content, gsonType);
            } catch (Exception e) {
                AdLog.debug(TAG_AD_NETWORK, e.toString());
                ThreadManager.getInstance().getCallbackExecutor().execute(() -> callback.onError(new AdError2(1001, e.getMessage())));
                return;
            }
            // A body that parses to null, such as an all-whitespace body, is reported as error
            // 1001.
            if (data == null) {
                ThreadManager.getInstance().getCallbackExecutor().execute(() -> callback.onError(new AdError2(1001, "empty response body")));
                return;
            }
            AdLog.debug(TAG_AD_NETWORK, data.toString());
            ThreadManager.getInstance().getCallbackExecutor().execute(() -> callback.onSuccess(data));
        } else {
            AdLog.debug(TAG_AD_NETWORK, response.toString());
            // Non-2xx responses, including 3xx because redirects are not followed, report the HTTP
            // status code and message. The body is not read, and the response is closed here.
            ThreadManager.getInstance().getCallbackExecutor().execute(() -> callback.onError(new AdError2(response.code(), response.message())));
            response.close();
        }
    }

    public static OkHttpClient getClient() {
        return client;
    }

    public static Map<String, String> toQueryMap(Object obj) {
        // A null object gives an empty map without calling CipherParams.
        if (obj == null) {
            return new HashMap<>();
        }

        Map<String, Object> map = new HashMap<>();

        // Map keys must be strings, since the loop casts each one. Entries with null values are
        // dropped and the rest become strings; for example, {"a": 1, "b": null} gives only a=1.
        if (obj instanceof Map) {
            Map<?, ?> paramsMap = (Map<?, ?>) obj;
            Set<String> keys = (Set<String>) paramsMap.keySet();
            for (String key : keys) {
                Object value = paramsMap.get(key);
                if (value == null) {
                    continue;
                }
                map.put(key, "" + value);
            }
            return buildSignedParams(map);
        }

        // Any other object goes through a Gson round trip into a Map<String,Object>. Gson reads
        // JSON numbers there as Double, so a field 5 becomes "5.0". Fields that are null are left
        // out by Gson's default serialization. A serialization or parse failure, such as an object
        // that serializes to a JSON array, leaves the map empty.
        Gson gson = new Gson();
        Map<String, Object> requestBody;
        try {
            String json = gson.toJson(obj);
            Type mapType = new TypeToken<Map<String, Object>>() {
            }.getType();
            requestBody = gson.fromJson(json, mapType);
        } catch (Exception e) {
            requestBody = new HashMap<>();
        }
        for (String key : requestBody.keySet()) {
            map.put(key, "" + requestBody.get(key));
        }

        return buildSignedParams(map);
    }

    public static Map<String, String> buildSignedParams(Map<String, Object> obj) {
        // Builds "k1=v1&k2=v2" in the map's iteration order, which for the HashMaps passed in is
        // unspecified. Keys and values are trimmed, and values are URL-encoded as UTF-8 with
        // spaces becoming "+", while keys are not encoded. For example, {"q": " a b "} gives
        // "q=a+b".
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> param : obj.entrySet()) {
            if (param.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("&");
            }
            String param2 = param.getValue().toString().trim();
            try {
                param2 = URLEncoder.encode(param2, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            sb.append(param.getKey().trim()).append("=").append(param2);
        }
        // The joined string goes to CipherParams.buildParams, and the map it returns is what doGet
        // adds to the URL.
        return CipherParams.buildParams(sb.toString());
    }
}
