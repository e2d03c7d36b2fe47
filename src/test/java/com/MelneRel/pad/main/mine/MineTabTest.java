/*
 * Tests the settings tab of MainActivity under Robolectric. The free edition refuses shift
 * handover, and logging out clears the saved password and restarts with a cleared task. With
 * config version 2, a shift is started, listed, filtered by date and handed over, and with
 * print-exchange on, the handover text reaches a bonded Bluetooth device. The cash drawer opens
 * only after the auto-box switch is set. setUp resets StubServer and empties SPUtils' static
 * INSTANCES map, and endRequests lets in-flight requests finish inside the test that started them.
 */
package com.MelneRel.pad.main.mine;

import static com.MelneRel.pad.main.mine.MineTabHost.click;
import static com.MelneRel.pad.main.mine.MineTabHost.toast;
import static com.MelneRel.pad.main.mine.MineTabHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.MelneRel.pad.R;
import com.MelneRel.pad.application.MyApplication;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.login.activity.MainActivity;
import com.MelneRel.pad.main.mine.fragment.MineExchangeDetailFragment;
import com.MelneRel.pad.main.mine.fragment.MineExchangeFragment;
import com.MelneRel.pad.main.mine.fragment.MineFragment;
import com.MelneRel.pad.main.mine.widget.MineExchangeDateDialog;
import com.MelneRel.pad.utils.SharedPrefsUtils;
import com.MelneRel.stub.server.StubServer;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.UUID;

import cn.jaltevex.aidl.CashboxService;
import cn.jaltevex.aidl.JaltevexManagerService;
import cn.jaltevex.sdk.JaltevexHostService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Cash drawer, shift handover, log out: from MainActivity's settings entry against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * Set by openSettings; pickDate and the tests read it.
     */
    private MainActivity activity;

    @After
    public void endRequests() throws Exception {
        // the screens' own requests still under way end with this test, not in the next one
        Thread.sleep(300);
        // Idling after the sleep runs the callbacks those requests posted to the main thread.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        // Cleared by reflection so each test builds new SPUtils instances instead of reusing ones
        // cached by an earlier test.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(SPUtils.class, "INSTANCES").clear();
    }

    private MineFragment openSettings() throws Exception {
        activity = MineTabHost.openMainActivity();
        return activity.findFragment(MineFragment.class);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        // Must follow the click that opened the prompt, as it takes whichever dialog was shown
        // last.
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
    }

    /** Opens the shift page's date picker from its row and confirms it, the wheels set to the year, month, day, hour and minute given. */
    private void pickDate(View row, int... picked) {
        // Cleared so the next started activity is the date picker opened by this click.
        shadowOf(activity).clearNextStartedActivities();
        click(row);
        Robolectric.buildActivity(MineExchangeDateDialog.class, shadowOf(activity).getNextStartedActivity()).setup();
        ArrayList<View> submit = new ArrayList<>();
        // The confirm button is found by its 确定 text in the latest dialog's window.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(submit, "确定", View.FIND_VIEWS_WITH_TEXT);
        // The wheel container is the third child of the button's grandparent.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) submit.get(0).getParent().getParent()).getChildAt(2);
        // Wheels sit at even child positions, so value i goes to child 2 * i: year 0, month 2, day
        // 4, hour 6, minute 8. With no values, the picker is confirmed as it opened.
        for (int i = 0; i < picked.length; i++) ((NumberPicker) wheels.getChildAt(2 * i)).setValue(picked[i]);
        click(submit.get(0));
    }

    @Test
    public void settingsEntryShowsTheShopAndLogsOutToTheStart() throws Exception {
        MineFragment mineFragment = openSettings();
        View mine = mineFragment.getView();
        waitFor(() -> text(mine, R.id.tvMineInfoShopName).equals("示例便利店"));
        ArrayList<View> labels = new ArrayList<>();
        for (String label : new String[]{"系统详情", "系统设置", "交接班", "使用帮助", "在浏览器中打开网页", "退出登录"}) {
            mine.findViewsWithText(labels, label, View.FIND_VIEWS_WITH_TEXT);
        }
        // findViewsWithText appends every match, so a total of 6 means each label was found once
        // across all six searches.
        assertEquals(6, labels.size());
        assertEquals(View.GONE, mine.findViewById(R.id.btnSettlement).getVisibility());
        assertEquals("结算", text(mine, R.id.btnSettlement));

        click(mine.findViewById(R.id.llMineExchange));
        assertEquals("请先升级版本", toast());
        // The refusal pushes no handover page.
        assertNull(mineFragment.findChildFragment(MineExchangeFragment.class));
        int rowHeight = mine.findViewById(R.id.llMineExchange).getHeight();
        // The handover row and the info row have the same non-zero height.
        assertTrue(rowHeight > 0 && mine.findViewById(R.id.llMineInfo).getHeight() == rowHeight);

        // Cleared so the restart checked below comes from the logout.
        shadowOf(activity.getApplication()).clearNextStartedActivities();
        click(mine.findViewById(R.id.llMineExit));
        confirm();
        // Logging out clears the saved password.
        assertEquals("", SharedPrefsUtils.getUserPwd());
        Intent restart = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull(restart);
        // The restart carries FLAG_ACTIVITY_CLEAR_TASK, dropping the old task.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void aPrintedHandoverReachesTheBluetoothPrinterBeforeTheAppRestarts() throws Exception {
        StubServer.setConfigVersion(2);
        // Print-exchange is set before the screens open, so the handover takes the printing path.
        SharedPrefsUtils.setPrintExchange(true);
        MineFragment mineFragment = openSettings();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        // Permission and the bonded device are set before the handover, so the app can find the
        // printer.
        shadowOf(((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setBondedDevices(Collections.singleton(printer));
        click(mineFragment.getView().findViewById(R.id.llMineExchange));
        waitFor(() -> mineFragment.findChildFragment(MineExchangeFragment.class) != null
                && mineFragment.findChildFragment(MineExchangeFragment.class).getView() != null);
        View exchange = mineFragment.findChildFragment(MineExchangeFragment.class).getView();
        waitFor(() -> exchange.findViewById(R.id.llExchangeOnline).getVisibility() == View.VISIBLE);
        click(exchange.findViewById(R.id.tvExchangeOnline));
        // Starting the shift online asks for confirmation; then the offline part appears.
        confirm();
        waitFor(() -> exchange.findViewById(R.id.svExchangeOffline).getVisibility() == View.VISIBLE);

        shadowOf(activity.getApplication()).clearNextStartedActivities();
        click(exchange.findViewById(R.id.tvExchangeOffline));
        confirm();
        // Up to 200 rounds of 50 ms looper time plus 20 ms of real sleep, stopping as soon as the
        // restart shows up.
        for (int i = 0; i < 200 && shadowOf(activity.getApplication()).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertNotNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        // Reads, through the shadow of an RFCOMM socket for that device and UUID, the output sink
        // holding what the app wrote.
        InputStream printed = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))).getOutputStreamSink();
        byte[] bytes = new byte[printed.available()];
        // Only the count actually read is decoded, as GBK, and must contain the handover slip
        // title.
        assertTrue(new String(bytes, 0, printed.read(bytes, 0, bytes.length), Charset.forName("GBK")).contains("交接班单"));
    }

    @Test
    public void cashDrawerOpensOnlyWithTheCashBoxSwitchOn() throws Exception {
        JaltevexHostService host = Robolectric.setupService(JaltevexHostService.class);
        JaltevexManagerService manager = JaltevexManagerService.Stub.asInterface(host.onBind(new Intent("cn.jaltevex.SERVICE")));
        // The host service is bound by hand and its cash box interface is put where the app reads
        // it.
        MyApplication.cashboxService = CashboxService.Stub.asInterface(manager.getCashboxService());
        String model = AppRunCache.deviceModel;
        // The device model is changed for this test only and restored in finally.
        AppRunCache.deviceModel = "JALTEVEX-T1";
        try {
            View mine = openSettings().getView();
            click(mine.findViewById(R.id.btnCb));
            // A fixed wait, since no opening is expected to wait for.
            Thread.sleep(300);
            assertEquals(0, host.getDrawerOpenings());

            SharedPrefsUtils.setAutoBox(true);
            click(mine.findViewById(R.id.btnCb));
            // Once the switch is on, the same button opens the drawer exactly once.
            waitFor(() -> host.getDrawerOpenings() == 1);
        } finally {
            AppRunCache.deviceModel = model;
        }
    }

    @Test
    public void shiftIsStartedListedAndHandedOverInThePaidEdition() throws Exception {
        // Config version 2 enables the shift page.
        StubServer.setConfigVersion(2);
        MineFragment mineFragment = openSettings();
        View mine = mineFragment.getView();
        click(mine.findViewById(R.id.llMineExchange));
        waitFor(() -> mineFragment.findChildFragment(MineExchangeFragment.class) != null
                && mineFragment.findChildFragment(MineExchangeFragment.class).getView() != null);
        MineExchangeFragment exchangeFragment = mineFragment.findChildFragment(MineExchangeFragment.class);
        View exchange = exchangeFragment.getView();
        waitFor(() -> exchange.findViewById(R.id.llExchangeOnline).getVisibility() == View.VISIBLE);

        click(exchange.findViewById(R.id.tvExchangeOnline));
        confirm();
        waitFor(() -> exchange.findViewById(R.id.svExchangeOffline).getVisibility() == View.VISIBLE);

        click(exchange.findViewById(R.id.tvExchangeLook));
        waitFor(() -> exchangeFragment.findChildFragment(MineExchangeDetailFragment.class) != null
                && exchangeFragment.findChildFragment(MineExchangeDetailFragment.class).getView() != null);
        View history = exchangeFragment.findChildFragment(MineExchangeDetailFragment.class).getView();
        ListView records = history.findViewById(R.id.lvExchangeRecord);
        // One record: the shift just started.
        waitFor(() -> records.getAdapter() != null && records.getAdapter().getCount() == 1);

        click(history.findViewById(R.id.tvExchangeOther));
        assertEquals(View.VISIBLE, history.findViewById(R.id.rlExchangeSelectTime).getVisibility());
        pickDate(history.findViewById(R.id.rlExchangeSelectTimeEnd));
        // Confirming an end with no start is refused.
        assertEquals("开始时间不能为空", toast());
        // a start of one-digit month and day, before today's shift: unpadded it sorts after it as text
        Calendar today = Calendar.getInstance();
        // Month is capped at 9 so it has one digit: in November it becomes 9, in March it stays 3.
        int year = today.get(Calendar.YEAR), month = Math.min(today.get(Calendar.MONTH) + 1, 9);
        pickDate(history.findViewById(R.id.rlExchangeSelectStart), year, month, 1, 0, 0);
        // The start shows with month and day zero-padded, e.g. 3 becomes -03-01.
        assertEquals(year + "-0" + month + "-01 00:00", text(history, R.id.tvExchangeSelectStart));
        waitFor(() -> history.findViewById(R.id.tvExchangeEmpty).getVisibility() == View.VISIBLE); // the end picked first: 2019-12-07
        // The end set to today 23:59 brings the record back.
        pickDate(history.findViewById(R.id.rlExchangeSelectTimeEnd), year, today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), 23, 59);
        waitFor(() -> records.getVisibility() == View.VISIBLE && records.getAdapter().getCount() == 1);
        click(history.findViewById(R.id.ivExchangeClose));

        shadowOf(activity.getApplication()).clearNextStartedActivities();
        click(exchange.findViewById(R.id.tvExchangeOffline));
        confirm();
        // Handing over returns the page to its online state.
        waitFor(() -> exchange.findViewById(R.id.llExchangeOnline).getVisibility() == View.VISIBLE);
        // An extra 300 ms of looper time lets the restart be posted.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertNotNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        // The handover also clears the saved password, as logout does.
        assertEquals("", SharedPrefsUtils.getUserPwd());
    }
}
