// Stand-in for the Newland POS++ OpenAPI SDK (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.ScannerContext;
import com.newland.pospp.openapi.model.ScannerType;

/**
 * Binder side of {@link IScanner}. Codes 1 to 5 are the scanner calls; AccessoryScannerStub adds 7
 * and 8 under the same descriptor. The proxy turns a failed call into an error or a null answer.
 */
public abstract class ScannerStub extends Binder implements IScanner, IInterface {
    private static final String DESCRIPTOR = "com.newland.pospp.openapi.services.IScanner";
    static final int TRANSACTION_scan = 1;
    static final int TRANSACTION_stop = 2;
    static final int TRANSACTION_setCameraLight = 3;
    static final int TRANSACTION_getScannerType = 4;
    static final int TRANSACTION_getDescription = 5;

    public ScannerStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    public static IScanner asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface local = obj.queryLocalInterface(DESCRIPTOR);
        return local instanceof IScanner ? (IScanner) local : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void scan(INewlandScanListener listener) {
        scan(null, listener);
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
            case TRANSACTION_setCameraLight:
                data.enforceInterface(DESCRIPTOR);
                this.setCameraLight(data.readInt() != 0);
                reply.writeNoException();
                return true;
            case TRANSACTION_getScannerType:
                data.enforceInterface(DESCRIPTOR);
                ScannerType type = this.getScannerType();
                reply.writeNoException();
                if (type != null) {
                    reply.writeInt(1);
                    type.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case TRANSACTION_getDescription:
                data.enforceInterface(DESCRIPTOR);
                String description = this.getDescription();
                reply.writeNoException();
                reply.writeString(description);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    public static class Proxy implements IScanner {
        protected final IBinder mRemote;

        public Proxy(IBinder remote) {
            this.mRemote = remote;
        }

        @Override
        public void scan(INewlandScanListener listener) {
            scan(null, listener);
        }

        @Override
        public void scan(ScannerContext context, INewlandScanListener listener) {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(DESCRIPTOR);
            if (context != null) {
                data.writeInt(1);
                context.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            Parcel reply = call(TRANSACTION_scan, data);
            if (reply == null && listener != null) {
                listener.onError(new NewlandError(NewlandError.CAPABILITY_DISCONNECTED));
            }
            recycle(reply);
        }

        @Override
        public void stop() {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(DESCRIPTOR);
            recycle(call(TRANSACTION_stop, data));
        }

        @Override
        public void setCameraLight(boolean cameraLight) {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(cameraLight ? 1 : 0);
            recycle(call(TRANSACTION_setCameraLight, data));
        }

        @Override
        public ScannerType getScannerType() {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(DESCRIPTOR);
            Parcel reply = call(TRANSACTION_getScannerType, data);
            ScannerType type = reply != null && reply.readInt() != 0 ? ScannerType.CREATOR.createFromParcel(reply) : null;
            recycle(reply);
            return type;
        }

        @Override
        public String getDescription() {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(DESCRIPTOR);
            Parcel reply = call(TRANSACTION_getDescription, data);
            String description = reply != null ? reply.readString() : null;
            recycle(reply);
            return description;
        }

        /** Sends data and recycles it; returns the reply, or null when the call failed. */
        private Parcel call(int code, Parcel data) {
            Parcel reply = Parcel.obtain();
            try {
                mRemote.transact(code, data, reply, 0);
                reply.readException();
                return reply;
            } catch (RemoteException e) {
                e.printStackTrace();
                reply.recycle();
                return null;
            } finally {
                data.recycle();
            }
        }

        private static void recycle(Parcel reply) {
            if (reply != null) {
                reply.recycle();
            }
        }
    }
}
