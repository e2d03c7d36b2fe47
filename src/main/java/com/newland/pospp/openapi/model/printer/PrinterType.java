/*
 * Kinds of printer connection, each with an int code. A SparseArray filled once in the static
 * block maps a code back to its constant. Parceling sends the constant itself as a Serializable
 * rather than its code.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

/**
 * printer type.
 *
 */
public enum PrinterType  implements Parcelable{

    /**
     * pos printer(headset).
     */
    POS_PRINTER(0),

    /**
     * bluetooth printer
     */
    BLUETOOTH_PRINTER(1),

    /**
     * network(wifi)printer
     */
    WIFI_PRINTER(2),

    /**
     * usb printer.
     */
    USB_PRINTER(3);

    /**
     * Initialized before the static block below runs, because static initializers run in textual
     * order after the enum constants.
     */
    private static final SparseArray<PrinterType> ENUMLIST = new SparseArray<>();
    public static final Creator<PrinterType> CREATOR = new Creator<PrinterType>() {
        @Override
        public PrinterType createFromParcel(Parcel in) {
            return (PrinterType)in.readSerializable();
        }

        @Override
        public PrinterType[] newArray(int size) {
            return new PrinterType[size];
        }
    };

    private int code;

    public int getCode() {
        return code;
    }

    PrinterType(int code) {
        this.code = code;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {dest.writeSerializable(this);}

    @Override
    public int describeContents() {
        return 0;
    }

    static
    {
        PrinterType[] states = PrinterType.values();
        for (PrinterType type : states)
        {
            ENUMLIST.put(type.getCode(),type);
        }
    }

    /**
     * Returns null for any code other than 0 to 3, since SparseArray.get gives null for an absent
     * key.
     */
    public static PrinterType getPrinterType(int code)
    {
        return ENUMLIST.get(code);
    }
}
