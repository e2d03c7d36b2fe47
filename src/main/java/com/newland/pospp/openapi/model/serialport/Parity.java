/*
 * Lists the three parity modes a serial port can use and lets each constant travel through a
 * Parcel as a serialized enum; Java serializes enum constants by name, so renaming one changes
 * what is read back.
 */
package com.newland.pospp.openapi.model.serialport;

import android.os.Parcel;
import android.os.Parcelable;

public enum Parity  implements Parcelable {
    // 无校验
    NONE,
    // 偶校验
    EVEN,
    // 奇校验
    ODD;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<Parity> CREATOR = new Creator<Parity>() {
        @Override
        public Parity createFromParcel(Parcel in) {
            // A failure while reading is printed and not rethrown, so createFromParcel hands back
            // null.
            Parity parity = null;
            try {
                parity = (Parity) in.readSerializable();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return parity;
        }

        @Override
        public Parity[] newArray(int size) {
            return new Parity[size];
        }
    };
}
