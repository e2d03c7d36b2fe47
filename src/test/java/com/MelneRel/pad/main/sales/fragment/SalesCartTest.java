/*
 * Drives the cashier tab of a fully set-up MainActivity in Robolectric and checks how cart lines
 * are built and edited: picking goods by category, search and barcode, changing a line's quantity,
 * price, discount and salespeople, choosing a member, quick amount sales, and that hold and pay do
 * nothing on an empty cart. Each test signs in to StubServer, caches the user with the admin
 * permission, then waits until the goods grid and the category list have loaded from it. Server
 * answers arrive off the main thread, so every step goes through waitUntil, click or idle. These
 * advance the main looper so that callbacks and click listeners run before the next assertion.
 */
package com.MelneRel.pad.main.sales.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.MelneRel.pad.R;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.login.activity.MainActivity;
import com.MelneRel.pad.main.login.model.Member;
import com.MelneRel.pad.main.sales.model.SalesGoods;
import com.MelneRel.pad.main.sales.widget.InputDiscountDialog;
import com.MelneRel.pad.main.sales.widget.SalesDetailDialog;
import com.MelneRel.pad.main.sales.widget.SalesMemberDialog;
import com.MelneRel.pad.network.OkGoUtils;
import com.MelneRel.pad.networkapi.ApiResp;
import com.MelneRel.pad.networkapi.ApiRespCallBack;
import com.MelneRel.stub.server.StubServer;
import com.lzy.okgo.model.Response;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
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

/** Building the cart on the cashier tab against the server stand-in, as the owner. */
@RunWith(RobolectricTestRunner.class)
public class SalesCartTest {

    /**
     * Built in setUp and destroyed in tearDown, so each test gets a fresh MainActivity with new
     * fragments.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private SalesFragment sales;
    private SalesSelectFragment cart;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Resetting StubServer before each test gives every test the same server data; the counts
        // of 4 goods and 4 categories awaited below depend on it.
        StubServer.reset();
        Member.DataBean user = new Member.DataBean();
        user.setToken(StubServer.signIn("13800000001", "123456"));
        user.setLgUserId(1);
        user.setLgAccount("13800000001");
        user.setLgUserName("王店主");
        AppRunCache.setUserCacheData(user);
        // The permission set is cleared before admin is added, so no right left by an earlier test
        // adds to or removes from the owner's.
        AppRunCache.permissions.clear();
        AppRunCache.permissions.add("admin");
        // setup() runs create, start and resume, so the fragments get created, but their data
        // still comes later from StubServer, hence the two waits.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Both fragments are looked up inside the condition because they may not exist yet when
        // the loop starts.
        waitUntil(() -> activity.findFragment(SalesFragment.class) != null
                && activity.findFragment(SalesFragment.class).findChildFragment(SalesSelectFragment.class) != null);
        sales = activity.findFragment(SalesFragment.class);
        cart = sales.findChildFragment(SalesSelectFragment.class);
        // The tests below pick goods and categories by position in these lists, so both must be
        // fully loaded first.
        waitUntil(() -> sales.gvSales.getCount() == 4 && sales.rvSalesClass.getAdapter().getItemCount() == 4);
    }

    @After
    public void tearDown() {
        // picksSalespeopleForALineWhenTheFeatureIsGranted stores the server's feature data here;
        // replacing it keeps a later test from seeing that feature as granted.
        AppRunCache.jsonObjectAppu = new Object();
        controller.pause().stop().destroy();
    }

    @Test
    public void picksGoodsByCategorySearchAndScan() throws Exception {
        // Category position 1 narrows the grid to its two goods.
        click(sales.rvSalesClass.findViewHolderForAdapterPosition(1).itemView);
        waitUntil(() -> sales.gvSales.getCount() == 2);
        // Tapping the same goods twice merges into one line of quantity 2 instead of adding a
        // second line; 35000 is the line's price, which the detail dialog later shows as 3.50.
        tapGoods(0);
        tapGoods(0);
        assertLine(0, "可乐", 2, 35000);

        // Typing into the search box filters the grid with no extra click; the wait covers the
        // server round trip.
        sales.etSearch.setText("T恤");
        waitUntil(() -> sales.gvSales.getCount() == 1);
        // This goods has variants, so the tap opens a SKU popup and adds no line; the line appears
        // only after a variant is picked, and it takes that variant's name, sku id 32 and price.
        tapGoods(0);
        RecyclerView skus = waitForPopup(R.id.rvSkuPop).findViewById(R.id.rvSkuPop);
        click(skus.findViewHolderForAdapterPosition(1).itemView);
        waitUntil(() -> cart.lvGoods.getCount() == 2);
        assertLine(1, "白色 L", 1, 650000);
        assertEquals(32, ((SalesGoods) cart.lvGoods.getAdapter().getItem(1)).getSkuId());

        // The scan field ends up empty after a two-digit code.
        scan("12");
        assertEquals("", cart.etSalesScan.getText().toString());
        // An unknown barcode shows the not-found toast, and a known one adds its goods as the
        // third line.
        scan("6900000000000");
        waitUntil(() -> "暂无此商品，请到商品管理中添加".equals(toast()));
        scan("6900000000028");
        waitUntil(() -> cart.lvGoods.getCount() == 3);
        assertLine(2, "橙汁", 1, 60000);
    }

    @Test
    public void editsALineQuantityPriceAndDiscount() throws Exception {
        tapGoods(0);
        waitUntil(() -> cart.lvGoods.getCount() == 1);
        // getView binds a fresh row from the adapter, so the row's own listeners are reached
        // without the ListView having laid it out.
        View row = cart.lvGoods.getAdapter().getView(0, null, cart.lvGoods);
        // Tapping the quantity opens a number keypad popup.
        click(row.findViewById(R.id.etNumber));
        View keypad = waitForPopup(R.id.keyboard);
        // A 1 followed by six 0s goes past the allowed quantity and raises the 超过最大数量 toast.
        press(keypad, R.id.keyboard_num1, R.id.keyboard_num0, R.id.keyboard_num0, R.id.keyboard_num0,
                R.id.keyboard_num0, R.id.keyboard_num0, R.id.keyboard_num0);
        assertEquals("超过最大数量", toast());
        // The six clears leave the field empty before 5 is entered and confirmed; the line becomes
        // quantity 5 at the unchanged 35000.
        press(keypad, R.id.keyboard_clear, R.id.keyboard_clear, R.id.keyboard_clear, R.id.keyboard_clear,
                R.id.keyboard_clear, R.id.keyboard_clear, R.id.keyboard_num5, R.id.keyboard_confirm);
        assertLine(0, "可乐", 5, 35000);

        // Tapping the row starts SalesDetailDialog as its own activity; Robolectric only records
        // the start, so the dialog is built from that recorded intent.
        click(row.findViewById(R.id.flItemSales));
        SalesDetailDialog detail = Robolectric.buildActivity(SalesDetailDialog.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        idle();
        TextView price = detail.findViewById(R.id.etPrice);
        TextView number = detail.findViewById(R.id.etNumber);
        // For this goods the header shows the unit price 3.50, the weight row stays hidden and the
        // connect-scale link is shown.
        assertTrue(((TextView) detail.findViewById(R.id.tvName)).getText().toString().contains("单价:¥3.50"));
        assertEquals(View.GONE, detail.findViewById(R.id.rlWeight).getVisibility());
        assertTrue(detail.findViewById(R.id.tvEditGoodsConnect).isShown());
        // weights as SerialPortUtil posts them from the scale; with swAddWeight on the weight adds to the line's 5
        EventBus.getDefault().post("0.5");
        idle();
        click(detail.findViewById(R.id.swAddWeight));
        EventBus.getDefault().post("0.5");
        idle();
        // The first 0.5 arrived while the switch was off and did not change the 5; only the second
        // was added, giving 5.5.
        assertEquals("5.5", number.getText().toString());
        // Confirm is refused with a toast for an empty price and again for a zero quantity, and
        // the dialog stays open for the next steps.
        price.setText("");
        click(detail.findViewById(R.id.tvConfirm));
        assertEquals("本次售价不能为空", toast());
        price.setText("3");
        number.setText("0");
        click(detail.findViewById(R.id.tvConfirm));
        assertEquals("销售数量不能为0", toast());
        // The third preset, 8.80折, is applied to the 3.50 unit price: 3.50 × 0.88 = 3.08.
        click(detail.findViewById(R.id.rlDiscount));
        RadioGroup presets = waitForPopup(R.id.llPopSalesPromotionsDiscount).findViewById(R.id.llPopSalesPromotionsDiscount);
        assertEquals("8.80折", ((TextView) presets.getChildAt(2)).getText().toString());
        click(presets.getChildAt(2));
        click(waitForPopup(R.id.tvPopSalesPromotionsSure).findViewById(R.id.tvPopSalesPromotionsSure));
        waitUntil(() -> "3.08".equals(price.getText().toString()));
        // A custom discount of 8 gives 2.80, that is 3.50 × 0.8, so it is taken from the unit
        // price and not from the 3.08 already shown (3.08 × 0.8 would be 2.464).
        click(detail.findViewById(R.id.rlDiscount));
        click(waitForPopup(R.id.tvPopSalesPromotionsDiscountAdd).findViewById(R.id.tvPopSalesPromotionsDiscountAdd));
        InputDiscountDialog custom = (InputDiscountDialog) ShadowDialog.getLatestDialog();
        custom.dialog_content.setText("8");
        click(custom.findViewById(R.id.btn_discount_sure));
        waitUntil(() -> "2.80".equals(price.getText().toString()));
        // After use, the custom discount appears in the preset list as the fourth entry, 8.00折;
        // the popup is then dismissed without choosing one.
        click(detail.findViewById(R.id.rlDiscount));
        presets = waitForPopup(R.id.llPopSalesPromotionsDiscount).findViewById(R.id.llPopSalesPromotionsDiscount);
        assertEquals("8.00折", ((TextView) presets.getChildAt(3)).getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        // Confirming with quantity 2 closes the dialog and writes both values to the cart line:
        // quantity 2 at 28000, the 2.80 price.
        number.setText("2");
        click(detail.findViewById(R.id.tvConfirm));
        assertTrue(detail.isFinishing());
        assertLine(0, "可乐", 2, 28000);
    }

    @Test
    public void picksSalespeopleForALineWhenTheFeatureIsGranted() throws Exception {
        // The rlOperator row of the detail dialog stays hidden until containsAppu reports this
        // feature, so the test waits for the fetched data before opening the dialog.
        StubServer.setFeatures("61");
        // What MainActivity does with the feature certificate at its start.
        OkGoUtils.appuc(this, new ApiRespCallBack<ApiResp<Object>>() {
            @Override
            public void onSuccess(Response<ApiResp<Object>> response) {
                AppRunCache.jsonObjectAppu = response.body().getData();
            }
        });
        waitUntil(() -> AppRunCache.containsAppu("61"));
        tapGoods(0);
        click(cart.lvGoods.getAdapter().getView(0, null, cart.lvGoods).findViewById(R.id.flItemSales));
        SalesDetailDialog detail = Robolectric.buildActivity(SalesDetailDialog.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        waitUntil(() -> detail.findViewById(R.id.rlOperator).getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.rlOperator));
        View popup = waitForPopup(R.id.lvPopSalesOperator);
        ListView operators = popup.findViewById(R.id.lvPopSalesOperator);
        // StubServer offers two operators; clicking both rows selects both, and the sure button
        // passes them to the dialog.
        assertEquals(2, operators.getCount());
        operators.performItemClick(null, 0, 0);
        operators.performItemClick(null, 1, 1);
        click(popup.findViewById(R.id.tvPopSalesOperatorSure));
        click(detail.findViewById(R.id.tvConfirm));
        SalesGoods line = (SalesGoods) cart.lvGoods.getAdapter().getItem(0);
        // Confirm stores the selected names on the line, joined by a full-width comma, and their
        // user ids 1 and 2 as its holders.
        assertEquals("王店主\uff0c李收银", line.getSalesName());
        assertEquals(Arrays.asList(1, 2), line.getHolders());
    }

    @Test
    public void choosesAMemberAndShowsMemberPrices() throws Exception {
        tapGoods(0);
        waitUntil(() -> cart.lvGoods.getCount() == 1);
        // Before a member is chosen, the label shows the default text and the deselect button is
        // hidden.
        assertEquals("选择会员", cart.tvMemberName.getText().toString());
        assertEquals(View.GONE, cart.tvMemberDeselect.getVisibility());
        click(sales.getView().findViewById(R.id.llMember));
        // The member picker is another activity started for a result; the test builds it from the
        // recorded intent and picks the first of the two members. It then hands the picker's
        // result intent back to the main activity by hand, because Robolectric does not link the
        // two built activities.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        SalesMemberDialog members = Robolectric.buildActivity(SalesMemberDialog.class, pick).setup().get();
        ListView list = members.findViewById(R.id.lvMember);
        waitUntil(() -> list.getCount() == 2);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(members.isFinishing());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(members).getResultIntent());
        // With the member set, the line's price is recalculated to 31500 against the 35000 list
        // price, and the grid cell shows 3.15 as well.
        waitUntil(() -> ((SalesGoods) cart.lvGoods.getAdapter().getItem(0)).getDctprice() == 31500);
        assertTrue(cart.tvMemberName.getText().toString().startsWith("张三  储值余额:"));
        waitUntil(() -> "3.15".equals(cellPrice(0)));
    }

    @Test
    public void sellsAnAmountFromTheQuickKeypad() throws Exception {
        // The quick keypad starts hidden while the goods grid has already been laid out with a
        // height.
        assertEquals(View.GONE, sales.keyboardSales.getVisibility());
        assertTrue(sales.gvSales.getHeight() > 0);
        click(sales.getView().findViewById(R.id.tvQuick));
        idle();
        assertEquals(View.VISIBLE, sales.keyboardSales.getVisibility());
        // Entering 100000 goes past the maximum amount and raises the 超过最大金额 toast.
        press(sales.keyboardSales, R.id.keyboard_num1, R.id.keyboard_num0, R.id.keyboard_num0, R.id.keyboard_num0,
                R.id.keyboard_num0, R.id.keyboard_num0);
        assertEquals("超过最大金额", toast());
        // After a clear, 12.5 entered and added becomes one quick-sale line of quantity 1 priced
        // 125000, on the same 10000-per-unit scale as 35000 for 3.50.
        press(sales.keyboardSales, R.id.keyboard_clear, R.id.keyboard_num1, R.id.keyboard_num2,
                R.id.keyboard_numPoint, R.id.keyboard_num5, R.id.keyboard_add);
        waitUntil(() -> cart.lvGoods.getCount() == 1);
        assertLine(0, "快捷销售", 1, 125000);
    }

    @Test
    public void holdAndPayNeedACart() throws Exception {
        // With no lines in the cart, neither the hold button nor the pay button opens a dialog or
        // adds the receipt fragment.
        click(sales.getView().findViewById(R.id.rlTicket));
        click(sales.getView().findViewById(R.id.rlReceipt));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(sales.findChildFragment(SalesReceiptFragment.class));
    }

    /**
     * Binds the cell view for the position and passes it to performItemClick, so the grid's item
     * listener runs as it would for a touch; the idle lets that finish before the caller checks
     * the cart.
     */
    private void tapGoods(int position) {
        sales.gvSales.performItemClick(sales.gvSales.getAdapter().getView(position, null, sales.gvSales), position, 0);
        idle();
    }

    /**
     * Sets the scan text and then advances the main looper by 150 ms, so work that the text change
     * posts with a delay of up to that long also runs.
     */
    private void scan(String code) throws Exception {
        cart.etSalesScan.setText(code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    /**
     * Reads the price from a freshly bound grid cell, so the text reflects the adapter's current
     * data.
     */
    private String cellPrice(int position) {
        View cell = sales.gvSales.getAdapter().getView(position, null, sales.gvSales);
        return ((TextView) cell.findViewById(R.id.tvPrice)).getText().toString();
    }

    /**
     * The quantity is a double and is compared within 0.001; the price is a long and is compared
     * exactly.
     */
    private void assertLine(int position, String name, double number, long dctprice) {
        SalesGoods line = (SalesGoods) cart.lvGoods.getAdapter().getItem(position);
        assertEquals(name, line.getName());
        assertEquals(number, line.getNumber(), 0.001);
        assertEquals(dctprice, line.getDctprice());
    }

    /**
     * Each key goes through click, so every press gets its own main-looper turn.
     */
    private static void press(View keypad, int... keys) {
        for (int key : keys) {
            click(keypad.findViewById(key));
        }
    }

    /** The popup showing the view of that id (the loading popup comes and goes in between). */
    private static View waitForPopup(int id) throws Exception {
        // The id check matters because a loading popup can be the latest popup for a while; the
        // loop waits until the wanted popup is both latest and showing.
        waitUntil(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && popup.getContentView().findViewById(id) != null;
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Butter Knife's click listeners take one click per main-looper turn. */
    static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * App toasts use a layout with a textView1 view; a toast without one is read through
     * ShadowToast's plain text instead.
     */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null && toast.getView().findViewById(R.id.textView1) != null) {
            return ((TextView) toast.getView().findViewById(R.id.textView1)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Runs the tasks already due on the main looper without moving its clock forward.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each round moves the main looper's clock 100 ms forward, running timed and posted callbacks,
     * and then checks the condition. The 10-second limit is wall-clock time, and the 20 ms sleep
     * gives background network threads time to deliver. On timeout an AssertionError fails the
     * test instead of letting it hang.
     */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }
}
