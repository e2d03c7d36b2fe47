/*
 * Turns an HTTP answer into T and routes it. convertResponse parses the body with Gson into the
 * type argument of the subclass; onSuccess then calls onStatesSuccess or onStatesError according
 * to the envelope's code. The isSilent flag controls the loading dialog shown from onStart to
 * onFinish and the error toasts.
 */
package com.MelneRel.pad.networkapi;

import android.os.Handler;

import com.MelneRel.pad.common.AppConfig;
import com.MelneRel.pad.utils.DialogUtils;
import com.MelneRel.pad.utils.GsonUtils;
import com.MelneRel.pad.utils.MyToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Parses the body as T (an ApiResp) and hands it to onStatesSuccess or onStatesError by its code.
 */
public abstract class ApiRespCallBack<T> extends AbsCallback<T> {

    /**
     * true shows the loading dialog and the error message.
     */
    private boolean isSilent;
    /**
     * Created on the constructing thread's Looper, so the callback must be built on a thread that
     * has one, such as the main thread.
     */
    private Handler handler = new Handler();

    public ApiRespCallBack() {
        this(false);
    }

    public ApiRespCallBack(boolean isSilent) {
        this.isSilent = isSilent;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        if (isSilent) {
            DialogUtils.showLoading();
            // A fallback that closes the loading dialog after 15 seconds in case onFinish never
            // arrives.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.dismissLoading();
                }
            }, 15000L);
        }
    }

    /**
     * The answer's code tells success.
     */
    protected void onStatesSuccess(T result) {

    }

    /**
     * The answer's code tells failure.
     */
    protected void onStatesError(T result) {

    }

    @Override
    public void onSuccess(Response<T> response) {
        T result = response.body();
        // A result that is not an ApiResp, including the null returned for an empty body, reaches
        // neither hook.
        if (result instanceof ApiResp) {
            ApiResp apiResp = (ApiResp) result;
            if (apiResp.isSuccess()) {
                onStatesSuccess(result);
            } else {
                onStatesError(result);
                // Shows the server's message only when the flag is set and the message is
                // non-empty; onStatesError runs either way.
                if (isSilent && !StringUtils.isEmpty(apiResp.getMessage())) {
                    MyToastUtils.showShort(apiResp.getMessage());
                }
            }
        }
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        // The exception's text is shown only in debug builds.
        if (isSilent && AppConfig.isDebug && !StringUtils.isEmpty(response.getException().getMessage())) {
            ToastUtils.showLong("" + response.getException().getMessage());
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (isSilent) {
            DialogUtils.dismissLoading();
            // Drops the pending 15-second fallback so it cannot close a dialog opened later by
            // another request.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        // Reads T from the direct superclass's type argument, so the subclass, typically anonymous
        // as in new ApiRespCallBack<ApiResp<Double>>(){}, must name T concretely.
        Type generic = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // Parses from the body's character stream.
        return GsonUtils.fromJson(new JsonReader(body.charStream()), generic);
    }
}
