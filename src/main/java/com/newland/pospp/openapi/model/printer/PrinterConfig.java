/*
 * Default formatting for a print job: alignment, underline, bold, the two font sizes enFontSize
 * and chFontSize, vertical spacing, and the isPrintEmptyValue flag. Setters return this for
 * chaining, except setPrintEmptyValue, which returns nothing. writeToParcel and the Parcel
 * constructor move the seven fields in one fixed order, and the two must be kept in step.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 打印文件配置类
 *
 */

public class PrinterConfig implements Parcelable {

    /**
     * 行对齐方式
     */
    private Align align = Align.LEFT; 			            //行对齐方式

    /**
     * 下划线
     */
    private Boolean underline = false; 		                //是否打印下划线

    /**
     * Starts as false, like underline. Both are boxed, so they can also hold null, and both go
     * through the parcel as Serializables.
     */
    private Boolean bold = false;

    /**
     * 英文字体大小
     */
    private FontSize enFontSize = FontSize.NORMAL;	        //英文字体大小

    /**
     * 汉字字体大小
     */
    private FontSize chFontSize = FontSize.NORMAL;	        //汉字字体大小

    /**
     * 上下边距
     */
    private Integer yspace; 			                    //上下边距

    /**
     * 是否忽略空值
     */
    private boolean isPrintEmptyValue = true; 	            //是否忽略空值

    public static final Creator<PrinterConfig> CREATOR = new Creator<PrinterConfig>() {
        @Override
        public PrinterConfig createFromParcel(Parcel in) {
            return new PrinterConfig(in);
        }

        @Override
        public PrinterConfig[] newArray(int size) {
            return new PrinterConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(align, flags);
        // Boxed Boolean and Integer fields go as Serializables, so a null written here is read
        // back as null.
        dest.writeSerializable(underline);
        dest.writeSerializable(bold);
        dest.writeParcelable(enFontSize, flags);
        dest.writeParcelable(chFontSize, flags);
        dest.writeSerializable(yspace);
        // Last field, packed into one byte: 1 for true and 0 for false.
        dest.writeByte((byte) (isPrintEmptyValue ? 1 : 0));
    }

    /**
     * 构造函数
     *
     */
    public PrinterConfig() {
    }

    PrinterConfig(Parcel in) {
        // Order must match writeToParcel exactly. A Parcel has no field names, so a shift would
        // hand each field the next one's data.
        align = in.readParcelable(Align.class.getClassLoader());
        underline = (Boolean) in.readSerializable();
        bold = (Boolean) in.readSerializable();
        enFontSize = in.readParcelable(FontSize.class.getClassLoader());
        chFontSize = in.readParcelable(FontSize.class.getClassLoader());
        yspace = (Integer) in.readSerializable();
        // Read last and guarded. If the byte read throws, the exception is logged and the field
        // keeps true from its initializer.
        try {
            isPrintEmptyValue = in.readByte() != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Align getAlign() {
        return align;
    }

    public PrinterConfig setAlign(Align align) {
        this.align = align;
        return this;
    }

    public Boolean isUnderline() {
        return underline;
    }

    public PrinterConfig setUnderline(Boolean underline) {
        this.underline = underline;
        return this;
    }

    public FontSize getEnFontSize() {
        return enFontSize;
    }

    public PrinterConfig setEnFontSize(FontSize enFontSize) {
        this.enFontSize = enFontSize;
        return this;
    }

    public FontSize getChFontSize() {
        return chFontSize;
    }

    public PrinterConfig setChFontSize(FontSize chFontSize) {
        this.chFontSize = chFontSize;
        return this;
    }

    public Boolean isBold() {
        return bold;
    }

    public PrinterConfig setBold(Boolean bold) {
        this.bold = bold;
        return this;
    }

    public Integer getYspace() {
        return yspace;
    }

    public PrinterConfig setYspace(Integer yspace) {
        this.yspace = yspace;
        return this;
    }

    public boolean isPrintEmptyValue() {
        return isPrintEmptyValue;
    }

    /**
     * Unlike the other setters this returns void, so it cannot be part of a setter chain.
     */
    public void setPrintEmptyValue(boolean printEmptyValue) {
        isPrintEmptyValue = printEmptyValue;
    }

    @Override
    public String toString() {
        return "PrinterConfig{" +
                "align=" + align +
                ", underline=" + underline +
                ", bold=" + bold +
                ", enFontSize=" + enFontSize +
                ", chFontSize=" + chFontSize +
                ", yspace=" + yspace +
                ", isPrintEmptyValue=" + isPrintEmptyValue +
                '}';
    }
}
