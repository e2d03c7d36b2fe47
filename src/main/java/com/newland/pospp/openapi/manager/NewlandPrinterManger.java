/*
 * Adapts a printer service binder to the printer manager API. Text, image, barcode, QR code, feed
 * and cut requests are each built into a PrinterScript and sent through printByScript, and XML
 * file requests go through printByXml. The identify, String id and no-identify forms of each
 * request all reach the same private call, because createById turns an id into an identify and the
 * short forms pass null. Each remote call is wrapped in a Task that carries the caller's callback
 * and is handed to background. Its listener stub then forwards onSuccess and onError unchanged to
 * that callback.
 */
package com.newland.pospp.openapi.manager;

import android.os.IBinder;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.PrinterScript;
import com.newland.pospp.openapi.model.printer.Barcode;
import com.newland.pospp.openapi.model.printer.Image;
import com.newland.pospp.openapi.model.printer.PrinterIdentify;
import com.newland.pospp.openapi.model.printer.PrinterState;
import com.newland.pospp.openapi.model.printer.Qrcode;
import com.newland.pospp.openapi.model.printer.Text;
import com.newland.pospp.openapi.model.printer.XmlInfo;
import com.newland.pospp.openapi.services.INewlandPrinterService;
import com.newland.pospp.openapi.services.INewlandPrinterServiceListener;
import com.newland.pospp.openapi.services.INewlandPrinterStateListener;
import com.newland.pospp.openapi.services.INewlandSupportPrintersListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class NewlandPrinterManger extends AbstractServiceManager implements INewlandPrinterManager {


    /**
     * The package-qualified name of the remote INewlandPrinterService interface that this manager
     * wraps.
     */
    public static final String DESCRIPTOR = "com.newland.pospp.openapi.services.INewlandPrinterService";

    /**
     * The proxy obtained once in the constructor; every Task this manager creates calls through
     * it.
     */
    private INewlandPrinterService printerService;

    /**
     * The only way to build the manager, since the constructor is private; it returns the manager
     * typed as its interface.
     */
    public static INewlandPrinterManager newInstance(IBinder service) {
        return new NewlandPrinterManger(service);
    }

    private NewlandPrinterManger(IBinder service) {
        // Stub.asInterface returns the local implementation when the binder lives in this process,
        // and otherwise a proxy that marshals each call across processes.
        printerService = INewlandPrinterService.Stub.asInterface(service);
    }

    /**
     * 打印xml文件
     *
     * @param identify 打印机标识
     * @param path     xml文件路径
     * @param formPath 参数
     */
    @Override
    public void print(PrinterIdentify identify, String path, HashMap<String, String> formPath, INewlandPrintCallback callback) {
        // printByXml throws on a null path before anything else, and sends nothing when callback
        // is null.
        this.printByXml(identify, path, formPath, callback);
    }

    @Override
    public void print(String id, String path, HashMap<String, String> formPath, INewlandPrintCallback callback) {
        // createById maps a null id to a null identify, so a null id here behaves exactly like the
        // overload without an identify.
        this.printByXml(createById(id), path, formPath, callback);
    }

    @Override
    public void print(String path, HashMap<String, String> formPath, INewlandPrintCallback callback) {
        // The null identify is passed through to the service unchanged; which printer it then uses
        // is decided by the service.
        this.printByXml(null, path, formPath, callback);
    }

    /**
     * 打印打印机脚本
     */
    @Override
    public void print(PrinterIdentify identify, PrinterScript guide, INewlandPrintCallback callback) {
        // printByScript throws on a null script even when callback is null, because the script is
        // checked first.
        this.printByScript(identify, guide, callback);
    }

    @Override
    public void print(String id, PrinterScript guide, INewlandPrintCallback callback) {
        // For example, id "P1" becomes a PrinterIdentify whose only field set here is id "P1".
        this.printByScript(createById(id), guide, callback);
    }

    @Override
    public void print(PrinterScript guide, INewlandPrintCallback callback) {
        this.printByScript(null, guide, callback);
    }


    @Override
    public void print(PrinterIdentify identify, List<XmlInfo> info, INewlandPrintCallback callback) {
    }

    @Override
    public void print(String id, List<XmlInfo> info, INewlandPrintCallback callback) {
    }

    @Override
    public void print(List<XmlInfo> info, INewlandPrintCallback callback) {
    }

    @Override
    public void print(PrinterIdentify identify, ArrayList<PrinterScript> guides, INewlandPrintCallback callback) {
    }

    @Override
    public void print(String id, ArrayList<PrinterScript> guides, INewlandPrintCallback callback) {
    }

    @Override
    public void print(ArrayList<PrinterScript> guides, INewlandPrintCallback callback) {
    }

    /**
     * 获取所有打印机列表
     */
    @Override
    public void getSupportPrinters(final INewlandSupportPrintersCallback callback) {
        // With a null callback the request is never sent, because the result would have nowhere to
        // go.
        if (callback != null) {
            background(new Task<INewlandSupportPrintersCallback>(callback) {
                @Override
                void execute(final INewlandSupportPrintersCallback callback) throws RemoteException {
                    // The service reports the list through this binder stub, and each of its
                    // methods forwards its argument untouched to the caller's callback.
                    printerService.getSupportPrinters(new INewlandSupportPrintersListener.Stub() {

                        @Override
                        public void onSuccess(List<PrinterIdentify> infos) {
                            callback.onSuccess(infos);
                        }

                        @Override
                        public void onError(NewlandError error) {
                            callback.onError(error);
                        }
                    });
                }
            });
        }
    }

    /**
     * 查询打印机状态
     *
     * @param identify 打印机参数
     * @param callback 回调
     */
    @Override
    public void getPrinterState(final PrinterIdentify identify, final INewlandPrinterStateCallback callback) {
        // A null callback again means the service is never queried.
        if (callback != null) {
            background(new Task<INewlandPrinterStateCallback>(callback) {

                @Override
                public void execute(final INewlandPrinterStateCallback callback) throws RemoteException {
                    // The identify is captured as it is, so null is sent to the service when the
                    // caller gave no printer.
                    printerService.getPrinterState(identify, new INewlandPrinterStateListener.Stub() {

                        @Override
                        public void onSuccess(PrinterIdentify info, PrinterState state) {
                            callback.onSuccess(info, state);
                        }

                        @Override
                        public void onError(NewlandError error) {
                            callback.onError(error);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void getPrinterState(String id, final INewlandPrinterStateCallback callback) {
        // A null id reaches the identify-based overload as a null identify, the same as calling
        // getPrinterState(callback).
        this.getPrinterState(createById(id), callback);
    }

    @Override
    public void getPrinterState(final INewlandPrinterStateCallback callback) {
        // The cast picks the PrinterIdentify overload. A bare null would be ambiguous with the
        // String overload.
        this.getPrinterState((PrinterIdentify) null, callback);
    }

    @Override
    public void displayManageView(final INewlandSupportPrintersCallback callback) {
        // The Task is created whatever the callback is. When the service answers, the printer list
        // it reports is forwarded to the callback.
        background(new Task<INewlandSupportPrintersCallback>(callback) {
            @Override
            public void execute(final INewlandSupportPrintersCallback callback) throws RemoteException {
                printerService.displayManageView(new INewlandSupportPrintersListener.Stub() {
                    @Override
                    public void onSuccess(List<PrinterIdentify> boundPrinter) {
                        callback.onSuccess(boundPrinter);
                    }

                    @Override
                    public void onError(NewlandError error) {
                        callback.onError(error);
                    }
                });
            }
        });
    }

    @Override
    public void printText(PrinterIdentify identify, Text text, INewlandPrintCallback callback) {
        // This check runs before the script is built, so a null text throws on the caller's thread
        // even when callback is null.
        if (text == null) {
            throw new IllegalArgumentException("text can't null");
        }
        // The job is a one-entry script, so printing text alone is the same as sending a
        // PrinterScript that holds only this text.
        PrinterScript guide = new PrinterScript();
        guide.addText(text);
        this.printByScript(identify, guide, callback);
    }

    @Override
    public void printText(String id, Text text, INewlandPrintCallback callback) {
        this.printText(createById(id), text, callback);
    }

    @Override
    public void printText(Text text, INewlandPrintCallback callback) {
        this.printText((PrinterIdentify) null, text, callback);
    }

    @Override
    public void printImage(PrinterIdentify identify, Image image, INewlandPrintCallback callback) {
        if (image == null) {
            throw new IllegalArgumentException("image can't null");
        }
        // Same pattern as printText: a single-entry script holding only the image.
        PrinterScript guide = new PrinterScript();
        guide.addImage(image);
        this.printByScript(identify, guide, callback);
    }

    @Override
    public void printImage(String id, Image image, INewlandPrintCallback callback) {
        this.printImage(createById(id), image, callback);
    }

    @Override
    public void printImage(Image image, INewlandPrintCallback callback) {
        this.printImage((PrinterIdentify) null, image, callback);
    }

    @Override
    public void printBarcode(PrinterIdentify identify, Barcode barcode, INewlandPrintCallback callback) {
        if (barcode == null) {
            throw new IllegalArgumentException("barcode can't null");
        }
        // A barcode is likewise sent as a script with this one entry.
        PrinterScript guide = new PrinterScript();
        guide.addBarcode(barcode);
        this.printByScript(identify, guide, callback);
    }

    @Override
    public void printBarcode(String id, Barcode barcode, INewlandPrintCallback callback) {
        this.printBarcode(createById(id), barcode, callback);
    }

    @Override
    public void printBarcode(Barcode barcode, INewlandPrintCallback callback) {
        this.printBarcode((PrinterIdentify) null, barcode, callback);
    }

    @Override
    public void printQrcode(PrinterIdentify id, Qrcode qrcode, INewlandPrintCallback callback) {
        if (qrcode == null) {
            throw new IllegalArgumentException("qrcode can't null");
        }
        // The parameter named id here is a PrinterIdentify, not a String; it goes to printByScript
        // as the printer selector.
        PrinterScript guide = new PrinterScript();
        guide.addQrcode(qrcode);
        this.printByScript(id, guide, callback);
    }

    @Override
    public void printQrcode(String id, Qrcode qrcode, INewlandPrintCallback callback) {
        this.printQrcode(createById(id), qrcode, callback);
    }

    @Override
    public void printQrcode(Qrcode qrcode, INewlandPrintCallback callback) {
        this.printQrcode((PrinterIdentify) null, qrcode, callback);
    }

    @Override
    public void feedLine(PrinterIdentify id, int height, INewlandPrintCallback callback) {
        // height is not range-checked here; the value goes into the script as given, and the
        // service interprets it.
        PrinterScript guide = new PrinterScript();
        guide.addFeedLine(height);
        this.printByScript(id, guide, callback);
    }

    @Override
    public void feedLine(String id, int height, INewlandPrintCallback callback) {
        this.feedLine(createById(id), height, callback);
    }

    @Override
    public void feedLine(int height, INewlandPrintCallback callback) {
        this.feedLine((PrinterIdentify) null, height, callback);
    }

    @Override
    public void cutpaper(PrinterIdentify id, int feedline, INewlandPrintCallback callback) {
        // feedline is passed to addCutPaper unchanged; no null check is needed since only the
        // callback and script are validated downstream.
        PrinterScript guide = new PrinterScript();
        guide.addCutPaper(feedline);
        this.printByScript(id, guide, callback);
    }

    @Override
    public void cutpaper(String id, int feedline, INewlandPrintCallback callback) {
        this.cutpaper(createById(id), feedline, callback);
    }

    @Override
    public void cutpaper(int feedline, INewlandPrintCallback callback) {
        this.cutpaper((PrinterIdentify) null, feedline, callback);
    }

    @Override
    public ServiceManagerType type() {
        // Identifies this manager as the printer kind among the service managers.
        return ServiceManagerType.PRINTER;
    }

    /**
     * 根据id创建打印机标识
     *
     * @param id 打印机id
     */
    private PrinterIdentify createById(String id) {
        // Example: null gives null, and "P1" gives a new PrinterIdentify with setId("P1"), whose
        // return value is used directly as the identify.
        return id == null ? null : new PrinterIdentify().setId(id);
    }

    /**
     * Validates the script, then wraps the remote printByScript call in a Task. The lock is held
     * only while the Task is built and handed to background, not while the printer works.
     */
    private synchronized void printByScript(final PrinterIdentify identify, final PrinterScript guide, final INewlandPrintCallback callback) {

        // This is the single null check for every script-based print, so text, image, barcode, QR,
        // feed and cut all share it.
        if (guide == null) {
            throw new IllegalArgumentException("script can't null");
        }
        // Without a callback the job is dropped silently after validation, and nothing reaches the
        // service.
        if (callback != null) {
            background(new Task<INewlandPrintCallback>(callback) {
                @Override
                public void execute(final INewlandPrintCallback callback) throws RemoteException {
                    // identify and guide are final captures, so the Task sends exactly the objects
                    // the caller passed in.
                    printerService.printByScript(identify, guide, new INewlandPrinterServiceListener.Stub() {

                        @Override
                        public void onSuccess() {
                            callback.onSuccess();
                        }

                        @Override
                        public void onError(NewlandError error) {
                            callback.onError(error);
                        }
                    });
                }
            });
        }
    }

    /**
     * Works like printByScript but sends an XML file path and its parameter map. parms may be null
     * and is passed to the service as it is.
     */
    private synchronized void printByXml(final PrinterIdentify identify, final String filePath, final HashMap<String, String> parms, final INewlandPrintCallback callback) {
        if (filePath == null) {
            throw new IllegalArgumentException("filePath can't null");
        }
        if (callback != null) {
            background(new Task<INewlandPrintCallback>(callback) {
                @Override
                public void execute(final INewlandPrintCallback callback) throws RemoteException {
                    // Success or failure comes back through this stub and is relayed one-to-one to
                    // the caller's callback.
                    printerService.printByXml(identify, filePath, parms, new INewlandPrinterServiceListener.Stub() {

                        @Override
                        public void onSuccess() {
                            callback.onSuccess();
                        }

                        @Override
                        public void onError(NewlandError error) {
                            callback.onError(error);
                        }
                    });
                }
            });
        }
    }
}
