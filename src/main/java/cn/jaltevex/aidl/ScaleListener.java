/*
 * Defines a binder callback that carries one weight reading across processes. Stub.onTransact
 * unpacks an incoming call and dispatches it to onWeightResult, and Proxy packs an outgoing call.
 * Proxy writes the interface token, two doubles and four ints in a fixed order, and onTransact
 * reads them back in that same order, so both sides must change together. asInterface returns the
 * local object when the binder lives in this process and otherwise wraps the binder in a Proxy.
 */
package cn.jaltevex.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface ScaleListener extends IInterface
{
  public abstract void onWeightResult(double weight, double tare, boolean isStable, int state, boolean isOrigin, boolean isTare)
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements ScaleListener
  {
    private static final String DESCRIPTOR = "cn.jaltevex.aidl.ScaleListener";
    static final int TRANSACTION_onWeightResult = 1;

    public Stub()
    {
      // Registering this object under the descriptor lets queryLocalInterface in asInterface
      // return it directly to callers in the same process.
      attachInterface(this, "cn.jaltevex.aidl.ScaleListener");
    }

    public static ScaleListener asInterface(IBinder binder)
    {
      ScaleListener listener;
      // A null binder yields a null listener, not a Proxy.
      if (binder == null)
        listener = null;
      else
      {
        IInterface localInterface = binder.queryLocalInterface("cn.jaltevex.aidl.ScaleListener");
        if ((localInterface != null) && ((localInterface instanceof ScaleListener)))
          listener = (ScaleListener)localInterface;
        else
          listener = new Proxy(binder);
      }
      return listener;
    }

    public IBinder asBinder()
    {
      return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      boolean handled;
      switch (code)
      {
      case 1:
        // A parcel whose interface token differs from the descriptor is rejected before any field
        // is read.
        data.enforceInterface("cn.jaltevex.aidl.ScaleListener");
        double weight = data.readDouble();
        double tare = data.readDouble();
        // Booleans travel as ints, and any nonzero value reads as true; Proxy writes only 1 or 0.
        boolean isStable = data.readInt() != 0;
        int state = data.readInt();
        boolean isOrigin = false;
        if (data.readInt() != 0)
          isOrigin = true;
        // The sixth value, isTare, is read inline as the last argument, after isOrigin's int has
        // been read above.
        onWeightResult(weight, tare, isStable, state, isOrigin, data.readInt() != 0);
        // Writing no exception here is what lets Proxy's readException return normally.
        reply.writeNoException();
        handled = true;
        break;
      case 1598968902:
        // INTERFACE_TRANSACTION
        reply.writeString("cn.jaltevex.aidl.ScaleListener");
        handled = true;
        break;
      default:
        handled = super.onTransact(code, data, reply, flags);
      }
      return handled;
    }

    private static class Proxy
      implements ScaleListener
    {
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      public IBinder asBinder()
      {
        return this.mRemote;
      }

      public String getInterfaceDescriptor()
      {
        return "cn.jaltevex.aidl.ScaleListener";
      }

      public void onWeightResult(double weight, double tare, boolean isStable, int state, boolean isOrigin, boolean isTare)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.jaltevex.aidl.ScaleListener");
          data.writeDouble(weight);
          data.writeDouble(tare);
          data.writeInt(isStable ? 1 : 0);
          data.writeInt(state);
          data.writeInt(isOrigin ? 1 : 0);
          data.writeInt(isTare ? 1 : 0);
          // Code 1 selects the case handled in onTransact, and flags 0 makes this a blocking call
          // that waits for the reply.
          this.mRemote.transact(1, data, reply, 0);
          // Rethrows on the calling side any exception the remote side wrote into the reply.
          reply.readException();
          return;
        }
        finally
        {
          // Both pooled parcels go back to Parcel's pool whether the transaction returns or
          // throws.
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
