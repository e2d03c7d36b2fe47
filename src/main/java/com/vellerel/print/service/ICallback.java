/*
 * Binder interface that delivers a print result (success flag, error code, message) across
 * processes, laid out like an AIDL-generated interface. Stub is the receiving side: it decodes
 * transaction 1 and calls onPrintResult. Stub.asInterface gives callers either the local object or
 * a Proxy. Proxy marshals the arguments in the same order Stub reads them and sends them one-way.
 */
package com.vellerel.print.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICallback extends IInterface {
    void onPrintResult(boolean isSuccess, int errorCode, String errorMsg) throws RemoteException;

    public abstract class Stub extends Binder implements ICallback {
        private static final String DESCRIPTOR = "com.vellerel.print.service.ICallback";
        static final int TRANSACTION_onPrintResult = 1;


        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }


        public static ICallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // When the binder lives in this process, queryLocalInterface returns the Stub itself
            // and calls skip marshalling; otherwise a Proxy wraps the remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if (iin != null && iin instanceof ICallback) {
                return (ICallback) iin;
            }

            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            final String DESCRIPTOR = "com.vellerel.print.service.ICallback";

            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the standard descriptor query so a remote side can check which
                    // interface it is talking to.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onPrintResult: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean arg0;
                    // The boolean travels as an int: any nonzero value is true, matching the 1/0
                    // that Proxy writes.
                    arg0 = data.readInt() != 0;

                    int arg1 = data.readInt();
                    String arg2 = data.readString();

                    this.onPrintResult(arg0, arg1, arg2);
                    return true;
                }
            }

            // Unknown transaction codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ICallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onPrintResult(boolean isSuccess, int errorCode, String errorMsg) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(isSuccess ? 1 : 0);
                    data.writeInt(errorCode);
                    data.writeString(errorMsg);

                    // FLAG_ONEWAY with a null reply means the caller does not wait and gets no
                    // result or remote exception back.
                    mRemote.transact(TRANSACTION_onPrintResult, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
