/*
 * Keeps one shared client that binds to a remote payment service by package and action, holds its
 * AIDL proxy and forwards JSON strings to it. Binding completes asynchronously after init, so
 * callPayment returns false until the connection callback sets the proxy; release unbinds.
 */
package com.sunmi.payment;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

public class PaymentService{

    private PaymentAidlInterface iBinder;
    private Context context;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the raw binder in the typed proxy; until this runs, callPayment sees null and
            // returns false.
            iBinder = PaymentAidlInterface.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            iBinder = null;
        }
    };

    private PaymentService() {
    }

    public static PaymentService getInstance() {
        return PaymentServiceHolder.mInstance;
    }

    private static class PaymentServiceHolder {
        /**
         * Holder idiom: the instance is built on the first getInstance call, and class
         * initialization guarantees it is built once.
         */
        private static PaymentService mInstance = new PaymentService();
    }

    public boolean init(Application application) {
        if (application == null) {
            return false;
        }
        context = application;
        Intent intent = new Intent();
        intent.setPackage("com.sunmi.payment");
        intent.setAction("sunmi.payment.action.entry.aidl");
        // True only means the bind was requested, not that the proxy is ready yet.
        return context.bindService(intent, getInstance().serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public boolean callPayment(String jsonParamMap) {
        if (jsonParamMap == null) {
            return false;
        }
        if (iBinder != null) {
            try {
                iBinder.call(jsonParamMap);
                return true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void release() {
        if (context != null)
            context.unbindService(serviceConnection);
        // Nulled so a repeated release skips unbindService.
        context = null;
    }
}
