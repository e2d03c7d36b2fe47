/*
 * One printed row. Each public constructor stores a single payload (barcode, divider, image, QR
 * code, text, text group, feed count or cut count) and sets type to match. Callers test the is...
 * methods before reading the matching getter, because the other payload fields stay null or zero.
 * Parceling writes type first, then the payload slots in a fixed order, and the Parcel constructor
 * reads them back in that same order.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 行信息
 *
 */

public class Line implements Parcelable {

    /**
     * Codes stored in type. Its starting value of -1 matches none of them until a constructor
     * assigns one.
     */
    private static final int TYPE_BARCODE = 0;
    private static final int TYPE_DIVIDER = 1;
    private static final int TYPE_IMAGE = 2;
    private static final int TYPE_QRCODE = 3;
    private static final int TYPE_TEXT = 4;
    private static final int TYPE_FEEDLINE = 5;
    private static final int TYPE_CUTPAPER = 6;
    private static final int TYPE_TEXTS = 7;

    private int type = -1;

    private Barcode barcode;
    private Divider divider;
    private Image image;
    private Qrcode qrcode;
    private Text text;
    private int feedline = 0;
    private int cutpaper = 0;
    private Texts texts;

    public static final Creator<Line> CREATOR = new Creator<Line>() {
        @Override
        public Line createFromParcel(Parcel in) {
            return new Line(in);
        }

        @Override
        public Line[] newArray(int size) {
            return new Line[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every payload slot is written even when it is null, so each parcelled Line has the same
        // layout whatever its type.
        dest.writeInt(type);
        dest.writeParcelable(barcode, flags);
        dest.writeParcelable(divider, flags);
        dest.writeParcelable(image, flags);
        dest.writeParcelable(qrcode, flags);
        dest.writeParcelable(text, flags);
        dest.writeInt(feedline);
        dest.writeParcelable(texts,flags);
    }


    /**
     * With needToCut the count goes into cutpaper and type becomes TYPE_CUTPAPER; otherwise it
     * goes into feedline and type becomes TYPE_FEEDLINE. For example, new Line(3, false) gives
     * isFeedline() true and getFeedline() 3.
     */
    public Line(int feedline, boolean needToCut){
        if(needToCut){
            cutpaper = feedline;
            type = TYPE_CUTPAPER;
        }else{
            this.feedline = feedline;
            type = TYPE_FEEDLINE;
        }
    }

    /**
     * Reads fields in the order writeToParcel wrote them. Each payload read is wrapped, so that if
     * it throws, the exception is logged, the field is set to null, and reading continues with the
     * next field.
     */
    protected Line(Parcel in) {
        type = in.readInt();
        try {
            barcode = in.readParcelable(Barcode.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
            barcode = null;
        }
        try {
            divider = in.readParcelable(Divider.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
            divider = null;
        }
        try {
            image = in.readParcelable(Image.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
            image = null;
        }
        try {
            qrcode = in.readParcelable(Qrcode.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
            qrcode = null;
        }
        try {
            text = in.readParcelable(Text.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
            text = null;
        }
        // A plain int read, not wrapped like the payload reads around it.
        feedline = in.readInt();
        try {
            texts = in.readParcelable(Texts.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
            texts = null;
        }

    }

    public Line(Barcode barcode) {
        this.barcode = barcode;
        this.type = TYPE_BARCODE;
    }

    public Line(Divider divider) {
        this.divider = divider;
        this.type = TYPE_DIVIDER;
    }

    public Line(Image image) {
        this.image = image;
        this.type = TYPE_IMAGE;
    }

    public Line(Qrcode qrcode) {
        this.qrcode = qrcode;
        this.type = TYPE_QRCODE;
    }

    public Line(Text text) {
        this.text = text;
        this.type = TYPE_TEXT;
    }

    public Line(Texts texts) {
        this.texts = texts;
        this.type = TYPE_TEXTS;
    }

    public boolean isBarcode() {
        return type == TYPE_BARCODE;
    }

    public boolean isDivider() {
        return TYPE_DIVIDER == type;
    }

    public boolean isImage() {
        return TYPE_IMAGE == type;
    }

    public boolean isQrcode() {
        return TYPE_QRCODE == type;
    }

    public boolean isText() {
        return TYPE_TEXT == type;
    }

    public boolean isTexts() {
        return TYPE_TEXTS == type;
    }

    public boolean isFeedline(){
        return TYPE_FEEDLINE == type;
    }

    public boolean isCutPaper(){
        return TYPE_CUTPAPER == type;
    }

    public Barcode getBarcode() {
        return barcode;
    }

    public Divider getDivider() {
        return divider;
    }

    public Image getImage() {
        return image;
    }

    public Qrcode getQrcode() {
        return qrcode;
    }

    public Text getText() {
        return text;
    }

    public int getFeedline(){return feedline;}

    public int getCutpaper(){return cutpaper;}

    public Texts getTexts(){return texts;}
}
