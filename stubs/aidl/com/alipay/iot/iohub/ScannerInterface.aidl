// Stands in for the Alipay IoT hub's scanner binder interface.
package com.alipay.iot.iohub;

import android.os.Bundle;

import com.alipay.iot.iohub.ScannerCallback;

interface ScannerInterface {
    void register(ScannerCallback callback);
    void unregister(ScannerCallback callback);
    int execute(in Bundle extras);
}
