/*
 * Names the M1 card kinds S70, S50 and Pro and carries one across a Parcel as a Serializable enum,
 * which CREATOR rebuilds.
 */
package com.newland.pospp.openapi.model.cardreader;

import android.os.Parcel;
import android.os.Parcelable;

public enum M1CardSAK implements Parcelable {

    S70,
    S50,
    Pro;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the enum itself, so createFromParcel must read it with readSerializable at the
        // same point.
        dest.writeSerializable(this);
    }

    public static final Creator<M1CardSAK> CREATOR = new Creator<M1CardSAK>() {
        @Override
        public M1CardSAK createFromParcel(Parcel in) {
            M1CardSAK cardSAK = null;
            try {
                // Errors while reading or casting are logged and produce a null result.
                cardSAK = (M1CardSAK) in.readSerializable();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return cardSAK;
        }

        @Override
        public M1CardSAK[] newArray(int size) {
            return new M1CardSAK[size];
        }
    };
}
