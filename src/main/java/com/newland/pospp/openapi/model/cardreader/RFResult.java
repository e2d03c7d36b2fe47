/*
 * Holds what a contactless card search returns: the ATQA bytes, the card serial number and the
 * card kind. The two byte arrays go into the Parcel first and the RFCardType follows inline. The
 * private constructor reads them back in that order, and CREATOR is its only caller.
 */
package com.newland.pospp.openapi.model.cardreader;

import android.os.Parcel;
import android.os.Parcelable;

public class RFResult implements Parcelable {
    private byte[] atqa;
    private byte[] cardSerialNo;
    private RFCardType cardType;

    /**
     * The arrays are stored as given, without copying, and the getters return those same arrays.
     */
    public RFResult(byte[] atqa, byte[] cardSerialNo, RFCardType cardType) {
        this.atqa = atqa;
        this.cardSerialNo = cardSerialNo;
        this.cardType = cardType;
    }

    private RFResult(Parcel in) {
        atqa = in.createByteArray();
        cardSerialNo = in.createByteArray();
        // the card type is written directly by RFCardType.writeToParcel, without a creator name
        cardType = RFCardType.CREATOR.createFromParcel(in);
    }

    public static final Creator<RFResult> CREATOR = new Creator<RFResult>() {
        @Override
        public RFResult createFromParcel(Parcel in) {
            return new RFResult(in);
        }

        @Override
        public RFResult[] newArray(int size) {
            return new RFResult[size];
        }
    };

    public byte[] getAtqa() {
        return atqa;
    }

    public byte[] getCardSerialNo() {
        return cardSerialNo;
    }

    public RFCardType getCardType() {
        return cardType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeByteArray records the length, so a null or empty array comes back the same way
        // through createByteArray.
        dest.writeByteArray(atqa);
        dest.writeByteArray(cardSerialNo);
        cardType.writeToParcel(dest, flags);
    }
}
