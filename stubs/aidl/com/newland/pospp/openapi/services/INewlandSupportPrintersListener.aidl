// Stand-in for a Newland POS++ OpenAPI SDK binder interface (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.model.printer.PrinterIdentify;
import com.newland.pospp.openapi.model.NewlandError;

interface INewlandSupportPrintersListener {
    void onSuccess(in List<PrinterIdentify> identifies);

    void onError(in NewlandError error);
}
