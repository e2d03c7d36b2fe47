/*
 * Declares a binder contract for a display service with twelve calls, and both of its sides.
 * Stub.asInterface gives a client either the in-process implementation or a Proxy. Each Proxy
 * method writes the descriptor token and its arguments, makes a blocking transact with a fixed
 * code, then reads an exception marker and an int result. On the service side, onTransact verifies
 * the token, reads the arguments in the order they were written, calls the abstract method and
 * replies with a no-exception marker and 1 or 0. Neither side enforces any order between calls.
 */
package cn.jaltevex.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Disp110Service extends IInterface {
	
	/** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements Disp110Service {

        /**
         * Every proxy call sends this string as its token, and onTransact checks it with
         * enforceInterface, so the client and the service must both use exactly this value.
         */
        private static final String DESCRIPTOR = "cn.jaltevex.aidl.Disp110Service";
		
        // Transaction code definitions for method calls.
        static final int TRANSACTION_DSP_Open = (IBinder.FIRST_CALL_TRANSACTION + 0);
        /**
         * Codes count up from FIRST_CALL_TRANSACTION, which is 1, so DSP_Open is 1, DSP_Close is 2
         * and DSP_Hex is 12. A peer with a different order would dispatch to the wrong method.
         */
        static final int TRANSACTION_DSP_Close = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_DSP_ClearScreen = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_DSP_ClearLine = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_DSP_Init = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_DSP_Dispay = (IBinder.FIRST_CALL_TRANSACTION + 5);

        /**
         * Codes 7 to 12 continue directly after the first six, so adding further calls after 12
         * leaves every existing number unchanged.
         */
        static final int TRANSACTION_DSP_SetCursorState = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_DSP_MoveCursor = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_DSP_SetWords1State = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_DSP_SetWords2State = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_DSP_SetBrightness = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_DSP_Hex = (IBinder.FIRST_CALL_TRANSACTION + 11);

        /**
         * Cast an IBinder object into an Disp110Service interface, generating a
         * proxy if needed.
         */
        public static Disp110Service asInterface(IBinder obj) {
        	
            // A null binder gives a null result rather than a proxy, so callers have to check what
            // they get back.
            if ((obj == null)) {
                return null;
            }

            IInterface iin = (IInterface)obj.queryLocalInterface(DESCRIPTOR);
			
            // queryLocalInterface finds the object attached in the constructor only when the
            // binder is in this process, and calls then skip parceling. Any other binder is
            // wrapped in a Proxy that marshals each call.
            return ((iin != null) && iin instanceof Disp110Service)
			       	? ((Disp110Service) iin)
			       		: new Proxy(obj);
        }

        public Stub(){
        	
            // Attaching this object under DESCRIPTOR is what allows asInterface to return it
            // directly to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder(){

            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws android.os.RemoteException {
        	
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's descriptor query by writing DESCRIPTOR and nothing
                    // else.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_DSP_Open: {
                    // enforceInterface throws SecurityException when the caller's token is not
                    // DESCRIPTOR, so DSP_Open runs only for matching callers.
                    data.enforceInterface(DESCRIPTOR);
                    // The string is read before the int because the proxy writes the path first
                    // and then the baud rate. A null string from the caller arrives here as null.
                    String cStr = data.readString();
					int nBaudrate = data.readInt();
                    boolean result = DSP_Open(cStr, nBaudrate);
                    reply.writeNoException();
                    // The boolean crosses the binder as an int; the proxy reads any nonzero value
                    // as true.
                    reply.writeInt((result)? 1: 0);
                    return true;
                }
                case TRANSACTION_DSP_Close: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = DSP_Close();
                    reply.writeNoException();
                    reply.writeInt((result)? 1: 0);
                    return true;
                }
                case TRANSACTION_DSP_ClearScreen: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = DSP_ClearScreen();
                    reply.writeNoException();
                    reply.writeInt((result)? 1: 0);
                    return true;
                }
                case TRANSACTION_DSP_ClearLine: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = DSP_ClearLine();
                    reply.writeNoException();
                    reply.writeInt((result)? 1: 0);
                    return true;
                }
                case TRANSACTION_DSP_Init: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = DSP_Init();
                    reply.writeNoException();
                    reply.writeInt((result)? 1: 0);
                    return true;
                }
                case TRANSACTION_DSP_Dispay: {
                	data.enforceInterface(DESCRIPTOR);
					// Text and encoding name are read in the order the proxy wrote them. Either
					// may be null if the caller passed null, and both reach the implementation
					// unchanged.
					String cStr = data.readString();
					String cEncoding = data.readString();
                    boolean result = DSP_Dispay(cStr, cEncoding);
                    reply.writeNoException();
                    reply.writeInt((result)? 1: 0);
                    return true;
                }

                case TRANSACTION_DSP_SetCursorState: {
                    data.enforceInterface(DESCRIPTOR);
                    // nState is forwarded without any range check; only the implementation can
                    // reject a value.
                    int nState = data.readInt();
                    boolean result = DSP_SetCursorState(nState);
                    reply.writeNoException();
                    reply.writeInt((result)? 1: 0);
                    return true;
                }
                case TRANSACTION_DSP_MoveCursor: {
                    data.enforceInterface(DESCRIPTOR);
                    int nPos = data.readInt();
                    boolean result = DSP_MoveCursor(nPos);
                    reply.writeNoException();
                    reply.writeInt((result)? 1: 0);
                    return true;
                }
                case TRANSACTION_DSP_SetWords1State: {
                    data.enforceInterface(DESCRIPTOR);
                    // Each single-int call reads exactly one int after the token, and the value
                    // passes through unchecked.
                    int nFont = data.readInt();
                    boolean result = DSP_SetWords1State(nFont);
                    reply.writeNoException();
                    reply.writeInt((result)? 1: 0);
                    return true;
                }
                case TRANSACTION_DSP_SetWords2State: {
                	data.enforceInterface(DESCRIPTOR);
                    int nFont = data.readInt();
                    boolean result = DSP_SetWords2State(nFont);
                    reply.writeNoException();
                    reply.writeInt((result) ? 1 : 0);
                    return true;
                }
                case TRANSACTION_DSP_SetBrightness: {
                	data.enforceInterface(DESCRIPTOR);
                    int nLevel = data.readInt();
                    boolean result = DSP_SetBrightness(nLevel);
                    reply.writeNoException();
                    reply.writeInt((result) ? 1 : 0);
                    return true;
                }
                case TRANSACTION_DSP_Hex: {
                	data.enforceInterface(DESCRIPTOR);
                    // createByteArray reads a length and then that many bytes. A null array sent
                    // by the proxy arrives as null, and an empty one arrives as a zero-length
                    // array.
                    byte[] buffer = data.createByteArray();
                    boolean result = DSP_Hex(buffer);
                    reply.writeNoException();
                    reply.writeInt((result) ? 1 : 0);
                    return true;
                }
                
            }
            // Any other code goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /** This class implements interface proxy. */
        private static class Proxy implements Disp110Service {
        	
            /**
             * The service binder is the proxy's only state; every call uses it and asBinder
             * returns it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder(){
                return mRemote;
            }

            /**
             * Not declared by Disp110Service; it returns the same string the proxy methods write
             * as their token.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
			
			@Override
            public boolean DSP_Open(String cStr, int nBaudrate) throws RemoteException {
				// The false start value is returned only after a reply int has been read, because
				// any exception from transact or readException leaves the method first.
				boolean result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cStr);
					_data.writeInt(nBaudrate);
                    // Flags 0 make transact block until the service's onTransact has written the
                    // reply.
                    mRemote.transact(TRANSACTION_DSP_Open, _data, _reply, 0);
                    // readException rethrows an exception recorded by the service side. Otherwise
                    // it consumes the success marker so that readInt next sees the result.
                    _reply.readException();
                    result = (0 != _reply.readInt())? true: false;
                } finally {
                    // Recycling in finally returns both parcels to the pool even when the call
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }
            @Override
            public boolean DSP_Close() throws RemoteException {
				boolean result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_DSP_Close, _data, _reply, 0);
                    _reply.readException();
                    // 0 from the service maps to false, and any other int maps to true.
                    result = (0 != _reply.readInt())? true: false;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }
            @Override
            public boolean DSP_ClearScreen() throws RemoteException {
				boolean result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_DSP_ClearScreen, _data, _reply, 0);
                    _reply.readException();
                    result = (0 != _reply.readInt())? true: false;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }
            @Override
            public boolean DSP_ClearLine() throws RemoteException {
				boolean result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_DSP_ClearLine, _data, _reply, 0);
                    _reply.readException();
                    result = (0 != _reply.readInt())? true: false;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }
            @Override
            public boolean DSP_Init() throws RemoteException {
				boolean result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_DSP_Init, _data, _reply, 0);
                    _reply.readException();
					// The result is decoded like every other call here: nonzero is true.
					result = (0 != _reply.readInt())? true: false;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }
            @Override
            public boolean DSP_Dispay(String cStr, String cEncoding) throws RemoteException {
				boolean result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The order has to match the stub: text first, then the encoding name.
                    _data.writeString(cStr);
					_data.writeString(cEncoding);
                    mRemote.transact(TRANSACTION_DSP_Dispay, _data, _reply, 0);
                    _reply.readException();
					result = (0 != _reply.readInt())? true: false;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean DSP_SetCursorState(int nState) throws RemoteException {
				boolean result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The int follows the token directly, which matches the single readInt the
                    // stub does for this code.
                    _data.writeInt(nState);
                    mRemote.transact(TRANSACTION_DSP_SetCursorState, _data, _reply, 0);
                    _reply.readException();
                    result = (0 != _reply.readInt())? true: false;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }
            @Override
            public boolean DSP_MoveCursor(int nPos) throws RemoteException {
				boolean result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(nPos);
                    // The position value is forwarded as given; this side applies no bound.
                    mRemote.transact(TRANSACTION_DSP_MoveCursor, _data, _reply, 0);
                    _reply.readException();
                    result = (0 != _reply.readInt())? true: false;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }
            @Override
            public boolean DSP_SetWords1State(int nFont) throws RemoteException {
				boolean result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(nFont);
                    // The same parcel layout as DSP_SetWords2State, token then one int, but with
                    // its own transaction code.
                    mRemote.transact(TRANSACTION_DSP_SetWords1State, _data, _reply, 0);
                    _reply.readException();
                    result = (0 != _reply.readInt())? true: false;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }
            @Override
            public boolean DSP_SetWords2State(int nFont) throws RemoteException {
				boolean result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(nFont);
                    mRemote.transact(TRANSACTION_DSP_SetWords2State, _data, _reply, 0);
                    _reply.readException();
                    result = (0 != _reply.readInt())? true: false;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }


            @Override
            public boolean DSP_SetBrightness(int nLevel) throws RemoteException {
                boolean result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(nLevel);
                    // Any level value is forwarded unchanged; only the service side can decide
                    // whether it is accepted.
                    mRemote.transact(TRANSACTION_DSP_SetBrightness, _data, _reply, 0);
                    _reply.readException();
                    result = (0 != _reply.readInt())? true: false;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean DSP_Hex(byte[] buffer) throws RemoteException {
                boolean result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeByteArray stores the length followed by the bytes. The reply carries
                    // only the result int, so the caller's array is never updated.
                    _data.writeByteArray(buffer);
                    mRemote.transact(TRANSACTION_DSP_Hex, _data, _reply, 0);
                    _reply.readException();
                    result = (0 != _reply.readInt())? true: false;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

        }
    }
	
	/*
	 *  此接口用于连接设备，参数1为设备路径，参数2为波特率。
	 * */
	boolean DSP_Open(String cStr, int nBaudrate) throws RemoteException;
	
	/**
	 * A false return reports the service's own result; a failure in the binder layer surfaces as
	 * RemoteException instead.
	 */
	boolean DSP_Close() throws RemoteException;

	boolean DSP_ClearScreen() throws RemoteException;

	boolean DSP_ClearLine() throws RemoteException;

	/*
	 * 此接口用于判断设备连接是否成功。
	 * */
	boolean DSP_Init() throws RemoteException;

	/*
	 * 此接口用于显示数据在设备上。参数1为显示的文本，参数2为显示文本的编码格式。
	 * */
	boolean DSP_Dispay(String cString, String cEncoding) throws RemoteException;

	//nState = 0关闭；1开启
	boolean DSP_SetCursorState(int nState) throws RemoteException;

	/**
	 * Neither Stub nor Proxy checks nPos against any range.
	 */
	boolean DSP_MoveCursor(int nPos) throws RemoteException;

	boolean DSP_SetWords1State(int nState) throws RemoteException;

	boolean DSP_SetWords2State(int nState) throws RemoteException;

	boolean DSP_SetBrightness(int nLevel) throws RemoteException;

	/**
	 * The whole array goes in one transaction, so its size is bounded by the binder transaction
	 * buffer.
	 */
	boolean DSP_Hex(byte[] buffer) throws RemoteException;
	
}
