// Stand-in for the UpYun Android SDK 2.0.x (com.upyun.library.listener.UpCompleteListener), not served.
package com.upyun.library.listener;

public interface UpCompleteListener {
    /** @param result the server's reply body (JSON), or the error when no reply came */
    void onComplete(boolean isSuccess, String result);
}
