/*
 * Checks each io-hub manager against a bound service from IoTHub. A helper registers a service
 * whose meta-data names its category, gives it an intent filter for the manager's action, and
 * routes binds of that component to the service's binder. Each test calls the manager before
 * binding, binds, then runs the main looper so the connection is delivered. It then checks what
 * the service received and which callbacks ran, recorded in the shared told buffer.
 */
package com.alipay.iot.iohub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;

import com.alipay.iot.hub.IoTHub;
import com.alipay.iot.hub.IoTSettingsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a plain Application: this test needs none of MyApplication's start
public class IoHubTest {

    /**
     * The Robolectric application whose package manager and bind routing the helper changes.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects callback calls in order, so a test can compare the whole sequence as one string.
     */
    private final StringBuilder told = new StringBuilder();

    /** Installs a hub service answering the action, with its category in the meta-data. */
    private <T extends Service> T hubService(Class<T> type, String action, String category) {
        // Every hub service is placed under the same package name; only the class name differs.
        ComponentName name = new ComponentName("com.alipay.iot.hub", type.getName());
        // The returned info gets the meta-data and is stored again with addOrUpdateService, so
        // later lookups see the category.
        ServiceInfo service = shadowOf(app.getPackageManager()).addServiceIfNotPresent(name);
        service.metaData = new Bundle();
        service.metaData.putString("category", category);
        shadowOf(app.getPackageManager()).addOrUpdateService(service);
        // The filter lets a manager find the service by action.
        shadowOf(app.getPackageManager()).addIntentFilterForService(name, new IntentFilter(action));
        T host = Robolectric.setupService(type);
        Intent bind = new Intent().setComponent(name);
        // Any bind to this component receives this service's own binder, so calls reach the
        // instance returned here.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, host.onBind(bind));
        return host;
    }

    private static void idle() {
        // Runs queued main-thread work, such as onServiceConnected after a bind.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** PayQRCodeActDialog: bind, then send command 3 (face scan) with no content. */
    @Test
    public void tinyCommandReachesEveryBoundCategory() {
        IoTHub.TinyCommandService host = hubService(IoTHub.TinyCommandService.class,
                TinyCommandManager.ACTION_TINY_COMMAND_SENDER, "pay");
        TinyCommandManager manager = TinyCommandManager.getInstance(app);
        // Sending before bind still returns 0, but nothing reaches the service, as the single
        // received entry below shows.
        assertEquals(0, manager.sendCommand(TinyCommandManager.COMMAND_FACE_SCAN, ""));
        manager.bind();
        idle();
        assertEquals(0, manager.sendCommand(TinyCommandManager.COMMAND_FACE_SCAN, ""));
        // The service records the command number and content joined by a colon; the empty content
        // leaves "3:".
        assertEquals(Collections.singletonList("3:"), host.received);
        // An unknown number is named with its value in brackets.
        assertEquals("Command_Unknown(42)", TinyCommandManager.commandType2String(42));
    }

    @Test
    public void keyboardEventsAndCommandsGoByCategory() throws Exception {
        IoTHub.KeyboardService host = hubService(IoTHub.KeyboardService.class, "com.alipay.iot.iohub.KEYBOARD", "pinpad");
        KeyboardManager manager = KeyboardManager.getInstance(app);
        // Before binding, execute answers -1.
        assertEquals(-1, manager.execute(new Bundle()));
        manager.bind(new KeyboardManager.Callback() {
            @Override
            public void onBind(String name) {
                told.append("bind ").append(name).append(';');
            }

            @Override
            public void onUnbind(String name) {
                told.append("unbind ").append(name).append(';');
            }

            @Override
            public void onKeyDown(String name, int keyCode) {
                told.append(name).append(" down ").append(keyCode).append(';');
            }

            @Override
            public void onKeyUp(String name, int keyCode) {
                told.append(name).append(" up ").append(keyCode).append(';');
            }

            @Override
            public void report(String name, Bundle report) {
            }
        });
        idle();
        // One press on the service side yields a down and then an up for key 7, both under the
        // pinpad category.
        host.press(7);
        assertEquals(0, manager.execute(new Bundle()));
        // A category with no bound service is refused with -1.
        assertEquals(-1, manager.execute("other", new Bundle()));
        manager.unbind();
        assertEquals("bind pinpad;pinpad down 7;pinpad up 7;unbind pinpad;", told.toString());
        // The category stays listed after unbind.
        assertEquals(Arrays.asList("pinpad"), manager.getCategoryList());
        // Only the execute that returned 0 reached the service.
        assertEquals(1, host.received.size());
    }

    @Test
    public void hidBindsOnlyTheServiceOfTheSetHidMode() throws Exception {
        // Registers the settings provider under its authority, so IoTSettings can store the mode.
        Robolectric.setupContentProvider(IoTSettingsProvider.class, "com.alipay.iot.settings.SettingsProvider");
        // The mode is set before binding, and the service is registered with the same value as its
        // category.
        IoTSettings.getInstance(app).setHidMode(IoTSettings.USB_HID);
        IoTHub.HIDService host = hubService(IoTHub.HIDService.class, "com.alipay.iot.iohub.HID", IoTSettings.USB_HID);
        HIDManager manager = HIDManager.getInstance(app);
        // -1 before binding; after the bind below it is 0.
        assertEquals(-1, manager.getStatus());
        manager.bind(new HIDManager.Callback() {
            @Override
            public void report(String category, Bundle extra) {
                told.append(category).append(' ').append(extra.getString("code")).append(';');
            }

            @Override
            public void onBind(String category) {
                told.append("bind ").append(category).append(';');
            }

            @Override
            public void onUnbind(String category) {
            }
        });
        idle();
        Bundle scanned = new Bundle();
        scanned.putString("code", "6901234567892");
        // The callback gets the bundle under the category, which the output shows as usb.
        host.report(scanned);
        assertEquals(0, manager.getStatus());
        assertEquals(0, manager.execute(scanned));
        assertEquals("bind usb;usb 6901234567892;", told.toString());
    }

    @Test
    public void scannerReportsReadsAndFailuresWithItsCategory() throws Exception {
        // The scanner service answers the same action as the keyboard service; only its class and
        // its category, camera, differ.
        IoTHub.ScannerService host = hubService(IoTHub.ScannerService.class, "com.alipay.iot.iohub.KEYBOARD", "camera");
        ScannerManager manager = ScannerManager.getInstance(app);
        manager.bind(new ScannerManager.Callback() {
            @Override
            public void onBind(String name) {
            }

            @Override
            public void onUnbind(String name) {
            }

            @Override
            public void onScanSuccess(String name, String code, String type) {
                told.append(name).append(' ').append(code).append(' ').append(type).append(';');
            }

            @Override
            public void onScanFailure(String name, String type) {
                told.append(name).append(" failed ").append(type).append(';');
            }
        });
        idle();
        host.scan("6901234567892", "EAN13");
        // A null code is reported as a failure carrying only the type.
        host.scan(null, "QR");
        assertEquals(0, manager.execute(new Bundle()));
        assertEquals("camera 6901234567892 EAN13;camera failed QR;", told.toString());
    }

    @Test
    public void commanderRunsCommandsAndReportsTheirSteps() throws Exception {
        IoTHub.CommanderService host = hubService(IoTHub.CommanderService.class, "com.alipay.iot.iohub.COMMANDER", "printer");
        CommanderManager manager = CommanderManager.getInstance(app);
        // Before binding, the command is refused with -1.
        assertEquals(-1, manager.execCommand("printer", 1, "print"));
        manager.bind(new CommanderManager.Callback() {
            @Override
            public void report(int executionId, int step, int code, String message, String category) {
                told.append(category).append(' ').append(executionId).append('/').append(step)
                        .append('/').append(code).append(' ').append(message).append(';');
            }

            @Override
            public void onBind(String category) {
            }

            @Override
            public void onUnbind(String category) {
            }
        });
        idle();
        assertEquals(0, manager.execCommand("printer", 1, "print"));
        // The report's execution id, step, code and message reach the callback together with the
        // category.
        host.report(1, 2, 0, "done");
        manager.unbind();
        // This report after unbind reaches no callback, so told holds only the first.
        host.report(1, 3, 0, "late");
        // The command reached the service as id and text joined by a colon.
        assertEquals(Collections.singletonList("1:print"), host.received);
        assertEquals("printer 1/2/0 done;", told.toString());
    }
}
