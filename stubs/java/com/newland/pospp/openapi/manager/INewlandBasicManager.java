// Stand-in for the Newland POS++ OpenAPI SDK (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.manager;

import android.app.Application;

public interface INewlandBasicManager extends ServiceManager {
    void getDeviceInfo(INewlandDeviceInfoCallback callback);

    void initCrashReport(Application context);
}
