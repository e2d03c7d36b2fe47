// Stand-in for the Newland POS++ OpenAPI SDK (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.Payment;
import com.newland.pospp.openapi.model.PaymentType;

import java.util.Calendar;

public interface INewlandTransactionManager extends ServiceManager {
    void startPayment(Payment payment, INewlandTransactionCallback callback);

    void authComplete(String approvalCode, Calendar date, long amount, INewlandTransactionCallback callback);

    void voidAuthPayment(String approvalCode, Calendar date, long amount, INewlandTransactionCallback callback);

    void displayPayment(String referenceId, INewlandTransactionCallback callback);

    void displayPayment(PaymentType type, String voucherNo, INewlandTransactionCallback callback);

    void queryPayment(PaymentType type, String voucherNo, INewlandTransactionCallback callback);

    void queryPayment(String referenceId, INewlandTransactionCallback callback);

    void voidPayment(String voucherNo, INewlandTransactionCallback callback);

    void refundPayment(PaymentType paymentType, String refNo, Calendar date, long amount, INewlandTransactionCallback callback);

    void refundPayment(PaymentType paymentType, String refNo, Calendar date, INewlandTransactionCallback callback);

    void settlePayment(INewlandTransactionCallback callback);
}
