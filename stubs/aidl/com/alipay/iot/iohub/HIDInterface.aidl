// Stands in for the Alipay IoT hub's HID binder interface.
package com.alipay.iot.iohub;

import android.os.Bundle;

import com.alipay.iot.iohub.HIDCallback;

interface HIDInterface {
    void register(HIDCallback callback);
    void unregister(HIDCallback callback);
    int execute(in Bundle extra);
    int getStatus();
}
