// Stands in for the Alipay IoT hub's commander callback.
package com.alipay.iot.iohub;

interface CommanderCallback {
    void report(int executionId, int step, int code, String message);
}
