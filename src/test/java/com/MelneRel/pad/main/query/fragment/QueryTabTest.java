/*
 * Drives MainActivity's query tab under Robolectric against StubServer, with the signed-in user
 * and an admin permission placed in AppRunCache and two paid sales recorded over HTTP before the
 * activity is built. Each test clicks views and then polls through waitUntil, which pumps the main
 * looper until the screen shows the expected figures, because the tab's requests finish on other
 * threads. The helpers build on one another: openRefund goes through openDetail, refundByCash
 * picks cash in the refund's pay grid, and listTwoPagesOfToday uses pickRange and loadMore to
 * reach a second page.
 */
package com.MelneRel.pad.main.query.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.MelneRel.pad.R;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.login.activity.MainActivity;
import com.MelneRel.pad.main.login.model.Member;
import com.MelneRel.pad.widget.NavigationTabBar;
import com.MelneRel.stub.server.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

/** The query tab of MainActivity against the server stand-in, as the owner signed in, with sales recorded in the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QueryTabTest {

    /**
     * Session from StubServer.signIn, used both in the cached user and as the Bearer header in
     * post, so the sales recorded here and the ones the app loads are on the same account.
     */
    private String token;
    /**
     * Order number of today's sale, checked against the detail header and the printed receipt.
     */
    private String todayOrder;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private QueryFragment query;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Clears sales left by earlier tests, so today's list starts with exactly one row.
        StubServer.reset();
        token = StubServer.signIn("13800000001", "123456");
        Member.DataBean user = new Member.DataBean();
        user.setToken(token);
        user.setLgUserId(1);
        user.setLgAccount("13800000001");
        user.setLgUserName("王店主");
        // The user and permissions are cached before the activity below is built, so they are
        // already present when it starts.
        AppRunCache.setUserCacheData(user);
        AppRunCache.permissions.clear();
        AppRunCache.permissions.add("admin");
        // Empty saleTime for today's sale: 2 units at 35000 make 70000, which the tab shows as
        // 7.00; yesterday's 60000 shows as 6.00, and both together show as 13.00.
        todayOrder = sell("", 1, "可乐", 2, 35000);
        // Dated yesterday at 10:00, so it appears only in the yesterday range or in a custom range
        // that covers it.
        sell(day(-1) + " 10:00:00", 2, "橙汁", 1, 60000);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The fragment can appear only after setup returns, so the test waits for it before
        // reading its fields.
        waitUntil(() -> activity.findFragment(QueryFragment.class) != null);
        query = activity.findFragment(QueryFragment.class);
        ((NavigationTabBar) activity.findViewById(R.id.naviMainTab)).setModelIndex(3);
        // Ready once today's list holds just its one row and the total reads 7.00.
        waitUntil(() -> query.rvQuery != null && query.rvQuery.getAdapter().getItemCount() == 1 && "7.00".equals(text(query.tvSalesSum)));
    }

    @After
    public void tearDown() {
        // Runs the activity through its remaining lifecycle so the next test builds a fresh one.
        controller.pause().stop().destroy();
    }

    @Test
    public void listsTodayAndOtherRangesWithTheFigures() throws Exception {
        waitUntil(() -> "7.00".equals(text(query.tvCash))); // the trade report is a request of its own
        // The two units of today's single sale.
        assertEquals("共2件", text(query.tvQuantitySum));

        // Position 1 of the range popup is the yesterday range, which holds only the 6.00 sale.
        pickRange(1);
        waitUntil(() -> "6.00".equals(text(query.tvSalesSum)) && query.rvQuery.getAdapter().getItemCount() == 1);
        assertEquals("昨日销售账单", text(query.tvSalesTitle));

        // Position 3 opens a second popup with start and end date pickers.
        pickRange(3);
        View dates = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        DatePicker start = dates.findViewById(R.id.datePickerStart);
        DatePicker end = dates.findViewById(R.id.datePickerEnd);
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // A start date after the end date is rejected with a toast when the popup is confirmed.
        start.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        end.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        click(dates.findViewById(R.id.popTv2));
        assertEquals("开始日期不能晚于结束日期", toast());

        // from a one-digit month and day (September the 1st, or the 1st of an earlier month): unpadded it sorts after the sales
        start.updateDate(yesterday.get(Calendar.YEAR), Math.min(yesterday.get(Calendar.MONTH), Calendar.SEPTEMBER), 1);
        // This range covers both sales, so the list gets two rows and the total reads 6.00 + 7.00
        // = 13.00.
        end.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        click(dates.findViewById(R.id.popTv2));
        waitUntil(() -> "13.00".equals(text(query.tvSalesSum)) && query.rvQuery.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aNewDateRangeStartsAtItsFirstPage() throws Exception {
        // Leaves 21 rows in the list: 20 on the first page and 1 more after loading.
        listTwoPagesOfToday();

        pickRange(1);
        // Waits for the list to change from the 21 rows, then expects only the single yesterday
        // row; rows appended to the earlier pages would push the count past 21.
        waitUntil(() -> "6.00".equals(text(query.tvSalesSum)) && query.rvQuery.getAdapter().getItemCount() != 21);
        assertEquals(1, query.rvQuery.getAdapter().getItemCount());
    }

    @Test
    public void aSearchStartsAtItsFirstPage() throws Exception {
        listTwoPagesOfToday();

        query.etSearch.setText("可乐");
        // All 21 of today's sales match the search, so exactly 20 rows means the list restarted at
        // its first page instead of adding to the two pages already loaded.
        waitUntil(() -> query.rvQuery.getAdapter().getItemCount() != 21);
        assertEquals(20, query.rvQuery.getAdapter().getItemCount());
    }

    @Test
    public void opensAnOrderAndReprintsIt() throws Exception {
        // Grants the permission and bonds one device so that the reprint has a printer to find.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));

        // The print button is hidden until an order's detail is open.
        assertEquals(View.GONE, query.tvPrintReceipt.getVisibility());
        QueryDetailFragment detail = openDetail();
        assertEquals(View.VISIBLE, query.tvPrintReceipt.getVisibility());
        // Position 0 of the detail list is the order header.
        View header = detail.rvDetail.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(todayOrder, text(header.findViewById(R.id.tvSerial)));
        assertEquals("7.00", text(header.findViewById(R.id.tvReceives)));
        assertEquals("零售", text(header.findViewById(R.id.tvMember)));

        click(query.tvPrintReceipt);
        // Reads the output sink of the Robolectric socket for the bonded device and this service
        // UUID, which receives the bytes the app prints.
        BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        InputStream printed = shadowOf(socket).getOutputStreamSink();
        StringBuilder receipt = new StringBuilder();
        // Each poll reads what is available so far, decodes it as GBK and appends it, until the
        // paid-amount line has arrived.
        waitUntil(() -> {
            byte[] bytes = new byte[printed.available()];
            receipt.append(new String(bytes, 0, printed.read(bytes, 0, bytes.length), Charset.forName("GBK")));
            return receipt.toString().contains("实收: 7.00");
        });
        assertTrue(receipt.toString().contains(todayOrder));
    }

    @Test
    public void refundsPartOfAnOrderThenTheRest() throws Exception {
        QueryRefundFragment refund = openRefund();
        click(refund.getView().findViewById(R.id.tvRefundConfirm));
        // Confirming with no goods line selected shows a toast and refunds nothing.
        assertEquals("请选择退货商品", toast());

        // Selecting the line takes all 2 refundable units, adding one more is refused with a
        // toast, and subtracting leaves 1 unit at 35000, shown as 3.50.
        clickLine(refund, R.id.tvRefund);
        clickLine(refund, R.id.ivAdd);
        assertEquals("超过可退数量", toast());
        clickLine(refund, R.id.ivSubtract);
        assertEquals("3.50", text(refund.tvRefundAmount));
        refundByCash(refund);
        // The refund fragment closes and the order's row reads as partly refunded.
        waitUntil(() -> query.findChildFragment(QueryRefundFragment.class) == null && "部分退货".equals(rowState()));
        // Picking today's range again reloads the figures: 3.50 refunded, and cash is 7.00 - 3.50
        // = 3.50.
        pickRange(0);
        waitUntil(() -> "3.50".equals(text(query.tvRefundSum)) && "3.50".equals(text(query.tvCash)));

        QueryRefundFragment rest = openRefund();
        View line = rest.rvRefund.findViewHolderForAdapterPosition(0).itemView;
        // Only the 1 unit that was not refunded can still be refunded.
        assertEquals("1", text(line.findViewById(R.id.tvRefundQuantity)));
        clickLine(rest, R.id.tvRefund);
        assertEquals("x 1", text(line.findViewById(R.id.tvWillRefundQuantity)));
        refundByCash(rest);
        waitUntil(() -> "已退货".equals(rowState()));

        click(openDetail().getView().findViewById(R.id.tvRefund));
        // Once the whole order is refunded, the detail's refund button only shows a toast.
        assertEquals("暂无可退货商品", toast());
    }

    /**
     * Opens the first row's detail and waits until the detail list has laid out position 1 as well
     * as the header.
     */
    private QueryDetailFragment openDetail() throws Exception {
        waitUntil(() -> query.rvQuery.findViewHolderForAdapterPosition(0) != null);
        click(query.rvQuery.findViewHolderForAdapterPosition(0).itemView);
        waitUntil(() -> {
            QueryDetailFragment detail = query.findChildFragment(QueryDetailFragment.class);
            return detail != null && detail.rvDetail.findViewHolderForAdapterPosition(1) != null;
        });
        return query.findChildFragment(QueryDetailFragment.class);
    }

    /**
     * Opens the refund screen from a freshly opened detail and waits for its first goods line.
     */
    private QueryRefundFragment openRefund() throws Exception {
        click(openDetail().getView().findViewById(R.id.tvRefund));
        waitUntil(() -> {
            QueryRefundFragment refund = query.findChildFragment(QueryRefundFragment.class);
            return refund != null && refund.rvRefund.findViewHolderForAdapterPosition(0) != null;
        });
        return query.findChildFragment(QueryRefundFragment.class);
    }

    private static void clickLine(QueryRefundFragment refund, int id) throws Exception {
        click(refund.rvRefund.findViewHolderForAdapterPosition(0).itemView.findViewById(id));
    }

    /**
     * Confirming shows the pay grid. Each cell view is built through the adapter to read its name,
     * and the cell named cash is clicked at its own position.
     */
    private static void refundByCash(QueryRefundFragment refund) throws Exception {
        click(refund.getView().findViewById(R.id.tvRefundConfirm));
        waitUntil(() -> refund.gvRefundPay.getVisibility() == View.VISIBLE && refund.gvRefundPay.getCount() > 0);
        for (int i = 0; i < refund.gvRefundPay.getCount(); i++) {
            View cell = refund.gvRefundPay.getAdapter().getView(i, null, refund.gvRefundPay);
            if ("现金".equals(text(cell.findViewById(R.id.tvItemPayTypeName)))) {
                refund.gvRefundPay.performItemClick(cell, i, i);
            }
        }
    }

    /**
     * Gives null while the first row is not laid out, so a waitUntil that checks it keeps polling.
     */
    private String rowState() {
        RecyclerView.ViewHolder row = query.rvQuery.findViewHolderForAdapterPosition(0);
        return row == null ? null : text(row.itemView.findViewById(R.id.tvShipStateDesc));
    }

    /**
     * Opens the range popup from tvQuery, clicks the list item at the given position and then runs
     * pending main-thread work.
     */
    private void pickRange(int position) throws Exception {
        click(query.tvQuery);
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.lvSpinner);
        list.performItemClick(list, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Twenty more sales today, listed over two pages: 20 rows, then 21 after loading more. */
    private void listTwoPagesOfToday() throws Exception {
        // Together with the setup sale this makes 21 sales of the same goods today.
        for (int i = 0; i < 20; i++) sell("", 1, "可乐", 1, 35000);
        pickRange(0);
        waitUntil(() -> query.rvQuery.getAdapter().getItemCount() == 20);
        loadMore();
        waitUntil(() -> query.rvQuery.getAdapter().getItemCount() == 21);
    }

    /** Scrolls the list to its end and pulls it up past the footer. */
    private void loadMore() throws Exception {
        // Brings the last row into view so that the upward drag below is read as a load-more pull.
        query.rvQuery.scrollToPosition(query.rvQuery.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View pulled = query.refreshQueryList;
        float x = pulled.getWidth() / 2f, y = pulled.getHeight() / 2f;
        // One gesture: press at the centre, move up 100 and then 400 pixels, and release.
        pulled.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        pulled.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        pulled.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, x, y - 400, 0));
        pulled.dispatchTouchEvent(MotionEvent.obtain(0, 150, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    /** Records and pays (cash) a sale of one goods line in the stand-in; returns its order number. */
    private String sell(String saleTime, int goodsId, String name, int quantity, long price) throws Exception {
        // Total for the line; the pay request below uses the same total.
        long amounts = price * quantity;
        JsonObject order = post("OrdersMgr/orders.retail/record", "{\"saleTime\":\"" + saleTime + "\",\"amounts\":" + amounts
                + ",\"items\":[{\"itemId\":" + goodsId + ",\"skuId\":0,\"display\":\"" + name + "\",\"quantity\":" + quantity
                + ",\"price\":" + price + ",\"amounts\":" + amounts + "}]}");
        // The order number in the record response is what the pay request refers to.
        String orderNo = order.getAsJsonObject("data").get("orderNo").getAsString();
        post("OrdersMgr/orders.retail/pay/create", "{\"orderNo\":\"" + orderNo + "\",\"pays\":{\"pt\":\"1\",\"pa\":" + amounts + "}}");
        return orderNo;
    }

    private JsonObject post(String path, String json) throws Exception {
        Request request = new Request.Builder().url("http://mobiapi.pos-service.example/" + path)
                .header("Authorization", "Bearer " + token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    private static String day(int offset) {
        // Shifts the current time by whole days of 86400000 ms and formats it as yyyy-MM-dd in the
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast with a custom view is read from its textView1; any other toast falls back to its
        // plain text.
        if (toast != null && toast.getView() != null && toast.getView().findViewById(R.id.textView1) != null) {
            return text(toast.getView().findViewById(R.id.textView1));
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void click(View view) throws Exception {
        view.performClick();
        // Advances the main looper clock by 1.1 s, so work that was posted with a delay up to that
        // long runs before the caller goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /**
     * Polls for up to 10 s of real time. Each round advances the looper clock by 100 ms and then
     * sleeps 20 ms so that background requests can finish, and the loop throws an AssertionError
     * once the time runs out.
     */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }
}
