// Stands in for the Landi terminal SDK (eptapi): the outcome of an offline PIN check sent back to
// the EMV kernel.
package com.landicorp.android.eptapi.emv.process.data;

import android.os.Parcel;

public class VerifyOfflinePinResult {

    private int result;
    private int sw1Sw2;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getSw1Sw2() {
        return sw1Sw2;
    }

    public void writeToParcel(Parcel data) {
        data.writeInt(result);
        data.writeInt(sw1Sw2);
    }
}
