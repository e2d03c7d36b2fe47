/*
 * Bound service that creates one CashBoxImpl in onCreate, hands that same binder to every client
 * in onBind, and drops it in onDestroy.
 */
package com.landicorp.financekit.cashbox;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.landicorp.financekit.cashbox.util.NLog;

public class CashBoxService extends Service {

    private static final String TAG = "CashBoxService";

    private CashBoxImpl cashBox = null;

    public CashBoxService() {
    }


    @Override
    public void onCreate() {
        NLog.d(TAG,"out onCreate");
        super.onCreate();
        cashBox = new CashBoxImpl(this);
    }

    @Override
    public IBinder onBind(Intent paramIntent) {
        NLog.d(TAG,"out onBind:"+ Binder.getCallingPid());
        // onCreate runs before onBind, so the instance is already set by the time a client binds.
        return cashBox;
    }

    @Override
    public void onDestroy() {
        NLog.d(TAG,"out onDestroy");
        cashBox = null;
        super.onDestroy();

    }
}
