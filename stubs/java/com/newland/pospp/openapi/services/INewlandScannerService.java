// Stand-in for the Newland POS++ OpenAPI SDK (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.ScannerContext;
import com.newland.pospp.openapi.model.ScannerIdentify;

/**
 * Host scanner service. Written by hand rather than in AIDL because getScanner is called without
 * handling RemoteException: its proxy answers null when the call fails.
 */
public interface INewlandScannerService extends IInterface {
    void scan(ScannerContext context, INewlandScanListener listener) throws RemoteException;

    void stop() throws RemoteException;

    void getSupportScanners(INewlandSupportScannersListener listener) throws RemoteException;

    /** Binder of one scanner, for ScannerStub or AccessoryScannerStub to wrap. */
    IBinder getScanner(ScannerIdentify identify);

    abstract class Stub extends Binder implements INewlandScannerService {
        private static final String DESCRIPTOR = "com.newland.pospp.openapi.services.INewlandScannerService";
        static final int TRANSACTION_scan = 1;
        static final int TRANSACTION_stop = 2;
        static final int TRANSACTION_getSupportScanners = 3;
        static final int TRANSACTION_getScanner = 4;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static INewlandScannerService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof INewlandScannerService ? (INewlandScannerService) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_scan:
                    data.enforceInterface(DESCRIPTOR);
                    ScannerContext context = data.readInt() != 0 ? ScannerContext.CREATOR.createFromParcel(data) : null;
                    this.scan(context, INewlandScanListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stop:
                    data.enforceInterface(DESCRIPTOR);
                    this.stop();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getSupportScanners:
                    data.enforceInterface(DESCRIPTOR);
                    this.getSupportScanners(INewlandSupportScannersListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getScanner:
                    data.enforceInterface(DESCRIPTOR);
                    ScannerIdentify identify = data.readInt() != 0 ? ScannerIdentify.CREATOR.createFromParcel(data) : null;
                    IBinder scanner = this.getScanner(identify);
                    reply.writeNoException();
                    reply.writeStrongBinder(scanner);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements INewlandScannerService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void scan(ScannerContext context, INewlandScanListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                if (context != null) {
                    data.writeInt(1);
                    context.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                call(TRANSACTION_scan, data).recycle();
            }

            @Override
            public void stop() throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                call(TRANSACTION_stop, data).recycle();
            }

            @Override
            public void getSupportScanners(INewlandSupportScannersListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                call(TRANSACTION_getSupportScanners, data).recycle();
            }

            @Override
            public IBinder getScanner(ScannerIdentify identify) {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                if (identify != null) {
                    data.writeInt(1);
                    identify.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                try {
                    Parcel reply = call(TRANSACTION_getScanner, data);
                    IBinder scanner = reply.readStrongBinder();
                    reply.recycle();
                    return scanner;
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            /** Sends data and recycles it; the caller recycles the reply. */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
