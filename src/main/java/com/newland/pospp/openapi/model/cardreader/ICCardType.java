/*
 * Lists the contact card types a reader may handle, grouped by the comments into memory card
 * families, a CPU card type and an ISO7816 type. It sends one across a Parcel as a Serializable,
 * and CREATOR reads it back.
 */
package com.newland.pospp.openapi.model.cardreader;

import android.os.Parcel;
import android.os.Parcelable;

public enum ICCardType implements Parcelable {

    /**
     * 存储卡，提供24系列AT24C01, AT24C02, AT24C04。AT24C08, AT24C16, AT24C33, AT24C64
     */
    AT24C01,
    /**
     * The constants after AT24C01 share its comment and make up its family, up to AT24C64.
     */
    AT24C02,
    AT24C04,
    AT24C08,
    AT24C16,
    AT24C33,
    AT24C64,

    /**
     * 存储卡提供AT88SC102，AT88SC153，AT88SC1604，AT88SC1608
     */
    AT88SC102,
    AT88SC153,
    AT88SC1604,
    AT88SC1608,

    /**
     * CPU卡 & CPU 一卡通
     */
    CPUCARD,

    /**
     * ISO7816卡
     */
    ISO7816,

    /**
     * 存储卡提供SLE44X2
     */
    SLE44X2,

    /**
     * 存储卡提供SLE44X8
     */
    SLE44X8;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Java serialization of an enum stores its name, so reordering constants keeps Parcel data
        // readable but renaming one does not.
        dest.writeSerializable(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ICCardType> CREATOR = new Creator<ICCardType>() {
        @Override
        public ICCardType createFromParcel(Parcel in) {
            ICCardType cardType = null;
            try {
                // Any read or cast error is swallowed after logging, and null is returned.
                cardType = (ICCardType) in.readSerializable();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return cardType;
        }

        @Override
        public ICCardType[] newArray(int size) {
            return new ICCardType[size];
        }
    };
}
