// Stand-in for the Sunmi dual-screen SDK (sunmi.ds): answer to a file check.
package sunmi.ds.callback;

public interface ICheckFileCallback {

    void onCheckFail();

    void onResult(boolean exist);
}
