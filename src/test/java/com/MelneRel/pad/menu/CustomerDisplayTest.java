/*
 * Checks what MenusPresentation, shown on a second display, presents as the app moves on: a
 * welcome image, then uploaded pictures after login, the cart lines and total while selling, a pay
 * code from PayQRCodeActDialog, and a pay-success panel that gives way to the pictures again.
 * MyApplication holds the presentation as myPresentation; it is created once a second display is
 * added, and with one display it stays null. A third test drives the Sunmi LCD helpers through a
 * bound WoyouService. Screens started here are destroyed in tearDown, and setUp zeroes a static
 * click-time field in SalesPayFragment.
 */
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.MelneRel.pad.R;
import com.MelneRel.pad.application.MyApplication;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.member.widget.PayQRCodeActDialog;
import com.MelneRel.pad.main.login.activity.LoginActivity;
import com.MelneRel.pad.main.login.activity.MainActivity;
import com.MelneRel.pad.main.sales.fragment.SalesPayFragment;
import com.MelneRel.pad.main.sales.model.PaymentType;
import com.MelneRel.pad.newnetwork.HttpUrl;
import com.MelneRel.pad.sunmiUtils.utils.SunMiUtils;
import com.MelneRel.pad.utils.SharedPrefsUtils;
import com.MelneRel.stub.server.StubServer;
import com.youth.banner.Banner;

import woyou.aidlservice.jiuiv5.WoyouService;

import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.util.ReflectionHelpers;

/** The customer display on the second screen, from the login through the cashier tab. */
@RunWith(RobolectricTestRunner.class)
public class CustomerDisplayTest {
    /**
     * The presentation is read from the application instance, not from any activity.
     */
    private final MyApplication app = MyApplication.getInstance();
    private MenusPresentation screen;
    private ActivityController<LoginActivity> loginScreen;
    private ActivityController<MainActivity> mainScreen;

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        ReflectionHelpers.setStaticField(SalesPayFragment.class, "lastClickTime", 0L); // as in a new process
    }

    /** Ends the screens started here: their EventBus registrations outlive the test otherwise. */
    @After
    public void tearDown() {
        if (mainScreen != null) mainScreen.pause().stop().destroy();
        if (loginScreen != null) loginScreen.pause().stop().destroy();
    }

    /**
     * isShown is true only when the view and all its ancestors are visible and attached to a
     * window, so a hidden parent panel also counts as not shown.
     */
    private static boolean shown(View view) {
        return view.isShown();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Unlike waitUntil in the sales tests, this checks the condition before stepping the looper,
     * and it fails through assertTrue once 10 seconds of wall-clock time pass; each round sleeps
     * 20 ms and then advances the main looper 100 ms.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Sends a JSON POST with a bearer token straight to the server, outside the app's own network
     * code, and closes the response without reading the body.
     */
    private static void post(String url, String json, String token) throws Exception {
        new OkHttpClient().newCall(new Request.Builder().url(url).header("Authorization", "Bearer " + token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().close();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void afterLoginPicturesThenCartPayCodeAndSuccessThenIdleAgain() throws Exception {
        // The new display's id is kept to check that the presentation was placed on it.
        int second = ShadowDisplayManager.addDisplay("w1024dp-h600dp");
        // the pictures chosen in the settings' 点菜配置, kept by the server
        post(HttpUrl.UPLOADMENUPIC, "{\"imagelist\":[\"//img.shop.example/guest/1.jpg\",\"//img.shop.example/guest/2.jpg\"]}",
                StubServer.signIn("13800000001", "123456"));
        // The banner later expects two children, one for each uploaded picture.
        SharedPrefsUtils.setPayShow(true);
        // Creating LoginActivity brings up the presentation here, showing the welcome image before
        // any pictures have loaded.
        LoginActivity login = (loginScreen = Robolectric.buildActivity(LoginActivity.class).setup()).get();
        screen = app.myPresentation;
        assertTrue(screen.isShowing());
        assertEquals(second, screen.getDisplay().getDisplayId());
        assertTrue(shown(screen.findViewById(R.id.ivWelcome)));

        ((EditText) login.findViewById(R.id.etUserName)).setText("13800000001");
        ((EditText) login.findViewById(R.id.etUserPwd)).setText("123456");
        click(login.findViewById(R.id.tvLogin));
        // The one-element array lets the lambda store the intent it finds, since a lambda can only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null);
        MainActivity main = (mainScreen = Robolectric.buildActivity(MainActivity.class, started[0]).setup()).get();
        Banner banner = screen.findViewById(R.id.banner);
        // After login, the banner fills with the two uploaded pictures while the receipt panel
        // stays hidden.
        waitFor(() -> banner.getChildCount() == 2);
        assertTrue(shown(banner) && !shown(screen.findViewById(R.id.llReceipt)));

        // two taps on 可乐 (3.50) on the cashier tab
        waitFor(() -> main.findViewById(R.id.gvSales) != null && ((GridView) main.findViewById(R.id.gvSales)).getCount() > 0);
        GridView goods = main.findViewById(R.id.gvSales);
        for (int i = 0; i < 2; i++) {
            goods.performItemClick(goods.getAdapter().getView(0, null, goods), 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two taps on one goods make a single line of quantity 2, so the display shows one row, a
        // total of 7.00 (2 × 3.50) and a count of 2 items.
        ListView lines = screen.findViewById(R.id.lvReceipt);
        waitFor(() -> lines.getAdapter() != null);
        assertTrue(shown(lines));
        assertEquals(1, lines.getAdapter().getCount());
        assertEquals("7.00", screen.tvPrice.getText().toString());
        assertEquals("共2件商品", text(R.id.tvNumber));

        // the scan-pay code on a Sunmi T2, as the member top-up opens it
        AppRunCache.deviceManufacturer = "SUNMI";
        AppRunCache.deviceModel = "T2";
        // Creating the dialog with these extras switches the presentation to the pay-code panel,
        // which hides the receipt and banner and shows a QR image, the title and the amount 7.00.
        Bundle pay = new Bundle();
        pay.putInt("from", 1);
        pay.putInt("PayType", 102);
        pay.putDouble("Money", 7.0);
        pay.putString("QRCode", "weixin://wxpay/bizpayurl?pr=stub");
        pay.putString("Title", "微信付款：");
        ActivityController<PayQRCodeActDialog> dialog = Robolectric.buildActivity(PayQRCodeActDialog.class,
                new Intent(app, PayQRCodeActDialog.class).putExtras(pay)).setup();
        assertTrue(shown(screen.findViewById(R.id.llPayCode)));
        assertTrue(!shown(screen.findViewById(R.id.llReceipt)) && !shown(banner));
        assertNotNull(((ImageView) screen.findViewById(R.id.ivCode)).getDrawable());
        assertEquals("微信付款：", text(R.id.tvTitel));
        assertEquals("7.00", text(R.id.tvAmount));
        dialog.pause().stop().destroy();

        // the cart is paid in cash: 收款, then the cash type and its confirmation
        click(main.findViewById(R.id.rlReceipt));
        waitFor(() -> main.findViewById(R.id.gvPay) != null && ((GridView) main.findViewById(R.id.gvPay)).getCount() > 0);
        GridView types = main.findViewById(R.id.gvPay);
        // Clicks pass a null view, so only the position and id reach the listener; every row whose
        // type id is "1" gets clicked.
        for (int i = 0; i < types.getCount(); i++) {
            if ("1".equals(((PaymentType) types.getItemAtPosition(i)).getTypeId())) {
                types.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm button of the latest dialog is clicked directly, and waitFor then covers the
        // pay request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        waitFor(() -> shown(screen.findViewById(R.id.llPaySuccess)));
        assertTrue(!shown(screen.findViewById(R.id.llPayCode)));
        // The success panel shows the payment name and the amount with a currency sign.
        assertEquals(" 现金 · 支付成功", text(R.id.tvPayment));
        assertEquals("¥7.00", text(R.id.tvPaySuccess));

        // After three seconds of looper time, the success panel has gone and the pictures show
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(!shown(screen.findViewById(R.id.llPaySuccess)) && shown(banner));
    }

    @Test
    public void oneDisplayShowsNothingAndNoPicturesShowTheWelcomeImage() throws Exception {
        // With only the default display, updateContents creates no presentation.
        app.updateContents();
        assertNull(app.myPresentation);

        ShadowDisplayManager.addDisplay("w1024dp-h600dp");
        // With the stored picture list cleared, the new presentation shows the welcome image with
        // a drawable, and the banner is either hidden or empty.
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
        // The intent is matched by action and package; registering the service's binder for it
        // lets SunMiUtils.init bind to the Robolectric-created WoyouService.
        Intent intent = new Intent("woyou.aidlservice.jiuiv5.IWoyouService").setPackage("woyou.aidlservice.jiuiv5");
        WoyouService lcd = Robolectric.setupService(WoyouService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("woyou.aidlservice.jiuiv5", "WoyouService"), lcd.onBind(intent));
        SunMiUtils.init(app);
        // The idle delivers the service connection before the LCD calls are made.
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap code = Bitmap.createBitmap(128, 40, Bitmap.Config.ARGB_8888);
        SunMiUtils.initLCD();
        SunMiUtils.showBitmap2LCD(code);
        // The service records the LCD state: showing a bitmap wakes the LCD and keeps that very
        // bitmap object, and sleeping clears both.
        assertTrue(lcd.lcdAwake);
        assertSame(code, lcd.lcdBitmap);
        SunMiUtils.sleepLCD();
        assertFalse(lcd.lcdAwake);
        assertNull(lcd.lcdBitmap);
    }
}
