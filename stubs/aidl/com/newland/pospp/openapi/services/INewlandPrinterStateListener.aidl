// Stand-in for a Newland POS++ OpenAPI SDK binder interface (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.model.printer.PrinterIdentify;
import com.newland.pospp.openapi.model.printer.PrinterState;
import com.newland.pospp.openapi.model.NewlandError;

interface INewlandPrinterStateListener {
    void onSuccess(in PrinterIdentify identify, in PrinterState state);

    void onError(in NewlandError error);
}
