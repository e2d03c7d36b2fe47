// Stand-in for the Sunmi dual-screen SDK (sunmi.ds): a data packet for the customer display app.
// There is no display to deliver the data to, so only the packet's callback is kept.
package sunmi.ds.data;

import sunmi.ds.callback.ISendCallback;

public class DataPacket {

    private final ISendCallback callback;

    public DataPacket(String receiverPackageName, String data, ISendCallback callback) {
        this.callback = callback;
    }

    public ISendCallback getCallback() {
        return callback;
    }
}
