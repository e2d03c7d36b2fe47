// Stand-in for the Newland POS++ OpenAPI SDK (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.ScannerIdentify;

import java.util.List;

public interface INewlandSupportScannersCallback extends ICallback {
    void onSuccess(List<ScannerIdentify> identifies);
}
