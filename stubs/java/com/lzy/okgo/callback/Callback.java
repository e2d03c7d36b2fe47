// Stand-in for OkGo 3 (com.lzy.okgo): the request callbacks; all but convertResponse run on the Android main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Unlike OkGo's Callback, this one has no uploadProgress or downloadProgress steps.
 */
public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    /** Runs on a worker thread; turns the raw response into the body. A throw ends in onError. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
