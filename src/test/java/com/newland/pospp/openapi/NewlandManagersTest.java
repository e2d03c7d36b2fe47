/*
 * Exercises ServiceManagersHelper against HostService inside Robolectric. Setup makes HostService
 * resolve for the capability-service action and binds its binder for that action and for each
 * CapabilityType action, so every binding the helper makes lands on it. Each test asks the helper
 * for a manager through a proxy callback, waits with await(), then calls the manager and awaits
 * its next callback. The shared result reference carries one answer at a time from callback to
 * await. offerProviders replaces only the capability-service binding with a stub that returns a
 * fixed provider list.
 */
package com.newland.pospp.openapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;
import android.os.RemoteException;

import com.newland.pospp.host.HostService;
import com.newland.pospp.openapi.manager.INewlandAuthorizedManager;
import com.newland.pospp.openapi.manager.INewlandAuthorizedManagerListener;
import com.newland.pospp.openapi.manager.INewlandBasicManager;
import com.newland.pospp.openapi.manager.INewlandBlockDataCallback;
import com.newland.pospp.openapi.manager.INewlandCardReaderManager;
import com.newland.pospp.openapi.manager.INewlandCashDrawerManager;
import com.newland.pospp.openapi.manager.INewlandDeviceInfoCallback;
import com.newland.pospp.openapi.manager.INewlandM1CardReaderManager;
import com.newland.pospp.openapi.manager.INewlandMagCardReaderManager;
import com.newland.pospp.openapi.manager.INewlandManagerCallback;
import com.newland.pospp.openapi.manager.INewlandMemberFaceIDManager;
import com.newland.pospp.openapi.manager.INewlandMemberFaceIDRegisterCallback;
import com.newland.pospp.openapi.manager.INewlandOpenDrawerCallback;
import com.newland.pospp.openapi.manager.INewlandOpenReaderCallback;
import com.newland.pospp.openapi.manager.INewlandPrintCallback;
import com.newland.pospp.openapi.manager.INewlandPrinterManager;
import com.newland.pospp.openapi.manager.INewlandPrinterStateCallback;
import com.newland.pospp.openapi.manager.INewlandScanCallback;
import com.newland.pospp.openapi.manager.INewlandScannerManager;
import com.newland.pospp.openapi.manager.INewlandSerialPortManager;
import com.newland.pospp.openapi.manager.INewlandTrackDataCallback;
import com.newland.pospp.openapi.manager.INewlandTransactionCallback;
import com.newland.pospp.openapi.manager.INewlandTransactionManager;
import com.newland.pospp.openapi.manager.ServiceManagersHelper;
import com.newland.pospp.openapi.model.CameraType;
import com.newland.pospp.openapi.model.CapabilityProvider;
import com.newland.pospp.openapi.model.CapabilityProviderFilter;
import com.newland.pospp.openapi.model.CapabilityType;
import com.newland.pospp.openapi.model.DeviceInfo;
import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.Payment;
import com.newland.pospp.openapi.model.PaymentStatus;
import com.newland.pospp.openapi.model.PaymentType;
import com.newland.pospp.openapi.model.cardreader.ReaderType;
import com.newland.pospp.openapi.model.cardreader.SearchRule;
import com.newland.pospp.openapi.model.printer.PrinterIdentify;
import com.newland.pospp.openapi.model.printer.PrinterState;
import com.newland.pospp.openapi.model.printer.Text;
import com.newland.pospp.openapi.services.ICustomScanProcess;
import com.newland.pospp.openapi.services.INewlandCapabilityService;
import com.newland.pospp.openapi.services.INewlandCapabilityServiceListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // a plain Application: this test needs none of MyApplication's start
public class NewlandManagersTest {
    /**
     * Holds at most one pending answer: callbacks set it and await takes and clears it, so a
     * second callback before await would overwrite the first.
     */
    private final AtomicReference<Object> result = new AtomicReference<>();
    private ServiceManagersHelper helper;

    /** Resolves and binds the host stand-in for the capability action and every capability action. */
    @Before
    public void registerHostService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostService host = Robolectric.buildService(HostService.class).create().get();
        ComponentName component = new ComponentName(app, HostService.class);
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        packageManager.addServiceIfNotPresent(component);
        IntentFilter filter = new IntentFilter(INewlandCapabilityService.class.getName());
        filter.addCategory(Intent.CATEGORY_DEFAULT); // ServiceManagersHelper resolves with MATCH_DEFAULT_ONLY
        // This filter lets the package manager resolve the capability action to HostService. The
        // binds below only wire binders, not resolution.
        packageManager.addIntentFilterForService(component, filter);
        // The shadow binds by exact intent (action plus component), so each action the helper may
        // use needs its own entry.
        bind(app, host, component, INewlandCapabilityService.class.getName());
        for (CapabilityType type : CapabilityType.values()) {
            bind(app, host, component, type.type());
        }
        helper = new ServiceManagersHelper(app);
    }

    private static void bind(Application app, HostService host, ComponentName component, String action) {
        Intent intent = new Intent(action).setComponent(component);
        // Maps the intent to the binder HostService returns for that intent, so bindService
        // delivers it without a real connection.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, host.onBind(intent));
    }

    /** A callback of the given type that records the first argument of onSuccess or onError ("onSuccess" when none). */
    @SuppressWarnings("unchecked")
    private <C> C callback(Class<C> type) {
        // Any method invoked on the proxy records. A call with no arguments is recorded by its
        // method name, otherwise the first argument, such as a manager, DeviceInfo or
        // NewlandError. Returning null suits void callback methods.
        return (C) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            result.set(args == null ? method.getName() : args[0]);
            return null;
        });
    }

    /** Runs the main looper until a callback has recorded a result. */
    @SuppressWarnings("unchecked")
    private <T> T await() throws InterruptedException {
        // Waits at most 10 seconds, idling the main looper every 5 ms so callbacks posted to it
        // run. On timeout null comes back and the test fails where the value is used.
        long deadline = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Clearing the slot makes the next await wait for a fresh answer. The cast is unchecked,
        // so a wrong type fails at the caller's assignment.
        return (T) result.getAndSet(null);
    }

    /** Has the capability service answer every query with the given providers instead of the host's list. */
    private static void offerProviders(CapabilityProvider... providers) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName(app, HostService.class);
        Intent intent = new Intent(INewlandCapabilityService.class.getName()).setComponent(component);
        // Rebinding the same intent replaces HostService's binder for the capability action only;
        // the per-capability actions still reach HostService.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, new INewlandCapabilityService.Stub() {
            @Override
            public void getCapabilityProviders(CapabilityProviderFilter filter, INewlandCapabilityServiceListener listener) throws RemoteException {
                // The filter is ignored, so every query gets the same list, including an empty
                // one.
                listener.onSuccess(Arrays.asList(providers));
            }

            @Override
            public boolean isSupport() {
                return true;
            }
        });
    }

    private static int code(Object error) {
        // Throws ClassCastException when the callback delivered something other than a
        // NewlandError, such as the "onSuccess" string.
        return ((NewlandError) error).getCode();
    }

    @Test
    public void basicManagerReportsDeviceInfo() throws Exception {
        helper.getBasicManager(callback(INewlandManagerCallback.INewlandBasicCallback.class));
        // await's type parameter is inferred from the assigned variable.
        INewlandBasicManager manager = await();
        manager.getDeviceInfo(callback(INewlandDeviceInfoCallback.class));
        DeviceInfo info = await();
        assertEquals(Build.MODEL, info.getModel());
        assertEquals(true, info.isSupportPrint());
    }

    @Test
    public void printerPrintsTextAndReportsItsState() throws Exception {
        helper.getPrinterManager(callback(INewlandManagerCallback.INewlandPrinterCallback.class));
        INewlandPrinterManager manager = await();
        Text text = new Text();
        text.setTxt("total 12.50");
        manager.printText(text, callback(INewlandPrintCallback.class));
        // A no-argument onSuccess is recorded as its method name.
        assertEquals("onSuccess", await());
        // Written by hand because onSuccess has two arguments and the state is the second, which
        // the proxy callback would not record.
        manager.getPrinterState(new INewlandPrinterStateCallback() {
            @Override
            public void onSuccess(PrinterIdentify identify, PrinterState state) {
                result.set(state);
            }

            @Override
            public void onError(NewlandError error) {
                result.set(error);
            }
        });
        assertEquals(PrinterState.READY, await());
    }

    @Test
    public void scanTimesOutWithoutACode() throws Exception {
        helper.getScannerManager(callback(INewlandManagerCallback.INewlandScannerCallback.class));
        INewlandScannerManager manager = await();
        manager.scan(callback(INewlandScanCallback.class));
        // Without a scanned code the callback gets an error with SCANNER_TIMEOUT.
        assertEquals(NewlandError.SCANNER_TIMEOUT, code(await()));
    }

    @Test
    public void cardReaderFindsNoCardAndRefusesAZeroTimeout() throws Exception {
        helper.getCardReaderManager(callback(INewlandManagerCallback.INewlandCardReaderCallback.class));
        INewlandCardReaderManager manager = await();
        manager.openCardReader(new ReaderType[]{ReaderType.IC_READER}, SearchRule.NORMAL, 1000, callback(INewlandOpenReaderCallback.class));
        // No card is presented within the 1000 ms timeout, so the open callback gets
        // CARD_READER_TIMEOUT.
        assertEquals(NewlandError.CARD_READER_TIMEOUT, code(await()));
        try {
            // A zero timeout is rejected by a synchronous throw with that message, not through the
            // callback.
            manager.openCardReader(new ReaderType[]{ReaderType.IC_READER}, SearchRule.NORMAL, 0, callback(INewlandOpenReaderCallback.class));
            throw new AssertionError("a zero timeout was accepted");
        } catch (IllegalArgumentException expected) {
            assertEquals("timeout must > 0", expected.getMessage());
        }
    }

    @Test
    public void m1BlockReadReportsTheMissingCard() throws Exception {
        helper.getM1CardReaderManager(callback(INewlandManagerCallback.INewlandM1CardReaderCallback.class));
        INewlandM1CardReaderManager manager = await();
        manager.readDataBlock(4, new byte[6], callback(INewlandBlockDataCallback.class));
        // Reading a block with no card present reports CARD_READER_TIMEOUT.
        assertEquals(NewlandError.CARD_READER_TIMEOUT, code(await()));
    }

    @Test
    public void magneticTrackReadReportsTheMissingCard() throws Exception {
        helper.getMagCardReaderManager(callback(INewlandManagerCallback.INewlandMagCardReaderCallback.class));
        INewlandMagCardReaderManager manager = await();
        manager.readTrackData(1000, callback(INewlandTrackDataCallback.class));
        // Reading tracks with no card swiped within 1000 ms reports CARD_READER_TIMEOUT.
        assertEquals(NewlandError.CARD_READER_TIMEOUT, code(await()));
    }

    @Test
    public void cashDrawerOpens() throws Exception {
        helper.getCashDrawerManager(callback(INewlandManagerCallback.INewlandCashDrawerCallback.class));
        INewlandCashDrawerManager manager = await();
        manager.openDrawer(callback(INewlandOpenDrawerCallback.class));
        assertEquals("onSuccess", await());
    }

    @Test
    public void serialPortReadsBackWhatWasWritten() throws Exception {
        helper.getSerialPortManager(callback(INewlandManagerCallback.INewlandSerialPortCallback.class));
        INewlandSerialPortManager manager = await();
        // open returns a boolean, while write and read return byte counts. read fills the caller's
        // buffer with what was written.
        assertEquals(true, manager.open());
        assertEquals(3, manager.write(new byte[]{1, 2, 3}));
        byte[] buffer = new byte[3];
        assertEquals(3, manager.read(buffer));
        assertArrayEquals(new byte[]{1, 2, 3}, buffer);
    }

    @Test
    public void paymentComesBackNotCollected() throws Exception {
        helper.getTransactionManager(callback(INewlandManagerCallback.INewlandTransactionCallback.class));
        INewlandTransactionManager manager = await();
        Payment payment = new Payment().setPaymentType(PaymentType.QRCODE_ALIPAY).setReferenceId("r1").setAmount(1250);
        manager.startPayment(payment, callback(INewlandTransactionCallback.class));
        Payment answer = await();
        // The amount of 1250 comes back unchanged on the payment passed to the callback.
        assertEquals(1250, answer.getAmount());
        // Only requires that the status is not COLLECTED; which other status comes back is left
        // open.
        assertNotEquals(PaymentStatus.COLLECTED, answer.getStatus());
    }

    @Test
    public void paymentWithAnEmptyScannedCodeFailsWhenTheScanRequiresOne() throws Exception {
        helper.getTransactionManager(callback(INewlandManagerCallback.INewlandTransactionCallback.class));
        INewlandTransactionManager manager = await();
        // The custom scan returns an empty code and marks an empty code as an error, so the
        // payment must fail with PAYMENT_NULL_CODE.
        Payment payment = new Payment().setAmount(100).setCustomScanProcess(new ICustomScanProcess() {
            @Override
            public String doScanPaymentCode(Payment payment) {
                return "";
            }

            @Override
            public boolean isErrorWhenPaymentCodeNull() {
                return true;
            }
        });
        manager.startPayment(payment, callback(INewlandTransactionCallback.class));
        assertEquals(NewlandError.PAYMENT_NULL_CODE, code(await()));
    }

    @Test
    public void memberFaceRegistrationReportsTheMissingCamera() throws Exception {
        helper.getMemberFaceIDManager(callback(INewlandManagerCallback.INewlandMemberFaceIDCallback.class));
        INewlandMemberFaceIDManager manager = await();
        manager.preRegisteredMemberByCamera(CameraType.CAMERA_FACING_FRONT, callback(INewlandMemberFaceIDRegisterCallback.class));
        // Asking for the front camera to register a member face reports
        // MERCHANT_CAMERA_OPEN_FAILED.
        assertEquals(NewlandError.MERCHANT_CAMERA_OPEN_FAILED, code(await()));
    }

    @Test
    public void authorizationCodeIsRefused() throws Exception {
        helper.getAuthorizedManager(callback(INewlandManagerCallback.INewlandAuthorizedCallback.class));
        INewlandAuthorizedManager manager = await();
        manager.getAuthorizationCode(callback(INewlandAuthorizedManagerListener.class));
        // The authorization-code request fails with AUTHORIZATION_TOKEN_ERROR.
        assertEquals(NewlandError.AUTHORIZATION_TOKEN_ERROR, code(await()));
    }

    @Test
    public void managerAskedForAgainComesBackOnTheOpenConnection() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The single provider points at HostService in this package, whose printer action was
        // already bound in setup.
        offerProviders(new CapabilityProvider(CapabilityType.PRINTER, "host stand-in", app.getPackageName(), HostService.class.getName()));
        helper.getPrinterManager(callback(INewlandManagerCallback.INewlandPrinterCallback.class));
        INewlandPrinterManager first = await();
        assertNotNull(first);
        // Requests the same manager again from the same helper; the test only requires that a
        // second manager arrives.
        helper.getPrinterManager(callback(INewlandManagerCallback.INewlandPrinterCallback.class));
        INewlandPrinterManager second = await();
        assertNotNull("the second request got no manager", second);
    }

    @Test
    public void managerWithNoProviderReportsCapabilityNotFound() throws Exception {
        // With an empty provider list the test expects a NewlandError with CAPABILITY_NOT_FOUND.
        // The assertNotNull message separates a helper that never answers from one that answers
        // wrongly.
        offerProviders();
        helper.getPrinterManager(callback(INewlandManagerCallback.INewlandPrinterCallback.class));
        Object answer = await();
        assertNotNull("neither a manager nor an error came back", answer);
        assertEquals(NewlandError.CAPABILITY_NOT_FOUND, code(answer));
    }
}
