// Stand-in for the Newland POS++ OpenAPI SDK (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.DeviceInfo;

public interface INewlandDeviceInfoCallback extends ICallback {
    void onSuccess(DeviceInfo info);
}
