// Stand-in for the service of the Sunmi printer app that IWoyouService binds to. This machine has
// no customer LCD or cash drawer, so the service keeps what it was asked to do.
package woyou.aidlservice.jiuiv5;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;

public class WoyouService extends Service {

    public int drawerOpenings;
    public boolean lcdAwake;
    public String lcdText;
    public Bitmap lcdBitmap;

    private final IWoyouService.Stub binder = new IWoyouService.Stub() {
        // The callbacks are never called here, whereas the printer service reports each result
        // through them.
        @Override
        public void openDrawer(ICallback callback) {
            drawerOpenings++;
        }

        @Override
        public void sendLCDCommand(int flag) {
            if (flag == 2) {
                lcdAwake = true;
            } else if (flag == 3) {
                lcdAwake = false;
            } else if (flag == 1 || flag == 4) {
                lcdText = null;
                lcdBitmap = null;
            }
        }

        @Override
        public void sendLCDString(String string, ILcdCallback callback) {
            lcdText = string;
            lcdBitmap = null;
        }

        @Override
        public void sendLCDBitmap(Bitmap bitmap, ILcdCallback callback) {
            lcdBitmap = bitmap;
            lcdText = null;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
