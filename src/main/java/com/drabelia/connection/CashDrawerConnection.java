/*
 * Android ServiceConnection that keeps the binder passed in when a service binds, so callers can
 * fetch it later through getIBinder.
 */
package com.drabelia.connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class CashDrawerConnection implements ServiceConnection {

    /**
     * volatile so a binder stored by onServiceConnected is visible to getIBinder callers on other
     * threads; it is null until a connection arrives, and a disconnect leaves it as it was.
     */
    private volatile IBinder iBinder;

    public IBinder getIBinder() {
        return iBinder;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        iBinder = service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

}
