// Stand-in for the Newland POS++ OpenAPI SDK (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.model.Payment;

/**
 * Caller-supplied step that scans the payment code before a payment is sent to the host.
 */
public interface ICustomScanProcess {
    String doScanPaymentCode(Payment payment);

    /** Whether an empty scanned code ends the payment with an error. */
    boolean isErrorWhenPaymentCodeNull();
}
