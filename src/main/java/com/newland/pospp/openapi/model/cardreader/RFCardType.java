/*
 * Names the contactless card kinds and carries one across a Parcel as a Serializable enum.
 * RFResult writes it inline with writeToParcel and reads it back with CREATOR.createFromParcel.
 */
package com.newland.pospp.openapi.model.cardreader;

import android.os.Parcel;
import android.os.Parcelable;

public enum RFCardType implements Parcelable {

    ACARD,
    BCARD,
    M1CARD;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<RFCardType> CREATOR = new Creator<RFCardType>() {
        @Override
        public RFCardType createFromParcel(Parcel in) {
            RFCardType rfCardType = null;
            try {
                // A read or cast failure is logged and null is returned, so an RFResult can end up
                // with a null card type.
                rfCardType = (RFCardType) in.readSerializable();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return rfCardType;
        }

        @Override
        public RFCardType[] newArray(int size) {
            return new RFCardType[size];
        }
    };
}
