package com.newland.pospp.openapi.model;

import android.os.Parcel;

/**
 * Payment subclass that adds public access to paymentCode; it shares the parent's parcel layout
 * unchanged.
 */
public class PaymentContext extends Payment {


    public static final Creator<PaymentContext> CREATOR = new Creator<PaymentContext>() {
        @Override
        public PaymentContext createFromParcel(Parcel in) {
            return new PaymentContext(in);
        }

        @Override
        public PaymentContext[] newArray(int size) {
            return new PaymentContext[size];
        }
    };



    public PaymentContext(Parcel in) {
        super(in);
    }

    /**
     * Copies every field except customScanProcess, so a context built from a Payment has no custom
     * scan process.
     */
    public PaymentContext(Payment payment) {
        setAlterType(payment.isAlterType());
        setAmount(payment.getAmount());
        setAuthzOnly(payment.isAuthzOnly());
        setCurrency(payment.getCurrency());
        setManualEntry(payment.isManualEntry());
        setNotes(payment.getNotes());
        setPaymentType(payment.getPaymentType());
        setReferenceId(payment.getReferenceId());
        setSkipReceiptScreen(payment.isSkipReceiptScreen());
        setStatus(payment.getStatus());
        setTransaction(payment.getTransaction());
        setPaymentCode(payment.paymentCode);
    }


    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public String getPaymentCode() {
        return paymentCode;
    }
}
