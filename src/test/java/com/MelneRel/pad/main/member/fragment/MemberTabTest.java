/*
 * Tests the member tab of MainActivity under Robolectric against StubServer. setUp signs in, puts
 * the token, the user and the admin permission into AppRunCache, builds MainActivity, taps the
 * second tab and waits for the two members. Tests then cover searching, detail and delete, adding
 * and editing with an introducer, stored-value recharge by cash or QR code, time-card top-up and
 * issue, and refusal without permissions. Screens that are activities are built by hand from the
 * intent the main activity started, and their results are handed back through receiveResult.
 * Server-side effects are checked with direct HTTP calls carrying the same token, and every wait
 * goes through waitUntil, which advances the main looper while requests answer on other threads.
 */
package com.MelneRel.pad.main.member.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.MelneRel.pad.R;
import com.MelneRel.pad.common.AppConfig;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.login.activity.MainActivity;
import com.MelneRel.pad.main.login.model.Member;
import com.MelneRel.pad.main.member.widget.MemberDetailDialog;
import com.MelneRel.pad.main.member.widget.MemberIntroducerDialog;
import com.MelneRel.pad.main.member.widget.PayQRCodeActDialog;
import com.MelneRel.pad.widget.NavigationTabBar;
import com.MelneRel.stub.server.StubServer;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import me.yokeyword.fragmentation.SupportFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The member tab of MainActivity against the server stand-in, as the owner signed in. */
@RunWith(RobolectricTestRunner.class)
public class MemberTabTest {

    /**
     * Issued by StubServer.signIn and reused by get(), so direct server checks run as the
     * signed-in owner.
     */
    private String token;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private MemberFragment members;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.reset();
        token = StubServer.signIn("13800000001", "123456");
        Member.DataBean user = new Member.DataBean();
        // The token must be in the user cache before MainActivity is built, since the screens'
        // requests start during setup.
        user.setToken(token);
        user.setLgUserId(1);
        user.setLgAccount("13800000001");
        user.setLgUserName("王店主");
        AppRunCache.setUserCacheData(user);
        // Cleared first because the permissions are static; one test narrows them to list and
        // detail only.
        AppRunCache.permissions.clear();
        AppRunCache.permissions.add("admin");
        // Granted before the activity is built, so its runtime permission checks pass without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The tab bar is touched only once MemberFragment exists, so the tap has a fragment to
        // switch to.
        waitUntil(() -> activity.findFragment(MemberFragment.class) != null);
        // the second of the four tabs, whether the bar runs across or down
        NavigationTabBar tabs = activity.findViewById(R.id.naviMainTab);
        // The point at 1.5/4 of each side is the middle of the second quarter: with width 800 and
        // height 600 it lands at (300, 225), inside the second of four equal cells on either axis.
        tabs.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, tabs.getWidth() * 1.5f / 4, tabs.getHeight() * 1.5f / 4, 0));
        members = activity.findFragment(MemberFragment.class);
        // The member list is read from the fragment's field, so both the shown fragment and its
        // filled list are awaited.
        waitUntil(() -> !members.isHidden() && members.lvMember != null && members.lvMember.getCount() == 2);
    }

    /** The screens leave EventBus, which outlives the test. */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void listsAndSearchesMembers() throws Exception {
        // The count text starts with the 2 members loaded in setUp.
        assertTrue(members.tvUserSum.getText().toString().startsWith("2"));
        members.etSearch.setText("李");
        // Typing alone triggers the search; 李 matches one of the two members.
        waitUntil(() -> members.lvMember.getCount() == 1);
        assertEquals("李四", name(members.lvMember, 0));
        members.etSearch.setText("赵");
        // With no match, the empty layout is shown and its first child carries the message.
        waitUntil(() -> members.llEmpty.getVisibility() == View.VISIBLE);
        assertEquals("暂无会员", ((TextView) members.llEmpty.getChildAt(0)).getText().toString());
    }

    @Test
    public void opensDetailAndDeletesTheMember() throws Exception {
        MemberDetailFragment detail = openDetail(0);
        // Waiting on the balance ensures the detail request has answered before the other fields
        // are read.
        waitUntil(() -> "200.00".equals(detail.tvUserInfoStoreMoney.getText().toString()));
        assertEquals("张三", detail.tvUserInfoName.getText().toString());
        assertEquals("1张", detail.tvUserInfoCardsCount.getText().toString());
        assertEquals("会员销售", ((TextView) detail.getView().findViewById(R.id.tvUserInfoSale)).getText().toString());

        click(detail.getView().findViewById(R.id.rlUserInfoTitle));
        Intent info = shadowOf(activity).getNextStartedActivity();
        // MemberDetailDialog is an activity, built here from the intent started by the title
        // click.
        MemberDetailDialog dialog = Robolectric.buildActivity(MemberDetailDialog.class, info).setup().get();
        click(dialog.findViewById(R.id.tvMemberInfoDelete));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil(dialog::isFinishing);
        // The dialog's result is handed to MainActivity by hand, so the member list reloads
        // without the deleted member.
        shadowOf(activity).receiveResult(info, shadowOf(dialog).getResultCode(), null);
        waitUntil(() -> members.lvMember.getCount() == 1);
        assertEquals("李四", name(members.lvMember, 0));
    }

    @Test
    public void addsAMemberWithAnIntroducerAndEditsIt() throws Exception {
        click(members.tvUserRightTopAdd);
        MemberUpdateFragment add = child(members, MemberUpdateFragment.class, null);
        // the form goes below the title row, which now reads ＜ 返回
        assertNull(members.getView().findViewById(R.id.flMemberReplace).findViewById(R.id.tvUserLeftTop));
        assertTrue(members.tvUserLeftTop.getText().toString().contains("返回"));
        // The form asks the server for the next member number, which must arrive before saving.
        waitUntil(() -> "M0003".equals(add.etUserModifyNum.getText().toString()));
        add.etUserModifyName.setText("王五");
        add.etUserModifyPhone.setText("13900000003");

        click(add.tvIntroducer);
        MemberIntroducerDialog picker = Robolectric.buildActivity(MemberIntroducerDialog.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView found = picker.findViewById(R.id.lv_introducer);
        ((TextView) picker.findViewById(R.id.et_introducer)).setText("张");
        waitUntil(() -> found.getCount() == 1);
        // Picking the only match, then confirming, fills the form's introducer field.
        found.performItemClick(found, 0, 0);
        click(picker.findViewById(R.id.tvSalesPromotionsSure));
        // The introducer shows as name followed by phone.
        assertEquals("张三13900000001", add.tvIntroducer.getText().toString());

        click(add.getView().findViewById(R.id.tvUserModifySave));
        waitUntil(() -> members.lvMember.getCount() == 3);
        // The new member's id is looked up by name, and its server record must hold introducer id
        // 1001.
        assertTrue(serverMember(memberId("王五")).contains("\"introducerId\":\"1001\""));

        // The new member is listed third, at row index 2.
        MemberDetailFragment detail = openDetail(2);
        waitUntil(() -> "王五".equals(detail.tvUserInfoName.getText().toString()));
        assertTrue(detail.tvUserInfoRankAndNum.getText().toString().startsWith("普通会员"));
        click(detail.getView().findViewById(R.id.tvUserInfoModify));
        // Passing the closed add form makes child wait for a different MemberUpdateFragment
        // instance, the edit form.
        MemberUpdateFragment edit = child(members, MemberUpdateFragment.class, add);
        assertEquals("13900000003", edit.etUserModifyPhone.getText().toString());
        edit.etUserModifyName.setText("王小五");
        click(edit.getView().findViewById(R.id.tvUserModifySave));
        waitUntil(() -> members.lvMember.getCount() == 3 && "王小五".equals(name(members.lvMember, 2)));
    }

    @Test
    public void rechargesStoredValueByCashWithTheGift() throws Exception {
        MemberStoreFragment store = openStore();

        click(store.getView().findViewById(R.id.tvMemberStoreDone));
        // Submitting with no amount is refused.
        waitUntil(() -> "请输入储值金额".equals(toast()));

        store.etMemberStoreIncome.setText("100");
        // A 100 recharge shows 110.00 credited, the 10.00 gift included.
        waitUntil(() -> "110.00".equals(store.etMemberStoreAdd.getText().toString()));
        assertEquals("送10.00", store.counMoney.getText().toString());
        click(store.getView().findViewById(R.id.tvMemberStoreDone));
        waitUntil(() -> store.rlMemberStoreRecord.getVisibility() == View.VISIBLE && store.rvStoreList.getAdapter().getItemCount() == 1);
        assertEquals("储值成功", toast());
        assertEquals("现金", store.tvMemberStorePayment.getText().toString());
        // The total becomes 200 + 110 = 310 once the record list reloads.
        waitUntil(() -> store.tvMemberStoreRecordAll.getText().toString().startsWith("310"));
    }

    @Test
    public void rechargesStoredValueByAScannedQrCode() throws Exception {
        MemberStoreFragment store = openStore();
        click(store.tvMemberStorePayment);
        MaterialDialog payments = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The item callback is invoked directly; index 2 is the QR-code payment.
        payments.onItemSelected(payments, new View(activity), 2, "支付宝", false);
        store.etMemberStoreIncome.setText("50");
        click(store.getView().findViewById(R.id.tvMemberStoreDone));
        // The recharge starts the pay screen for a result, which is awaited before the intent is
        // taken.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent qr = shadowOf(activity).getNextStartedActivity();
        ActivityController<PayQRCodeActDialog> pay = Robolectric.buildActivity(PayQRCodeActDialog.class, qr).setup();
        PayQRCodeActDialog dialog = pay.get();

        get(qr.getStringExtra("QRCode"));
        waitUntil(() -> {
            // Each round moves the main looper 5 seconds, so the pay screen's order polling gets a
            // chance to see the payment.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return dialog.isFinishing();
        });
        pay.pause().stop().destroy(); // as Android ends a finished screen
        // the ended screen leaves neither its command receiver nor the command manager's registered
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("com.alipay.iot.tinycommand.action.RECEIVER")));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:any"))));
        // The pay screen's result code and intent are passed back to MainActivity by hand.
        shadowOf(activity).receiveResult(qr, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        // the pay screen toasted 支付完成 too, so 储值成功 is looked for among all the toasts shown
        waitUntil(() -> shownToast("储值成功"));
        // 200 + 50 = 250 after the recharge.
        waitUntil(() -> store.tvMemberStoreRecordAll.getText().toString().startsWith("250"));

        // the ended screen's 5 s order poll ended with it
        int shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
        // Twelve rounds of one second of looper time cover more than two 5-second poll periods;
        // any toast a live poll showed would raise the count.
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
        }
        assertEquals(shown, shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size());
    }

    @Test
    public void topsUpATimeCardAndIssuesANewOne() throws Exception {
        MemberCardFragment cards = openCards();
        // 新增 stays over the card list, each card row offers 充次
        assertTrue(cards.getView().findViewById(R.id.tvMemberTimeCardEmptyAdd).isShown());
        assertFalse(cards.llMemberTimeCardEmpty.isShown());
        assertEquals("充次", ((TextView) cards.lvMemberTimeCard.getAdapter().getView(0, null, cards.lvMemberTimeCard)
                .findViewById(R.id.tvItemTimeCardAdd)).getText().toString());
        // Selects the first card; submitting before amounts are entered is refused.
        cards.lvMemberTimeCard.performItemClick(cards.lvMemberTimeCard, 0, 0);
        click(cards.getView().findViewById(R.id.btnMemberTimeCardAddDone));
        waitUntil(() -> "请输入收款金额".equals(toast()));
        // Tops up 10 uses for 300.
        cards.etMemberTimeCardAddCount.setText("10");
        cards.etMemberTimeCardAddMoney.setText("300");
        // paid with the customer's 支付宝 pay code
        click(cards.tvMemberTimeCardAddPayment);
        MaterialDialog payments = (MaterialDialog) ShadowDialog.getLatestDialog();
        payments.onItemSelected(payments, new View(activity), 2, "支付宝", false);
        click(cards.getView().findViewById(R.id.btnMemberTimeCardAddDone));
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent code = shadowOf(activity).getNextStartedActivity();
        ActivityController<PayQRCodeActDialog> pay = Robolectric.buildActivity(PayQRCodeActDialog.class, code).setup();
        ((TextView) pay.get().findViewById(R.id.etPayCodeT1Code)).setText("134567890123456789");
        waitUntil(pay.get()::isFinishing);
        pay.pause().stop().destroy();
        shadowOf(activity).receiveResult(code, shadowOf(pay.get()).getResultCode(), shadowOf(pay.get()).getResultIntent());
        waitUntil(() -> ShadowToast.showedToast("计次卡充次成功")); // the pay screen's 支付完成 may cover it
        // The server's card record must show 15 uses after the 10 added.
        assertTrue(serverCards().contains("\"storeTimes\":15"));

        // a new card on the same screen, paid in cash, gets a flow of its own
        click(cards.getView().findViewById(R.id.tvMemberTimeCardEmptyAdd));
        click(cards.tvMemberTimeCardAddCardName);
        // The card templates come from a new dialog, so it is awaited as different from the dialog
        // shown before.
        MaterialDialog templates = waitForDialog();
        templates.onItemSelected(templates, new View(activity), 0, "洗车10次卡", false);
        cards.etMemberTimeCardAddCount.setText("5");
        cards.etMemberTimeCardAddMoney.setText("120");
        click(cards.tvMemberTimeCardAddPayment);
        payments = (MaterialDialog) ShadowDialog.getLatestDialog();
        payments.onItemSelected(payments, new View(activity), 0, "现金", false);
        click(cards.getView().findViewById(R.id.btnMemberTimeCardAddDone));
        // Paying in cash needs no pay screen, so the success toast follows the click directly.
        waitUntil(() -> "计次卡办理成功".equals(toast()));
        // The issued card is a second row in the card list.
        waitUntil(() -> cards.lvMemberTimeCard.getCount() == 2);
    }

    @Test
    public void withoutPermissionsNeitherAddNorMemberInfoOpens() throws Exception {
        AppRunCache.permissions.clear();
        // No add or member-info permission is left.
        AppRunCache.permissions.addAll(Arrays.asList("members.list", "members.detail"));
        click(members.tvUserRightTopAdd);
        assertEquals("您暂无此项操作的权限！", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // Refused before any form is pushed.
        assertNull(members.findChildFragment(MemberUpdateFragment.class));

        MemberDetailFragment detail = openDetail(1);
        // Without the permission, points read as ***.
        waitUntil(() -> "***".equals(detail.tvUserInfoIntegral.getText().toString()));
        click(detail.getView().findViewById(R.id.rlUserInfoTitle));
        // The title click starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private MemberDetailFragment openDetail(int row) throws Exception {
        // Row index and id are passed as the same number; the list's click handler gets both.
        members.lvMember.performItemClick(members.lvMember, row, row);
        return child(members, MemberDetailFragment.class, null);
    }

    private MemberStoreFragment openStore() throws Exception {
        MemberDetailFragment detail = openDetail(0);
        // The balance must have loaded before the stored-value row is clicked.
        waitUntil(() -> "200.00".equals(detail.tvUserInfoStoreMoney.getText().toString()));
        click(detail.getView().findViewById(R.id.llUserInfoStoreMoney));
        MemberStoreFragment store = child(detail, MemberStoreFragment.class, null);
        // The payment method defaults to cash once the store screen has loaded.
        waitUntil(() -> "现金".equals(store.tvMemberStorePayment.getText().toString()));
        return store;
    }

    private MemberCardFragment openCards() throws Exception {
        MemberDetailFragment detail = openDetail(0);
        // The card count must have loaded before the card row is clicked.
        waitUntil(() -> detail.tvUserInfoCardsCount.getText().toString().equals("1张"));
        click(detail.getView().findViewById(R.id.llUserInfoCardsCount));
        MemberCardFragment cards = child(detail, MemberCardFragment.class, null);
        waitUntil(() -> cards.lvMemberTimeCard.getCount() > 0);
        return cards;
    }

    /** The parent's child fragment of that type, once it is shown (and is not the one closed before). */
    private static <T extends SupportFragment> T child(SupportFragment parent, Class<T> type, T closed) throws Exception {
        // Calls findChildFragment again on each check, so a fragment replaced between calls is
        // picked up; the view check ensures onCreateView has run.
        waitUntil(() -> parent.findChildFragment(type) != null && parent.findChildFragment(type) != closed
                && parent.findChildFragment(type).getView() != null);
        return parent.findChildFragment(type);
    }

    /** Clicks and lets the click debouncing of the bound views reset. */
    private static void click(View view) {
        view.performClick();
        // Idling runs anything the click posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String name(ListView list, int row) {
        // Builds a fresh row view from the adapter, so rows not laid out on screen can still be
        // read.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tvItemUserName)).getText().toString();
    }

    private String memberId(String name) throws Exception {
        String list = get("http://mobiapi.pos-service.example/MemberSys/members/member-list?pageIndex=1&pageSize=20&keyword=" + name);
        // The leading (?s).* is greedy, so the last memberId in the body is taken; with no match,
        // replaceAll returns the whole body unchanged.
        return list.replaceAll("(?s).*\"memberId\":\"(\\d+)\".*", "$1");
    }

    private String serverMember(String memberId) throws Exception {
        return get("http://mobiapi.pos-service.example/MemberSys/members/member-info?memberId=" + memberId);
    }

    private String serverCards() throws Exception {
        // The time-card list of member 1001, the member whose card the card test tops up.
        return get(AppConfig.BasePath.webapi_host + "v1/mobile/members/timescard/1001");
    }

    private String get(String url) throws Exception {
        // A new client per call, with the same bearer token the app uses.
        Request request = new Request.Builder().url(url).header("Authorization", "Bearer " + token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // try-with-resources closes the response after its body is read.
            return response.body().string();
        }
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Toasts with a custom view hold their text in textView1; other toasts fall back to plain
        // toast text.
        if (toast != null && toast.getView() != null && toast.getView().findViewById(R.id.textView1) != null) {
            return ((TextView) toast.getView().findViewById(R.id.textView1)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static boolean shownToast(String text) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Only custom-view toasts are matched; plain-text toasts are skipped.
            View view = toast.getView() == null ? null : toast.getView().findViewById(R.id.textView1);
            if (view != null && text.equals(((TextView) view).getText().toString())) return true;
        }
        return false;
    }

    private static MaterialDialog waitForDialog() throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        // Only a dialog newer than the one shown before, and a MaterialDialog, ends the wait.
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Runs the main looper until the condition holds; requests answer on other threads. */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Ten seconds of wall time in all.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each round advances the main looper by 100 ms, running anything due in that time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The condition is checked before the deadline, so a condition that is true at timeout
            // still passes.
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // The real-time sleep lets request threads answer and post to the main looper.
            Thread.sleep(20);
        }
    }
}
