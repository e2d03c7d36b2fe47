package com.MelneRel.pad.utils;

import static com.MelneRel.pad.main.goods.LabelPrintTest.labelPrinter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import com.example.lpc.bluetoothsdk.PrintData;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/** The shared USB receipt printer: its connection, the permission broadcast and what it sends. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = USBPrinterTest.PrinterLine.class)
public class USBPrinterTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final UsbManager usb = (UsbManager) app.getSystemService(Context.USB_SERVICE);

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(USBPrinter.class, "mInstance", null);
        PrinterLine.sent.reset();
        PrinterLine.open.clear();
        PrinterLine.claimed.clear();
    }

    @Test
    public void eachCheckKeepsOneConnectionAndAReceiptPrintsWithoutItsPictures() throws Exception {
        SharedPrefsUtils.setUsbPrint("Receipt-58");
        shadowOf(usb).addOrUpdateUsbDevice(labelPrinter("/dev/bus/usb/001/002", "Receipt-58"), true);
        assertTrue(USBPrinter.getInstance().isHavePrinter(app, "print"));
        assertTrue(USBPrinter.getInstance().isHavePrinter(app, "print"));
        assertEquals(1, PrinterLine.open.size());

        // the logo and QR code did not load: the text still prints
        Gson gson = new Gson();
        List<PrintData.ContentBean> receipt = new ArrayList<>(Arrays.asList(
                gson.fromJson("{\"type\":3,\"name\":\"logo\"}", PrintData.ContentBean.class),
                gson.fromJson("{\"type\":0,\"content\":\"7.00\"}", PrintData.ContentBean.class),
                gson.fromJson("{\"type\":3,\"name\":\"qrCode\"}", PrintData.ContentBean.class)));
        USBPrinter.getInstance().printAll_v2(receipt, null, null);
        assertTrue(new String(PrinterLine.sent.toByteArray(), StandardCharsets.US_ASCII).replaceAll("\\s", "").contains("7.00"));
    }

    @Test
    public void aPrinterGrantedLaterClaimsItsOwnInterface() {
        shadowOf(usb).addOrUpdateUsbDevice(labelPrinter("/dev/bus/usb/001/002", "Receipt-58"), false);
        shadowOf(usb).addOrUpdateUsbDevice(labelPrinter("/dev/bus/usb/001/003", "Label-40"), false);
        UsbDevice first = usb.getDeviceList().values().iterator().next();
        assertFalse(USBPrinter.getInstance().isHavePrinter(app, ""));

        app.sendBroadcast(new Intent(USBPrinter.ACTION_USB_PERMISSION).putExtra(UsbManager.EXTRA_DEVICE, first)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PrinterLine.claimed.isEmpty());
        for (UsbInterface claimed : PrinterLine.claimed) assertTrue(claimed == first.getInterface(0));
    }

    @Test
    public void printingWithoutAPrinterLeavesNoThreadBehind() throws Exception {
        for (int i = 0; i < 3; i++) USBPrinter.getInstance().cutPager();
        long end = System.currentTimeMillis() + 5000;
        while (printerThreadAlive()) {
            assertTrue("a print thread is still running", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private static boolean printerThreadAlive() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(USBPrinter.class.getName() + "$")) return true;
            }
        }
        return false;
    }

    /** The printer's end of the USB line: keeps what is sent, which interfaces are claimed and which connections are open. */
    @Implements(UsbDeviceConnection.class)
    public static class PrinterLine {
        static final ByteArrayOutputStream sent = new ByteArrayOutputStream();
        static final Set<UsbDeviceConnection> open = new HashSet<>();
        static final List<UsbInterface> claimed = new ArrayList<>();
        @RealObject
        private UsbDeviceConnection connection;

        @Implementation
        protected boolean claimInterface(UsbInterface usbInterface, boolean force) {
            open.add(connection);
            claimed.add(usbInterface);
            return true;
        }

        @Implementation
        protected void close() {
            open.remove(connection);
        }

        @Implementation
        protected int bulkTransfer(android.hardware.usb.UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            sent.write(buffer, 0, length);
            return length;
        }
    }
}
