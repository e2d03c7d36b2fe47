/*
 * Defines the IC card reader binder interface (power on a card, exchange APDUs, power off) with a
 * Stub for the service side and a Proxy for the client side. A client obtains an IICCardReader
 * through Stub.asInterface and calls Proxy methods that write slot, card type and arguments into a
 * Parcel. Stub.onTransact reads them back in the same order and calls the service's own
 * implementation, then writes the result into the reply.
 */
package com.newland.pospp.openapi.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.cardreader.ICCardSlot;
import com.newland.pospp.openapi.model.cardreader.ICCardType;
import com.newland.pospp.openapi.model.cardreader.ReaderType;

public interface IICCardReader extends IReader, IInterface {
    byte[] powerOn(ICCardSlot slot, ICCardType type) throws RemoteException;

    byte[] transmitAPDU(ICCardSlot slot, ICCardType type, byte[] req, long timeout) throws RemoteException;

    void powerOff(ICCardSlot slot, ICCardType type) throws RemoteException;

    public abstract class Stub extends Binder implements IICCardReader {
        private static final String DESCRIPTOR = "com.newland.pospp.openapi.services.IICCardReader";
        /**
         * These codes tie each Proxy method to its onTransact case; both sides must use the same
         * number for a method.
         */
        static final int TRANSACTION_powerOn = 1;
        static final int TRANSACTION_transmitAPDU = 2;
        static final int TRANSACTION_powerOff = 3;

        /**
         * attachInterface registers this object under the descriptor, so asInterface called in the
         * same process gets the Stub itself and skips marshalling.
         */
        public Stub() {
            this.attachInterface(this, "com.newland.pospp.openapi.services.IICCardReader");
        }

        public static IICCardReader asInterface(IBinder obj) {
            if(obj == null) {
                return null;
            } else {
                IInterface iICCardReader = obj.queryLocalInterface("com.newland.pospp.openapi.services.IICCardReader");
                // A local object is returned directly; any other binder is wrapped in a Proxy that
                // marshals each call.
                return (IICCardReader)(iICCardReader != null && iICCardReader instanceof IICCardReader?(IICCardReader)iICCardReader:new Proxy(obj));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
            case TRANSACTION_powerOn:
                data.enforceInterface("com.newland.pospp.openapi.services.IICCardReader");
                // Slot and type are read through their CREATORs directly, matching Proxy, which
                // calls writeToParcel rather than writeParcelable, so no class-name header sits in
                // the stream.
                ICCardSlot slot = ICCardSlot.CREATOR.createFromParcel(data);
                ICCardType type = ICCardType.CREATOR.createFromParcel(data);
                byte[] resp = this.powerOn(slot, type);
                reply.writeNoException();
                reply.writeByteArray(resp);
                return true;
            case TRANSACTION_transmitAPDU:
                data.enforceInterface("com.newland.pospp.openapi.services.IICCardReader");
                ICCardSlot icCardSlot = ICCardSlot.CREATOR.createFromParcel(data);
                ICCardType iCCardType = ICCardType.CREATOR.createFromParcel(data);
                // Read order here (slot, type, APDU bytes, timeout) must match the write order in
                // Proxy.transmitAPDU exactly.
                byte[] apduData = data.createByteArray();
                long timeout = data.readLong();
                byte[] apduResp = this.transmitAPDU(icCardSlot, iCCardType, apduData, timeout);
                reply.writeNoException();
                reply.writeByteArray(apduResp);
                return true;
            case TRANSACTION_powerOff:
                data.enforceInterface("com.newland.pospp.openapi.services.IICCardReader");
                ICCardSlot poweroffSlot = ICCardSlot.CREATOR.createFromParcel(data);
                ICCardType poweroffType = ICCardType.CREATOR.createFromParcel(data);
                this.powerOff(poweroffSlot, poweroffType);
                reply.writeNoException();
                return true;
            // For this code the stub only answers with its descriptor string, without enforcing an
            // interface token.
            case 1598968902:
                reply.writeString("com.newland.pospp.openapi.services.IICCardReader");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IICCardReader {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public byte[] powerOn(ICCardSlot slot, ICCardType type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                byte[] atr;
                try {
                    data.writeInterfaceToken("com.newland.pospp.openapi.services.IICCardReader");
                    // slot and type must be non-null, since writeToParcel is called on them
                    // directly.
                    slot.writeToParcel(data, 0);
                    type.writeToParcel(data, 0);
                    this.mRemote.transact(TRANSACTION_powerOn, data, reply, 0);
                    reply.readException();
                    // A null array written by the service comes back as null, so callers should
                    // check before use.
                    atr = reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return atr;
            }

            public byte[] transmitAPDU(ICCardSlot slot, ICCardType type, byte[] req, long timeout) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                byte[] response;
                try {
                    data.writeInterfaceToken("com.newland.pospp.openapi.services.IICCardReader");
                    slot.writeToParcel(data, 0);
                    type.writeToParcel(data, 0);
                    data.writeByteArray(req);
                    // timeout goes last, after the variable-length APDU bytes, which is where
                    // onTransact reads it.
                    data.writeLong(timeout);
                    this.mRemote.transact(TRANSACTION_transmitAPDU, data, reply, 0);
                    reply.readException();
                    response = reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return response;
            }

            /**
             * powerOff returns nothing, but readException still runs so a service-side exception
             * is rethrown to the caller.
             */
            public void powerOff(ICCardSlot slot, ICCardType type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.newland.pospp.openapi.services.IICCardReader");
                    slot.writeToParcel(data, 0);
                    type.writeToParcel(data, 0);
                    this.mRemote.transact(TRANSACTION_powerOff, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * getDescription and getReaderType are answered locally from the constant IC_READER
             * without a binder call; getDescription returns the enum name.
             */
            public String getDescription() {
                return this.getReaderType().name();
            }

            public ReaderType getReaderType() {
                return ReaderType.IC_READER;
            }
        }
    }
}
