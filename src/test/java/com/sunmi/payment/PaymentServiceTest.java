/*
 * Checks with Robolectric that PaymentService binds the payment app's entry service and passes a
 * payment on only after the connection has been delivered. The bind intent is wired to an
 * in-process PaymentHostService, and that service's recorded requests show which payments got
 * through. Release must then unbind the single connection that init made.
 */
package com.sunmi.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.sunmi.payment.host.PaymentHostService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a plain Application: this test needs none of MyApplication's start
public class PaymentServiceTest {

    /** MyApplication.onCreate binds the payment app; a payment reaches it only once connected. */
    @Test
    public void paymentReachesThePaymentAppOnceBound() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("sunmi.payment.action.entry.aidl").setPackage("com.sunmi.payment");
        PaymentHostService host = Robolectric.setupService(PaymentHostService.class);
        // Any bindService call with this intent gets the host's binder, so the test needs no
        // installed com.sunmi.payment app.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.sunmi.payment", "PaymentService"), host.onBind(intent));
        PaymentService payment = PaymentService.getInstance();

        assertFalse(payment.init(null));
        assertTrue(payment.init(app));
        // Binding has been requested, but Robolectric delivers the connection only when the main
        // looper runs, so this payment is refused.
        assertFalse(payment.callPayment("{\"amount\":1}"));
        // Delivers the pending service connection.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(payment.callPayment(null));
        assertTrue(payment.callPayment("{\"amount\":100}"));
        // Only the 100 payment is recorded, because the earlier calls with 1 and null were both
        // rejected.
        assertEquals(Collections.singletonList("{\"amount\":100}"), host.getRequests());

        payment.release();
        // Exactly one unbound connection shows that init bound once and release undid that
        // binding.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
