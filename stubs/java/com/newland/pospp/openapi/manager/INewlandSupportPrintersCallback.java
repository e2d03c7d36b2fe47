// Stand-in for the Newland POS++ OpenAPI SDK (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.printer.PrinterIdentify;

import java.util.List;

public interface INewlandSupportPrintersCallback extends ICallback {
    void onSuccess(List<PrinterIdentify> identifies);
}
