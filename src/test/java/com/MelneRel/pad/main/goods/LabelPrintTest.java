/*
 * Tests the goods tab's label printing under Robolectric. With the default sign-in, the print
 * button starts nothing and shows a toast. With config version 2 and feature "72", the test opens
 * GoodsPrintDialog from the intent the tab started, picks goods and copies, and prints to a USB
 * device built by labelPrinter. LabelPrinterLine shadows every UsbDeviceConnection, so bulk
 * transfers land in one static buffer that the test decodes as GBK and searches for label
 * commands. Its static collections live for the whole run, and setUp clears only the byte buffer,
 * after starting and resetting StubServer.
 */
package com.MelneRel.pad.main.goods;

import static com.MelneRel.pad.main.goods.GoodsTabTest.click;
import static com.MelneRel.pad.main.goods.GoodsTabTest.openGoodsTab;
import static com.MelneRel.pad.main.goods.GoodsTabTest.started;
import static com.MelneRel.pad.main.goods.GoodsTabTest.toast;
import static com.MelneRel.pad.main.goods.GoodsTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.MelneRel.pad.R;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.goods.fragment.GoodsFragment;
import com.MelneRel.pad.main.goods.widget.GoodsPrintDialog;
import com.MelneRel.pad.utils.SharedPrefsUtils;
import com.MelneRel.stub.server.StubServer;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Price labels, from the goods tab against the server stand-in and a USB label printer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LabelPrintTest.LabelPrinterLine.class)
public class LabelPrintTest {
    /**
     * Set by each test through openGoodsTab; print() reads its view and activity, so it must be
     * assigned before print is called.
     */
    private GoodsFragment tab;

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        // The buffer is static and shared by every shadowed connection, so without this reset one
        // test's bytes would show up in the next test's label checks.
        LabelPrinterLine.sent.reset();
    }

    @After
    public void tearDown() {
        GoodsTabTest.endScreens();
    }

    /** Clicks the goods tab's print button; the label screen comes up as an activity. */
    private Intent print() throws Exception {
        click(tab.getView().findViewById(R.id.tvPrint));
        // Returns null when the click started no activity, which is how the free-edition test sees
        // the refusal.
        return shadowOf(tab.getActivity()).getNextStartedActivity();
    }

    @Test
    public void theFreeEditionRefusesLabelPrinting() throws Exception {
        // No config version or features are set before signing in, so this is the edition that
        // refuses printing.
        tab = openGoodsTab("13800000001", "123456");
        assertNull(print());
        assertEquals("当前版本不支持该功能，请先升级版本", toast());
    }

    @Test
    public void picksGoodsAndCopiesAndSendsTheLabelsToTheUsbLabelPrinter() throws Exception {
        // The config version and feature must be on the server before openGoodsTab signs in, or
        // the tab would load the refusing edition.
        StubServer.setConfigVersion(2);
        StubServer.setFeatures("72");
        tab = openGoodsTab("13800000001", "123456");
        // The feature reaches AppRunCache asynchronously, so the button's visibility is only
        // checked after the cache reports it.
        waitFor(() -> AppRunCache.containsAppu("72"));
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.tvPrint).getVisibility());
        Intent started = print();
        assertEquals(GoodsPrintDialog.class.getName(), started.getComponent().getClassName());

        // Built from the intent the tab started, so the dialog receives the same extras the tab
        // passed.
        GoodsPrintDialog dialog = started(Robolectric.buildActivity(GoodsPrintDialog.class, started).setup());
        RecyclerView rows = dialog.findViewById(R.id.rvGoods);
        // The dialog's adapter is set when the goods arrive from the server, so both a non-null
        // adapter and the 5 rows are awaited.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5);
        assertEquals("选择入库时间", ((TextView) dialog.findViewById(R.id.tvGoodsTime)).getText().toString());
        assertEquals("选择批次", ((TextView) dialog.findViewById(R.id.tvGoodsBatch)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.ivGoodsTimeClear).getVisibility());
        // With no goods chosen yet, adding is refused with a toast.
        click(dialog.findViewById(R.id.tvGoodsAdd));
        assertEquals("请选择商品", toast());

        // The RecyclerView is measured and laid out by hand so view holders get bound;
        // findViewHolderForAdapterPosition returns null for rows that were never laid out.
        rows.measure(0, 0);
        rows.layout(0, 0, 800, 2000);
        View cola = rows.findViewHolderForAdapterPosition(0).itemView;
        // Two taps on the first row's add button, which later must show up as the 2 in PRINT 1,2.
        click(cola.findViewById(R.id.ivItemGoodsSalesAdd));
        click(cola.findViewById(R.id.ivItemGoodsSalesAdd));
        click(dialog.findViewById(R.id.tvGoodsPrint));
        // The goods are chosen but no label printer is named in preferences yet, hence this toast.
        assertEquals("请先配置标签打印机", toast());

        // The saved printer name equals the productName given to labelPrinter below.
        SharedPrefsUtils.setTabPrint("Label-40");
        UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        // The true argument registers the device with permission already granted, so no USB
        // permission request stands between the click and the transfer.
        shadowOf(usb).addOrUpdateUsbDevice(labelPrinter("/dev/bus/usb/001/002", "Label-40"), true);
        click(dialog.findViewById(R.id.tvGoodsPrint));
        // Decoded as GBK because the label carries the Chinese item name.
        String labels = new String(LabelPrinterLine.sent.toByteArray(), "GBK");
        assertTrue(labels, labels.contains("SIZE 40 mm,30 mm"));
        assertTrue(labels, labels.contains("可乐"));
        assertTrue(labels, labels.contains("PRINT 1,2"));
        // Counting occurrences: one PRINT command splits the text into 2 pieces, giving 2 - 1 = 1,
        // so both copies go out in one command and not in one command per copy.
        assertEquals(1, labels.split("PRINT ").length - 1);

        // Stock-in time filter: a range starting tomorrow is refused; "最近7天" lists this week's stock-ins (none).
        click(dialog.findViewById(R.id.llGoodsTime));
        // The time filter shows a popup whose list is lvSpinner; item 3 opens a second popup for a
        // custom date range.
        ListView times = latestPopup().findViewById(R.id.lvSpinner);
        times.performItemClick(null, 3, 3);
        // latestPopup now returns the range popup opened by the item click.
        View range = latestPopup();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        ((DatePicker) range.findViewById(R.id.datePickerStart)).updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        // Confirming with a start date after today is refused.
        click(range.findViewById(R.id.popTv2));
        assertEquals("开始日期不能晚于当前日期", ShadowToast.getTextOfLatestToast());
        click(dialog.findViewById(R.id.llGoodsTime));
        // The same ListView reference is reused after reopening the popup, and item 1 sets the
        // label to 最近7天 and reloads the list.
        times.performItemClick(null, 1, 1);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("最近7天", ((TextView) dialog.findViewById(R.id.tvGoodsTime)).getText().toString());
    }

    private static View latestPopup() {
        // The content view of the popup window shown most recently anywhere in the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** A printer-class USB device with one bulk OUT endpoint (the constructors are hidden API). */
    public static UsbDevice labelPrinter(String deviceName, String productName) {
        // The printer class on the interface, with one bulk OUT endpoint below, is the shape the
        // app's USB lookup has to find.
        UsbInterface printer = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
        // USB_DIR_OUT | 1 is endpoint number 1 in the host-to-device direction, with a 64-byte
        // maximum packet.
        printer.setEndpoints(new Parcelable[]{new UsbEndpoint(UsbConstants.USB_DIR_OUT | 1, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "config", 0, 50);
        configuration.setInterfaces(new Parcelable[]{printer});
        // The argument list must match the hidden UsbDevice constructor parameter for parameter,
        // or callConstructor fails. The IUsbSerialReader proxy answers null to every call.
        return ReflectionHelpers.callConstructor(UsbDevice.class,
                ClassParameter.from(String.class, deviceName), ClassParameter.from(int.class, 0x1234),
                ClassParameter.from(int.class, 0x5678), ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
                ClassParameter.from(int.class, 0), ClassParameter.from(String.class, "maker"),
                ClassParameter.from(String.class, productName), ClassParameter.from(String.class, "1.0"),
                ClassParameter.from(UsbConfiguration[].class, new UsbConfiguration[]{configuration}),
                ClassParameter.from(IUsbSerialReader.class, Proxy.newProxyInstance(IUsbSerialReader.class.getClassLoader(),
                        new Class<?>[]{IUsbSerialReader.class}, (proxy, method, args) -> null)),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false));
    }

    /** The printer's end of the USB line: keeps what the app sends in bulk transfers, which interfaces are claimed and which connections are open. */
    @Implements(UsbDeviceConnection.class)
    public static class LabelPrinterLine {
        /**
         * Every bulkTransfer on any connection appends here, in call order.
         */
        public static final ByteArrayOutputStream sent = new ByteArrayOutputStream();
        /**
         * Holds connections between a claimInterface and their close; a HashSet, so a connection
         * that claims twice is held once.
         */
        public static final Set<UsbDeviceConnection> open = new HashSet<>();
        /**
         * A list, so an interface claimed twice appears twice.
         */
        public static final List<UsbInterface> claimed = new ArrayList<>();
        /**
         * Robolectric injects the real UsbDeviceConnection this shadow instance stands behind.
         */
        @RealObject
        private UsbDeviceConnection connection;

        @Implementation
        protected boolean claimInterface(UsbInterface usbInterface, boolean force) {
            open.add(connection);
            claimed.add(usbInterface);
            // Each claim succeeds, so the app's printing code always proceeds to the transfer.
            return true;
        }

        @Implementation
        protected void close() {
            open.remove(connection);
        }

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            // Only the first length bytes are kept, even when the buffer is larger.
            sent.write(buffer, 0, length);
            // Returning the full length reports a complete transfer to the caller.
            return length;
        }
    }
}
