// Stand-in for the Sunmi electronic-scale SDK (com.sunmi.scalelibrary), which talks to the scale
// service of Sunmi's scale terminals. This machine has no such service: connecting reports it
// gone, and no weight is ever reported.
package com.sunmi.scalelibrary;

import android.content.Context;

import com.sunmi.electronicscaleservice.ScaleCallback;

public class ScaleManager {

    private static ScaleManager instance;

    public static synchronized ScaleManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScaleManager();
        }
        return instance;
    }

    public void connectService(ScaleServiceConnection connection) {
        connection.onServiceDisconnect();
    }

    /**
     * With no scale service there is no weight to report, so the callback is never called.
     */
    public void getData(ScaleCallback callback) {
    }

    public void cancelGetData() {
    }

    public interface ScaleServiceConnection {

        void onServiceConnected();

        void onServiceDisconnect();
    }
}
