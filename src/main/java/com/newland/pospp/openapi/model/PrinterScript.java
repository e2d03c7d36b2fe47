package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.newland.pospp.openapi.model.printer.Barcode;
import com.newland.pospp.openapi.model.printer.Divider;
import com.newland.pospp.openapi.model.printer.Image;
import com.newland.pospp.openapi.model.printer.Line;
import com.newland.pospp.openapi.model.printer.PrinterConfig;
import com.newland.pospp.openapi.model.printer.Qrcode;
import com.newland.pospp.openapi.model.printer.Text;
import com.newland.pospp.openapi.model.printer.Texts;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered list of print lines. Only lineList is parcelled; defaultConfig is lost after a round
 * trip through a parcel.
 */
public class PrinterScript implements Parcelable {


    public static final Creator<PrinterScript> CREATOR = new Creator<PrinterScript>() {
        @Override
        public PrinterScript createFromParcel(Parcel in) {
            return new PrinterScript(in);
        }

        @Override
        public PrinterScript[] newArray(int size) {
            return new PrinterScript[size];
        }
    };
    private List<Line> lineList = new ArrayList<>();





    /**
     * 默认配置
     */
    private PrinterConfig defaultConfig;

    public PrinterScript() {

    }

    protected PrinterScript(Parcel in) {
        // Replaces the list with a fresh one read from the parcel, so an empty parcelled list
        // comes back empty, not null.
        lineList = in.createTypedArrayList(Line.CREATOR);
    }

    public PrinterScript addImage(Image image) {
        lineList.add(new Line(image));
        return this;
    }

    public PrinterScript addText(Text text) {
        lineList.add(new Line(text));
        return this;
    }

    public PrinterScript addTexts(Texts texts) {
        lineList.add(new Line(texts));
        return this;
    }

    public PrinterScript addText(String text) {
        Text textObj = new Text();
        textObj.setTxt(text);
        lineList.add(new Line(textObj));
        return this;
    }

    public PrinterScript addBarcode(Barcode barcode) {
        lineList.add(new Line(barcode));
        return this;
    }

    public PrinterScript addQrcode(Qrcode qrcode) {
        lineList.add(new Line(qrcode));
        return this;
    }

    public PrinterScript addDivider(Divider divider) {
        lineList.add(new Line(divider));
        return this;
    }

    /**
     * 添加默认{@link Divider "分割线"}
     */
    public PrinterScript addDivider(){
        lineList.add(new Line(new Divider()));
        return this;
    }

    /**
     * Line(int, false) adds a paper feed of the given number of lines, while addCutPaper passes
     * true for a cut.
     */
    public PrinterScript addFeedLine(int line) {
        lineList.add(new Line(line, false));
        return this;
    }

    public PrinterScript addCutPaper(int line) {
        lineList.add(new Line(line, true));
        return this;
    }

    /**
     * Returns null for a position at or past the end; a negative position still reaches List.get
     * and throws.
     */
    public Line getLine(int position) {
        int size = size();
        return position < size ? lineList.get(position) : null;
    }

    public int size() {
        return lineList.size();
    }

    public PrinterConfig getDefaultConfig() {
        return defaultConfig;
    }

    /**
     * 设置默认配置。
     *
     * @param defaultConfig 打印机配置
     */
    public PrinterScript setDefaultConfig(PrinterConfig defaultConfig) {
        this.defaultConfig = defaultConfig;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(lineList);
    }


}
