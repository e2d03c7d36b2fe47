/*
 * Forwards printing requests to a remote printer service behind a binder through many overloads
 * that all end in four private dispatchers: printByScript for one script or a list of scripts, and
 * printByXml for one template file or a list of XmlInfo. Overloads taking a printer ID turn it
 * into a PrinterIdentify through createById, and those taking neither an ID nor an identify pass
 * null as the printer. Text, image, barcode, QR code, feed-line and cut-paper calls each wrap
 * their one item in a fresh PrinterScript. Every asynchronous call is packaged as a Task over the
 * caller's callback and handed to the inherited background helper, whose execute makes the remote
 * call with a listener stub relaying onSuccess and onError to that callback.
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

/**
 * Final, with a private constructor, so instances come only from newInstance, which hands them out
 * as the INewlandPrinterManager interface type.
 */
public final class NewlandPrinterManager extends AbstractServiceManager implements INewlandPrinterManager {
    /**
     * Holds the fully qualified name of the AIDL printer service interface.
     */
    public static final String DESCRIPTOR = "com.newland.pospp.openapi.services.INewlandPrinterService";

    /**
     * Proxy or in-process implementation returned by asInterface; set once in the constructor and
     * used by every Task built below.
     */
    private INewlandPrinterService printerService;

    private NewlandPrinterManager(IBinder printerService) {
        this.printerService = INewlandPrinterService.Stub.asInterface(printerService);
    }

    public static INewlandPrinterManager newInstance(IBinder printerService) {
        return new NewlandPrinterManager(printerService);
    }

    /**
     * 打印() -> [ManageView]
     *
     * @param printer  打印机对象(from ManageView)
     * @param filePath 打印模版文件
     * @param params   打印模版解析参数
     * @param callback 打印回调
     */
    @Override
    public void print(PrinterIdentify printer, String filePath, HashMap<String, String> params, INewlandPrintCallback callback) {
        // Both identify-based template overloads go straight to the dispatcher, so a null printer
        // here behaves like the default-printer overloads further down.
        printByXml(printer, filePath, params, callback);
    }

    /**
     * 打印() -> [ManageView]
     *
     * @param printer     打印机对象(from ManageView)
     * @param xmlInfoList 打印模版文件序列
     * @param callback    打印回调
     */
    @Override
    public void print(PrinterIdentify printer, List<XmlInfo> xmlInfoList, INewlandPrintCallback callback) {
        printByXml(printer, xmlInfoList, callback);
    }

    /**
     * 打印() -> [ManageView]
     *
     * @param printerID 打印机ID(from ManageView)
     * @param filePath  打印模版文件
     * @param params    打印模版解析参数
     * @param callback  打印回调
     */
    @Override
    public void print(String printerID, String filePath, HashMap<String, String> params, INewlandPrintCallback callback) {
        // A null printerID yields a null identify, so this call then behaves like print(filePath,
        // params, callback).
        printByXml(createById(printerID), filePath, params, callback);
    }

    /**
     * 打印() -> [ManageView]
     *
     * @param printerID   打印机ID(from ManageView)
     * @param xmlInfoList 打印模版文件序列
     * @param callback    打印回调
     */
    @Override
    public void print(String printerID, List<XmlInfo> xmlInfoList, INewlandPrintCallback callback) {
        printByXml(createById(printerID), xmlInfoList, callback);
    }

    /**
     * 打印() -> [默认方式]
     *
     * @param filePath 打印模版文件
     * @param params   打印模版解析参数
     * @param callback 打印回调
     */
    @Override
    public void print(String filePath, HashMap<String, String> params, INewlandPrintCallback callback) {
        // Null is forwarded as the printer; choosing which device that means is left to the remote
        // service.
        printByXml(null, filePath, params, callback);
    }

    /**
     * 打印() -> [默认方式]
     *
     * @param xmlInfoList 打印模版文件序列
     * @param callback    打印回调
     */
    @Override
    public void print(List<XmlInfo> xmlInfoList, INewlandPrintCallback callback) {
        printByXml(null, xmlInfoList, callback);
    }

    /**
     * 打印() -> [ManageView]
     *
     * @param printer  打印机对象(from ManageView)
     * @param script   打印脚本
     * @param callback 打印回调
     */
    @Override
    public void print(PrinterIdentify printer, PrinterScript script, INewlandPrintCallback callback) {
        // The single-script overloads end in printerService.printByScript, while the ArrayList
        // overloads end in printByScriptList.
        printByScript(printer, script, callback);
    }

    /**
     * 打印() -> [ManageView]
     *
     * @param printer    打印机对象(from ManageView)
     * @param scriptList 打印脚本序列
     * @param callback   打印回调
     */
    @Override
    public void print(PrinterIdentify printer, ArrayList<PrinterScript> scriptList, INewlandPrintCallback callback) {
        printByScript(printer, scriptList, callback);
    }

    /**
     * 打印() -> [ManageView]
     *
     * @param printerID 打印机ID(from ManageView)
     * @param script    打印脚本
     * @param callback  打印回调
     */
    @Override
    public void print(String printerID, PrinterScript script, INewlandPrintCallback callback) {
        printByScript(createById(printerID), script, callback);
    }

    /**
     * 打印() -> [ManageView]
     *
     * @param printerID  打印机ID(from ManageView)
     * @param scriptList 打印脚本序列
     * @param callback   打印回调
     */
    @Override
    public void print(String printerID, ArrayList<PrinterScript> scriptList, INewlandPrintCallback callback) {
        printByScript(createById(printerID), scriptList, callback);
    }

    /**
     * 打印() -> [默认方式]
     *
     * @param script   打印脚本
     * @param callback 打印回调
     */
    @Override
    public void print(PrinterScript script, INewlandPrintCallback callback) {
        printByScript(null, script, callback);
    }

    /**
     * 打印() -> [默认方式]
     *
     * @param scriptList 打印脚本序列
     * @param callback   打印回调
     */
    @Override
    public void print(ArrayList<PrinterScript> scriptList, INewlandPrintCallback callback) {
        printByScript(null, scriptList, callback);
    }

    /**
     * 获取系统上所有可用的打印机
     *
     * @param callback 返回可用的打印机列表回调
     */
    @Override
    public void getSupportPrinters(final INewlandSupportPrintersCallback callback) {
        // With a null callback no query is made at all, since the printer list can only be
        // delivered through the callback.
        if (callback != null)
            background(new Task<INewlandSupportPrintersCallback>(callback) {
                @Override
                void execute(final INewlandSupportPrintersCallback callback) throws RemoteException {
                    // Uses the callback handed to execute rather than the captured outer variable;
                    // the listener is kept alive by the remote service until it answers.
                    printerService.getSupportPrinters(new INewlandSupportPrintersListener.Stub() {
                        @Override
                        public void onSuccess(List<PrinterIdentify> identifies) throws RemoteException {
                            callback.onSuccess(identifies);
                        }

                        @Override
                        public void onError(NewlandError error) throws RemoteException {
                            callback.onError(error);
                        }
                    });
                }
            });
    }

    /**
     * 获取打印机状态
     *
     * @param identify 待检查的打印机
     * @param callback 结果回调
     */
    @Override
    public void getPrinterState(final PrinterIdentify identify, final INewlandPrinterStateCallback callback) {
        // identify may be null, as the callback-only overload arranges, and is forwarded unchanged
        // to the service.
        if (callback != null)
            background(new Task<INewlandPrinterStateCallback>(callback) {
                @Override
                public void execute(INewlandPrinterStateCallback callback) throws RemoteException {
                    printerService.getPrinterState(identify, new INewlandPrinterStateListener.Stub() {
                        @Override
                        public void onSuccess(PrinterIdentify identify, PrinterState state) throws RemoteException {
                            callback.onSuccess(identify, state);
                        }

                        @Override
                        public void onError(NewlandError error) throws RemoteException {
                            callback.onError(error);
                        }
                    });
                }
            });
    }

    /**
     * 获取打印机状态
     *
     * @param printerID 打印机ID(from ManageView)
     * @param callback  结果回调
     */
    @Override
    public void getPrinterState(String printerID, INewlandPrinterStateCallback callback) {
        // A null ID collapses to the same call the default-printer overload makes, via createById.
        getPrinterState(createById(printerID), callback);
    }

    /**
     * 获取打印默认打印机状态
     *
     * @param callback 结果回调
     */
    @Override
    public void getPrinterState(INewlandPrinterStateCallback callback) {
        // The cast picks the PrinterIdentify overload; a bare null would be ambiguous between the
        // PrinterIdentify and String versions and would not compile.
        getPrinterState((PrinterIdentify) null, callback);
    }

    /**
     * 唤起打印机管理视图操作界面
     *
     * @param callback 操作回调
     */
    @Override
    public void displayManageView(final INewlandSupportPrintersCallback callback) {
        // Results come back through the same support-printers listener shape as
        // getSupportPrinters, so onSuccess receives a list of PrinterIdentify.
        background(new Task<INewlandSupportPrintersCallback>(callback) {
            @Override
            public void execute(final INewlandSupportPrintersCallback callback) throws RemoteException {
                printerService.displayManageView(new INewlandSupportPrintersListener.Stub() {
                    @Override
                    public void onSuccess(List<PrinterIdentify> identifies) throws RemoteException {
                        callback.onSuccess(identifies);
                    }

                    @Override
                    public void onError(NewlandError error) throws RemoteException {
                        callback.onError(error);
                    }
                });
            }
        });
    }

    /*****************************************![ 打印方式 ]****************************************/

    /**
     * 打印一段文字
     *
     * @param printer  打印机对象(from ManageView)
     * @param text     待打印文字
     * @param callback 打印回调
     */
    @Override
    public void printText(PrinterIdentify printer, Text text, INewlandPrintCallback callback) {
        // Checked before any script is built, so a null text throws IllegalArgumentException on
        // the caller's thread even when callback is null.
        if (text == null)
            throw new IllegalArgumentException("text can't null");
        // A one-item script; from here on printByScript decides whether anything is sent, which
        // needs a non-null callback.
        PrinterScript script = new PrinterScript();
        script.addText(text);
        printByScript(printer, script, callback);
    }

    /**
     * 打印一段文字
     *
     * @param printerID 打印机ID(from ManageView)
     * @param text      待打印文字
     * @param callback  打印回调
     */
    @Override
    public void printText(String printerID, Text text, INewlandPrintCallback callback) {
        // Resolves the ID and defers to the identify overload, so the null-text check and the
        // null-ID default behaviour both still apply.
        printText(createById(printerID), text, callback);
    }

    /**
     * 打印一段文字 [默认打印机]
     *
     * @param text     待打印文字
     * @param callback 打印回调
     */
    @Override
    public void printText(Text text, INewlandPrintCallback callback) {
        printText((PrinterIdentify) null, text, callback);
    }

    /**
     * 打印图片
     *
     * @param printer  打印机对象(from ManageView)
     * @param image    待打印图片
     * @param callback 打印回调
     */
    @Override
    public void printImage(PrinterIdentify printer, Image image, INewlandPrintCallback callback) {
        // Same guard as printText: a null image throws before any script or callback check.
        if (image == null)
            throw new IllegalArgumentException("image can't null");
        PrinterScript script = new PrinterScript();
        script.addImage(image);
        printByScript(printer, script, callback);
    }

    /**
     * 打印图片
     *
     * @param printerID 打印机ID(from ManageView)
     * @param image     待打印图片
     * @param callback  打印回调
     */
    @Override
    public void printImage(String printerID, Image image, INewlandPrintCallback callback) {
        printImage(createById(printerID), image, callback);
    }

    /**
     * 打印图片 [默认打印机]
     *
     * @param image    待打印图片
     * @param callback 打印回调
     */
    @Override
    public void printImage(Image image, INewlandPrintCallback callback) {
        printImage((PrinterIdentify) null, image, callback);
    }

    /**
     * 打印一段条码
     *
     * @param printer  打印机对象(from ManageView)
     * @param barcode  待打印条码
     * @param callback 打印回调
     */
    @Override
    public void printBarcode(PrinterIdentify printer, Barcode barcode, INewlandPrintCallback callback) {
        // Barcode follows the identical wrap-and-dispatch pattern; the check runs first so a null
        // barcode never reaches PrinterScript.
        if (barcode == null)
            throw new IllegalArgumentException("barcode can't null");
        PrinterScript script = new PrinterScript();
        script.addBarcode(barcode);
        printByScript(printer, script, callback);
    }

    /**
     * 打印一段条码
     *
     * @param printerID 打印机ID(from ManageView)
     * @param barcode   待打印条码
     * @param callback  打印回调
     */
    @Override
    public void printBarcode(String printerID, Barcode barcode, INewlandPrintCallback callback) {
        printBarcode(createById(printerID), barcode, callback);
    }

    /**
     * 打印一段条码 [默认打印机]
     *
     * @param barcode  待打印条码
     * @param callback 打印回调
     */
    @Override
    public void printBarcode(Barcode barcode, INewlandPrintCallback callback) {
        printBarcode((PrinterIdentify) null, barcode, callback);
    }

    /**
     * 打印一段二维码
     *
     * @param printer  打印机对象(from ManageView)
     * @param qrcode   待打印二维码
     * @param callback 打印回调
     */
    @Override
    public void printQrcode(PrinterIdentify printer, Qrcode qrcode, INewlandPrintCallback callback) {
        // QR code uses the same pattern, failing fast on null regardless of the callback.
        if (qrcode == null)
            throw new IllegalArgumentException("qrcode can't null");
        PrinterScript script = new PrinterScript();
        script.addQrcode(qrcode);
        printByScript(printer, script, callback);
    }

    /**
     * 打印一段二维码
     *
     * @param printerID 打印机ID(from ManageView)
     * @param qrcode    待打印二维码
     * @param callback  打印回调
     */
    @Override
    public void printQrcode(String printerID, Qrcode qrcode, INewlandPrintCallback callback) {
        printQrcode(createById(printerID), qrcode, callback);
    }

    /**
     * 打印一段二维码 [默认打印机]
     *
     * @param qrcode   待打印二维码
     * @param callback 打印回调
     */
    @Override
    public void printQrcode(Qrcode qrcode, INewlandPrintCallback callback) {
        printQrcode((PrinterIdentify) null, qrcode, callback);
    }

    /**
     * 指定打印机走纸
     *
     * @param printer  打印机
     * @param lines    走纸行数
     * @param callback 打印回调
     */
    @Override
    public void feedLine(PrinterIdentify printer, int lines, INewlandPrintCallback callback) {
        // lines is not validated here; zero or negative values go into the script exactly as
        // given.
        PrinterScript script = new PrinterScript();
        script.addFeedLine(lines);
        printByScript(printer, script, callback);
    }

    /**
     * 指定打印机走纸
     *
     * @param printerID 打印机ID(from ManageView)
     * @param lines     走纸行数
     * @param callback  打印回调
     */
    @Override
    public void feedLine(String printerID, int lines, INewlandPrintCallback callback) {
        feedLine(createById(printerID), lines, callback);
    }

    /**
     * 指定打印机走纸 [默认打印机]
     *
     * @param lines    走纸行数
     * @param callback 打印回调
     */
    @Override
    public void feedLine(int lines, INewlandPrintCallback callback) {
        feedLine((PrinterIdentify) null, lines, callback);
    }

    /**
     * 指定打印机切纸
     *
     * @param printer  打印机
     * @param lines    走纸行数
     * @param callback 打印回调
     */
    @Override
    public void cutpaper(PrinterIdentify printer, int lines, INewlandPrintCallback callback) {
        // The lines count is handed to addCutPaper as is, inside a one-item script just like
        // feedLine's.
        PrinterScript script = new PrinterScript();
        script.addCutPaper(lines);
        printByScript(printer, script, callback);
    }

    /**
     * 指定打印机切纸
     *
     * @param printerID 打印机ID(from ManageView)
     * @param lines     走纸行数
     * @param callback  打印回调
     */
    @Override
    public void cutpaper(String printerID, int lines, INewlandPrintCallback callback) {
        cutpaper(createById(printerID), lines, callback);
    }

    /**
     * 指定打印机切纸 [默认打印机]
     *
     * @param lines    走纸行数
     * @param callback 打印回调
     */
    @Override
    public void cutpaper(int lines, INewlandPrintCallback callback) {
        cutpaper((PrinterIdentify) null, lines, callback);
    }

    /*****************************************![ PRIVATE ]*******************************************/

    private PrinterIdentify createById(String printerID) {
        // Only the ID is set on the new identify; for example "P1" gives an identify whose id is
        // "P1", while null maps to null and so to the default-printer path.
        return printerID == null ? null : new PrinterIdentify().setId(printerID);
    }

    /**
     * synchronized holds this manager's monitor while validating and passing the Task to
     * background, so concurrent print requests reach background one at a time.
     */
    private synchronized void printByScript(final PrinterIdentify printer, final PrinterScript script, final INewlandPrintCallback callback) {
        // Checked before the callback test, so a null script throws even when the caller passed no
        // callback.
        if (script == null) {
            throw new IllegalArgumentException("script can't null");
        }
        // With a null callback nothing is sent to the printer at all; printing only happens when
        // there is a callback to report to.
        if (callback != null) {
            background(new Task<INewlandPrintCallback>(callback) {
                @Override
                public void execute(final INewlandPrintCallback callback) throws RemoteException {
                    // execute declares RemoteException, so a failure of this dispatch propagates
                    // out of execute to the Task rather than being caught here.
                    printerService.printByScript(printer, script, new INewlandPrinterServiceListener.Stub() {
                        @Override
                        public void onSuccess() throws RemoteException {
                            callback.onSuccess();
                        }

                        @Override
                        public void onError(NewlandError error) throws RemoteException {
                            callback.onError(error);
                        }
                    });
                }
            });
        }
    }

    /**
     * List variant; an empty list passes the null check and is sent to the service as is.
     */
    private synchronized void printByScript(final PrinterIdentify printer, final List<PrinterScript> scriptList, final INewlandPrintCallback callback) {
        if (scriptList == null) {
            throw new IllegalArgumentException("script can't null");
        }
        if (callback != null) {
            background(new Task<INewlandPrintCallback>(callback) {
                @Override
                public void execute(final INewlandPrintCallback callback) throws RemoteException {
                    // One remote call carries the whole list, and the single onSuccess or onError
                    // covers all of its scripts together.
                    printerService.printByScriptList(printer, scriptList, new INewlandPrinterServiceListener.Stub() {
                        @Override
                        public void onSuccess() throws RemoteException {
                            callback.onSuccess();
                        }

                        @Override
                        public void onError(NewlandError error) throws RemoteException {
                            callback.onError(error);
                        }
                    });
                }
            });
        }
    }

    /**
     * Only filePath must be non-null; params is not checked, so a null map reaches the service
     * unchanged.
     */
    private synchronized void printByXml(final PrinterIdentify printer, final String filePath, final HashMap<String, String> params, final INewlandPrintCallback
            callback) {
        if (filePath == null) {
            throw new IllegalArgumentException("filePath can't null");
        }
        if (callback != null) {
            background(new Task<INewlandPrintCallback>(callback) {
                @Override
                public void execute(final INewlandPrintCallback callback) throws RemoteException {
                    // filePath and params are forwarded untouched; parsing the template and
                    // filling in params is left to the service.
                    printerService.printByXml(printer, filePath, params, new INewlandPrinterServiceListener.Stub() {
                        @Override
                        public void onSuccess() throws RemoteException {
                            callback.onSuccess();
                        }

                        @Override
                        public void onError(NewlandError error) throws RemoteException {
                            callback.onError(error);
                        }
                    });
                }
            });
        }
    }

    /**
     * Same shape as the single-file dispatcher; an empty xmlList passes the null check.
     */
    private synchronized void printByXml(final PrinterIdentify printer, final List<XmlInfo> xmlList, final INewlandPrintCallback
            callback) {
        if (xmlList == null) {
            throw new IllegalArgumentException("xmlList can't null");
        }
        if (callback != null) {
            background(new Task<INewlandPrintCallback>(callback) {
                @Override
                public void execute(final INewlandPrintCallback callback) throws RemoteException {
                    // Ends in printByXmlList, so one callback outcome covers every XmlInfo in the
                    // list.
                    printerService.printByXmlList(printer, xmlList, new INewlandPrinterServiceListener.Stub() {
                        @Override
                        public void onSuccess() throws RemoteException {
                            callback.onSuccess();
                        }

                        @Override
                        public void onError(NewlandError error) throws RemoteException {
                            callback.onError(error);
                        }
                    });
                }
            });
        }
    }

    @Override
    public ServiceManagerType type() {
        // Reports PRINTER as this manager's kind, where the face-ID manager reports
        // MEMBER_FACE_ID.
        return ServiceManagerType.PRINTER;
    }
}
