// Stand-in for the Gprinter printer SDK's print service, which the app binds by class. No
// Gprinter printer is attached here; the binder offers the (empty) GpService interface.
package com.gprinter.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.gprinter.aidl.GpService;

public class GpPrintService extends Service {

    private final GpService.Stub binder = new GpService.Stub() {
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
