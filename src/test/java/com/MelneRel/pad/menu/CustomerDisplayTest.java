package com.MelneRel.pad.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.MelneRel.pad.R;
import com.MelneRel.pad.application.MyApplication;
import com.MelneRel.pad.main.sales.model.SalesGoods;
import com.MelneRel.pad.utils.SharedPrefsUtils;
import com.MelneRel.stub.server.StubServer;
import com.youth.banner.Banner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplayManager;

/** J12: the customer display on the second screen, driven by the calls the cashier screens make. */
@RunWith(RobolectricTestRunner.class)
public class CustomerDisplayTest {
    private final MyApplication app = MyApplication.getInstance();
    private MenusPresentation screen;

    @Before
    public void setUp() {
        StubServer.start();
    }

    private static boolean shown(View view) {
        return view.isShown();
    }

    private static SalesGoods goods(String name, double number, long dctprice) {
        SalesGoods goods = new SalesGoods();
        goods.setName(name);
        goods.setNumber(number);
        goods.setDctprice(dctprice);
        goods.setPicture("//img.shop.example/goods/" + name + ".jpg");
        return goods;
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void picturesCartPayCodeAndSuccessThenIdleAgain() throws Exception {
        int second = ShadowDisplayManager.addDisplay("w1024dp-h600dp");
        SharedPrefsUtils.setMenuPic(Arrays.asList("//img.shop.example/guest/1.jpg", "//img.shop.example/guest/2.jpg"));
        app.updateContents();
        screen = app.myPresentation;
        assertTrue(screen.isShowing());
        assertEquals(second, screen.getDisplay().getDisplayId());
        Banner banner = screen.findViewById(R.id.banner);
        assertTrue(shown(banner));
        assertEquals(2, banner.getChildCount());
        assertTrue(!shown(screen.findViewById(R.id.ivWelcome)) && !shown(screen.findViewById(R.id.llReceipt)));

        // SalesSelectFragment.changeMenu with the cart on the customer display (payShow)
        List<SalesGoods> cart = new ArrayList<>(Arrays.asList(goods("可乐", 2, 35000), goods("苹果", 1.5, 40000)));
        screen.showReceipt(cart);
        assertTrue(shown(screen.findViewById(R.id.llReceipt)));
        assertEquals(2, ((ListView) screen.findViewById(R.id.lvReceipt)).getAdapter().getCount());
        assertEquals("13.00", text(R.id.tvPrice));
        assertEquals("共3.5件商品", text(R.id.tvNumber));

        // PayQRCodeActDialog on a second-screen device
        Bitmap code = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        screen.setMessage("微信支付", code, 13.0);
        assertTrue(shown(screen.findViewById(R.id.llPayCode)));
        assertTrue(!shown(screen.findViewById(R.id.llReceipt)) && !shown(banner));
        assertSame(code, ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.ivCode)).getDrawable()).getBitmap());
        assertEquals("微信支付", text(R.id.tvTitel));
        assertEquals("13.00", text(R.id.tvAmount));

        // SalesSuccessFragment
        screen.paySuccess(" 微信", 13.0);
        assertTrue(shown(screen.findViewById(R.id.llPaySuccess)) && shown(screen.findViewById(R.id.tvPayment)));
        assertTrue(!shown(screen.findViewById(R.id.llPayCode)));
        assertEquals(" 微信 · 支付成功", text(R.id.tvPayment));
        assertEquals("¥13.00", text(R.id.tvPaySuccess));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(!shown(screen.findViewById(R.id.llPaySuccess)) && shown(banner));
    }

    @Test
    public void oneDisplayShowsNothingAndNoPicturesShowTheWelcomeImage() throws Exception {
        app.updateContents();
        assertNull(app.myPresentation);

        ShadowDisplayManager.addDisplay("w1024dp-h600dp");
        SharedPrefsUtils.setMenuPic(null);
        app.updateContents();
        screen = app.myPresentation;
        assertTrue(shown(screen.findViewById(R.id.ivWelcome)));
        assertNotNull(((ImageView) screen.findViewById(R.id.ivWelcome)).getDrawable());
        assertTrue(!shown(screen.findViewById(R.id.banner)) || ((Banner) screen.findViewById(R.id.banner)).getChildCount() == 0);
    }
}
