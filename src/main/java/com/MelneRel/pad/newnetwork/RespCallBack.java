/*
 * Base callback for the app's HTTP requests. It can show a loading dialog while a request runs,
 * turns a successful response body into the subclass's type argument with Gson, and shows the
 * server's error message as a toast on failure. The dialog is opened in onStart and closed in
 * convertResponse, with a delayed fallback in case convertResponse never runs.
 */
package com.MelneRel.pad.newnetwork;

import android.os.Handler;

import com.MelneRel.pad.common.AppConfig;
import com.MelneRel.pad.utils.DialogUtils;
import com.MelneRel.pad.utils.GsonUtils;
import com.MelneRel.pad.utils.MyToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public abstract class RespCallBack<T> extends AbsCallback<T> {
    private boolean isSilent;//false时不显示loading，true时显示loading
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this callback, so
     * the dismiss fallback runs there. That thread must therefore have a Looper.
     */
    private Handler handler = new Handler();
    protected RespCallBack() {
        this(false);
    }

    protected RespCallBack(boolean isSilent) {
        this.isSilent = isSilent;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        if (isSilent) {
            DialogUtils.showLoading();
            // Fallback that closes the dialog after 15000 ms (15 s) even if no response is ever
            // converted.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.dismissLoading();
                }
            }, 15000);
        }
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        String message = "";
        try {
            // Any failure to read or parse the error body is swallowed, leaving message empty, so
            // no toast shows unless debug mode adds the exception text.
            ErrorMessageBean errorMessageBean = GsonUtils.fromJson(response.getRawResponse().body().string(), ErrorMessageBean.class);
            message = errorMessageBean.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (AppConfig.isDebug) {
            message = message + "\n" + response.getException().getMessage();
        }
        if (!StringUtils.isTrimEmpty(message)) {
            if (!message.startsWith("您输入的信息暂时无法"))
                MyToastUtils.showShort(message);
        }
    }

    //在请求成功之前被触发
    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {

        if (isSilent) {
            DialogUtils.dismissLoading();
            // Passing null removes every pending callback on this handler, including the 15 s
            // fallback posted in onStart.
            handler.removeCallbacksAndMessages(null);
        }

        T t = null;
        ResponseBody body = response.body();
        if (body != null) {
            if (response.isSuccessful()) {
                // Works only when the runtime class directly extends RespCallBack with a concrete
                // type argument. For example, new RespCallBack<Foo>(){} yields Foo; otherwise the
                // cast or the index lookup fails.
                Type sType = getClass().getGenericSuperclass();
                Type generic = ((ParameterizedType) sType).getActualTypeArguments()[0];
                JsonReader jsonReader = new JsonReader(body.charStream());
                t = (T) GsonUtils.fromJson(jsonReader, generic);
            } else {
                throw new RuntimeException("接口错误");
            }
        }
        return t;
    }
}
