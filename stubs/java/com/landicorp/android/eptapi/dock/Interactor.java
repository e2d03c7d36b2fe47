// Stands in for the Landi terminal SDK (eptapi): one dock command sent to the device service as
// request 5120: command, docker name (GBK), then the subclass's fields. Gives the reply's status
// (0 for success), ERROR_FAIL when the request fails or the reply is empty.
package com.landicorp.android.eptapi.dock;

import android.os.Parcel;

import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.service.MasterController;
import com.landicorp.android.eptapi.utils.StringUtil;

abstract class Interactor {

    static final int REQUEST_DOCK = 5120;

    private final String packageName;
    private final String dockerName;

    Interactor(String packageName, String dockerName) {
        this.packageName = packageName;
        this.dockerName = dockerName;
    }

    void onRequest(Parcel data) {
    }

    void onResponse(Parcel reply) {
    }

    final int interact(int command) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInt(command);
            data.writeByteArray(StringUtil.getGBK(dockerName));
            onRequest(data);
            MasterController.getInstance().request(packageName, REQUEST_DOCK, data, reply);
            if (reply.dataAvail() == 0) {
                return Docker.ERROR_FAIL;
            }
            int status = reply.readInt();
            if (status == Docker.ERROR_NONE && reply.dataAvail() > 0) {
                onResponse(reply);
            }
            return status;
        } catch (RequestException e) {
            return Docker.ERROR_FAIL;
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
