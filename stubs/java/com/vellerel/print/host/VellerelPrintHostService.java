// Stands in for the Vellerel print service (package com.vellerel.print.service), with no printer
// behind it; the app binds it but calls none of its methods.
package com.vellerel.print.host;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.vellerel.print.service.VellerelPrinter;

public class VellerelPrintHostService extends Service {

    private final VellerelPrinter.Stub binder = new VellerelPrinter.Stub() {
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
