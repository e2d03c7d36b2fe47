/*
 * Describes a horizontal divider: the repeated character, its alignment, its size and its vertical
 * spacing, with setters that return this so calls can be chained. The object is sent through a
 * Parcel. writeToParcel and the Parcel constructor must keep the same field order: character,
 * alignment, size, spacing.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分割线类
 *
 */

public class Divider implements Parcelable{

    /**
     * divChar starts as '-', size as -1, and align and yspace as null until they are set.
     */
    private char divChar = '-'; 	            //分割线字符
    private Align align; 			//对齐方式
    private int size = -1; 			            //分割线尺寸
    private Integer yspace; 		            //上下边距

    public static final Creator<Divider> CREATOR = new Creator<Divider>() {
        @Override
        public Divider createFromParcel(Parcel in) {
            return new Divider(in);
        }

        @Override
        public Divider[] newArray(int size) {
            return new Divider[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The char is widened to an int here and cast back to char when read, so any 16-bit char
        // round-trips unchanged.
        dest.writeInt(divChar);
        dest.writeParcelable(align, flags);
        dest.writeInt(size);
        // yspace goes as a Serializable so that a null value survives the trip, which a plain
        // writeInt could not carry.
        dest.writeSerializable(yspace);
    }


    /**
     * 构造函数
     */
    public Divider() {
    }

    /**
     * 指定分割线字符的构造函数
     */
    public Divider(char divChar) {
        this.divChar = divChar;
    }

    public Divider(char divChar, Align align, int size) {
        this.divChar = divChar;
        this.align = align;
        this.size = size;
    }

    Divider(Parcel in) {
        divChar = (char) in.readInt();
        // align was written with writeParcelable, which records the class name, so a null align
        // comes back as null.
        align = in.readParcelable(Align.class.getClassLoader());
        size = in.readInt();
        yspace = (Integer) in.readSerializable();
    }

    public Align getAlign() {
        return align;
    }

    public Divider setAlign(Align align) {
        this.align = align;
        return this;
    }

    public int getSize() {
        return size;
    }

    public Divider setSize(int size) {
        this.size = size;
        return this;
    }

    public Integer getYspace() {
        return yspace;
    }

    public Divider setYspace(Integer yspace) {
        this.yspace = yspace;
        return this;
    }

    public char getDivChar() {
        return divChar;
    }

    public Divider setDivChar(char divChar) {
        this.divChar = divChar;
        return this;
    }
}
