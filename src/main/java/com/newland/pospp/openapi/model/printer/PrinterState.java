/*
 * Printer status values. The whole enum moves through a Parcel as a Serializable constant, so
 * reading returns the same enum instance that was written.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * printer state.
 *
 */
public enum PrinterState implements Parcelable{

    /**
     * 忙碌.
     */
    BUSY,

    /**
     * 缺纸.
     */
    OUTOF_PAPER,

    /**
     * 过热.
     */
    HEAT_LIMITED,

    /**
     * 未就绪.
     */
    NOT_READY,

    /**
     * 就绪.
     */
    READY,

    /**
     * 离线.
     */
    OFFLINE;

    /**
     * Must stay paired with writeToParcel, which writes this constant with writeSerializable.
     */
    public static final Creator<PrinterState> CREATOR = new Creator<PrinterState>() {
        @Override
        public PrinterState createFromParcel(Parcel in) {
            return (PrinterState)in.readSerializable();
        }

        @Override
        public PrinterState[] newArray(int size) {
            return new PrinterState[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {dest.writeSerializable(this);}

    @Override
    public int describeContents() {
        return 0;
    }
}
