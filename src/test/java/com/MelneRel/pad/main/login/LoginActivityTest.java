/*
 * Tests LoginActivity against StubServer: logging in as owner and as cashier, input checks, a
 * wrong password, shop registration with picture and SMS codes, and going back from registration.
 * Each test gets a fresh LoginActivity in `setUp`. `login` fills both fields and taps the button,
 * and `waitForMain` collects the MainActivity intent that a successful login or registration
 * starts. Only the first test builds a MainActivity, and `tearDown` destroys it because of its
 * EventBus registrations.
 */
package com.MelneRel.pad.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.MelneRel.pad.R;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.login.activity.LoginActivity;
import com.MelneRel.pad.main.login.activity.MainActivity;
import com.MelneRel.pad.main.login.fragment.RegisterFragment;
import com.MelneRel.pad.main.member.fragment.MemberFragment;
import com.MelneRel.pad.main.mine.fragment.MineFragment;
import com.MelneRel.pad.main.query.fragment.QueryFragment;
import com.MelneRel.pad.main.sales.fragment.SalesFragment;
import com.MelneRel.stub.server.StubServer;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Logging in and registering a shop, from the launcher against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Compared with the started intent's component class name, so no MainActivity has to be built
     * to check the target.
     */
    private static final String MAIN = "com.MelneRel.pad.main.login.activity.MainActivity";
    private LoginActivity activity;
    /**
     * Stays null in every test except the one that opens MainActivity, so `tearDown` checks it
     * first.
     */
    private ActivityController<MainActivity> shellScreen;

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        // `setup()` runs the activity through create, start and resume, so its views are ready for
        // `login`.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Ends the main screen: its EventBus registrations outlive the test otherwise. */
    @After
    public void tearDown() {
        if (shellScreen != null) shellScreen.pause().stop().destroy();
    }

    private void login(String userName, String userPwd) throws Exception {
        ((EditText) activity.findViewById(R.id.etUserName)).setText(userName);
        ((EditText) activity.findViewById(R.id.etUserPwd)).setText(userPwd);
        // Both fields are set first, so the click checks and sends exactly this pair.
        click(activity.findViewById(R.id.tvLogin));
    }

    /** Butterknife ignores clicks until the one before has been let through the main looper. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Unlike the goods test's version, the condition is checked once before any looper idle,
        // so a condition that already holds returns at once.
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.textView1)).getText().toString();
    }

    private Intent waitForMain() throws Exception {
        final Intent[] started = new Intent[1];
        // Loops until the activity has started something and keeps that intent, because reading it
        // consumes it.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void ownerLogsInAsAdminAndCashierGetsHisPermissions() throws Exception {
        login("13800000001", "123456");
        assertEquals(MAIN, waitForMain().getComponent().getClassName());
        // A successful login finishes the login screen as well as starting MainActivity.
        assertTrue(activity.isFinishing());
        // The owner account gets exactly the single permission "admin".
        assertEquals(Arrays.asList("admin"), AppRunCache.permissions);

        // A second login screen is built, and its account field already holds the number used
        // before.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000001", ((EditText) activity.findViewById(R.id.etUserName)).getText().toString());
        login("13800000002", "654321");
        Intent main = waitForMain();
        assertFalse(AppRunCache.permissions.contains("admin"));
        assertTrue(AppRunCache.permissions.contains("orders"));
        // The cashier has "orders" but neither "admin" nor "analysis", which shows the list comes
        // from this login rather than the owner's.
        assertFalse(AppRunCache.containsPermissions("analysis"));

        // the cashier's permissions allow all four tabs, and the settings entry opens MineFragment
        MainActivity shell = (shellScreen = Robolectric.buildActivity(MainActivity.class, main).setup()).get();
        // Waits for the fourth tab's fragment, because the tab fragments are added after `setup()`
        // returns.
        waitFor(() -> shell.findFragment(MineFragment.class) != null);
        assertNotNull(shell.findFragment(MemberFragment.class));
        assertNotNull(shell.findFragment(QueryFragment.class));
        click(shell.findViewById(R.id.llMainSetting));
        // The settings entry shows MineFragment and hides SalesFragment.
        assertFalse(shell.findFragment(MineFragment.class).isHidden());
        assertTrue(shell.findFragment(SalesFragment.class).isHidden());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        login("13800000001", "000000");
        // The toast text is the message the server sends back. The login screen stays open and
        // starts nothing.
        waitFor(() -> "账号或密码错误".equals(toast()));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAreAskedFor() throws Exception {
        login("", "123456");
        // The field checks run in the click itself, so each toast can be read without waiting.
        assertEquals("请输入手机号", toast());
        login("13800000001", "");
        assertEquals("请输入密码", toast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Opens the registration over the login, fills it in and asks for the picture captcha. */
    private PopupWindow askForCaptcha(RegisterFragment register) throws Exception {
        ((EditText) register.getView().findViewById(R.id.etStoreName)).setText("新店");
        ((EditText) register.getView().findViewById(R.id.etPhone)).setText("13900000009");
        ((EditText) register.getView().findViewById(R.id.etPassword)).setText("abc123");
        click(register.getView().findViewById(R.id.tvCodeSend));
        // The captcha window opens once the picture has come back from the server, so this waits
        // for it.
        waitFor(() -> shadowOf(activity.getApplication()).getLatestPopupWindow() != null);
        return shadowOf(activity.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void registeringAShopEndsInMainActivity() throws Exception {
        click(activity.findViewById(R.id.tvRegister));
        RegisterFragment register = activity.findFragment(RegisterFragment.class);
        EditText password = register.getView().findViewById(R.id.etPassword);
        // The password field starts masked, and `rlPasswordLook` takes the mask off.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(register.getView().findViewById(R.id.rlPasswordLook));
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        PopupWindow captcha = askForCaptcha(register);
        ImageView picture = captcha.getContentView().findViewById(R.id.ivCapCode);
        // the whole picture at the view's height, not a square cut from its middle
        assertEquals(picture.getHeight() * picture.getDrawable().getIntrinsicWidth() / picture.getDrawable().getIntrinsicHeight(), picture.getWidth());
        ((EditText) captcha.getContentView().findViewById(R.id.etCapCode)).setText(StubServer.lastCaptcha());
        click(captcha.getContentView().findViewById(R.id.tvConfirm));
        // A correct code makes the server record an SMS code for the phone and closes the captcha
        // window.
        waitFor(() -> StubServer.sentSmsCode("13900000009") != null && !captcha.isShowing());
        ((EditText) register.getView().findViewById(R.id.etCode)).setText(StubServer.sentSmsCode("13900000009"));
        // Confirming with that SMS code registers the shop, and the new owner gets "admin" only.
        click(register.getView().findViewById(R.id.tvConfirm));
        assertEquals(MAIN, waitForMain().getComponent().getClassName());
        assertEquals(Arrays.asList("admin"), AppRunCache.permissions);
    }

    @Test
    public void aWrongCaptchaShowsTheServersMessageAndSendsNoCode() throws Exception {
        click(activity.findViewById(R.id.tvRegister));
        PopupWindow captcha = askForCaptcha(activity.findFragment(RegisterFragment.class));
        ((EditText) captcha.getContentView().findViewById(R.id.etCapCode)).setText("x");
        click(captcha.getContentView().findViewById(R.id.tvConfirm));
        waitFor(() -> "图形验证码错误".equals(toast()));
        assertTrue(captcha.isShowing());
        assertNull(StubServer.sentSmsCode("13900000009"));
    }

    @Test
    public void backFromRegisteringShowsTheLoginAgain() throws Exception {
        click(activity.findViewById(R.id.tvRegister));
        // After going back, the registration fragment has been removed and the login screen is
        // still there.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findFragment(RegisterFragment.class));
        assertFalse(activity.isFinishing());
    }
}
