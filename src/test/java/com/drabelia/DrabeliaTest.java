/*
 * Tests the cash-drawer and USB printer paths against Robolectric shadows. The drawer test binds a
 * CashDrawerConnection to an EasyDrawerService host and checks the ESC/POS bytes it receives. The
 * USB tests add devices to the shadow UsbManager and check that UsbPort connects to the 1137/85
 * device but refuses 1234/1, even when that one comes first. They also check that long data is
 * written intact, a zero length is refused, and writing stops once closed. Finally, a background
 * connect with no accepted device must report fail to its Observer.
 */
package com.drabelia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import com.drabelia.command.EscCommand;
import com.drabelia.connection.CashDrawerConnection;
import com.drabelia.easyservice.EasyDrawerService;
import com.drabelia.io.Connecter;
import com.drabelia.io.UsbPort;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowUsbManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a plain Application: this test needs none of MyApplication's start
public class DrabeliaTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** MyApplication.openCash on an isYBX build: the drawer kick reaches the EasyService host. */
    @Test
    public void drawerKickGoesThroughTheEasyServiceConnection() {
        CashDrawerConnection connection = new CashDrawerConnection();
        // Before any bind the connection has no service, so the kick fails.
        assertFalse(EscCommand.getInstance().openCashDrawer(connection, 1));

        // Binds for this intent are routed to the host's binder under an EasyService component in
        // the settings package.
        Intent intent = new Intent("com.android.settings.EasyService").setPackage("com.android.settings");
        EasyDrawerService host = Robolectric.setupService(EasyDrawerService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.android.settings", "EasyService"), host.onBind(intent));
        app.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        // Running the main looper delivers onServiceConnected to the connection.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(EscCommand.getInstance().openCashDrawer(connection, 1));
        assertEquals(1, host.getCommands().size());
        // Only the first three bytes are checked: ESC p and the drawer argument 1.
        assertArrayEquals(new byte[]{0x1B, 0x70, 1}, Arrays.copyOf(host.getCommands().get(0), 3));
    }

    private UsbDevice printer(int vendorId, int productId) {
        // A default bus path, so tests that add a single device need not name one.
        return printer("/dev/bus/usb/001/002", vendorId, productId);
    }

    private UsbDevice printer(String path, int vendorId, int productId) {
        // Interface class 7 is the USB printer class; it carries one bulk OUT endpoint at 0x01 and
        // one bulk IN endpoint at 0x81, each with 64-byte packets.
        UsbInterface printerInterface = new UsbInterface(0, 0, "printer", 7, 1, 2);
        printerInterface.setEndpoints(new UsbEndpoint[]{new UsbEndpoint(0x01, 2, 64, 0), new UsbEndpoint(0x81, 2, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "config", 0, 50);
        configuration.setInterfaces(new UsbInterface[]{printerInterface});
        // One configuration holding that interface; the vendor and product ids given here are what
        // the tests vary.
        return new UsbDevice.Builder(path, vendorId, productId, 0, 0, 0, "maker", "printer", "1.0",
                new UsbConfiguration[]{configuration}, "SN1", false, false, false, false, false).build(new IUsbSerialReader.Default());
    }

    @Test
    public void usbPortSendsLongWritesInPacketsToAListedPrinter() throws Exception {
        ShadowUsbManager usb = shadowOf(app.getSystemService(UsbManager.class));
        // The true grants permission for the device up front.
        usb.addOrUpdateUsbDevice(printer(1137, 85), true);
        UsbPort port = new UsbPort(app);

        assertEquals(Connecter.STATE_CONNECTED, port.connect());
        // 2500 bytes is far more than one 64-byte packet, so the write must be split and the
        // pieces must arrive in order.
        byte[] receipt = new byte[2500];
        Arrays.fill(receipt, (byte) 'x');
        // The port's open connection is read by reflection because its shadow exposes the outgoing
        // bytes.
        UsbDeviceConnection connection = ReflectionHelpers.getField(port, "mmConnection");
        final DataInputStream printed = new DataInputStream(shadowOf(connection).getOutgoingDataStream());
        final byte[] received = new byte[receipt.length];
        // Reading on a separate thread drains the outgoing stream while write runs; readFully
        // returns only after all 2500 bytes arrive.
        Thread printer = new Thread(() -> {
            try {
                printed.readFully(received);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        printer.start();
        assertTrue(port.write(receipt, 100));
        // Waits at most 5 seconds for the reader before comparing.
        printer.join(5000);
        assertArrayEquals(receipt, received);
        try {
            // Offset 0 with length 0 must throw IllegalArgumentException.
            port.write(receipt, 0, 0, 100);
            fail("a zero length is refused");
        } catch (IllegalArgumentException expected) {
        }
        // close returns 1, and a write after it returns false.
        assertEquals(1, port.close());
        assertFalse(port.write(receipt, 100));
    }

    @Test
    public void usbPortRefusesAnUnlistedDevice() {
        shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(printer(1234, 1), true);
        // A device with the ids 1234/1 gets NOT_SUPPORT.
        assertEquals(Connecter.NOT_SUPPORT, new UsbPort(app).connect());
    }

    @Test
    public void usbPortSkipsAnUnlistedDeviceEnumeratedBeforeTheListedPrinter() {
        ShadowUsbManager usb = shadowOf(app.getSystemService(UsbManager.class));
        // The 1234/1 device gets its own bus path and is added first, so connect must pass over it
        // to reach 1137/85.
        usb.addOrUpdateUsbDevice(printer("/dev/bus/usb/001/006", 1234, 1), true); // enumerated first
        usb.addOrUpdateUsbDevice(printer(1137, 85), true);
        assertEquals(Connecter.STATE_CONNECTED, new UsbPort(app).connect());
    }

    @Test
    public void usbPortConnectingInTheBackgroundFailsWithoutAListedPrinter() throws Exception {
        // Run first with no device and then with only the 1234/1 device; each must end in fail
        // within the wait.
        assertTrue("no device attached: the observer heard nothing", failsInTheBackground(new UsbPort(app)));
        shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(printer(1234, 1), true);
        assertTrue("only an unlisted device: the observer heard nothing", failsInTheBackground(new UsbPort(app)));
    }

    private static boolean failsInTheBackground(UsbPort port) throws InterruptedException {
        // Counted down only by fail; success, error and other leave it at 1.
        CountDownLatch failed = new CountDownLatch(1);
        port.connect(new Observer() {
            @Override
            public void fail() {
                failed.countDown();
            }

            @Override
            public void success() {
            }

            @Override
            public void error(Throwable errorMsg) {
            }

            @Override
            public void other(int state) {
            }
        });
        // True only if fail came within 5 seconds; false once the wait times out.
        return failed.await(5, TimeUnit.SECONDS);
    }
}
