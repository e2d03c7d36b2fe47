/*
 * Implements the ICashBox binder interface by opening the cash drawer through the device SDK. Each
 * openBox call logs in, opens the box and logs out.
 */
package com.landicorp.financekit.cashbox;

import android.content.Context;
import android.os.RemoteException;

import com.landicorp.android.eptapi.DeviceService;
import com.landicorp.android.eptapi.device.CashBox;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.financekit.cashbox.util.NLog;

public class CashBoxImpl extends ICashBox.Stub {

    private static final String TAG = "CashBoxImpl";

    private Context context = null;

    public CashBoxImpl(Context context){
        this.context = context;
    }

    @Override
    public void openBox() throws RemoteException {
        NLog.d(TAG,"openBox");
        // 厂家提供的开钱箱和登录的接口，这一步骤需要调用厂家sdk
        try {
            DeviceService.login(context);
        } catch (Exception e) {
            NLog.d(TAG,"login exception" + e);
            e.printStackTrace();
            return;
        }

        // A failed open is only logged, so logout still runs afterwards, whereas the early return
        // above skips logout after a failed login.
        CashBox cashBox = new CashBox("");
        try {
            cashBox.openBox();
        } catch (RequestException e) {
            NLog.d(TAG,"openBox exception" + e);
            e.printStackTrace();
        }
        DeviceService.logout();
    }
}
