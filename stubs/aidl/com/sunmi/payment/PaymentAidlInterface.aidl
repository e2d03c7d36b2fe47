// Stands in for the Sunmi payment app's binder interface (action sunmi.payment.action.entry.aidl).
package com.sunmi.payment;

interface PaymentAidlInterface {
    void call(String jsonParamMap);
}
