/*
 * Tests the shared USBPrinter under Robolectric, with the LabelPrinterLine shadow recording the
 * opened connections, the claimed interfaces and the bytes sent. setUp clears the singleton's
 * static instance and those records, so each test gets a new printer and empty records. The tests
 * cover repeated printer checks that reuse one connection, a receipt whose picture entries did not
 * load, the permission broadcast choosing a device's own interface, and print threads that end
 * when no printer is present.
 */
package com.MelneRel.pad.utils;

import static com.MelneRel.pad.main.goods.LabelPrintTest.labelPrinter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import com.MelneRel.pad.main.goods.LabelPrintTest.LabelPrinterLine;
import com.example.lpc.bluetoothsdk.PrintData;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The shared USB receipt printer: its connection, the permission broadcast and what it sends. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LabelPrinterLine.class)
public class USBPrinterTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final UsbManager usb = (UsbManager) app.getSystemService(Context.USB_SERVICE);

    @Before
    public void setUp() {
        // With mInstance set to null, the next getInstance call creates a new printer, so no
        // connection carries over from an earlier test.
        ReflectionHelpers.setStaticField(USBPrinter.class, "mInstance", null);
        LabelPrinterLine.sent.reset();
        LabelPrinterLine.open.clear();
        LabelPrinterLine.claimed.clear();
    }

    @Test
    public void eachCheckKeepsOneConnectionAndAReceiptPrintsWithoutItsPictures() throws Exception {
        // The saved printer name matches the added device, which already has permission.
        SharedPrefsUtils.setUsbPrint("Receipt-58");
        shadowOf(usb).addOrUpdateUsbDevice(labelPrinter("/dev/bus/usb/001/002", "Receipt-58"), true);
        assertTrue(USBPrinter.getInstance().isHavePrinter(app, "print"));
        assertTrue(USBPrinter.getInstance().isHavePrinter(app, "print"));
        // Two checks in a row open only one connection.
        assertEquals(1, LabelPrinterLine.open.size());

        // the logo and QR code did not load: the text still prints
        Gson gson = new Gson();
        // The two type 3 entries name pictures that have no data behind them; only the text entry
        // should reach the printer.
        List<PrintData.ContentBean> receipt = new ArrayList<>(Arrays.asList(
                gson.fromJson("{\"type\":3,\"name\":\"logo\"}", PrintData.ContentBean.class),
                gson.fromJson("{\"type\":0,\"content\":\"7.00\"}", PrintData.ContentBean.class),
                gson.fromJson("{\"type\":3,\"name\":\"qrCode\"}", PrintData.ContentBean.class)));
        USBPrinter.getInstance().printAll_v2(receipt, null, null);
        // Whitespace is removed before searching, so spacing bytes in the output do not affect the
        // match.
        assertTrue(new String(LabelPrinterLine.sent.toByteArray(), StandardCharsets.US_ASCII).replaceAll("\\s", "").contains("7.00"));
    }

    @Test
    public void aPrinterGrantedLaterClaimsItsOwnInterface() {
        // Both devices are added without permission, so the check finds no usable printer.
        shadowOf(usb).addOrUpdateUsbDevice(labelPrinter("/dev/bus/usb/001/002", "Receipt-58"), false);
        shadowOf(usb).addOrUpdateUsbDevice(labelPrinter("/dev/bus/usb/001/003", "Label-40"), false);
        UsbDevice first = usb.getDeviceList().values().iterator().next();
        assertFalse(USBPrinter.getInstance().isHavePrinter(app, ""));

        // Grants permission for the first device only; idling the looper delivers the broadcast to
        // the printer's receiver.
        app.sendBroadcast(new Intent(USBPrinter.ACTION_USB_PERMISSION).putExtra(UsbManager.EXTRA_DEVICE, first)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LabelPrinterLine.claimed.isEmpty());
        // Every claimed interface must be the first device's interface 0 and none of the second
        // device's.
        for (UsbInterface claimed : LabelPrinterLine.claimed) assertTrue(claimed == first.getInterface(0));
    }

    @Test
    public void printingWithoutAPrinterLeavesNoThreadBehind() throws Exception {
        // Three cut commands with no device attached, followed by up to 5 s of waiting for their
        // threads to end.
        for (int i = 0; i < 3; i++) USBPrinter.getInstance().cutPager();
        Thread.sleep(200); // the threads are under way, so none is missed before it starts
        long end = System.currentTimeMillis() + 5000;
        while (printerThreadAlive()) {
            assertTrue("a print thread is still running", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * Looks for any live thread that has a USBPrinter nested or anonymous class somewhere in its
     * stack.
     */
    private static boolean printerThreadAlive() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(USBPrinter.class.getName() + "$")) return true;
            }
        }
        return false;
    }
}
