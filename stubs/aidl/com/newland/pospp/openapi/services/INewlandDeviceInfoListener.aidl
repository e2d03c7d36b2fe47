// Stand-in for a Newland POS++ OpenAPI SDK binder interface (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.model.DeviceInfo;
import com.newland.pospp.openapi.model.NewlandError;

interface INewlandDeviceInfoListener {
    void onSuccess(in DeviceInfo info);

    void onError(in NewlandError error);
}
