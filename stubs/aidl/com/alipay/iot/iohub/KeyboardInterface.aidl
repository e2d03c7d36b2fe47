// Stands in for the Alipay IoT hub's keyboard binder interface.
package com.alipay.iot.iohub;

import android.os.Bundle;

import com.alipay.iot.iohub.KeyboardCallback;

interface KeyboardInterface {
    void register(KeyboardCallback callback);
    void unregister(KeyboardCallback callback);
    int execute(in Bundle extras);
    String query(String key);
}
