/*
 * Lists the scanner choices and lets one be passed across a Parcel: the constant is written as a
 * Serializable and read back through CREATOR.
 */
package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum ScannerType implements Parcelable {

    /**
     * 后置扫码
     */
    POS_FORWARD,
    /**
     * 前置扫码
     */
    POS_BACKWARD,
    /**
     * 外设扫码
     */
    ACCESSORY;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the enum as a Serializable, so the reader must call readSerializable at the same
        // position, as createFromParcel does.
        dest.writeSerializable(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScannerType> CREATOR = new Creator<ScannerType>() {
        @Override
        public ScannerType createFromParcel(Parcel in) {
            // Starts as null, so a failed read or cast returns null instead of throwing to the
            // caller.
            ScannerType scannerType = null;
            try {
                scannerType = (ScannerType) in.readSerializable();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return scannerType;
        }

        @Override
        public ScannerType[] newArray(int size) {
            return new ScannerType[size];
        }
    };
}
