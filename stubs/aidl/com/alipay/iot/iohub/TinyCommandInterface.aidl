// Stands in for the Alipay IoT hub's tiny-command binder interface.
package com.alipay.iot.iohub;

interface TinyCommandInterface {
    int sendCommand(int command, String content);
}
