// Stand-in for OkGo's callback base (not on Maven Central): the steps of one request; all but the conversion run on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

@SuppressWarnings("rawtypes")
public abstract class Callback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }

    public void downloadProgress(Progress progress) {
    }

    /** Turns the OkHttp response into the body given to onSuccess; runs on OkHttp's thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
