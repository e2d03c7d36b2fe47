// Stand-in for the Sunmi dual-screen SDK (sunmi.ds) kernel, which links the app with the
// customer display app. This machine has no customer display, so the link reports itself down
// and every send and check answers that it failed.
package sunmi.ds;

import android.content.Context;

import java.util.List;

import sunmi.ds.callback.ICheckFileCallback;
import sunmi.ds.callback.IConnectionCallback;
import sunmi.ds.callback.IReceiveCallback;
import sunmi.ds.callback.ISendCallback;
import sunmi.ds.callback.ISendFilesCallback;
import sunmi.ds.data.DataPacket;

public class DSKernel {

    private static final int ERROR_NOT_CONNECTED = -1;
    private static final String NOT_CONNECTED = "no customer display connected";

    public static DSKernel newInstance() {
        return new DSKernel();
    }

    public static String getDSDPackageName() {
        return "sunmi.ds";
    }

    public void init(Context context, IConnectionCallback callback) {
        callback.onDisConnect();
    }

    /**
     * Nothing comes back from a display that is not there, so the callback is never called.
     */
    public void addReceiveCallback(IReceiveCallback callback) {
    }

    public void checkFileExist(long fileId, ICheckFileCallback callback) {
        callback.onCheckFail();
    }

    public void sendFile(String receiverPackageName, String filePath, ISendCallback callback) {
        sendFailed(callback);
    }

    public void sendFile(String receiverPackageName, String description, String filePath, ISendCallback callback) {
        sendFailed(callback);
    }

    public void sendFiles(String receiverPackageName, String description, List<String> filePaths, ISendFilesCallback callback) {
        callback.onSendFaile(ERROR_NOT_CONNECTED, NOT_CONNECTED);
    }

    public void sendCMD(String receiverPackageName, String json, long fileId, ISendCallback callback) {
        sendFailed(callback);
    }

    public void sendData(DataPacket packet) {
        sendFailed(packet.getCallback());
    }

    private static void sendFailed(ISendCallback callback) {
        if (callback != null) {
            callback.onSendFail(ERROR_NOT_CONNECTED, NOT_CONNECTED);
        }
    }
}
