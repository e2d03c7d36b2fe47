// Stand-in for a Newland POS++ OpenAPI SDK binder interface (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.model.ScannerIdentify;
import com.newland.pospp.openapi.model.NewlandError;

interface INewlandSupportScannersListener {
    void onSuccess(in List<ScannerIdentify> identifies);

    void onError(in NewlandError error);
}
