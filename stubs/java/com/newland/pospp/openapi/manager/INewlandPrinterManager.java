// Stand-in for the Newland POS++ OpenAPI SDK (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.PrinterScript;
import com.newland.pospp.openapi.model.printer.Barcode;
import com.newland.pospp.openapi.model.printer.Image;
import com.newland.pospp.openapi.model.printer.PrinterIdentify;
import com.newland.pospp.openapi.model.printer.Qrcode;
import com.newland.pospp.openapi.model.printer.Text;
import com.newland.pospp.openapi.model.printer.XmlInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface INewlandPrinterManager extends ServiceManager {
    void print(PrinterIdentify printer, String filePath, HashMap<String, String> params, INewlandPrintCallback callback);

    void print(PrinterIdentify printer, List<XmlInfo> xmlInfoList, INewlandPrintCallback callback);

    void print(String printerID, String filePath, HashMap<String, String> params, INewlandPrintCallback callback);

    void print(String printerID, List<XmlInfo> xmlInfoList, INewlandPrintCallback callback);

    void print(String filePath, HashMap<String, String> params, INewlandPrintCallback callback);

    void print(List<XmlInfo> xmlInfoList, INewlandPrintCallback callback);

    void print(PrinterIdentify printer, PrinterScript script, INewlandPrintCallback callback);

    void print(PrinterIdentify printer, ArrayList<PrinterScript> scriptList, INewlandPrintCallback callback);

    void print(String printerID, PrinterScript script, INewlandPrintCallback callback);

    void print(String printerID, ArrayList<PrinterScript> scriptList, INewlandPrintCallback callback);

    void print(PrinterScript script, INewlandPrintCallback callback);

    void print(ArrayList<PrinterScript> scriptList, INewlandPrintCallback callback);

    void getSupportPrinters(INewlandSupportPrintersCallback callback);

    void getPrinterState(PrinterIdentify identify, INewlandPrinterStateCallback callback);

    void getPrinterState(String printerID, INewlandPrinterStateCallback callback);

    void getPrinterState(INewlandPrinterStateCallback callback);

    void displayManageView(INewlandSupportPrintersCallback callback);

    void printText(PrinterIdentify printer, Text text, INewlandPrintCallback callback);

    void printText(String printerID, Text text, INewlandPrintCallback callback);

    void printText(Text text, INewlandPrintCallback callback);

    void printImage(PrinterIdentify printer, Image image, INewlandPrintCallback callback);

    void printImage(String printerID, Image image, INewlandPrintCallback callback);

    void printImage(Image image, INewlandPrintCallback callback);

    void printBarcode(PrinterIdentify printer, Barcode barcode, INewlandPrintCallback callback);

    void printBarcode(String printerID, Barcode barcode, INewlandPrintCallback callback);

    void printBarcode(Barcode barcode, INewlandPrintCallback callback);

    void printQrcode(PrinterIdentify printer, Qrcode qrcode, INewlandPrintCallback callback);

    void printQrcode(String printerID, Qrcode qrcode, INewlandPrintCallback callback);

    void printQrcode(Qrcode qrcode, INewlandPrintCallback callback);

    void feedLine(PrinterIdentify printer, int lines, INewlandPrintCallback callback);

    void feedLine(String printerID, int lines, INewlandPrintCallback callback);

    void feedLine(int lines, INewlandPrintCallback callback);

    void cutpaper(PrinterIdentify printer, int lines, INewlandPrintCallback callback);

    void cutpaper(String printerID, int lines, INewlandPrintCallback callback);

    void cutpaper(int lines, INewlandPrintCallback callback);
}
