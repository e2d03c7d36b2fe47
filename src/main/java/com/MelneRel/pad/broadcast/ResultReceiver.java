package com.MelneRel.pad.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the payment app's result broadcast ("sunmi.payment.action.result") and hands its JSON
 * text (the "response" extra) to the callback.
 */
public class ResultReceiver extends BroadcastReceiver {

    public interface ResultCallback {
        void callback(String result);
    }

    private ResultCallback callback;

    public void setCallbackListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no callback set, the broadcast is ignored.
        if (callback != null) {
            // If the broadcast carries no "response" extra, the callback receives null.
            callback.callback(intent.getStringExtra("response"));
        }
    }
}
