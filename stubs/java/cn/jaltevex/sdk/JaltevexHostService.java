// Stands in for the Jaltevex host program (package cn.jaltevex.sdk, action cn.jaltevex.SERVICE),
// with no scale or drawer behind it. Its manager hands out a scale and a cash drawer; the drawer
// opens only after DRW_Init and counts its openings; the scale keeps the listener given to SCL_Open
// and sends it the readings passed to reportWeight, marshalled as from the host's own process.
package cn.jaltevex.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cn.jaltevex.aidl.CashboxService;
import cn.jaltevex.aidl.JaltevexManagerService;
import cn.jaltevex.aidl.ScaleService;

public class JaltevexHostService extends Service {

    private boolean drawerReady;
    private int drawerOpenings;
    private IBinder scaleListener;

    private final CashboxService.Stub cashbox = new CashboxService.Stub() {
        @Override
        public boolean DRW_Init(int nType) {
            drawerReady = true;
            return true;
        }

        @Override
        public boolean DRW_Open() {
            if (drawerReady) {
                drawerOpenings++;
            }
            return drawerReady;
        }

        @Override
        public boolean DRW_GetStatus() {
            return false;
        }
    };

    private final ScaleService.Stub scale = new ScaleService.Stub() {
        @Override
        public boolean SCL_Open(String devicePath, IBinder listener) {
            scaleListener = listener;
            return true;
        }

        @Override
        public void SCL_Close() {
            scaleListener = null;
        }
    };

    private final JaltevexManagerService.Stub manager = new JaltevexManagerService.Stub() {
        @Override
        public IBinder getScaleService() {
            return scale;
        }

        @Override
        public IBinder getCashboxService() {
            return cashbox;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return manager;
    }

    public int getDrawerOpenings() {
        return drawerOpenings;
    }

    /** Sends one reading to the open scale's listener; false when the scale is not open. */
    public boolean reportWeight(double weight, double tare, boolean isStable) throws RemoteException {
        if (scaleListener == null) {
            return false;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("cn.jaltevex.aidl.ScaleListener");
            data.writeDouble(weight);
            data.writeDouble(tare);
            data.writeInt(isStable ? 1 : 0);
            data.writeInt(0);
            data.writeInt(weight == 0 ? 1 : 0);
            data.writeInt(tare != 0 ? 1 : 0);
            scaleListener.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
            return true;
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
