// Stands in for the Alipay IoT hub's scanner callback.
package com.alipay.iot.iohub;

interface ScannerCallback {
    void onScanSuccess(String code, String type);
    void onScanFailure(String type);
}
