/*
 * Selects how an M1 card key is checked, with an A or B key entered internally or an external key
 * check. It carries the choice across a Parcel as a Serializable, which CREATOR reads back.
 */
package com.newland.pospp.openapi.model.cardreader;

import android.os.Parcel;
import android.os.Parcelable;

public enum M1CardKeyMode implements Parcelable {

    /**
     *  内部输入密钥进行密码验证， A 密钥
     */
    KEYA_0X60,
    /**
     *  外部密钥密码验证
     */
    KEYA_0X00,
    /**
     * 内部输入密钥进行密码验证， B 密钥
     */
    KEYB_0X61,
    /**
     *  外部密钥密码验证
     */
    KEYB_0X01;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serialization writes the constant's name, so the suffix in each name is sent as text,
        // not as a separate number.
        dest.writeSerializable(this);
    }

    public static final Creator<M1CardKeyMode> CREATOR = new Creator<M1CardKeyMode>() {
        @Override
        public M1CardKeyMode createFromParcel(Parcel in) {
            M1CardKeyMode cardKeyMode = null;
            try {
                // On failure, null is returned after logging, and no exception reaches the caller.
                cardKeyMode = (M1CardKeyMode) in.readSerializable();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return cardKeyMode;
        }

        @Override
        public M1CardKeyMode[] newArray(int size) {
            return new M1CardKeyMode[size];
        }
    };
}
