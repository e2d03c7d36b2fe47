/*
 * Identifies one printer by name, id, type, remark and a default flag, with setters that return
 * this for chaining. The Parcel constructor reads the fields in the order writeToParcel writes
 * them. The last two reads are guarded, so a failure there only logs the exception and leaves
 * remark null or isDefault false.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 打印机标识
 *
 */
public class PrinterIdentify implements Parcelable {

    private String name; 		                   //名称
    private String id; 			                   //id
    private PrinterType type; 			           //类别
    private String remark; 		                   //备注
    /**
     * Parcelled as one byte: 1 for true and 0 for false.
     */
    private boolean isDefault = false; 	           //默认打印机

    public static final Creator<PrinterIdentify> CREATOR = new Creator<PrinterIdentify>() {
        @Override
        public PrinterIdentify createFromParcel(Parcel in) {
            return new PrinterIdentify(in);
        }

        @Override
        public PrinterIdentify[] newArray(int size) {
            return new PrinterIdentify[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(id);
        // PrinterType is itself Parcelable, so writeParcelable records its class and then the
        // constant. A null type reads back as null.
        dest.writeParcelable(type, flags);
        dest.writeString(remark);
        dest.writeByte((byte) (isDefault ? 1 : 0));
    }


    /**
     * 构造函数
     */
    public PrinterIdentify() {
        super();
    }

    PrinterIdentify(Parcel in) {
        name = in.readString();
        id = in.readString();
        // Passes PrinterType's class loader so that the enum's CREATOR can be found when
        // unparceling.
        type = in.readParcelable(PrinterType.class.getClassLoader());
        try {
            remark = in.readString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            isDefault = in.readByte() != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getName() {
        return name;
    }

    public PrinterIdentify setName(String name) {
        this.name = name;
        return this;
    }

    public String getId() {
        return id;
    }

    public PrinterIdentify setId(String id) {
        this.id = id;
        return this;
    }

    public PrinterType getType() {
        return type;
    }

    public PrinterIdentify setType(PrinterType type) {
        this.type = type;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public PrinterIdentify setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public PrinterIdentify setDefault(boolean aDefault) {
        isDefault = aDefault;
        return this;
    }
}
