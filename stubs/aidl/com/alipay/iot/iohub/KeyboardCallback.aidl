// Stands in for the Alipay IoT hub's keyboard callback.
package com.alipay.iot.iohub;

import android.os.Bundle;

interface KeyboardCallback {
    void onKeyDown(int keyCode);
    void onKeyUp(int keyCode);
    void report(in Bundle report);
}
