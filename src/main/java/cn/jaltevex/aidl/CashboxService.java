/*
 * Declares a binder contract for three cash-drawer calls and both of its sides. DRW_Init takes an
 * int, the other two take nothing, and all three return a boolean. A client passes a service
 * binder to Stub.asInterface and gets back either the implementation itself or a Proxy. The Proxy
 * writes the token and arguments into a Parcel. onTransact checks the token, reads the arguments
 * in the same order, runs the implementation and replies with a no-exception marker and 1 or 0.
 */
package cn.jaltevex.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/*
 * AIDL interface for initialising, opening and querying the cash drawer.
 * */
public interface CashboxService extends IInterface {

	/** Local-side IPC implementation stub class. */
	abstract class Stub extends Binder implements CashboxService {

		/**
		 * Every proxy call sends this string as its token, and enforceInterface checks it, so both
		 * processes must use exactly this value.
		 */
		private static final String DESCRIPTOR = "cn.jaltevex.aidl.CashboxService";

		// Transaction code definitions for method calls.
		static final int TRANSACTION_DRW_Init = IBinder.FIRST_CALL_TRANSACTION + 0;
		/**
		 * Codes are positional. FIRST_CALL_TRANSACTION is 1, so Init is 1, Open is 2 and GetStatus
		 * is 3, and the two processes must agree on them.
		 */
		static final int TRANSACTION_DRW_Open = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_DRW_GetStatus = IBinder.FIRST_CALL_TRANSACTION + 2;

		/**
		 * Cast an IBinder object into an CashboxService interface, generating a
		 * proxy if needed.
		 */
		public static CashboxService asInterface(IBinder obj) {
			if (obj == null)
				return null;

			IInterface iin = (IInterface) obj
					.queryLocalInterface(DESCRIPTOR);

			// queryLocalInterface returns the object attached in the constructor only for a binder
			// in this process, which skips parceling; any other binder is wrapped in a Proxy.
			return (iin != null && iin instanceof CashboxService) ? (CashboxService) iin
					: new CashboxService.Stub.Proxy(obj);
		}

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			switch (code) {
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
				case TRANSACTION_DRW_Init:
					data.enforceInterface(DESCRIPTOR);
					int nType = data.readInt();
					boolean result = this.DRW_Init(nType);
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				case TRANSACTION_DRW_Open:
					data.enforceInterface(DESCRIPTOR);
					boolean _result = this.DRW_Open();
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				case TRANSACTION_DRW_GetStatus:
					data.enforceInterface(DESCRIPTOR);
					boolean __result = this.DRW_GetStatus();
					reply.writeNoException();
					reply.writeInt(__result ? 1 : 0);
					return true;
			}
			// Codes not matched above go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		/** This class implements interface proxy. */
		private static class Proxy implements CashboxService {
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
			public boolean DRW_Init(int nType) throws RemoteException {
				boolean result = false;
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);

					_data.writeInt(nType);

					// Flags 0 make this call block until the reply arrives. readException either
					// rethrows what the service wrote or consumes the success marker before the
					// int is read.
					mRemote.transact(TRANSACTION_DRW_Init, _data, _reply, 0);
					_reply.readException();
					result = (0 != _reply.readInt()) ? true : false;
				} finally {
					// Recycling in finally returns both parcels to the pool even if transact or
					// readException throws.
					_reply.recycle();
					_data.recycle();
				}
				return result;
			}

			@Override
			public boolean DRW_Open() throws RemoteException {
				boolean _result = false;
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_DRW_Open, _data, _reply, 0);
					_reply.readException();
					_result = 0 != _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean DRW_GetStatus() throws RemoteException {
				boolean _result = false;
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_DRW_GetStatus, _data, _reply,
							0);
					_reply.readException();
					_result = 0 != _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}
	}

	boolean DRW_Init(int nType) throws RemoteException;

	boolean DRW_Open() throws RemoteException;

	boolean DRW_GetStatus() throws RemoteException;
}
