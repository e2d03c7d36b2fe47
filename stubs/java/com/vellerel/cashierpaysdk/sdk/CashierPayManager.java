// Stand-in for the Vellerel cashier payment SDK (com.vellerel.cashierpaysdk), which hands
// transactions to the Vellerel payment app. That app is not here, so every request is answered
// through onFailure with the reason under "i_reason".
package com.vellerel.cashierpaysdk.sdk;

import android.content.Context;
import android.os.Bundle;

import com.vellerel.cashierpaysdk.exception.SDKException;

public class CashierPayManager {

    private static final String REASON_KEY = "i_reason";
    private static final String NO_PAYMENT_APP = "payment app not installed";

    public static void init(Context context, Bundle bundle, OnPayListener listener) throws SDKException {
        answerNoPaymentApp(listener);
    }

    public static void callPay(Context context, Bundle bundle, OnPayListener listener) throws SDKException {
        answerNoPaymentApp(listener);
    }

    private static void answerNoPaymentApp(OnPayListener listener) {
        Bundle failure = new Bundle();
        failure.putString(REASON_KEY, NO_PAYMENT_APP);
        listener.onFailure(failure);
    }

    public interface OnPayListener {

        void onSuccess(Bundle bundle);

        void onFailure(Bundle bundle);
    }
}
