/*
 * Checks the cash drawer and scale interfaces reached through the Jaltevex host service in
 * Robolectric. Before each test the host service is created, registered to answer the bind intent,
 * and bound, and the main looper is run so the manager interface is set. Each test then gets a
 * sub-service from the manager and checks what the host records or reports back.
 */
package cn.jaltevex.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.jaltevex.sdk.JaltevexHostService;

/**
 * A plain Application keeps the test free of MyApplication's start-up work.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a plain Application: this test needs none of MyApplication's start
public class JaltevexTest {

    private JaltevexHostService host;
    private JaltevexManagerService manager;

    /** Binds the host service the way MyApplication does for JALTEVEX models. */
    @Before
    public void bindHost() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("cn.jaltevex.SERVICE").setPackage("cn.jaltevex.sdk");
        host = Robolectric.setupService(JaltevexHostService.class);
        // Robolectric answers a bindService call for this intent with the host's own binder, so no
        // real package is needed.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("cn.jaltevex.sdk", "JaltevexHostService"), host.onBind(intent));
        app.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The manager field is set only when this callback runs, and the callback runs
                // only once the looper is idled below.
                manager = JaltevexManagerService.Stub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // Without this idle the connection callback has not run and manager is still null when a
        // test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerOpensAfterInit() throws Exception {
        // The drawer interface comes from a binder the manager hands out, wrapped on the client
        // side.
        CashboxService drawer = CashboxService.Stub.asInterface(manager.getCashboxService());
        assertTrue(drawer.DRW_Init(0));
        assertTrue(drawer.DRW_Open());
        // The host's counter shows that the open call reached the service, not just that it
        // returned true.
        assertEquals(1, host.getDrawerOpenings());
    }

    @Test
    public void scaleListenerGetsTheReadingsInOrder() throws Exception {
        final StringBuilder readings = new StringBuilder();
        ScaleService scale = ScaleService.Stub.asInterface(manager.getScaleService());
        // The device path is passed through as given, and the listener receives every weight that
        // the host reports.
        scale.SCL_Open("/dev/ttySAC4", new ScaleListener.Stub() {
            @Override
            public void onWeightResult(double weight, double tare, boolean isStable, int state, boolean isOrigin, boolean isTare) {
                readings.append(weight).append('/').append(tare).append('/').append(isStable)
                        .append('/').append(isOrigin).append('/').append(isTare).append(';');
            }
        });
        host.reportWeight(1.25, 0.1, true);
        host.reportWeight(0, 0, false);
        // The expected text shows the flags that come back: isOrigin true only for the zero
        // reading and isTare true only for the nonzero tare, with doubles printed as 0.0.
        assertEquals("1.25/0.1/true/false/true;0.0/0.0/false/true/false;", readings.toString());
    }
}
