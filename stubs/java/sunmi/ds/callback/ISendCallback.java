// Stand-in for the Sunmi dual-screen SDK (sunmi.ds): progress and result of one send.
package sunmi.ds.callback;

public interface ISendCallback {

    void onSendSuccess(long taskId);

    void onSendFail(int errorId, String errorInfo);

    void onSendProcess(long total, long sent);
}
