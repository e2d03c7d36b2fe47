// Stand-in for the Newland POS++ OpenAPI SDK (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.model.ScannerContext;
import com.newland.pospp.openapi.model.ScannerType;

/**
 * One code scanner of the host; remote failures are reported through the listener or as null.
 */
public interface IScanner {
    void scan(INewlandScanListener listener);

    void scan(ScannerContext context, INewlandScanListener listener);

    void stop();

    void setCameraLight(boolean cameraLight);

    ScannerType getScannerType();

    String getDescription();
}
