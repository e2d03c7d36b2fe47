// Stands in for the Alipay IoT hub's HID callback.
package com.alipay.iot.iohub;

import android.os.Bundle;

interface HIDCallback {
    void report(in Bundle extra);
}
