// Stands in for the Landi terminal SDK (eptapi): SM curve group parameters of the EMV kernel, in
// their binary form.
package com.landicorp.android.eptapi.emv.process.data;

import android.os.Parcel;

import com.landicorp.android.eptapi.utils.BinaryData;

public class GroupParameter extends BinaryData {

    public void writeToParcel(Parcel data) {
        data.writeByteArray(toBinary());
    }
}
