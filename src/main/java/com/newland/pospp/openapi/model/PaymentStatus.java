package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Travels as a Serializable inside the Parcelable wrapper, so renaming or removing a constant
 * breaks reading parcels written with the old name.
 */
public enum PaymentStatus implements Parcelable {
    /**
     * 已收钱
     */
    COLLECTED,
    /**
     * 预授权
     */
    AUTHORIZED,
    /**
     * 授权结算、已捕获
     */
    CAPTURED,
    /**
     * 付款已撤销
     */
    VOIDED,
    /**
     * 已退款
     */
    REFUNDED,
    QUERIED,
    DISPLAYED,
    SETTLED ;

    public static final Creator<PaymentStatus> CREATOR = new Creator<PaymentStatus>() {
        @Override
        public PaymentStatus createFromParcel(Parcel in) {
            // Must stay symmetric with writeToParcel, which writes this constant with
            // writeSerializable.
            return (PaymentStatus) in.readSerializable();
        }

        @Override
        public PaymentStatus[] newArray(int size) {
            return new PaymentStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

}
