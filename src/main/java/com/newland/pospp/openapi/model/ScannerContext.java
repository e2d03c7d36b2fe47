package com.newland.pospp.openapi.model;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Scanner options parcelled as tri-state Booleans: null means the option is left unset.
 */
public class ScannerContext implements Parcelable {
    /**
     * 需要打开的扫码类型
     *
     * @deprecated
     */
    @Deprecated
    private ScannerType type;
    /**
     * 是否需要显示ScannerView
     */
    private Boolean hasView = null;
    /**
     * 手电开启或者关闭
     */
    private Boolean focusLight = null;
    /**
     * 摄像头补光灯
     */
    private Boolean cameraLight = null;
    /**
     * 是否支持多码扫描
     */
    private boolean isMultiple = false;
    /*
     * 前端界面只显示在第二屏
     */
    private Boolean onlyShowOnSecondaryScreen = false;

    private Rect showAtMainScreenLocation = null;

    public static final Creator<ScannerContext> CREATOR = new Creator<ScannerContext>() {
        @Override
        public ScannerContext createFromParcel(Parcel in) {
            return new ScannerContext(in);
        }

        @Override
        public ScannerContext[] newArray(int size) {
            return new ScannerContext[size];
        }
    };

    /**
     * Mirrors the field initialisers, so a new context starts with every tri-state option unset
     * and multi-code scanning off.
     */
    public ScannerContext(){
        hasView = null;
        focusLight = null;
        cameraLight = null;
        isMultiple = false;
        onlyShowOnSecondaryScreen = false;
        showAtMainScreenLocation = null;
    }

    ScannerContext(Parcel in) {
        type = in.readParcelable(ScannerType.class.getClassLoader());

        // -1 marks a null Boolean
        Byte temp = in.readByte();
        hasView = temp.byteValue() == -1 ? null : temp.byteValue() != 0;
        temp = in.readByte();
        focusLight = temp.byteValue() == -1 ? null : temp.byteValue() != 0;
        // Each field after focusLight is read inside its own try block, so a shorter parcel leaves
        // the remaining fields at their defaults.
        try {
            temp = in.readByte();
            cameraLight = temp.byteValue() == -1 ? null : temp.byteValue() != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            isMultiple = in.readByte() != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            temp = in.readByte();
            // Unlike the other tri-state fields, onlyShowOnSecondaryScreen defaults to false
            // rather than null when the byte is missing.
            onlyShowOnSecondaryScreen = temp.byteValue() == -1 ? null : temp.byteValue() != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            showAtMainScreenLocation = in.readParcelable(Rect.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public ScannerType getType() {
        return type;
    }

    @Deprecated
    public ScannerContext setType(ScannerType type) {
        this.type = type;
        return this;
    }

    public Boolean isHasView() {
        return hasView;
    }

    /**
     * Takes a primitive, so this setter cannot put hasView back to null; only a new instance is
     * unset.
     */
    public ScannerContext setHasView(boolean hasView) {
        this.hasView = hasView;
        return this;
    }

    public Boolean isFocusLight() {
        return focusLight;
    }

    public ScannerContext setFocusLight(Boolean focusLight) {
        this.focusLight = focusLight;
        return this;
    }

    public boolean isMultiple() {
        return isMultiple;
    }

    public ScannerContext setMultiple(boolean multiple) {
        isMultiple = multiple;
        return this;
    }

    public Boolean isCameraLight() {
        return cameraLight;
    }

    public ScannerContext setCameraLight(boolean cameraLight) {
        this.cameraLight = cameraLight;
        return this;
    }

    public Boolean isOnlyShowOnSecondaryScreen() {
        return onlyShowOnSecondaryScreen;
    }

    public void setOnlyShowOnSecondaryScreen(Boolean onlyShowOnSecondaryScreen) {
        this.onlyShowOnSecondaryScreen = onlyShowOnSecondaryScreen;
    }


    public Rect getShowAtMainScreenLocation() {
        return showAtMainScreenLocation;
    }

    public void setShowAtMainScreenLocation(Rect showAtMainScreenLocation) {
        this.showAtMainScreenLocation = showAtMainScreenLocation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in the order the parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(type, flags);
        // Encodes null as -1, true as 1 and false as 0; the constructor decodes these same three
        // values.
        dest.writeByte((byte) (hasView == null ? -1 : hasView ? 1 : 0));
        dest.writeByte((byte) (focusLight == null ? -1 : focusLight ? 1 : 0));
        dest.writeByte((byte) (cameraLight == null ? -1 : cameraLight ? 1 : 0));
        dest.writeByte((byte) (isMultiple ? 1 : 0));
        dest.writeByte((byte) (onlyShowOnSecondaryScreen == null ? -1 : onlyShowOnSecondaryScreen ? 1 : 0));
        dest.writeParcelable(showAtMainScreenLocation, flags);
    }

}
