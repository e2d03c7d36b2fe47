package com.MelneRel.pad.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.MelneRel.pad.R;
import com.MelneRel.pad.application.MyApplication;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.member.widget.PayQRCodeActDialog;
import com.MelneRel.pad.main.sales.model.SalesGoods;
import com.MelneRel.pad.sunmiUtils.utils.SunMiUtils;
import com.MelneRel.pad.utils.SharedPrefsUtils;
import com.MelneRel.stub.server.StubServer;
import com.youth.banner.Banner;

import woyou.aidlservice.jiuiv5.WoyouService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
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

        // the scan-pay code on a Sunmi T2, as the member top-up opens it
        AppRunCache.deviceManufacturer = "SUNMI";
        AppRunCache.deviceModel = "T2";
        Bundle pay = new Bundle();
        pay.putInt("from", 1);
        pay.putInt("PayType", 102);
        pay.putDouble("Money", 13.0);
        pay.putString("QRCode", "weixin://wxpay/bizpayurl?pr=stub");
        pay.putString("Title", "微信付款：");
        ActivityController<PayQRCodeActDialog> dialog = Robolectric.buildActivity(PayQRCodeActDialog.class,
                new Intent(app, PayQRCodeActDialog.class).putExtras(pay));
        dialog.get().setTheme(R.style.AppTheme); // the manifest's theme comes with the start issue
        dialog.setup();
        assertTrue(shown(screen.findViewById(R.id.llPayCode)));
        assertTrue(!shown(screen.findViewById(R.id.llReceipt)) && !shown(banner));
        assertNotNull(((ImageView) screen.findViewById(R.id.ivCode)).getDrawable());
        assertEquals("微信付款：", text(R.id.tvTitel));
        dialog.pause().stop().destroy();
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

    /** A Sunmi T1mini shows the pay code on its LCD (PayQRCodeActDialog) and puts it to sleep after. */
    @Test
    public void sunmiLcdShowsThePayCodeThenSleepsBlank() {
        Intent intent = new Intent("woyou.aidlservice.jiuiv5.IWoyouService").setPackage("woyou.aidlservice.jiuiv5");
        WoyouService lcd = Robolectric.setupService(WoyouService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("woyou.aidlservice.jiuiv5", "WoyouService"), lcd.onBind(intent));
        SunMiUtils.init(app);
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap code = Bitmap.createBitmap(128, 40, Bitmap.Config.ARGB_8888);
        SunMiUtils.initLCD();
        SunMiUtils.showBitmap2LCD(code);
        assertTrue(lcd.lcdAwake);
        assertSame(code, lcd.lcdBitmap);
        SunMiUtils.sleepLCD();
        assertFalse(lcd.lcdAwake);
        assertNull(lcd.lcdBitmap);
    }
}
