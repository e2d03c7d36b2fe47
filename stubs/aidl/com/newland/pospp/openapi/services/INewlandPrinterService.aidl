// Stand-in for a Newland POS++ OpenAPI SDK binder interface (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.model.PrinterScript;
import com.newland.pospp.openapi.model.printer.PrinterIdentify;
import com.newland.pospp.openapi.model.printer.XmlInfo;
import com.newland.pospp.openapi.services.INewlandPrinterServiceListener;
import com.newland.pospp.openapi.services.INewlandPrinterStateListener;
import com.newland.pospp.openapi.services.INewlandSupportPrintersListener;

interface INewlandPrinterService {
    void printByScript(in PrinterIdentify printer, in PrinterScript script, INewlandPrinterServiceListener listener);

    void printByScriptList(in PrinterIdentify printer, in List<PrinterScript> scriptList, INewlandPrinterServiceListener listener);

    void printByXml(in PrinterIdentify printer, String filePath, in Map params, INewlandPrinterServiceListener listener);

    void printByXmlList(in PrinterIdentify printer, in List<XmlInfo> xmlInfoList, INewlandPrinterServiceListener listener);

    void getPrinterState(in PrinterIdentify printer, INewlandPrinterStateListener listener);

    void getSupportPrinters(INewlandSupportPrintersListener listener);

    void displayManageView(INewlandSupportPrintersListener listener);
}
