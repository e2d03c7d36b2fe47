// Stand-in for the Newland POS++ OpenAPI SDK (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.ScannerContext;
import com.newland.pospp.openapi.model.ScannerIdentify;
import com.newland.pospp.openapi.services.IScanner;

public interface INewlandScannerManager extends ServiceManager {
    void scan(INewlandScanCallback callback);

    void scan(ScannerContext context, INewlandScanCallback callback);

    void stop();

    void getSupportScanners(INewlandSupportScannersCallback callback);

    IScanner getScanner(ScannerIdentify identify);

    IScanner getScanner();
}
