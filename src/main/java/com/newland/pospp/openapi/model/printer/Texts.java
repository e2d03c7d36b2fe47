/*
 * Holds the same eight fields as Text with the same parcel layout, and is the payload a Line
 * carries for its TYPE_TEXTS kind. Each field begins as null, and setters return this for
 * chaining. writeToParcel and the Parcel constructor must list the fields in one shared order, or
 * every later field is read from the wrong slot.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 打印文本
 *
 */

public class Texts implements Parcelable{

    /**
     * All eight fields are object types, so null stands for a value that was never given.
     */
    private Align align; 			//对齐方式
    private String txt; 			//文本
    private Boolean underline; 		//是否打印下划线
    private Boolean bold; 	//高亮
    private FontSize enFontSize;	//英文字体大小
    private FontSize chFontSize;	//中文字体大小
    private Integer yspace; 		//上下边距
    private Integer offset; 	    //打印偏移

    public static final Creator<Texts> CREATOR = new Creator<Texts>() {
        @Override
        public Texts createFromParcel(Parcel in) {
            return new Texts(in);
        }

        @Override
        public Texts[] newArray(int size) {
            return new Texts[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(align, flags);
        // writeString accepts null, and readString gives it back as null.
        dest.writeString(txt);
        dest.writeSerializable(underline);
        dest.writeSerializable(bold);
        dest.writeParcelable(enFontSize, flags);
        dest.writeParcelable(chFontSize, flags);
        dest.writeSerializable(yspace);
        dest.writeSerializable(offset);
    }

    /**
     * 构造函数
     */
    public Texts() {
    }

    /**
     * Mirror of writeToParcel. Adding a field means writing and reading it at the same position in
     * both methods.
     */
    Texts(Parcel in) {
        align = in.readParcelable(Align.class.getClassLoader());
        txt = in.readString();
        underline = (Boolean) in.readSerializable();
        bold = (Boolean) in.readSerializable();
        enFontSize = in.readParcelable(FontSize.class.getClassLoader());
        chFontSize = in.readParcelable(FontSize.class.getClassLoader());
        yspace = (Integer) in.readSerializable();
        offset = (Integer) in.readSerializable();
    }


    public Align getAlign() {
        return align;
    }

    public Texts setAlign(Align align) {
        this.align = align;
        return this;
    }

    public String getTxt() {
        return txt;
    }

    public Texts setTxt(String txt) {
        this.txt = txt;
        return this;
    }

    /**
     * Null when never set, so unboxing it straight to a boolean would throw NullPointerException.
     */
    public Boolean isUnderline() {
        return underline;
    }

    public Texts setUnderline(Boolean underline) {
        this.underline = underline;
        return this;
    }

    public FontSize getEnFontSize() {
        return enFontSize;
    }

    public Texts setEnFontSize(FontSize enFontSize) {
        this.enFontSize = enFontSize;
        return this;
    }

    public FontSize getChFontSize() {
        return chFontSize;
    }

    public Texts setChFontSize(FontSize chFontSize) {
        this.chFontSize = chFontSize;
        return this;
    }

    /**
     * Same as isUnderline: it returns null if setBold was never called.
     */
    public Boolean isBold() {
        return bold;
    }

    public Texts setBold(Boolean bold) {
        this.bold = bold;
        return this;
    }

    public Integer getYspace() {
        return yspace;
    }

    public Texts setYspace(Integer yspace) {
        this.yspace = yspace;
        return this;
    }

    public Integer getOffset() {
        return offset;
    }

    public Texts setOffset(Integer offset) {
        this.offset = offset;
        return this;
    }

}
