package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Identifies a scanner by id, version, name and type; the four fields are parcelled in that order.
 */
public class ScannerIdentify implements Parcelable {
    /**
     * 正面扫码
     */
    public static final ScannerIdentify POS_FORWARD = new ScannerIdentify(ScannerType.POS_FORWARD);
    /**
     * 背面扫码
     */

    public static final ScannerIdentify POS_BACKWARD = new ScannerIdentify(ScannerType.POS_BACKWARD);


    private String id;
    private String version;
    private String name;
    private ScannerType type;

    public static final Creator<ScannerIdentify> CREATOR = new Creator<ScannerIdentify>() {
        @Override
        public ScannerIdentify createFromParcel(Parcel in) {
            return new ScannerIdentify(in);
        }

        @Override
        public ScannerIdentify[] newArray(int size) {
            return new ScannerIdentify[size];
        }
    };

    public ScannerIdentify() {

    }

    /**
     * Private, so the presets are the only instances made this way.
     */
    private ScannerIdentify(ScannerType type) {
        this.type = type;
    }

    /**
     * Must read in the same order writeToParcel writes: id, version, name, type.
     */
    protected ScannerIdentify(Parcel in) {
        id = in.readString();
        version = in.readString();
        name = in.readString();
        type = in.readParcelable(ScannerType.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(version);
        dest.writeString(name);
        dest.writeParcelable(type, flags);
    }


    public String getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }

    public ScannerIdentify setId(String id) {
        this.id = id;
        return this;
    }

    public ScannerIdentify setVersion(String version) {
        this.version = version;
        return this;
    }

    public ScannerIdentify setName(String name) {
        this.name = name;
        return this;
    }

    public ScannerType getType() {
        return type;
    }

    public ScannerIdentify setType(ScannerType type) {
        this.type = type;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
