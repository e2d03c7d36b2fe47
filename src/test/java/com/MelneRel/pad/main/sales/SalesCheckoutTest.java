package com.MelneRel.pad.main.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.MelneRel.pad.R;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.login.model.Member;
import com.MelneRel.pad.main.sales.fragment.SalesPayFragment;
import com.MelneRel.pad.main.sales.fragment.SalesReceiptFragment;
import com.MelneRel.pad.main.sales.fragment.SalesSuccessFragment;
import com.MelneRel.pad.main.sales.model.PaymentType;
import com.MelneRel.pad.main.sales.model.SalesGoods;
import com.MelneRel.pad.main.sales.model.SuccessBean;
import com.MelneRel.stub.server.StubServer;
import com.google.gson.Gson;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import me.yokeyword.fragmentation.SupportActivity;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Checkout (J4) against the server stand-in: the receipt screen is started as the cart's "收款"
 * step starts it (SalesSelectFragment's bundle, loaded into flReplace), in a test-only host until
 * MainActivity builds.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesCheckoutTest {

    /** Hosts the receipt screen as SalesFragment does. */
    public static class Host extends SupportActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.flReplace);
            setContentView(frame);
        }
    }

    private Host host;
    private SalesReceiptFragment receipt;

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        StubServer.start();
    }

    private void logIn() throws Exception {
        FormBody form = new FormBody.Builder().add("UserName", "13800000001").add("UserPwd", "123456")
                .add("VerifyCode", "").add("deviceId", "test").build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url("http://api.shop.example/api/login").post(form).build()).execute()) {
            AppRunCache.setUserCacheData(new Gson().fromJson(response.body().string(), Member.class).getData());
        }
    }

    private static SalesGoods line(int goodsId, String name, long dctprice, double number) {
        SalesGoods goods = new SalesGoods();
        goods.setGoodsId(goodsId);
        goods.setName(name);
        goods.setPrice(dctprice);
        goods.setDctprice(dctprice);
        goods.setNumber(number);
        return goods;
    }

    /** Opens the receipt screen for the cart as SalesSelectFragment's 收款 does. */
    private void openReceipt(String memberId, String memberName, SalesGoods... cart) throws Exception {
        logIn();
        Bundle bundle = new Bundle();
        List<SalesGoods> list = new ArrayList<>();
        for (SalesGoods goods : cart) {
            list.add(goods);
        }
        bundle.putSerializable("buyCartList", (Serializable) list);
        bundle.putString("memberId", memberId);
        bundle.putString("memberName", memberName);
        bundle.putString("memberIsNeedPwd", memberId == null ? null : "1");
        host = Robolectric.buildActivity(Host.class).setup().get();
        receipt = new SalesReceiptFragment();
        receipt.setArguments(bundle);
        host.loadMultipleRootFragment(R.id.flReplace, 0, receipt);
        waitFor(() -> payTypes() != null && payTypes().getCount() > 0);
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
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
        Fragment fragment = receipt.getChildFragmentManager().findFragmentById(R.id.flRightLayout);
        return type.isInstance(fragment) ? fragment : null;
    }

    private GridView payTypes() {
        Fragment pay = child(SalesPayFragment.class);
        return pay == null || pay.getView() == null ? null : (GridView) pay.getView().findViewById(R.id.gvPay);
    }

    /** Taps the payment type with this id and confirms in SalesPayDialog when one opens. */
    private void pay(String typeId) throws Exception {
        GridView grid = payTypes();
        for (int i = 0; i < grid.getCount(); i++) {
            if (typeId.equals(((PaymentType) grid.getItemAtPosition(i)).getTypeId())) {
                grid.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tvPayType) != null) {
            dialog.findViewById(R.id.tvSure).performClick();
        }
    }

    private SuccessBean success() throws Exception {
        waitFor(() -> child(SalesSuccessFragment.class) != null && child(SalesSuccessFragment.class).getView() != null);
        return (SuccessBean) child(SalesSuccessFragment.class).getArguments().getSerializable("successBean");
    }

    private String text(int id) {
        return ((android.widget.TextView) receipt.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void cashPaymentRecordsTheOrderAndShowsSuccess() throws Exception {
        openReceipt(null, null, line(1, "可乐", 35000, 2));
        assertEquals("7.00", text(R.id.tvAmount));
        pay("1");
        SuccessBean bean = success();
        assertEquals(7.0, bean.getAmount(), 0.001);
        assertNotNull(bean.getOrderNo());
        View successView = child(SalesSuccessFragment.class).getView();
        assertEquals("现金 · 收款成功", ((android.widget.TextView) successView.findViewById(R.id.tvDesc)).getText().toString());
    }
}
