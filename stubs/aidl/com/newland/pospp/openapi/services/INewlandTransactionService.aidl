// Stand-in for a Newland POS++ OpenAPI SDK binder interface (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.model.PaymentContext;
import com.newland.pospp.openapi.model.PaymentType;
import com.newland.pospp.openapi.services.INewlandTransactionListener;

interface INewlandTransactionService {
    void startPayment(in PaymentContext payment, INewlandTransactionListener listener);

    void authComplete(String approvalCode, long date, long amount, INewlandTransactionListener listener);

    void voidPreAuthPayment(String approvalCode, long date, long amount, INewlandTransactionListener listener);

    void displayPayment(in PaymentType type, String voucherNo, INewlandTransactionListener listener);

    void displayPaymentByReferenceId(String referenceId, INewlandTransactionListener listener);

    void queryPayment(in PaymentType type, String voucherNo, INewlandTransactionListener listener);

    void queryPaymentByReferenceId(String referenceId, INewlandTransactionListener listener);

    void voidPayment(String voucherNo, INewlandTransactionListener listener);

    void refundPayment(in PaymentType type, String refNo, long date, long amount, INewlandTransactionListener listener);

    void settlePayment(INewlandTransactionListener listener);
}
