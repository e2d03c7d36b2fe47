// Stand-in for the binder interface of the Sunmi printer service app (printer, customer LCD and
// cash drawer): only the calls that the app makes.
package woyou.aidlservice.jiuiv5;

import android.graphics.Bitmap;
import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.ILcdCallback;

interface IWoyouService {
    void openDrawer(ICallback callback);

    // 1 init, 2 wake up, 3 sleep, 4 clear
    void sendLCDCommand(int flag);

    void sendLCDString(String string, ILcdCallback callback);

    void sendLCDBitmap(in Bitmap bitmap, ILcdCallback callback);
}
