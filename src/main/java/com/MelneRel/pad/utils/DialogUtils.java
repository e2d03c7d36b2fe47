/*
 * Shows and hides one shared loading popup and builds MaterialDialog builders, falling back to the
 * application's current activity when no context is given. The popup sits in a static weak
 * reference and is rebuilt whenever the caller's context differs from the one it was made with.
 * Both showing and dismissing are posted to the current activity's UI thread, so they can be
 * called from any thread.
 */
package com.MelneRel.pad.utils;

import android.content.Context;
import android.graphics.Color;

import com.MelneRel.pad.application.MyApplication;
import com.afollestad.materialdialogs.MaterialDialog;

import java.lang.ref.WeakReference;

public class DialogUtils {
    /**
     * Weak, so the cached popup and the activity it holds can be garbage-collected; every read
     * must allow for get() returning null.
     */
    private static WeakReference<LoadingPopup> loading;

    /* 加载动画*/
    public static void showLoading() {
        showLoading(MyApplication.getInstance().getNowAct());
    }
    public static synchronized void showLoading(Context context) {
        // Reuses the cached popup only if it still exists and belongs to the same context;
        // otherwise a new one replaces it.
        if (loading == null || loading.get() == null || !loading.get().getContext().equals(context)) {
            loading = new WeakReference<>(new LoadingPopup(context));
        }
        final LoadingPopup popup = loading.get();
        // Skipping an already visible popup means repeated calls do not show it twice.
        if (popup != null && !popup.isShowing()) {

            // Posted to the activity from getNowAct(), which is not necessarily the context the
            // popup was built with.
            MyApplication.getInstance().getNowAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    popup.showPopupWindow();
                }
            });

        }

    }
    public static void dismissLoading() {
        if (loading != null && loading.get() != null) {
            MyApplication.getInstance().getNowAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The reference is read again inside the runnable; if the popup was
                        // collected in the meantime, the resulting exception is ignored like any
                        // other.
                        loading.get().dismissSuccess();
                    } catch (Exception e){

                    }
                }
            });

        }
    }
    public static void dialogMsgShow(Context context, String msg) {
        dialogBuilder(context).content(msg).positiveText("确定").show();
    }

    public static MaterialDialog.Builder dialogBuilder() {
        return dialogBuilder(MyApplication.getInstance().getNowAct());
    }
    public static MaterialDialog.Builder dialogBuilder(Context context) {
        return new MaterialDialog.Builder(context);
    }
    /**
     * Same as dialogBuilder(context), but with orange widget and positive-button colours and a
     * grey negative button.
     */
    public static MaterialDialog.Builder dialogBuilder2(Context context) {
        return new MaterialDialog.Builder(context)
                .widgetColor(Color.parseColor("#ff6a3c"))
                .positiveColor(Color.parseColor("#ff6a3c"))
                .negativeColor(Color.parseColor("#666666"));
    }

}
