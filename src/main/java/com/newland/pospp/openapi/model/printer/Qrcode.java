/*
 * Describes a QR code to print: its content string, alignment, width, level and print offset, with
 * setters that return this for chaining. writeToParcel and the Parcel constructor move the fields
 * in one order (align, width, level, content, offset), which differs from the declaration order,
 * so both must be changed together.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 二维码
 *
 */

public class Qrcode implements Parcelable{

    private Align align; 	                        //二维码内容对齐方式
    /**
     * width starts at -1 and level at 0; align, qrcode and offset start as null until set.
     */
    private int width = -1; 		                //宽度
    private String qrcode; 		                    //二维码内容
    private int level = 0; 		                    //级别
    private Integer offset; 	                    //打印偏移

    public static final Creator<Qrcode> CREATOR = new Creator<Qrcode>() {
        @Override
        public Qrcode createFromParcel(Parcel in) {
            return new Qrcode(in);
        }

        @Override
        public Qrcode[] newArray(int size) {
            return new Qrcode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(align, flags);
        dest.writeInt(width);
        dest.writeInt(level);
        dest.writeString(qrcode);
        // The Integer offset goes as a Serializable so that null survives the trip. width and
        // level are primitives and use writeInt.
        dest.writeSerializable(offset);
    }

    /**
     * 构造函数
     */
    public Qrcode() {
    }

    Qrcode(Parcel in) {
        align = in.readParcelable(Align.class.getClassLoader());
        width = in.readInt();
        level = in.readInt();
        qrcode = in.readString();
        offset = (Integer) in.readSerializable();
    }

    public Align getAlign() {
        return align;
    }

    public Qrcode setAlign(Align align) {
        this.align = align;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public Qrcode setWidth(int width) {
        this.width = width;
        return this;
    }

    public String getQrcode() {
        return qrcode;
    }

    public Qrcode setQrcode(String qrcode) {
        this.qrcode = qrcode;
        return this;
    }

    public int getLevel() {
        return level;
    }

    public Qrcode setLevel(int level) {
        this.level = level;
        return this;
    }

    public Integer getOffset() {
        return offset;
    }

    public Qrcode setOffset(Integer offset) {
        this.offset = offset;
        return this;
    }
}
