/*
 * Defines the magnetic-stripe reader binder interface, whose one remote call returns track data,
 * with a service-side Stub and a client-side Proxy. The reply is a count followed by that many
 * byte arrays, and only a count of exactly 3 is used. The Stub writes 3 and three arrays when the
 * service returns three tracks, otherwise 0; the Proxy rebuilds a three-item list for 3 and
 * returns null for anything else.
 */
package com.newland.pospp.openapi.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.cardreader.ReaderType;

import java.util.ArrayList;
import java.util.List;

public interface IMagCardReader extends IReader, IInterface {
    List<byte[]> readTrackData() throws RemoteException;

    public abstract class Stub extends Binder implements IMagCardReader {
        private static final String DESCRIPTOR = "com.newland.pospp.openapi.services.IMagCardReader";
        static final int TRANSACTION_readTrackData = 1;

        public Stub() {
            this.attachInterface(this, "com.newland.pospp.openapi.services.IMagCardReader");
        }

        public static IMagCardReader asInterface(IBinder obj) {
            if(obj == null) {
                return null;
            } else {
                IInterface iMagCardReader = obj.queryLocalInterface("com.newland.pospp.openapi.services.IMagCardReader");
                return (IMagCardReader)(iMagCardReader != null && iMagCardReader instanceof IMagCardReader?(IMagCardReader)iMagCardReader:new Proxy(obj));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
            case TRANSACTION_readTrackData:
                data.enforceInterface("com.newland.pospp.openapi.services.IMagCardReader");
                List<byte[]> trackData = this.readTrackData();
                reply.writeNoException();
                // Any list not holding exactly three entries, including null or empty, is reported
                // as count 0; a list of two tracks, for example, reaches the client as null rather
                // than as two arrays.
                if(trackData != null && trackData.size() == 3) {
                    reply.writeInt(3);
                    // The three arrays are written in list order, so the tracks keep indexes 0 to
                    // 2 on the client.
                    reply.writeByteArray(trackData.get(0));
                    reply.writeByteArray(trackData.get(1));
                    reply.writeByteArray(trackData.get(2));
                } else {
                    reply.writeInt(0);
                }

                return true;
            // For this code the stub only replies with its descriptor string.
            case 1598968902:
                reply.writeString("com.newland.pospp.openapi.services.IMagCardReader");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IMagCardReader {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public List<byte[]> readTrackData() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                ArrayList result;
                try {
                    data.writeInterfaceToken("com.newland.pospp.openapi.services.IMagCardReader");
                    this.mRemote.transact(TRANSACTION_readTrackData, data, reply, 0);
                    reply.readException();
                    int length = reply.readInt();
                    // Counts other than 3, including 0, skip the reads and fall through to return
                    // null.
                    if(length == 3) {
                        // The list is built raw and cast back to List<byte[]>; it holds the three
                        // arrays in the order the service wrote them.
                        Object tracks = (List)(List)(new ArrayList());
                        ((List) tracks).add(reply.createByteArray());
                        ((List) tracks).add(reply.createByteArray());
                        ((List) tracks).add(reply.createByteArray());
                        result = (ArrayList) tracks;
                        return (List<byte[]>) result;
                    }

                    result = null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return (List<byte[]>) result;
            }

            public String getDescription() {
                return this.getReaderType().name();
            }

            /**
             * Answered locally with SWIPER; no transaction is sent.
             */
            public ReaderType getReaderType() {
                return ReaderType.SWIPER;
            }
        }
    }
}
