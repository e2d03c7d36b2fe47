// Stand-in for the Newland POS++ OpenAPI SDK (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.manager;

public interface INewlandCashDrawerManager extends ServiceManager {
    void openDrawer(INewlandOpenDrawerCallback callback);

    void openDrawer(long delay, INewlandOpenDrawerCallback callback);

    void openDrawer(int voltage, long delay, INewlandOpenDrawerCallback callback);
}
