// Stand-in for the Sunmi dual-screen SDK (sunmi.ds): progress and result of a multi-file send.
package sunmi.ds.callback;

public interface ISendFilesCallback {

    void onSendSuccess(String fileName, long fileId);

    void onSendFaile(int errorId, String errorInfo);

    void onSendFileFaile(String fileName, int errorId, String errorInfo);

    void onSendProcess(String fileName, long total, long sent);

    void onAllSendSuccess(long fileId);
}
