/*
 * Turns an OkGo response into a BaseResp subclass by streaming the body through Gson into the
 * class given at construction. The result is then routed to onStatesSuccess or onStatesError
 * according to isStatesSuccess, and subclasses override those two hooks. When isSilent is true, a
 * loading dialog is shown at start, dismissed after 15 seconds or at finish, whichever comes
 * first. The errMsg is toasted and, in debug builds, the exception message of a failed request as
 * well.
 */
package com.MelneRel.pad.network;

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

import okhttp3.ResponseBody;

/**
 * 将响应体解析为clzz类型的回调
 */
public abstract class RespBeanCallBack<T extends BaseResp> extends AbsCallback<T> {

    /**
     * Raw target class for Gson; it has to match T, because the result is cast to T unchecked.
     */
    private Class clzz;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the callback must be
     * created on a thread that has one.
     */
    private Handler handler = new android.os.Handler();

    /**
     * 是否显示一些交互
     */
    private boolean isSilent = false;

    /**
     * Defaults to false, which means no dialog and no toasts.
     */
    public RespBeanCallBack(Class clzz) {
        this(clzz, false);
    }

    public RespBeanCallBack(Class clzz, boolean isSilent) {
        super();
        this.clzz = clzz;
        this.isSilent = isSilent;
    }


    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        // The delayed dismissal is a fallback in case onFinish never runs; onFinish cancels it.
        if (isSilent) {
            DialogUtils.showLoading();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.dismissLoading();
                }
            }, 15000L);
        }

    }

    /**
     * isStatesSuccess()为true
     */
    protected void onStatesSuccess(final T respBean) {

    }

    /**
     * isStatesSuccess()为false
     */
    protected void onStatesError(final T respBean) {

    }

    @Override
    public void onSuccess(Response<T> response) {
        final T respBean = response.body();
        // A null body, such as an empty response, reaches neither hook.
        if (respBean != null) {
            if (respBean.isStatesSuccess()) {
                onStatesSuccess(respBean);
            } else {
                onStatesError(respBean);
            }
            // The message is toasted whether the request succeeded or failed, after the hook has
            // run.
            if (isSilent && !StringUtils.isEmpty(respBean.getErrMsg())) {
                MyToastUtils.showShort("" + respBean.getErrMsg());
            }
        }
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        // Shown only when silent is set and AppConfig.isDebug is on.
        if (isSilent && !StringUtils.isEmpty(response.getException().getMessage()) && AppConfig.isDebug) {
            ToastUtils.showLong("" + response.getException().getMessage());
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (isSilent) {
            DialogUtils.dismissLoading();
            // Clears every pending task on this handler, including the 15-second fallback.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody responseBody = response.body();
        // Returns null for a missing body, which onSuccess then skips.
        if (responseBody == null) return null;
        // Reads the body as a character stream, so the whole body is never held as one String.
        JsonReader jsonReader = new JsonReader(responseBody.charStream());
        return (T) GsonUtils.fromJson(jsonReader, clzz);
    }
}
