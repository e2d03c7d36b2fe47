package com.MelneRel.pad.main.mine;

import static com.MelneRel.pad.main.mine.MineTabHost.click;
import static com.MelneRel.pad.main.mine.MineTabHost.toast;
import static com.MelneRel.pad.main.mine.MineTabHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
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

import java.util.ArrayList;

import cn.jaltevex.aidl.CashboxService;
import cn.jaltevex.aidl.JaltevexManagerService;
import cn.jaltevex.sdk.JaltevexHostService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** J14 cash drawer, J17 shift handover, log out: from MainActivity's settings entry against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private MainActivity activity;

    @After
    public void endRequests() throws Exception {
        // the screens' own requests still under way end with this test, not in the next one
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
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
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
    }

    @Test
    public void settingsEntryShowsTheShopAndLogsOutToTheStart() throws Exception {
        MineFragment mineFragment = openSettings();
        View mine = mineFragment.getView();
        waitFor(() -> text(mine, R.id.tvMineInfoShopName).equals("示例便利店"));

        click(mine.findViewById(R.id.llMineExchange));
        assertEquals("请先升级版本", toast());
        assertNull(mineFragment.findChildFragment(MineExchangeFragment.class));

        shadowOf(activity.getApplication()).clearNextStartedActivities();
        click(mine.findViewById(R.id.llMineExit));
        confirm();
        assertEquals("", SharedPrefsUtils.getUserPwd());
        Intent restart = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull(restart);
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void cashDrawerOpensOnlyWithTheCashBoxSwitchOn() throws Exception {
        JaltevexHostService host = Robolectric.setupService(JaltevexHostService.class);
        JaltevexManagerService manager = JaltevexManagerService.Stub.asInterface(host.onBind(new Intent("cn.jaltevex.SERVICE")));
        MyApplication.cashboxService = CashboxService.Stub.asInterface(manager.getCashboxService());
        String model = AppRunCache.deviceModel;
        AppRunCache.deviceModel = "JALTEVEX-T1";
        try {
            View mine = openSettings().getView();
            click(mine.findViewById(R.id.btnCb));
            Thread.sleep(300);
            assertEquals(0, host.getDrawerOpenings());

            SharedPrefsUtils.setAutoBox(true);
            click(mine.findViewById(R.id.btnCb));
            waitFor(() -> host.getDrawerOpenings() == 1);
        } finally {
            AppRunCache.deviceModel = model;
        }
    }

    @Test
    public void shiftIsStartedListedAndHandedOverInThePaidEdition() throws Exception {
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
        waitFor(() -> records.getAdapter() != null && records.getAdapter().getCount() == 1);

        click(history.findViewById(R.id.tvExchangeOther));
        assertEquals(View.VISIBLE, history.findViewById(R.id.rlExchangeSelectTime).getVisibility());
        shadowOf(activity).clearNextStartedActivities();
        click(history.findViewById(R.id.rlExchangeSelectTimeEnd));
        Robolectric.buildActivity(MineExchangeDateDialog.class, shadowOf(activity).getNextStartedActivity()).setup();
        ArrayList<View> submit = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(submit, "确定", View.FIND_VIEWS_WITH_TEXT);
        click(submit.get(0));
        assertEquals("开始时间不能为空", toast());
        click(history.findViewById(R.id.ivExchangeClose));

        shadowOf(activity.getApplication()).clearNextStartedActivities();
        click(exchange.findViewById(R.id.tvExchangeOffline));
        confirm();
        waitFor(() -> exchange.findViewById(R.id.llExchangeOnline).getVisibility() == View.VISIBLE);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertNotNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        assertEquals("", SharedPrefsUtils.getUserPwd());
    }
}
