/*
 * Holds serial-port settings (baud rate, data bits, parity, stop bits, infrared and blocking-read
 * flags) and carries them across Android process boundaries as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in the same order. CREATOR is what Android calls to
 * rebuild an instance from a Parcel.
 */
package com.newland.pospp.openapi.model.serialport;

import android.os.Parcel;
import android.os.Parcelable;

public class Config implements Parcelable {
    // 波特率
    private Integer baudRate;
    // 数据位
    private Integer dataBits;
    // 校验位
    private Parity parityBit;
    // 停止位
    private Integer stopBits;

    // 是否红外串口
    private Boolean isIrEnable;

    // 是否阻塞读
    private Boolean isBlockEnable;

    public  Config() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them: baud rate, data bits, parity,
     * stop bits, IR flag, then blocking flag. Adding or moving a field means changing both methods
     * together, or every later value is read from the wrong position.
     */
    protected Config(Parcel in) {
        baudRate = (Integer) in.readSerializable();
        dataBits = (Integer) in.readSerializable();
        // Parity goes through readParcelable, which needs a class loader that can see Parity in
        // order to find its CREATOR.
        parityBit = (Parity)in.readParcelable(Parity.class.getClassLoader());
        stopBits = (Integer) in.readSerializable();
        isIrEnable = (Boolean) in.readSerializable();
        isBlockEnable = (Boolean) in.readSerializable();
    }

    /**
     * Sets only the baud rate; every other field stays null until its setter is called.
     */
    public Config(int baudRate) {
        this.baudRate = baudRate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(baudRate);
        dest.writeSerializable(dataBits);
        dest.writeParcelable(parityBit, flags);
        dest.writeSerializable(stopBits);
        dest.writeSerializable(isIrEnable);
        dest.writeSerializable(isBlockEnable);
    }

    public static final Creator<Config> CREATOR = new Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel in) {
            return new Config(in);
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };

    public void setBaudRate(Integer baudRate) {
        this.baudRate = baudRate;
    }

    public Integer getBaudRate() {
        return baudRate;
    }

    public void setDataBits(Integer dataBits) {
        this.dataBits = dataBits;
    }

    public Integer getDataBits() {
        return dataBits;
    }

    public void setParityBit(Parity parityBit) {
        this.parityBit = parityBit;
    }

    public Parity getParityBit() {
        return parityBit;
    }

    public void setStopBits(Integer stopBits) {
        this.stopBits = stopBits;
    }

    public Integer getStopBits() {
        return stopBits;
    }

    public void setIrEnable(Boolean irEnable) {
        isIrEnable = irEnable;
    }

    public Boolean getIrEnable() {
        return isIrEnable;
    }

    public void setBlockEnable(Boolean blockEnable) {
        isBlockEnable = blockEnable;
    }

    public Boolean getBlockEnable() {
        return isBlockEnable;
    }
}
