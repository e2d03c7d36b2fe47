package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelled by constant name through writeSerializable; renaming a constant breaks parcels already
 * written with the old name.
 */
public enum  PaymentType implements Parcelable{
    PREORDER_ALIPAY, PREORDER_WECHAT, QRCODE_WECHAT, QRCODE_ALIPAY,
    CUPS,
    /**
     * 银联聚合码
     */
    PREORDER_UNIONPAY,
    /**
     * 银联聚合码
     */
    QRCODE_UNIONPAY;

    public static final Creator<PaymentType> CREATOR = new Creator<PaymentType>() {
        @Override
        public PaymentType createFromParcel(Parcel in) {
            return (PaymentType) in.readSerializable();
        }

        @Override
        public PaymentType[] newArray(int size) {
            return new PaymentType[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    @Override
    public int describeContents() {
        return  0;
    }
}
