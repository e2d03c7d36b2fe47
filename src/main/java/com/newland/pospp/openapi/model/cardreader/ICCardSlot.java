/*
 * Names the IC card slots and passes one across a Parcel as a Serializable enum, which CREATOR
 * reads back.
 */
package com.newland.pospp.openapi.model.cardreader;

import android.os.Parcel;
import android.os.Parcelable;

public enum ICCardSlot implements Parcelable {
    
    IC1,
    IC2,
    IC3;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Pairs with readSerializable in createFromParcel, so both sides must keep using Java
        // serialization for this value.
        dest.writeSerializable(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ICCardSlot> CREATOR = new Creator<ICCardSlot>() {
        @Override
        public ICCardSlot createFromParcel(Parcel in) {
            ICCardSlot icCardSlot = null;
            try {
                // A failed read or a value of the wrong type is caught and logged, and null is
                // returned, so callers must allow for a null slot.
                icCardSlot = (ICCardSlot) in.readSerializable();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return icCardSlot;
        }

        @Override
        public ICCardSlot[] newArray(int size) {
            return new ICCardSlot[size];
        }
    };
}
