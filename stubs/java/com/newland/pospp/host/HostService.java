// Stand-in for the Newland POS++ host app, whose services carry out the OpenAPI requests on the
// terminal. There is no terminal here: the printer takes jobs and reports its state, readers and
// the scanner find no card or code before their time-out, the cash drawer opens, no payment is
// collected and no face-ID member is known.
package com.newland.pospp.host;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.CameraType;
import com.newland.pospp.openapi.model.CapabilityProvider;
import com.newland.pospp.openapi.model.CapabilityProviderFilter;
import com.newland.pospp.openapi.model.CapabilityType;
import com.newland.pospp.openapi.model.DeviceInfo;
import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.PaymentContext;
import com.newland.pospp.openapi.model.PaymentStatus;
import com.newland.pospp.openapi.model.PaymentType;
import com.newland.pospp.openapi.model.PrinterScript;
import com.newland.pospp.openapi.model.ScannerContext;
import com.newland.pospp.openapi.model.ScannerIdentify;
import com.newland.pospp.openapi.model.ScannerType;
import com.newland.pospp.openapi.model.cardreader.ReaderType;
import com.newland.pospp.openapi.model.cardreader.SearchRule;
import com.newland.pospp.openapi.model.printer.PrinterIdentify;
import com.newland.pospp.openapi.model.printer.PrinterState;
import com.newland.pospp.openapi.model.printer.XmlInfo;
import com.newland.pospp.openapi.model.serialport.Config;
import com.newland.pospp.openapi.services.INewlandAuthorizedService;
import com.newland.pospp.openapi.services.INewlandAuthorizedServiceListener;
import com.newland.pospp.openapi.services.INewlandBasicService;
import com.newland.pospp.openapi.services.INewlandCapabilityService;
import com.newland.pospp.openapi.services.INewlandCapabilityServiceListener;
import com.newland.pospp.openapi.services.INewlandCardReaderService;
import com.newland.pospp.openapi.services.INewlandCashDrawerService;
import com.newland.pospp.openapi.services.INewlandDeviceInfoListener;
import com.newland.pospp.openapi.services.INewlandMemberFaceIDRegisterListener;
import com.newland.pospp.openapi.services.INewlandMemberFaceIDService;
import com.newland.pospp.openapi.services.INewlandMemberFaceIDTagInfoListener;
import com.newland.pospp.openapi.services.INewlandOpenReaderListener;
import com.newland.pospp.openapi.services.INewlandPrinterService;
import com.newland.pospp.openapi.services.INewlandPrinterServiceListener;
import com.newland.pospp.openapi.services.INewlandPrinterStateListener;
import com.newland.pospp.openapi.services.INewlandScanListener;
import com.newland.pospp.openapi.services.INewlandScannerService;
import com.newland.pospp.openapi.services.INewlandSerialPortService;
import com.newland.pospp.openapi.services.INewlandSupportPrintersListener;
import com.newland.pospp.openapi.services.INewlandSupportScannersListener;
import com.newland.pospp.openapi.services.INewlandTransactionListener;
import com.newland.pospp.openapi.services.INewlandTransactionService;
import com.newland.pospp.openapi.services.ScannerStub;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Binds the capability service for its action and each capability's service for the action that
 * CapabilityType names; the providers it lists point back at this class.
 */
public class HostService extends Service {
    private static final PrinterIdentify PRINTER = new PrinterIdentify().setId("0").setName("printer").setDefault(true);

    @Override
    public IBinder onBind(Intent intent) {
        String action = intent.getAction();
        if (INewlandCapabilityService.class.getName().equals(action)) {
            return capability;
        }
        for (CapabilityType type : CapabilityType.values()) {
            if (type.type().equals(action)) {
                return binderFor(type);
            }
        }
        return null;
    }

    private IBinder binderFor(CapabilityType type) {
        switch (type) {
            case AUTHORIZED:
                return authorized;
            case BASIC:
                return basic;
            case TRANSACTION:
                return transaction;
            case PRINTER:
                return printer;
            case CARD_READER:
                return cardReader;
            case CASH_DRAWER:
                return cashDrawer;
            case SCANNER:
                return scanner;
            case SERIAL_PORT:
                return serialPort;
            default:
                return memberFaceID;
        }
    }

    private final INewlandCapabilityService.Stub capability = new INewlandCapabilityService.Stub() {
        @Override
        public void getCapabilityProviders(CapabilityProviderFilter filter, INewlandCapabilityServiceListener listener) throws RemoteException {
            List<CapabilityProvider> providers = new ArrayList<>();
            for (CapabilityType type : CapabilityType.values()) {
                if (filter == null || filter.getCapabilityType() == null || filter.getCapabilityType() == type) {
                    providers.add(new CapabilityProvider(type, "host stand-in", getPackageName(), HostService.class.getName()));
                }
            }
            listener.onSuccess(providers);
        }

        @Override
        public boolean isSupport() {
            return true;
        }
    };

    /** Issues no authorization code: the request is refused. */
    private final INewlandAuthorizedService.Stub authorized = new INewlandAuthorizedService.Stub() {
        @Override
        public void getAuthorizationCode(INewlandAuthorizedServiceListener listener) throws RemoteException {
            listener.onError(new NewlandError(NewlandError.AUTHORIZATION_TOKEN_ERROR));
        }
    };

    private final INewlandBasicService.Stub basic = new INewlandBasicService.Stub() {
        @Override
        public void getDeviceInfo(INewlandDeviceInfoListener listener) throws RemoteException {
            DeviceInfo info = new DeviceInfo().setSupportPrint(true).setSupportICCard(false)
                    .setSupportRFCard(false).setSupportMagCard(false);
            info.setModel(Build.MODEL);
            listener.onSuccess(info);
        }
    };

    /** Collects nothing: a payment comes back as queried, and there is no earlier payment to find. */
    private final INewlandTransactionService.Stub transaction = new INewlandTransactionService.Stub() {
        @Override
        public void startPayment(PaymentContext payment, INewlandTransactionListener listener) throws RemoteException {
            payment.setStatus(PaymentStatus.QUERIED);
            listener.onSuccess(payment);
        }

        @Override
        public void authComplete(String approvalCode, long date, long amount, INewlandTransactionListener listener) throws RemoteException {
            notFound(listener);
        }

        @Override
        public void voidPreAuthPayment(String approvalCode, long date, long amount, INewlandTransactionListener listener) throws RemoteException {
            notFound(listener);
        }

        @Override
        public void displayPayment(PaymentType type, String voucherNo, INewlandTransactionListener listener) throws RemoteException {
            notFound(listener);
        }

        @Override
        public void displayPaymentByReferenceId(String referenceId, INewlandTransactionListener listener) throws RemoteException {
            notFound(listener);
        }

        @Override
        public void queryPayment(PaymentType type, String voucherNo, INewlandTransactionListener listener) throws RemoteException {
            notFound(listener);
        }

        @Override
        public void queryPaymentByReferenceId(String referenceId, INewlandTransactionListener listener) throws RemoteException {
            notFound(listener);
        }

        @Override
        public void voidPayment(String voucherNo, INewlandTransactionListener listener) throws RemoteException {
            notFound(listener);
        }

        @Override
        public void refundPayment(PaymentType type, String refNo, long date, long amount, INewlandTransactionListener listener) throws RemoteException {
            notFound(listener);
        }

        @Override
        public void settlePayment(INewlandTransactionListener listener) throws RemoteException {
            notFound(listener);
        }

        private void notFound(INewlandTransactionListener listener) throws RemoteException {
            listener.onError(new NewlandError(NewlandError.PAYMENT_TRANS_NOT_FOUND));
        }
    };

    /** One ready printer that takes every job sent to it or to the default printer. */
    private final INewlandPrinterService.Stub printer = new INewlandPrinterService.Stub() {
        @Override
        public void printByScript(PrinterIdentify printer, PrinterScript script, INewlandPrinterServiceListener listener) throws RemoteException {
            take(printer, script != null, listener);
        }

        @Override
        public void printByScriptList(PrinterIdentify printer, List<PrinterScript> scriptList, INewlandPrinterServiceListener listener) throws RemoteException {
            take(printer, scriptList != null, listener);
        }

        @Override
        public void printByXml(PrinterIdentify printer, String filePath, Map params, INewlandPrinterServiceListener listener) throws RemoteException {
            take(printer, filePath != null, listener);
        }

        @Override
        public void printByXmlList(PrinterIdentify printer, List<XmlInfo> xmlInfoList, INewlandPrinterServiceListener listener) throws RemoteException {
            take(printer, xmlInfoList != null, listener);
        }

        @Override
        public void getPrinterState(PrinterIdentify printer, INewlandPrinterStateListener listener) throws RemoteException {
            if (isOurs(printer)) {
                listener.onSuccess(PRINTER, PrinterState.READY);
            } else {
                listener.onError(new NewlandError(NewlandError.PRINTER_NOT_FIND));
            }
        }

        @Override
        public void getSupportPrinters(INewlandSupportPrintersListener listener) throws RemoteException {
            listener.onSuccess(Collections.singletonList(PRINTER));
        }

        @Override
        public void displayManageView(INewlandSupportPrintersListener listener) throws RemoteException {
            getSupportPrinters(listener);
        }

        private void take(PrinterIdentify printer, boolean hasJob, INewlandPrinterServiceListener listener) throws RemoteException {
            if (!isOurs(printer)) {
                listener.onError(new NewlandError(NewlandError.PRINTER_NOT_FIND));
            } else if (!hasJob) {
                listener.onError(new NewlandError(NewlandError.PRINT_PARSE_FAILED));
            } else {
                listener.onSuccess();
            }
        }

        private boolean isOurs(PrinterIdentify printer) {
            return printer == null || PRINTER.getId().equals(printer.getId());
        }
    };

    /** Reports every search as timed out: no card is presented. */
    private final INewlandCardReaderService.Stub cardReader = new INewlandCardReaderService.Stub() {
        @Override
        public void openCardReader(ReaderType[] types, SearchRule rule, long timeout, INewlandOpenReaderListener listener) throws RemoteException {
            listener.onError(new NewlandError(NewlandError.CARD_READER_TIMEOUT));
        }

        @Override
        public void closeCardReader() {
        }

        @Override
        public ReaderType[] getSupportTypes() {
            return ReaderType.values();
        }

        @Override
        public IBinder getCardReader(ReaderType type) {
            return null;
        }
    };

    private final INewlandCashDrawerService.Stub cashDrawer = new INewlandCashDrawerService.Stub() {
        @Override
        public int openDrawer(int voltage, long delay) {
            return delay < 0 ? -2 : 1;
        }
    };

    /** A scanner that reads no code before its time-out. */
    private final ScannerStub posScanner = new ScannerStub() {
        @Override
        public void scan(ScannerContext context, INewlandScanListener listener) {
            listener.onError(new NewlandError(NewlandError.SCANNER_TIMEOUT));
        }

        @Override
        public void stop() {
        }

        @Override
        public void setCameraLight(boolean cameraLight) {
        }

        @Override
        public ScannerType getScannerType() {
            return ScannerType.POS_BACKWARD;
        }

        @Override
        public String getDescription() {
            return getScannerType().name();
        }
    };

    private final INewlandScannerService.Stub scanner = new INewlandScannerService.Stub() {
        @Override
        public void scan(ScannerContext context, INewlandScanListener listener) {
            posScanner.scan(context, listener);
        }

        @Override
        public void stop() {
        }

        @Override
        public void getSupportScanners(INewlandSupportScannersListener listener) throws RemoteException {
            listener.onSuccess(Collections.singletonList(ScannerIdentify.POS_BACKWARD));
        }

        @Override
        public IBinder getScanner(ScannerIdentify identify) {
            return identify == null || identify.getType() == ScannerType.POS_BACKWARD ? posScanner : null;
        }
    };

    /** A port with its output looped back to its input. */
    private final INewlandSerialPortService.Stub serialPort = new INewlandSerialPortService.Stub() {
        private final ByteArrayOutputStream received = new ByteArrayOutputStream();
        private boolean open;

        @Override
        public synchronized boolean open() {
            open = true;
            return true;
        }

        @Override
        public synchronized boolean close() {
            open = false;
            return true;
        }

        @Override
        public synchronized int write(byte[] buffer, int size, int timeout) {
            if (!open) {
                return -1;
            }
            received.write(buffer, 0, size);
            return size;
        }

        @Override
        public synchronized int read(byte[] buffer, int timeout) {
            if (!open) {
                return -1;
            }
            byte[] bytes = received.toByteArray();
            int count = Math.min(bytes.length, buffer.length);
            System.arraycopy(bytes, 0, buffer, 0, count);
            received.reset();
            received.write(bytes, count, bytes.length - count);
            return count;
        }

        @Override
        public boolean setConfig(Config config) {
            return config != null;
        }
    };

    /** Knows no member: no face is found and no tag is kept. */
    private final INewlandMemberFaceIDService.Stub memberFaceID = new INewlandMemberFaceIDService.Stub() {
        @Override
        public void preRegisteredMemberByBitmap(Bitmap bitmap, INewlandMemberFaceIDRegisterListener listener) throws RemoteException {
            listener.onError(new NewlandError(NewlandError.MERCHANT_FACE_NOT_FOUND));
        }

        @Override
        public void preRegisteredMemberByCamera(CameraType cameraType, INewlandMemberFaceIDRegisterListener listener) throws RemoteException {
            listener.onError(new NewlandError(NewlandError.MERCHANT_CAMERA_OPEN_FAILED));
        }

        @Override
        public boolean setMemberTagInfo(String ID, String key, String value) {
            return false;
        }

        @Override
        public boolean setMemberTagInfos(String ID, String key, List<String> value) {
            return false;
        }

        @Override
        public void queryMemberInfo(String ID, String key, int start, int count, INewlandMemberFaceIDTagInfoListener listener) throws RemoteException {
            listener.onSuccess(Collections.emptyList());
        }
    };
}
