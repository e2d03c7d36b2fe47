/*
 * Starts the whole app in Robolectric at a landscape tablet size and saves a picture of its first
 * screen. StartApplication starts the stub server and registers the printer and payment services
 * and a second display before MyApplication's own onCreate runs. The test then starts the
 * manifest's launcher activity, lays out and draws its window into a bitmap, writes it as a PNG
 * file and prints whether the printer bound and the customer display is showing.
 */
package com.MelneRel.pad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.MelneRel.pad.application.MyApplication;
import com.MelneRel.stub.server.StubServer;
import com.gprinter.service.GpPrintService;
import com.sunmi.payment.host.PaymentHostService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDisplayManager;

/**
 * The app's start (README "Start"): MyApplication with the server stand-in and the device stand-ins it
 * binds, then the launcher activity of the manifest; the screen is saved as target/app-start.png.
 * Not a test: surefire's default run leaves it out by its name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStart.StartApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class AppStart {

    /** MyApplication, with the stand-ins in place before its onCreate binds them. */
    public static class StartApplication extends MyApplication {
        /**
         * Everything here must happen before super.onCreate, which is where the bindings and the
         * presentation are set up.
         */
        @Override
        public void onCreate() {
            // The server is started first, before any requests that MyApplication's start-up may
            // send.
            StubServer.start();
            Intent printer = new Intent(this, GpPrintService.class);
            // Robolectric answers the bind for this intent with the printer service's binder.
            shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(printer, printer.getComponent(),
                    Robolectric.setupService(GpPrintService.class).onBind(printer));
            // The payment bind goes by action and package, so it is matched by that intent rather
            // than by a class.
            Intent payment = new Intent("sunmi.payment.action.entry.aidl").setPackage("com.sunmi.payment");
            shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(payment,
                    new android.content.ComponentName("com.sunmi.payment", "PaymentService"),
                    Robolectric.setupService(PaymentHostService.class).onBind(payment));
            // A second display must exist before super.onCreate so that the customer presentation
            // has a screen to show on.
            ShadowDisplayManager.addDisplay("w1024dp-h600dp"); // the customer display
            super.onCreate();
        }
    }

    @Test
    public void start() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The launcher comes from the manifest, so this keeps working if the start activity
        // changes.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling runs work posted during start-up, such as service connections, before the screen
        // is drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        int width = app.getResources().getDisplayMetrics().widthPixels;
        int height = app.getResources().getDisplayMetrics().heightPixels;
        // At mdpi one dp is one pixel, so the window is measured and laid out at exactly 1280 by
        // 800 pixels.
        screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File picture = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, so the quality value has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The printer is counted as bound only when MyApplication's service field has been set.
        System.out.println("App started: " + activity.getClass().getName() + " (printer bound: "
                + (app.mGpService != null) + ", customer display showing: "
                + (app.myPresentation != null && app.myPresentation.isShowing()) + "); screen saved to " + picture.getAbsolutePath());
    }
}
