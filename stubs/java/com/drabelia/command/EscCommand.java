// Stands in for the drabelia (EasyService) cash-drawer SDK's ESC/POS command class: the drawer
// kick ESC p m t1 t2 goes to the EasyService drawer through the binder that the connection holds.
package com.drabelia.command;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.drabelia.connection.CashDrawerConnection;

public class EscCommand {

    /** The transaction that carries a command's bytes to the EasyService binder. */
    public static final int TRANSACTION_SEND = IBinder.FIRST_CALL_TRANSACTION;

    private static final String TAG = "EscCommand";
    private static final EscCommand INSTANCE = new EscCommand();
    /** Pulse on and off times, in units of 2 ms. */
    private static final byte PULSE_ON = 25;
    private static final byte PULSE_OFF = (byte) 250;

    private EscCommand() {
    }

    public static EscCommand getInstance() {
        return INSTANCE;
    }

    /**
     * Kicks drawer pin m (0: pin 2, 1: pin 5). False when the connection has no binder yet or the
     * call fails.
     */
    public boolean openCashDrawer(CashDrawerConnection connection, int m) {
        IBinder binder = connection == null ? null : connection.getIBinder();
        if (binder == null) {
            Log.e(TAG, "cash drawer service not connected");
            return false;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeByteArray(new byte[]{0x1B, 0x70, (byte) m, PULSE_ON, PULSE_OFF});
            return binder.transact(TRANSACTION_SEND, data, reply, 0);
        } catch (RemoteException e) {
            Log.e(TAG, "cash drawer command failed", e);
            return false;
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
