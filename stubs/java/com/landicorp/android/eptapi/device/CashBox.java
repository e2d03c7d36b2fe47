// Stands in for the Landi terminal SDK (eptapi): the terminal's cash box, opened by a request to
// the device service (the request code is this stand-in's own).
package com.landicorp.android.eptapi.device;

import android.os.Parcel;

import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.service.MasterController;
import com.landicorp.android.eptapi.utils.StringUtil;

public class CashBox {

    public static final int REQUEST_OPEN_BOX = 0x0C01;

    private final String deviceName;

    public CashBox(String deviceName) {
        this.deviceName = deviceName;
    }

    public void openBox() throws RequestException {
        MasterController controller = MasterController.getInstance();
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeByteArray(StringUtil.getGBK(deviceName));
            controller.request(controller.getDefaultAppName(), REQUEST_OPEN_BOX, data, reply);
            int status = reply.dataAvail() == 0 ? -1 : reply.readInt();
            if (status != 0) {
                throw new RequestException("cash box not opened: " + status);
            }
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
