/*
 * Runs cashier checkouts end to end under Robolectric against StubServer, which setUp resets and
 * starts for each test. openReceipt logs in over HTTP, starts MainActivity, fills
 * SalesSelectFragment's cart and opens SalesReceiptFragment. Each test then taps a payment type,
 * works through the dialogs or dialog activities that open, and reads the SuccessBean from
 * SalesSuccessFragment in the receipt's right pane. The fields controller, host and receipt are
 * set by openReceipt and read by most helpers, so those helpers only work after it. Static state
 * such as AppRunCache, SharedPrefsUtils and EventBus outlives a test, which is why tearDown stops
 * the activity and the cash test restores the device fields.
 */
package com.MelneRel.pad.main.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.MelneRel.pad.R;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.login.activity.MainActivity;
import com.MelneRel.pad.main.login.model.Member;
import com.MelneRel.pad.main.sales.fragment.SalesFragment;
import com.MelneRel.pad.main.sales.fragment.SalesPayFragment;
import com.MelneRel.pad.main.sales.fragment.SalesReceiptFragment;
import com.MelneRel.pad.main.sales.fragment.SalesSelectFragment;
import com.MelneRel.pad.main.sales.fragment.SalesSuccessFragment;
import com.MelneRel.pad.main.sales.model.PaymentType;
import com.MelneRel.pad.main.sales.model.SalesGoods;
import com.MelneRel.pad.main.sales.model.SuccessBean;
import com.MelneRel.pad.main.sales.widget.SalesChangeMoneyDialog;
import com.MelneRel.pad.main.sales.widget.SalesGroupDialog;
import com.MelneRel.pad.main.sales.widget.SalesOperatorDialog;
import com.MelneRel.pad.main.sales.widget.SalesThirdDialog;
import com.MelneRel.pad.utils.SharedPrefsUtils;
import com.MelneRel.stub.server.StubServer;
import com.google.gson.Gson;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.time.Duration;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import woyou.aidlservice.jiuiv5.WoyouService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Checkout against the server stand-in, from a cart on MainActivity's cashier tab.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesCheckoutTest {

    /**
     * This stays null until openReceipt builds the activity, so tearDown checks it before
     * stopping.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity host;
    /**
     * The receipt screen found by openReceipt. child, payTypes, text and the row helpers all look
     * up views through it.
     */
    private SalesReceiptFragment receipt;

    @Before
    public void setUp() throws Exception {
        // Calling reset before start makes each test begin from the stub's reset state, even after
        // a test such as freeEditionKeepsTheOperatorFixed has changed its config version.
        StubServer.reset();
        StubServer.start();
        // as in a new process: the pay grid's one-second click guard (static, on the wall clock) is open
        ReflectionHelpers.setStaticField(SalesPayFragment.class, "lastClickTime", 0L);
    }

    /**
     * Stops the screens, so that their EventBus registrations (the bus outlives a test) end, and
     * lets ButterKnife's click debounce, re-enabled by a posted runnable, open again.
     */
    @After
    public void tearDown() {
        // The check skips tests that failed before openReceipt built the activity.
        if (controller != null) {
            controller.pause().stop();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void logIn() throws Exception {
        // Logs in with a direct OkHttp POST instead of the login screen and stores the returned
        // Member data in AppRunCache. That is where get() takes the bearer token and where the app
        // reads the user.
        FormBody form = new FormBody.Builder().add("UserName", "13800000001").add("UserPwd", "123456")
                .add("VerifyCode", "").add("deviceId", "test").build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url("http://api.shop.example/api/login").post(form).build()).execute()) {
            // try-with-resources closes the response after the body has been read.
            AppRunCache.setUserCacheData(new Gson().fromJson(response.body().string(), Member.class).getData());
        }
    }

    /** Goods as the goods list answers them (minor units of 1/10000 yuan). */
    private static SalesGoods line(int goodsId, String name, long dctprice, boolean timeCard) {
        // price and dctprice both get the same value, so the line carries no markdown of its own.
        // For example, 35000 shows as 3.50 and two units show as 7.00. The name is put inside
        // single quotes, so it must not itself contain a quote.
        return new Gson().fromJson("{goodsId:" + goodsId + ",name:'" + name + "',price:" + dctprice + ",dctprice:" + dctprice
                + ",timeCard:" + timeCard + ",isPoints:1}", SalesGoods.class);
    }

    private static String get(String url) throws Exception {
        // Sends the token from the last logIn, so it only works after logging in.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url)
                .header("Authorization", "Bearer " + AppRunCache.getUserCacheData().getToken()).build()).execute()) {
            return response.body().string();
        }
    }

    /**
     * Opens the cashier tab, fills the cart (goods as the goods grid adds them, the member as
     * SalesMemberDialog hands it back) and taps 收款.
     */
    private void openReceipt(String memberId, String memberName, SalesGoods goods, int quantity) throws Exception {
        logIn();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        host = controller.get();
        // All three levels are checked, because the sales fragment, its cart child and the cart's
        // view appear over separate looper passes.
        waitFor(() -> host.findFragment(SalesFragment.class) != null
                && host.findFragment(SalesFragment.class).findChildFragment(SalesSelectFragment.class) != null
                && host.findFragment(SalesFragment.class).findChildFragment(SalesSelectFragment.class).getView() != null);
        SalesFragment sales = host.findFragment(SalesFragment.class);
        SalesSelectFragment cart = sales.findChildFragment(SalesSelectFragment.class);
        if (memberId != null) {
            // Calls onActivityResult directly with request code 101 and RESULT_OK, handing the
            // cart the extras that the member picker would return, in place of opening that
            // picker.
            cart.onActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("memberId", memberId)
                    .putExtra("memberName", memberName).putExtra("memberIsNeedPwd", "1").putExtra("storeMoney", "200"));
        }
        for (int i = 0; i < quantity; i++) {
            // One AddGoods event is posted per unit, so a quantity of 20 posts twenty events for
            // the same goods.
            EventBus.getDefault().post(new SalesSelectFragment.MessageEvent("AddGoods", goods));
        }
        // Runs whatever the subscribers posted to the main looper, so the cart is complete before
        // the receipt button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        cart.getView().findViewById(R.id.rlReceipt).performClick();
        waitFor(() -> sales.findChildFragment(SalesReceiptFragment.class) != null
                && sales.findChildFragment(SalesReceiptFragment.class).getView() != null);
        receipt = sales.findChildFragment(SalesReceiptFragment.class);
        // The payment types load after the receipt opens, and pay() finds nothing to tap on an
        // empty grid.
        waitFor(() -> payTypes() != null && payTypes().getCount() > 0);
        // MainActivity's start asks for permissions; only the screens opened from here count
        while (shadowOf(host).getNextStartedActivity() != null) {
        }
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        // Each pass moves the looper clock on by 20 ms, so delayed posts fire, and sleeps 10 ms of
        // real time for off-thread work. Over 500 passes that is 10 seconds of looper time before
        // "timed out".
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private Fragment child(Class<?> type) {
        // The pay and success screens take turns in the flRightLayout slot, so this returns the
        // slot's fragment only when it has the asked type, and null otherwise.
        Fragment fragment = receipt.getChildFragmentManager().findFragmentById(R.id.flRightLayout);
        return type.isInstance(fragment) ? fragment : null;
    }

    private GridView payTypes() {
        Fragment pay = child(SalesPayFragment.class);
        // Returns null both while another fragment fills the slot and before the pay fragment has
        // a view, so waitFor can poll it safely.
        return pay == null || pay.getView() == null ? null : (GridView) pay.getView().findViewById(R.id.gvPay);
    }

    /** Taps the payment type with this id and confirms in SalesPayDialog when one opens. */
    private void pay(String typeId) throws Exception {
        GridView grid = payTypes();
        // Scans every position and clicks each entry whose id matches. An id that is not in the
        // grid clicks nothing and leaves no error.
        for (int i = 0; i < grid.getCount(); i++) {
            if (typeId.equals(((PaymentType) grid.getItemAtPosition(i)).getTypeId())) {
                // performItemClick gets a null view, with the position also passed as the row id.
                grid.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // SalesPayDialog is recognised by its tvPayType view. Payment types that start an activity
        // instead leave no such dialog, so nothing is confirmed for them.
        if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tvPayType) != null) {
            dialog.findViewById(R.id.tvSure).performClick();
        }
    }

    private SuccessBean success() throws Exception {
        waitFor(() -> child(SalesSuccessFragment.class) != null && child(SalesSuccessFragment.class).getView() != null);
        // The success fragment receives the finished order as its "successBean" argument.
        return (SuccessBean) child(SalesSuccessFragment.class).getArguments().getSerializable("successBean");
    }

    private String text(int id) {
        return ((TextView) receipt.getView().findViewById(id)).getText().toString();
    }

    private Dialog dialogWith(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails on a missing, closed or different dialog, so a stale dialog from an earlier step
        // is not used by mistake.
        assertTrue(dialog != null && dialog.isShowing() && dialog.findViewById(id) != null);
        return dialog;
    }

    private void enterPassword(String password) {
        // The member password dialog and the electronic bill's phone number dialog share
        // dialog_content and btn_sure, which is why changeCalculatorAndElectronicBill also types a
        // phone number through this method.
        Dialog dialog = dialogWith(R.id.dialog_content);
        ((EditText) dialog.findViewById(R.id.dialog_content)).setText(password);
        dialog.findViewById(R.id.btn_sure).performClick();
    }

    /** Types an amount on SalesPriceDialog's keypad and confirms. */
    private void enterPrice(String digits) {
        Dialog dialog = dialogWith(R.id.keyboardReceipt);
        for (char c : digits.toCharArray()) {
            // The key is picked by c - '0', so '3' presses keyboard_num3. Only the digits 0 to 9
            // index the array; any other character throws.
            dialog.findViewById(new int[]{R.id.keyboard_num0, R.id.keyboard_num1, R.id.keyboard_num2, R.id.keyboard_num3,
                    R.id.keyboard_num4, R.id.keyboard_num5, R.id.keyboard_num6, R.id.keyboard_num7, R.id.keyboard_num8,
                    R.id.keyboard_num9}[c - '0']).performClick();
            // the keypad's click debounce opens again on the next frame
            shadowOf(Looper.getMainLooper()).idle();
        }
        dialog.findViewById(R.id.tvSure).performClick();
    }

    private static void clickRow(RecyclerView list, int position) {
        // A RecyclerView that has never been laid out has no view holders, so
        // findViewHolderForAdapterPosition would return null. A fixed 800 by 1200 layout binds the
        // first rows, and the position must be among them.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A view of the pop-up shown last, or null while that pop-up is not the one holding it. */
    private static View popup(int id) {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window == null ? null : window.getContentView().findViewById(id);
    }

    /** The texts a row shows, its label first. */
    private static String shown(View view) {
        // Hidden views add nothing, and children are joined depth first with no separator. A label
        // and an amount row therefore read as "优惠券5.00".
        if (!view.isShown()) return "";
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** The text of the app's last toast (MyToastUtils fills layout_toast). */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.textView1)).getText().toString();
    }

    private String lastToast() {
        // Idling first lets a toast posted by the last click be shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return toast();
    }

    /**
     * On a Sunmi T1 with automatic printing and the cash box switched on: the success screen
     * prints the order's receipt on the bonded Bluetooth printer and opens the drawer.
     */
    @Test
    public void cashPaymentRecordsTheOrderPrintsTheReceiptAndOpensTheDrawer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // bind is the intent the app binds with. The shadow answers it with the binder of the
        // WoyouService set up here, so the drawer command reaches this instance.
        Intent bind = new Intent("woyou.aidlservice.jiuiv5.IWoyouService").setPackage("woyou.aidlservice.jiuiv5");
        WoyouService drawer = Robolectric.setupService(WoyouService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("woyou.aidlservice.jiuiv5", "WoyouService"), drawer.onBind(bind));
        // Granting BLUETOOTH_CONNECT lets the app list the bonded devices and open a socket to the
        // printer.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // The adapter reports exactly one bonded device, so that device is the printer the app
        // finds.
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter())
                .setBondedDevices(Collections.singleton(printer));
        SharedPrefsUtils.setPrintAuto(true);
        SharedPrefsUtils.setAutoBox(true);
        // AppRunCache fields are static and outlive the test, so the real values are kept here and
        // put back in finally.
        String manufacturer = AppRunCache.deviceManufacturer;
        String model = AppRunCache.deviceModel;
        AppRunCache.deviceManufacturer = "SUNMI";
        AppRunCache.deviceModel = "T1";
        try {
            // Two units at 35000 come to 70000 minor units, shown as 7.00.
            openReceipt(null, null, line(1, "可乐", 35000, false), 2);
            assertEquals("7.00", text(R.id.tvAmount));
            // The success text asserted below shows that type "1" is 现金.
            pay("1");
            SuccessBean bean = success();
            assertEquals(7.0, bean.getAmount(), 0.001);
            View successView = child(SalesSuccessFragment.class).getView();
            assertEquals("现金 · 收款成功", ((TextView) successView.findViewById(R.id.tvDesc)).getText().toString());
            // The stub records the amount received in the same minor units: 70000 is 7.00.
            assertTrue(get("http://mobiapi.pos-service.example/OrdersMgr/orders.retail/detail?orderNo=" + bean.getOrderNo()).contains("\"receives\":70000"));

            // The UUID is the standard Serial Port Profile one. The shadow socket's output sink
            // gives back the bytes the app wrote to it.
            InputStream printed = shadowOf(printer.createRfcommSocketToServiceRecord(
                    UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))).getOutputStreamSink();
            StringBuilder receipt = new StringBuilder();
            waitFor(() -> {
                // Reads only what is available on each pass and appends it, because the receipt
                // can arrive in several writes. Polling stops once the total line is there.
                byte[] bytes = new byte[printed.available()];
                receipt.append(new String(bytes, 0, printed.read(bytes, 0, bytes.length), Charset.forName("GBK")));
                return receipt.toString().contains("实收: 7.00");
            });
            assertTrue(receipt.toString().contains("单号: " + bean.getOrderNo()));
            assertTrue(receipt.toString().contains("可乐 x2"));
            // The WoyouService in this test counts drawer openings, and exactly one is expected.
            waitFor(() -> drawer.drawerOpenings == 1);
        } finally {
            AppRunCache.deviceManufacturer = manufacturer;
            AppRunCache.deviceModel = model;
        }
    }

    @Test
    public void storedValueNeedsTheMemberPassword() throws Exception {
        openReceipt("1001", "张三", line(1, "可乐", 35000, false), 2);
        // Type "3" asks for the member password. The empty, wrong and right entries are tried in
        // that order on the same dialog.
        pay("3");
        enterPassword("");
        assertEquals("密码不能为空", lastToast());
        enterPassword("123456");
        // The wrong-password toast appears only after the server answers, so it is waited for
        // instead of read at once.
        waitFor(() -> "会员密码错误".equals(toast()));
        enterPassword("888888");
        assertEquals(7.0, success().getAmount(), 0.001);
    }

    @Test
    public void couponPointsAndManualDiscountLowerTheTotal() throws Exception {
        // Twenty units at 3.50 make 70.00. After the first coupon (5.00) and 2 points the total is
        // 63.00, so the 2 points take off 2.00, and the manual 1 below brings it to 62.00.
        openReceipt("1001", "张三", line(1, "可乐", 35000, false), 20);
        assertEquals("优惠券", shown(receipt.getView().findViewById(R.id.rlCoupon)));
        assertEquals("优惠金额", shown(receipt.getView().findViewById(R.id.llEditPrice)));
        assertEquals("会员销售：张三本单实收金额70.00", shown((View) receipt.getView().findViewById(R.id.tvAmount).getParent()));
        receipt.getView().findViewById(R.id.rlCoupon).performClick();
        waitFor(() -> popup(R.id.rvCoupon) != null);
        clickRow((RecyclerView) popup(R.id.rvCoupon), 0);
        ((EditText) popup(R.id.etPoint)).setText("2");
        popup(R.id.tvConfirm).performClick();
        assertEquals("63.00", text(R.id.tvAmount));
        assertEquals("优惠券5.00", shown(receipt.getView().findViewById(R.id.rlCoupon)));
        receipt.getView().findViewById(R.id.llEditPrice).performClick();
        enterPrice("1");
        assertEquals("62.00", text(R.id.tvAmount));
        // pay() silently does nothing on an empty grid, so the grid is checked again after the
        // discount.
        waitFor(() -> payTypes().getCount() > 0);
        pay("1");
        assertEquals(62.0, success().getAmount(), 0.001);
    }

    @Test
    public void timeCardPaysItsLineAfterThePassword() throws Exception {
        // 300000 minor units is 30.00 for one time-card line.
        openReceipt("1001", "张三", line(4, "洗车", 300000, true), 1);
        RecyclerView lines = (RecyclerView) receipt.getView().findViewById(R.id.lvGoods);
        // the member's cards arrive after the receipt opens; until then the picker opens empty
        waitFor(() -> {
            // The tap is repeated on each pass, because a picker that opened before the cards
            // arrived stays empty.
            clickRow(lines, 0);
            RecyclerView cards = (RecyclerView) popup(R.id.rvTimeCard);
            return cards != null && cards.getAdapter().getItemCount() > 0;
        });
        // Tapping the same card toggles it: the first tap covers the line (0.00), the second
        // releases it (30.00) and the third covers it again.
        clickRow((RecyclerView) popup(R.id.rvTimeCard), 0);
        assertEquals("0.00", text(R.id.tvAmount));
        clickRow((RecyclerView) popup(R.id.rvTimeCard), 0);
        assertEquals("30.00", text(R.id.tvAmount));
        clickRow((RecyclerView) popup(R.id.rvTimeCard), 0);
        assertEquals("0.00", text(R.id.tvAmount));
        waitFor(() -> payTypes().getCount() > 0);
        pay("1");
        // The member password is still asked for even though the card leaves nothing to pay.
        enterPassword("888888");
        assertEquals(0.0, success().getAmount(), 0.001);
    }

    @Test
    public void combinedPaymentMustAddUpToTheTotal() throws Exception {
        openReceipt(null, null, line(1, "可乐", 35000, false), 2);
        // Type "110" starts SalesGroupDialog as an activity. The test builds it from the captured
        // intent, because Robolectric does not start it by itself.
        pay("110");
        Intent intent = shadowOf(host).getNextStartedActivity();
        SalesGroupDialog group = Robolectric.buildActivity(SalesGroupDialog.class, intent).setup().get();
        RecyclerView methods = (RecyclerView) group.findViewById(R.id.rvPayment);
        waitFor(() -> methods.getAdapter().getItemCount() > 1);
        clickRow(methods, 0);
        // 3.00 alone does not match the 7.00 total, so confirming is refused. Adding 4.00 on the
        // second method makes 3 + 4 = 7, and the order goes through.
        enterPrice("3");
        group.findViewById(R.id.btnPaymentGroupChooseSure).performClick();
        assertEquals("组合支付方式总金额不符", lastToast());
        clickRow(methods, 1);
        enterPrice("4");
        group.findViewById(R.id.btnPaymentGroupChooseSure).performClick();
        assertEquals(7.0, success().getAmount(), 0.001);
    }

    @Test
    public void scannedCustomerCodePaysThroughTheThirdPartyDialog() throws Exception {
        openReceipt(null, null, line(1, "可乐", 35000, false), 2);
        pay("101");
        Intent intent = shadowOf(host).getNextStartedActivity();
        SalesThirdDialog third = Robolectric.buildActivity(SalesThirdDialog.class, intent).setup().get();
        ((EditText) third.findViewById(R.id.etPayCodeT1Code)).setText("281234567890123456");
        assertEquals(7.0, success().getAmount(), 0.001);
    }

    @Test
    public void changeCalculatorAndElectronicBill() throws Exception {
        openReceipt(null, null, line(1, "可乐", 35000, false), 2);
        child(SalesPayFragment.class).getView().findViewById(R.id.tvChangeMoney).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity change = Robolectric.buildActivity(SalesChangeMoneyDialog.class, intent).setup().get();
        ((EditText) change.findViewById(R.id.etChangeIncome)).setText("50");
        assertEquals("43.00", ((TextView) change.findViewById(R.id.tvChangeResult)).getText().toString());
        change.findViewById(R.id.btnSubmit).performClick();
        assertTrue(change.isFinishing());

        pay("1");
        success();
        assertEquals("发送电子账单", shown(child(SalesSuccessFragment.class).getView().findViewById(R.id.tvBilling)));
        child(SalesSuccessFragment.class).getView().findViewById(R.id.tvBilling).performClick();
        // The bill dialog uses the same dialog_content and btn_sure views, so enterPassword types
        // the phone number here.
        enterPassword("");
        assertEquals("手机号不能为空", lastToast());
        enterPassword("13900000009");
        waitFor(() -> "电子账单发送成功".equals(toast()));
    }

    @Test
    public void freeEditionKeepsTheOperatorFixed() throws Exception {
        openReceipt(null, null, line(1, "可乐", 35000, false), 1);
        View operator = child(SalesPayFragment.class).getView().findViewById(R.id.rlOperator);
        assertEquals("销售时间", shown(child(SalesPayFragment.class).getView().findViewById(R.id.rlDate)));
        // shown() joins the label with the operator's name shown beside it.
        assertEquals("销售人员王店主", shown(operator));
        operator.performClick();
        assertEquals("免费版本暂不支持修改销售人员", lastToast());
        // Null means the tap started no activity, such as the operator picker.
        assertEquals(null, shadowOf(host).getNextStartedActivity());

        // The stub is switched to config version 2, and logIn refreshes the cached user. The same
        // operator view, without being rebuilt, then starts SalesOperatorDialog.
        StubServer.setConfigVersion(2);
        logIn();
        operator.performClick();
        assertEquals(SalesOperatorDialog.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
