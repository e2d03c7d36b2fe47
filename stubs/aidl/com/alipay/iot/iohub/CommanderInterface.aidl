// Stands in for the Alipay IoT hub's commander binder interface.
package com.alipay.iot.iohub;

import com.alipay.iot.iohub.CommanderCallback;

interface CommanderInterface {
    void register(CommanderCallback callback);
    void unregister(CommanderCallback callback);
    int execCommand(int executionId, String command);
}
