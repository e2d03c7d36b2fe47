/*
 * Names the three reader kinds and passes one across a Parcel as a Serializable enum, which
 * CREATOR rebuilds.
 */
package com.newland.pospp.openapi.model.cardreader;

import android.os.Parcel;
import android.os.Parcelable;

public enum ReaderType implements Parcelable {

    SWIPER,
    RF_READER,
    IC_READER;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay paired with readSerializable in createFromParcel, or the value read back will
        // not match what was written.
        dest.writeSerializable(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReaderType> CREATOR = new Creator<ReaderType>() {
        @Override
        public ReaderType createFromParcel(Parcel in) {
            ReaderType readerType = null;
            try {
                // A failed read or a value of the wrong class is logged and yields null instead of
                // an exception.
                readerType = (ReaderType) in.readSerializable();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return readerType;
        }

        @Override
        public ReaderType[] newArray(int size) {
            return new ReaderType[size];
        }
    };
}
