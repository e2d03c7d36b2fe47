// Stand-in for the Newland POS++ OpenAPI SDK (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.cardreader.M1CardKeyMode;
import com.newland.pospp.openapi.model.cardreader.M1CardSAK;
import com.newland.pospp.openapi.model.cardreader.RFResult;
import com.newland.pospp.openapi.model.cardreader.ReaderType;

/**
 * Contactless (RF) reader handed out by the card reader service, used for M1 card blocks. Written
 * by hand like IICCardReader because it is an {@link IReader} too, which AIDL cannot express.
 */
public interface IRFCardReader extends IReader, IInterface {
    /** Null when no card answered within the timeout. */
    RFResult powerOnM1Card(M1CardSAK sak, long timeout) throws RemoteException;

    void authenticateByExtendKey(M1CardKeyMode keyMode, byte[] uid, int blockNo, byte[] key) throws RemoteException;

    byte[] readDataBlock(int blockNo) throws RemoteException;

    void writeDataBlock(byte[] data, int blockNo) throws RemoteException;

    void incrementOperation(byte[] data, int blockNo) throws RemoteException;

    void decrementOperation(byte[] data, int blockNo) throws RemoteException;

    void powerOff() throws RemoteException;

    abstract class Stub extends Binder implements IRFCardReader {
        private static final String DESCRIPTOR = "com.newland.pospp.openapi.services.IRFCardReader";
        static final int TRANSACTION_powerOnM1Card = 1;
        static final int TRANSACTION_authenticateByExtendKey = 2;
        static final int TRANSACTION_readDataBlock = 3;
        static final int TRANSACTION_writeDataBlock = 4;
        static final int TRANSACTION_incrementOperation = 5;
        static final int TRANSACTION_decrementOperation = 6;
        static final int TRANSACTION_powerOff = 7;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IRFCardReader asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IRFCardReader ? (IRFCardReader) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < TRANSACTION_powerOnM1Card || code > TRANSACTION_powerOff) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_powerOnM1Card:
                    M1CardSAK sak = data.readInt() != 0 ? M1CardSAK.CREATOR.createFromParcel(data) : null;
                    RFResult result = this.powerOnM1Card(sak, data.readLong());
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_authenticateByExtendKey:
                    M1CardKeyMode keyMode = data.readInt() != 0 ? M1CardKeyMode.CREATOR.createFromParcel(data) : null;
                    this.authenticateByExtendKey(keyMode, data.createByteArray(), data.readInt(), data.createByteArray());
                    break;
                case TRANSACTION_readDataBlock:
                    byte[] block = this.readDataBlock(data.readInt());
                    reply.writeNoException();
                    reply.writeByteArray(block);
                    return true;
                case TRANSACTION_writeDataBlock:
                    this.writeDataBlock(data.createByteArray(), data.readInt());
                    break;
                case TRANSACTION_incrementOperation:
                    this.incrementOperation(data.createByteArray(), data.readInt());
                    break;
                case TRANSACTION_decrementOperation:
                    this.decrementOperation(data.createByteArray(), data.readInt());
                    break;
                default:
                    this.powerOff();
                    break;
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IRFCardReader {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public RFResult powerOnM1Card(M1CardSAK sak, long timeout) throws RemoteException {
                Parcel data = start();
                if (sak != null) {
                    data.writeInt(1);
                    sak.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                data.writeLong(timeout);
                Parcel reply = call(TRANSACTION_powerOnM1Card, data);
                RFResult result = reply.readInt() != 0 ? RFResult.CREATOR.createFromParcel(reply) : null;
                reply.recycle();
                return result;
            }

            @Override
            public void authenticateByExtendKey(M1CardKeyMode keyMode, byte[] uid, int blockNo, byte[] key) throws RemoteException {
                Parcel data = start();
                if (keyMode != null) {
                    data.writeInt(1);
                    keyMode.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                data.writeByteArray(uid);
                data.writeInt(blockNo);
                data.writeByteArray(key);
                call(TRANSACTION_authenticateByExtendKey, data).recycle();
            }

            @Override
            public byte[] readDataBlock(int blockNo) throws RemoteException {
                Parcel data = start();
                data.writeInt(blockNo);
                Parcel reply = call(TRANSACTION_readDataBlock, data);
                byte[] block = reply.createByteArray();
                reply.recycle();
                return block;
            }

            @Override
            public void writeDataBlock(byte[] block, int blockNo) throws RemoteException {
                sendBlock(TRANSACTION_writeDataBlock, block, blockNo);
            }

            @Override
            public void incrementOperation(byte[] value, int blockNo) throws RemoteException {
                sendBlock(TRANSACTION_incrementOperation, value, blockNo);
            }

            @Override
            public void decrementOperation(byte[] value, int blockNo) throws RemoteException {
                sendBlock(TRANSACTION_decrementOperation, value, blockNo);
            }

            @Override
            public void powerOff() throws RemoteException {
                call(TRANSACTION_powerOff, start()).recycle();
            }

            /** Answered locally from ReaderType.RF_READER, with no transaction. */
            @Override
            public String getDescription() {
                return getReaderType().name();
            }

            @Override
            public ReaderType getReaderType() {
                return ReaderType.RF_READER;
            }

            private void sendBlock(int code, byte[] bytes, int blockNo) throws RemoteException {
                Parcel data = start();
                data.writeByteArray(bytes);
                data.writeInt(blockNo);
                call(code, data).recycle();
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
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
