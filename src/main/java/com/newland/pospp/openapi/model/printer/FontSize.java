/*
 * Font size choices, each tied to a short string code. Parceling writes the constant itself as a
 * Serializable, and getFontSize maps a code back to its constant through a map filled once when
 * the class loads.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * 字体大小
 *
 */

public enum FontSize implements Parcelable{

    /**小*/
	SMALL("S"),
    /**中 英文大小*/
	NORMAL("N"),
	/**大*/
	LARGE("L"),
    /**小宽大*/
    SMALL_W("SN"),
	/**小宽大高*/
    SMALL_W_LARGE_H("SL"),
	/**大宽大高*/
	LARGE_H("NL");

    public static final Creator<FontSize> CREATOR = new Creator<FontSize>() {
        @Override
        public FontSize createFromParcel(Parcel in) {
            return (FontSize)in.readSerializable();
        }

        @Override
        public FontSize[] newArray(int size) {
            return new FontSize[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {dest.writeSerializable(this);}

    @Override
    public int describeContents() {
        return 0;
    }

    private String value;

    FontSize(String value){this.value = value;}

    /**
     * Keyed by the codes from getValue. All six codes differ, so no constant overwrites another in
     * the map.
     */
    private static final Map<String,FontSize> ENUMLIST = new HashMap<>();
    static
    {
        FontSize[] fontSizes = FontSize.values();
        for (FontSize fontSize : fontSizes)
        {
            ENUMLIST.put(fontSize.getValue(),fontSize);
        }
    }

    /**
     * Returns null for an unknown code or for null.
     */
    public static FontSize getFontSize(String value){
        return ENUMLIST.get(value);
    }

    public String getValue(){return value;}
}
