/*
 * Lists the two camera facings and lets them cross a Parcel by writing the constant as a
 * Serializable and reading it back.
 */
package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum CameraType implements Parcelable {
    CAMERA_FACING_BACK,
    CAMERA_FACING_FRONT;

    public static final Parcelable.Creator<CameraType> CREATOR = new Parcelable.Creator<CameraType>() {
        @Override
        public CameraType createFromParcel(Parcel in) {
            CameraType face = null;
            // A failed read is printed and null is returned instead of a constant, so callers must
            // allow for a null CameraType.
            try {
                face = (CameraType) in.readSerializable();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return face;
        }

        @Override
        public CameraType[] newArray(int size) {
            return new CameraType[size];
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
