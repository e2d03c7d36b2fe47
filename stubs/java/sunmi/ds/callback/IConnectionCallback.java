// Stand-in for the Sunmi dual-screen SDK (sunmi.ds): link state callback.
package sunmi.ds.callback;

public interface IConnectionCallback {

    enum ConnState {
        VICE_APP_CONN
    }

    void onConnected(ConnState state);

    void onDisConnect();
}
