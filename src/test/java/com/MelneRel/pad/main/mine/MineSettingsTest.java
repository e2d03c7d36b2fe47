/*
 * Checks the pages under MainActivity's settings entry against StubServer: shop details, switches
 * kept in preferences, the print copy count, USB printer choice, customer-display pictures, the
 * scale's serial port, and clearing caches. `open` builds a new MainActivity through MineTabHost
 * and waits for the page fragment's view, which `view`, `text` and `assertShown` then search.
 * `setUp` clears cached SharedPreferences wrappers and read features, and `restoreProxy` waits out
 * late requests and puts the proxy ports back. Several tests open a page twice or start the page's
 * dialog activities from the intents it launched, feeding results back by hand.
 */
package com.MelneRel.pad.main.mine;

import static com.MelneRel.pad.main.mine.MineTabHost.click;
import static com.MelneRel.pad.main.mine.MineTabHost.toast;
import static com.MelneRel.pad.main.mine.MineTabHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.BaseFragment;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.login.activity.MainActivity;
import com.MelneRel.pad.main.mine.fragment.MineDetailFragment;
import com.MelneRel.pad.main.mine.fragment.MineFragment;
import com.MelneRel.pad.main.mine.fragment.MineHelpFragment;
import com.MelneRel.pad.main.mine.fragment.MineSettingFragment;
import com.MelneRel.pad.main.mine.widget.MineElecScaleDialog;
import com.MelneRel.pad.main.mine.widget.MineMenuDialog;
import com.MelneRel.pad.main.mine.widget.MinePrintUsbDialog;
import com.MelneRel.pad.networkapi.ApiResp;
import com.MelneRel.pad.serialport.SerialPortUtil;
import com.MelneRel.pad.utils.SharedPrefsUtils;
import com.MelneRel.stub.server.StubServer;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The pages of MainActivity's settings entry against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingsTest {
    /**
     * The newest MainActivity built by `open`, used to read the intents and results of the pages
     * it hosts.
     */
    private MainActivity activity;
    /**
     * The root view of the page opened last; the view helpers search only inside it.
     */
    private View page;

    /**
     * The native-graphics test runs in a sandbox of its own, with its own server stand-in that takes
     * over the JVM's proxy; the proxy is put back to the other tests' stand-in after each test.
     */
    private final String[] proxy = {System.getProperty("http.proxyPort"), System.getProperty("https.proxyPort")};

    @After
    public void restoreProxy() throws Exception {
        // the page's own requests still under way end with this test, not in the next one
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // If the http proxy port was unset when the test started, nothing is written back.
        if (proxy[0] != null) {
            System.setProperty("http.proxyPort", proxy[0]);
            System.setProperty("https.proxyPort", proxy[1]);
        }
    }

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        // SPUtils keeps the preferences of the test before; each test starts from fresh settings
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(SPUtils.class, "INSTANCES").clear();
        // nor the features granted to the test before: the free edition's empty cert leaves them as they are
        AppRunCache.jsonObjectAppu = new Object();
    }

    /** Opens the settings entry, then the page's own entry on its left (the shop details open first). */
    private void open(Class<? extends BaseFragment> pageClass) throws Exception {
        // Each call builds a new MainActivity, so opening again reads the saved settings instead
        // of reusing the old views.
        activity = MineTabHost.openMainActivity();
        MineFragment mine = activity.findFragment(MineFragment.class);
        // The details page needs no click because it is shown first. Any class other than these
        // two only gets the wait.
        if (pageClass == MineSettingFragment.class) {
            click(mine.getView().findViewById(R.id.llMineSetting));
        } else if (pageClass == MineHelpFragment.class) {
            click(mine.getView().findViewById(R.id.llMineHelp));
        }
        // Waits both for the child fragment and for its view, since the fragment can exist before
        // its view is made.
        waitFor(() -> mine.findChildFragment(pageClass) != null && ((BaseFragment) mine.findChildFragment(pageClass)).getView() != null);
        page = ((BaseFragment) mine.findChildFragment(pageClass)).getView();
    }

    private <T extends View> T view(int id) {
        return page.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Each label must be found exactly once under the page, as part of the text of a single view,
     * so a missing row and a doubled row both fail.
     */
    private void assertShown(String... labels) {
        for (String label : labels) {
            ArrayList<View> found = new ArrayList<>();
            page.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
            assertEquals(label, 1, found.size());
        }
    }

    @Test
    public void shopDetailsComeFromTheServer() throws Exception {
        open(MineDetailFragment.class);
        waitFor(() -> text(R.id.tvMineInfoShopName).equals("示例便利店"));
        assertEquals("店铺ID：810001", text(R.id.tvMineInfoShopID));
        assertEquals("13800000001", text(R.id.tvMineInfoAccount));
        assertEquals("当前版本：v2.7.4", text(R.id.tversion));
    }

    @Test
    public void eachSwitchIsKeptAndMemberSmsIsKeptByTheServer() throws Exception {
        open(MineSettingFragment.class);
        // The pay-sound switch starts checked. Clicking it later sets the sound-close preference,
        // which reverses the switch's sense.
        waitFor(() -> ((CompoundButton) view(R.id.switchPaySound)).isChecked());
        assertEquals(View.VISIBLE, view(R.id.rlManual).getVisibility());
        // At first the auto-print copy row and both scale rows are gone. Only the auto-print
        // switch brings its row back in this test.
        assertEquals(View.GONE, view(R.id.rlAutoPrintEdit).getVisibility());
        assertEquals(View.GONE, view(R.id.rlElecScale).getVisibility());
        assertEquals(View.GONE, view(R.id.rlScaleUnit).getVisibility());

        click(view(R.id.switchAutoPrint));
        click(view(R.id.switchShow));
        click(view(R.id.switchShowCashBox));
        click(view(R.id.switchPaySound));
        click(view(R.id.cbReceipt));
        assertTrue(SharedPrefsUtils.getPrintAuto());
        assertEquals(View.VISIBLE, view(R.id.rlAutoPrintEdit).getVisibility());
        assertTrue(SharedPrefsUtils.getPayShow());
        assertTrue(SharedPrefsUtils.getAutoBox());
        assertTrue(SharedPrefsUtils.getSoundClose());

        // Lets the requests the clicks set off finish before a second MainActivity is built.
        Thread.sleep(300);
        open(MineSettingFragment.class);
        // The reopened page shows the receipt box and auto-print checked and pay sound unchecked
        // again, so those states were kept.
        waitFor(() -> ((CompoundButton) view(R.id.cbReceipt)).isChecked());
        assertTrue(((CompoundButton) view(R.id.switchAutoPrint)).isChecked());
        assertFalse(((CompoundButton) view(R.id.switchPaySound)).isChecked());
    }

    @Test
    public void printCopiesMustBeOneOrTwo() throws Exception {
        open(MineSettingFragment.class);
        waitFor(() -> text(R.id.tvAutoPrintNum).equals("1"));
        click(view(R.id.tvAutoPrintNum));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText copies = dialog.findViewById(R.id.discount_eidt);

        // Three inputs reach the copy-count check in turn: an empty one and "3" are refused with a
        // toast while the dialog stays open, and "2" is saved and shown.
        copies.setText("");
        click(dialog.findViewById(R.id.btn_discount_sure));
        assertEquals("请输入数量", toast());
        copies.setText("3");
        click(dialog.findViewById(R.id.btn_discount_sure));
        assertEquals("最多打印2份", toast());
        assertTrue(dialog.isShowing());

        copies.setText("2");
        click(dialog.findViewById(R.id.btn_discount_sure));
        assertFalse(dialog.isShowing());
        assertEquals(2, SharedPrefsUtils.getPrintNum());
        assertEquals("2", text(R.id.tvAutoPrintNum));
    }

    @Test
    public void labelAndReceiptPrintersAreChosenAmongUsbPrinters() throws Exception {
        UsbManager usbManager = (UsbManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        // Two devices with interface classes 7 and 3, which are the USB printer and
        // human-interface classes, so only the first counts as a printer.
        shadowOf(usbManager).addOrUpdateUsbDevice(usbDevice("/dev/bus/usb/001/002", "LabelPrinter", 7), true);
        shadowOf(usbManager).addOrUpdateUsbDevice(usbDevice("/dev/bus/usb/001/003", "Keyboard", 3), true);
        open(MineSettingFragment.class);
        waitFor(() -> text(R.id.tvAutoPrintNum).equals("1"));
        assertShown("小票打印机", "标签打印机");

        click(view(R.id.rlLabelPrint));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Only the low 16 bits of the request code are compared, so any bits a fragment host puts
        // above them do not matter.
        assertEquals(1011, started.requestCode & 0xffff);
        MinePrintUsbDialog labels = Robolectric.buildActivity(MinePrintUsbDialog.class, started.intent).setup().get();
        ListView list = labels.findViewById(R.id.lvElecScaleList);
        // Of the two devices only the printer-class one is listed.
        assertEquals(1, list.getCount());
        assertEquals(View.VISIBLE, labels.findViewById(R.id.llPrintTable).getVisibility());
        click(labels.findViewById(R.id.checkboxTable60));
        assertEquals(60, SharedPrefsUtils.getTabSize());
        // Picking the row ends the chooser. The page's label shows the device's product name once
        // a result arrives, here one with RESULT_CANCELED and no data.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(labels.isFinishing());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals("LabelPrinter", text(R.id.tvLabelPrint));

        click(view(R.id.rlReceiptPrint));
        started = shadowOf(activity).getNextStartedActivityForResult();
        MinePrintUsbDialog receipts = Robolectric.buildActivity(MinePrintUsbDialog.class, started.intent).setup().get();
        assertEquals(View.VISIBLE, receipts.findViewById(R.id.llPrint).getVisibility());
        click(receipts.findViewById(R.id.checkbox80));
        ListView receiptList = receipts.findViewById(R.id.lvElecScaleList);
        receiptList.performItemClick(receiptList.getAdapter().getView(0, null, receiptList), 0, 0);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        // The receipt chooser lists the same single printer, so both rows end up with it, with the
        // paper width of 80 chosen before.
        assertEquals("LabelPrinter", text(R.id.tvReceiptPrint));
        assertEquals("LabelPrinter", SharedPrefsUtils.getUsbPrint());
        assertEquals(80, SharedPrefsUtils.getUsbSize());
    }

    /**
     * Builds a UsbDevice with one configuration and one interface of the given class. It goes
     * through reflection because these constructors and the builder are hidden from the SDK.
     */
    private static UsbDevice usbDevice(String name, String productName, int interfaceClass) throws Exception {
        UsbConfiguration configuration = ReflectionHelpers.callConstructor(UsbConfiguration.class,
                ClassParameter.from(int.class, 1), ClassParameter.from(String.class, "c"),
                ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0));
        UsbInterface usbInterface = ReflectionHelpers.callConstructor(UsbInterface.class,
                ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0), ClassParameter.from(String.class, "i"),
                ClassParameter.from(int.class, interfaceClass), ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0));
        configuration.setInterfaces(new UsbInterface[]{usbInterface});
        Class<?> builderClass = Class.forName("android.hardware.usb.UsbDevice$Builder");
        java.lang.reflect.Constructor<?> constructor = null;
        for (java.lang.reflect.Constructor<?> c : builderClass.getConstructors()) {
            if (c.getParameterCount() == 16) constructor = c; // the order of getConstructors() is not fixed
        }
        // The arguments follow the order of the 16-parameter builder constructor; `name` becomes
        // the device path and `productName` the name shown in the chooser.
        Object builder = constructor.newInstance(name, 0x1234, 0x5678, 0, 0, 0, "maker", productName,
                "1.0", new UsbConfiguration[]{configuration}, "sn", false, false, false, false, false);
        Class<?> serialReader = Class.forName("android.hardware.usb.IUsbSerialReader");
        // Every call on this serial reader returns null, so no real serial number is read.
        Object noSerial = Proxy.newProxyInstance(serialReader.getClassLoader(), new Class<?>[]{serialReader}, (proxy, method, args) -> null);
        return (UsbDevice) builderClass.getMethod("build", serialReader).invoke(builder, noSerial);
    }

    /**
     * Native graphics mode lets the picked PNG be decoded into a real bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void customerDisplayPicturesArePickedUploadedAndSaved() throws Exception {
        open(MineSettingFragment.class);
        waitFor(() -> text(R.id.tvAutoPrintNum).equals("1"));
        click(view(R.id.llMenuPic));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        MineMenuDialog menu = Robolectric.buildActivity(MineMenuDialog.class, started).setup().get();
        LinearLayout row = menu.findViewById(R.id.llMenuPic);
        assertEquals(1, row.getChildCount());

        click(row.getChildAt(0).findViewById(R.id.ivMenuAdd));
        MaterialDialog choose = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Selecting the second entry of the choice dialog directly starts a GET_CONTENT request
        // for a picture.
        choose.onItemSelected(choose, new View(menu), 1, "从相册中选取", false);
        ShadowActivity.IntentForResult pick = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A 4×4 RGB PNG in a temporary file, handed back as the picked content with RESULT_OK.
        File picture = File.createTempFile("menu", ".png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(menu).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The row grows from its single add cell to two children, one for the picked picture.
        assertEquals(2, row.getChildCount());

        click(menu.findViewById(R.id.tvMenuPicSure));
        waitFor(() -> "上传成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        // Intents left over from the first opening are cleared, so the next one read belongs to
        // the second tap.
        shadowOf(activity).clearNextStartedActivities();
        click(view(R.id.llMenuPic));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The picture screen gets the saved list as the serializable extra "picList". The single
        // entry is the path the upload stored, starting with "/goods/".
        ApiResp<List<String>> saved = (ApiResp<List<String>>) shadowOf(activity).getNextStartedActivity().getExtras().getSerializable("picList");
        assertEquals(1, saved.getData().size());
        assertTrue(saved.getData().get(0).startsWith("/goods/"));
    }

    @Test
    public void savingMenuPicturesWithoutACustomerDisplayClosesTheScreen() throws Exception {
        open(MineSettingFragment.class);
        waitFor(() -> text(R.id.tvAutoPrintNum).equals("1"));
        click(view(R.id.llMenuPic));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        MineMenuDialog menu = Robolectric.buildActivity(MineMenuDialog.class, shadowOf(activity).getNextStartedActivity()).setup().get();

        // Saving with no picture chosen still reports the upload as successful and finishes the
        // screen.
        click(menu.findViewById(R.id.tvMenuPicSure));
        waitFor(() -> "上传成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void scalePortIsConnectedOnceTheScaleSendsData() throws Exception {
        // Feature "31" shows the scale rows. MainActivity reads it during `open`, so the first
        // `open` only has to wait for it to arrive.
        StubServer.setFeatures("31");
        open(MineDetailFragment.class); // MainActivity asks for the feature cert as it starts
        waitFor(() -> AppRunCache.containsAppu("31"));
        open(MineSettingFragment.class);
        waitFor(() -> text(R.id.tvAutoPrintNum).equals("1"));
        assertShown("电子秤", "称重单位");
        click(view(R.id.rlElecScale));
        MineElecScaleDialog ports = Robolectric.buildActivity(MineElecScaleDialog.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // ttyS0 tapped first stays silent (a pipe whose other end sends nothing), then the port the scale sends on
        SerialPortUtil serial = ReflectionHelpers.getField(ports, "serialPortUtil");
        File dev = Files.createTempDirectory("dev").toFile();
        File silent = new File(dev, "ttyS0"), scale = new File(dev, "ttyS1");
        // mkfifo makes `ttyS0` a named pipe. Opening it for reading blocks until a writer opens
        // the other end, and since nothing is ever written, the port stays silent.
        assertEquals(0, new ProcessBuilder("mkfifo", silent.getPath()).start().waitFor());
        // `ttyS1` is a plain file holding bytes, so reading it gives data as if a scale had sent
        // some.
        Files.write(scale.toPath(), "00500".getBytes());
        // Opens the pipe's write end on another thread, so the serial port's open for reading can
        // complete without blocking this test.
        FutureTask<FileOutputStream> otherEnd = new FutureTask<>(() -> new FileOutputStream(silent));
        new Thread(otherEnd).start();
        // A temp path such as /tmp/dev1/ttyS0 becomes ../tmp/dev1/ttyS0, and
        // /dev/../tmp/dev1/ttyS0 leads back to the same file.
        serial.openSerialPort(".." + silent); // under /dev/
        serial.openSerialPort(".." + scale);
        // Waits until the port dialog finishes, which happens once data has been read from the
        // second port.
        MineTabHost.waitFor(() -> ports.isFinishing());
        // Closes the write end only after the dialog has finished, so the silent port sends no
        // end-of-file before then.
        otherEnd.get().close();
        assertEquals("已连接", toast());
        assertEquals("已连接", text(R.id.tvSerialPort));
    }

    @Test
    public void helpClearsTheCachesAndNeedsWeChatForTheSupportId() throws Exception {
        open(MineHelpFragment.class);
        File webviewCache = new File(activity.getCacheDir(), "webviewCache/page");
        File appCache = new File(activity.getFilesDir(), "syzj/data");
        // Each check both creates the directories and the file and proves it did so, so the later
        // checks that the folders are gone mean something.
        assertTrue(webviewCache.getParentFile().mkdirs() && webviewCache.createNewFile());
        assertTrue(appCache.getParentFile().mkdirs() && appCache.createNewFile());

        click(view(R.id.tvClearCache));
        assertEquals("缓存已清理", toast());
        assertFalse(webviewCache.getParentFile().exists());
        assertFalse(appCache.getParentFile().exists());

        // No such client is installed under Robolectric, so the tap only shows a toast.
        click(view(R.id.llWechat));
        assertEquals("未安装微信客户端", toast());
    }
}
