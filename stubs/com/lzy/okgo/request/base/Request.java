// Stand-in for OkGo's Request (not on Maven Central): builds one OkHttp request and runs it on OkGo's client, reporting to a callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Headers;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final HttpParams params = new HttpParams();
    private final Headers.Builder headers = new Headers.Builder();
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    /** The tag that OkGo.cancelTag matches. */
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Sets one header; a null value leaves it out. */
    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.set(key, value);
        }
        return (R) this;
    }

    public R params(HttpParams httpParams) {
        if (httpParams != null) {
            params.urlParamsMap.putAll(httpParams.urlParamsMap);
            params.fileParamsMap.putAll(httpParams.fileParamsMap);
        }
        return (R) this;
    }

    /** Method, URL and body of the request, from the URL and params. */
    protected abstract okhttp3.Request.Builder newBuilder();

    /** The OkHttp request with headers and tag; throws IllegalArgumentException for a URL that is not http(s). */
    public okhttp3.Request generateRequest() {
        return newBuilder().headers(headers.build()).tag(tag).build();
    }

    /**
     * Runs the request. On the main thread the callback gets onStart, then onSuccess with the converted body, or
     * onError when the call fails, the URL is bad, the status is 404 or 500 and above, or the conversion throws;
     * then onFinish. A call cancelled by tag reports nothing more.
     */
    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> callback.onStart(this));
        okhttp3.Request request;
        try {
            request = generateRequest();
        } catch (RuntimeException e) {
            deliver(main, callback, false, null);
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any failure goes straight to onError, while OkGo first retries a call that timed
                // out, up to its retry count of three by default.
                if (!call.isCanceled()) {
                    deliver(main, callback, false, null);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    int code = response.code();
                    if (code == 404 || code >= 500) {
                        deliver(main, callback, false, null);
                    } else {
                        deliver(main, callback, true, callback.convertResponse(response));
                    }
                } catch (Throwable e) {
                    if (!call.isCanceled()) {
                        deliver(main, callback, false, null);
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(Handler main, final Callback<T> callback, final boolean success, final T body) {
        main.post(() -> {
            if (success) {
                callback.onSuccess(new Response<>(body));
            } else {
                callback.onError(new Response<>(null));
            }
            callback.onFinish();
        });
    }
}
