/*
 * Alignment choices that can be passed between processes as Parcelables. Each constant carries a
 * one-letter code, and a static map built once at class load turns a code back into its constant.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * 纸面对齐方式
 *
 */

public enum Align implements Parcelable{

    /**左对齐*/
    LEFT("L"),
    /**居中*/
    CENTER("C"),
    /**居右*/
    RIGHT("R");

    /**
     * Unparcels by reading the constant back as a Serializable, so it stays paired with
     * writeToParcel below, which writes the enum the same way.
     */
    public static final Creator<Align> CREATOR = new Creator<Align>() {
        @Override
        public Align createFromParcel(Parcel in) {
            return (Align)in.readSerializable();
        }

        @Override
        public Align[] newArray(int size) {
            return new Align[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {dest.writeSerializable(this);}

    @Override
    public int describeContents() {
        return 0;
    }

    private String value;

    Align(String value){this.value = value;}

    /**
     * Filled in the static block right after this, keyed by each constant's getValue().
     */
    private static final Map<String,Align> ENUMLIST = new HashMap<>();
    static
    {
        Align[] aligns = Align.values();
        for (Align align : aligns)
        {
            ENUMLIST.put(align.getValue(),align);
        }
    }

    public String getValue(){return value;}

    /**
     * Returns null for any code that is not one of the three, including null.
     */
    public static Align getAlign(String value){
        return ENUMLIST.get(value);
    }
}
