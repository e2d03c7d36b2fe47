/*
 * Defines the binder interface for requesting an authorization code, with a Stub on the service
 * side and a Proxy on the client side. The only call, getAuthorizationCode, sends the caller's
 * listener as a binder object and returns no value. The reply carries only the exception status,
 * so no result comes back through the call itself.
 */
package com.newland.pospp.openapi.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface INewlandAuthorizedService extends IInterface {
    void getAuthorizationCode(INewlandAuthorizedServiceListener listener) throws RemoteException;

    public abstract class Stub extends Binder implements INewlandAuthorizedService {
        private static final String DESCRIPTOR = "com.newland.pospp.openapi.services.INewlandAuthorizedService";
        /**
         * Code 1 is this call's transaction; onTransact and Proxy both use the literal 1 instead
         * of this constant, so the two must stay equal.
         */
        static final int TRANSACTION_getAuthorizationCode =0x00000001;


        public Stub() {
            this.attachInterface(this, "com.newland.pospp.openapi.services.INewlandAuthorizedService");
        }

        public static INewlandAuthorizedService asInterface(IBinder obj) {
            if(obj == null) {
                return null;
            } else {
                IInterface iService = obj.queryLocalInterface("com.newland.pospp.openapi.services.INewlandAuthorizedService");
                return (INewlandAuthorizedService)(iService != null && iService instanceof INewlandAuthorizedService ? (INewlandAuthorizedService)iService : new Proxy(obj));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result = true;
            switch(code) {
                // For this code the stub replies with its descriptor and returns at once, without
                // enforcing an interface token.
                case 1598968902: {
                    reply.writeString("com.newland.pospp.openapi.services.INewlandAuthorizedService");
                    return true;
                }
                case 1: {
                    data.enforceInterface( "com.newland.pospp.openapi.services.INewlandAuthorizedService");
                    // readStrongBinder gets the listener binder written by the Proxy, and the
                    // listener Stub.asInterface turns it back into a listener object for the
                    // implementation.
                    INewlandAuthorizedServiceListener listener = INewlandAuthorizedServiceListener.Stub.asInterface(data.readStrongBinder());
                    this.getAuthorizationCode(listener);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    result = super.onTransact(code, data, reply, flags);
                }
            }

            return result;
        }


        private static class Proxy implements INewlandAuthorizedService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Returns the same descriptor string the Proxy writes as its interface token.
             */
            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public void getAuthorizationCode(INewlandAuthorizedServiceListener listener) throws RemoteException {
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();

                try {
                    mData.writeInterfaceToken( "com.newland.pospp.openapi.services.INewlandAuthorizedService");
                    // A null listener is sent as a null binder instead of failing here.
                    mData.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Flags 0 makes this a two-way call, so the client waits for the service's
                    // reply before readException runs.
                    this.mRemote.transact(1, mData, mReply, 0);
                    mReply.readException();
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
            }

        }
    }
}
