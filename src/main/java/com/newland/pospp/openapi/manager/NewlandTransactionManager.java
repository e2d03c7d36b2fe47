/*
 * Wraps the remote transaction service behind a callback-style API. Each public method checks its
 * arguments on the caller's thread and throws IllegalArgumentException before any work is queued.
 * It then passes a Task that holds the caller's callback to background(). Inside execute, the Task
 * makes one service call with a new listener stub, and that stub forwards onSuccess and onError
 * unchanged to the callback. startPayment can also run a caller-supplied scan step first, and the
 * remote call waits until that step returns.
 */
package com.newland.pospp.openapi.manager;

import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.Payment;
import com.newland.pospp.openapi.model.PaymentContext;
import com.newland.pospp.openapi.model.PaymentType;
import com.newland.pospp.openapi.services.ICustomScanProcess;
import com.newland.pospp.openapi.services.INewlandTransactionListener;
import com.newland.pospp.openapi.services.INewlandTransactionService;

import java.util.Calendar;

/**
 * 交易服务接口管理器
 */
final class NewlandTransactionManager extends AbstractServiceManager implements INewlandTransactionManager {

    /**
     * Remote proxy, set once in the constructor; every Task's execute calls through it, so each
     * operation depends on the binder given to newInstance.
     */
    private INewlandTransactionService service;
    /**
     * Fully qualified name of the service's interface, matching the package of
     * INewlandTransactionService.
     */
    public static final String DESCRIPTOR = "com.newland.pospp.openapi.services.INewlandTransactionService";

    private NewlandTransactionManager(IBinder binder) {
        // asInterface, the standard generated helper, returns the in-process implementation when
        // the binder lives locally and otherwise a proxy that marshals each call over the binder.
        this.service = INewlandTransactionService.Stub.asInterface(binder);
    }

    /**
     * The constructor is private, so this package-level factory is the only way to get an
     * instance.
     */
    static INewlandTransactionManager newInstance(IBinder binder) {
        return new NewlandTransactionManager(binder);
    }

    @Override
    public void startPayment(final Payment payment, final INewlandTransactionCallback callback) {
        // Rejected before background() is reached, so no Task is created and the callback is never
        // invoked for a null payment.
        if (payment == null) {
            throw new IllegalArgumentException("payment can't null");
        }
        background(new Task<INewlandTransactionCallback>(callback) {
            @Override
            void execute(final INewlandTransactionCallback callback) throws RemoteException {
                // The context wraps the payment and gains the scanned code below; the service
                // receives the context, not the bare payment.
                PaymentContext paymentContext = new PaymentContext(payment);
                //先判断当前的交易类型是否需要进行拉起扫描，如果需要拉起扫描，则需要获取成功之后才可以继续交易流程
                ICustomScanProcess customScanProcess = payment.getCustomScanProcess();
                // With no scan process registered, the context goes to the service with no payment
                // code set.
                if (customScanProcess != null) {
                    //如果已经注册了进行扫码的流程处理器
                    String paymentCode = customScanProcess.doScanPaymentCode(payment);
                    // Both conditions are required: with the flag on, a null or "" code reports
                    // error 4874 and returns without calling the service; with the flag off, the
                    // same null or "" is stored in the context and the payment proceeds.
                    if (customScanProcess.isErrorWhenPaymentCodeNull() && TextUtils.isEmpty(paymentCode)) {
                        NewlandError error = new NewlandError(4874);
                        callback.onError(error);
                        return;
                    }
                    //扫码完成
                    paymentContext.setPaymentCode(paymentCode);
                }

                // The stub's methods are invoked by the service through the binder; each one hands
                // its argument straight to the caller's callback.
                service.startPayment(paymentContext, new INewlandTransactionListener.Stub() {
                    @Override
                    public void onSuccess(Payment payment) throws RemoteException {
                        callback.onSuccess(payment);
                    }

                    @Override
                    public void onError(NewlandError error) throws RemoteException {
                        callback.onError(error);
                    }
                });
            }
        });
    }

    @Override
    public void authComplete(final String approvalCode, final Calendar date, final long amount, final INewlandTransactionCallback callback) {
        // authComplete and voidAuthPayment run the same three checks in the same order, so a call
        // that fails several checks reports the first one, for example a null approvalCode before
        // a null date.
        if (approvalCode == null) {
            throw new IllegalArgumentException("approvalCode can't null");
        }

        if (date == null) {
            throw new IllegalArgumentException("date can't null");
        }

        // Zero is rejected along with negatives: an amount of 0 throws, and 1 is the smallest
        // value that passes.
        if (amount <= 0) {
            throw new IllegalArgumentException("amount must > 0");
        }

        background(new Task<INewlandTransactionCallback>(callback) {
            @Override
            void execute(final INewlandTransactionCallback callback) throws RemoteException {
                // The Calendar is reduced to epoch milliseconds, so only the instant it holds
                // reaches the service, not its time zone or fields.
                service.authComplete(approvalCode, date.getTimeInMillis(), amount, new INewlandTransactionListener.Stub() {
                    @Override
                    public void onSuccess(Payment payment) throws RemoteException {
                        callback.onSuccess(payment);
                    }

                    @Override
                    public void onError(NewlandError error) throws RemoteException {
                        callback.onError(error);
                    }
                });
            }
        });
    }

    @Override
    public void voidAuthPayment(final String approvalCode, final Calendar date, final long amount, final INewlandTransactionCallback callback) {

        // Same preconditions as authComplete: approvalCode and date must be non-null and amount
        // above zero.
        if (approvalCode == null) {
            throw new IllegalArgumentException("approvalCode can't null");
        }

        if (date == null) {
            throw new IllegalArgumentException("date can't null");
        }

        if (amount <= 0) {
            throw new IllegalArgumentException("amount must > 0");
        }
        background(new Task<INewlandTransactionCallback>(callback) {
            @Override
            void execute(final INewlandTransactionCallback callback) throws RemoteException {
                // The service method is voidPreAuthPayment, with the same argument order as
                // authComplete: approval code, epoch millis, amount.
                service.voidPreAuthPayment(approvalCode, date.getTimeInMillis(), amount, new INewlandTransactionListener.Stub() {
                    @Override
                    public void onSuccess(Payment payment) throws RemoteException {
                        callback.onSuccess(payment);
                    }

                    @Override
                    public void onError(NewlandError error) throws RemoteException {
                        callback.onError(error);
                    }
                });
            }
        });

    }

    @Override
    public void displayPayment(final String referenceId, final INewlandTransactionCallback callback) {
        // Only null is rejected; an empty referenceId passes and reaches the service.
        if (referenceId == null) {
            throw new IllegalArgumentException("referenceId can't null");
        }
        background(new Task<INewlandTransactionCallback>(callback) {
            @Override
            void execute(final INewlandTransactionCallback callback) throws RemoteException {
                // This overload looks up by reference id; the other displayPayment goes through
                // service.displayPayment with a type and voucher number.
                service.displayPaymentByReferenceId(referenceId, new INewlandTransactionListener.Stub() {
                    @Override
                    public void onSuccess(Payment payment) throws RemoteException {
                        callback.onSuccess(payment);
                    }

                    @Override
                    public void onError(NewlandError error) throws RemoteException {
                        callback.onError(error);
                    }
                });
            }
        });
    }


    @Override
    public void displayPayment(final PaymentType type, final String voucherNo, final INewlandTransactionCallback callback) {
        // Both type and voucherNo must be non-null; empty voucher strings are not checked here.
        if (type == null) {
            throw new IllegalArgumentException("type can't null");
        }
        if (voucherNo == null) {
            throw new IllegalArgumentException("voucherNo can't null");
        }
        background(new Task<INewlandTransactionCallback>(callback) {
            @Override
            void execute(final INewlandTransactionCallback callback) throws RemoteException {
                // The enum and string are passed as given to the service, which does the lookup.
                service.displayPayment(type, voucherNo, new INewlandTransactionListener.Stub() {
                    @Override
                    public void onSuccess(Payment payment) throws RemoteException {
                        callback.onSuccess(payment);
                    }

                    @Override
                    public void onError(NewlandError error) throws RemoteException {
                        callback.onError(error);
                    }
                });
            }
        });
    }


    @Override
    public void queryPayment(final PaymentType type, final String voucherNo, final INewlandTransactionCallback callback) {
        // Same checks as the matching displayPayment overload, but the call below goes to
        // service.queryPayment.
        if (type == null) {
            throw new IllegalArgumentException("type can't null");
        }

        if (voucherNo == null) {
            throw new IllegalArgumentException("voucherNo can't null");
        }
        background(new Task<INewlandTransactionCallback>(callback) {
            @Override
            void execute(final INewlandTransactionCallback callback) throws RemoteException {
                // Results arrive through the stub in the same way as display; only the service
                // method differs.
                service.queryPayment(type, voucherNo, new INewlandTransactionListener.Stub() {
                    @Override
                    public void onSuccess(Payment payment) throws RemoteException {
                        callback.onSuccess(payment);
                    }

                    @Override
                    public void onError(NewlandError error) throws RemoteException {
                        callback.onError(error);
                    }
                });
            }
        });
    }

    @Override
    public void queryPayment(final String referenceId, final INewlandTransactionCallback callback) {
        // A null referenceId throws here, while an empty one is passed on to
        // queryPaymentByReferenceId.
        if (referenceId == null) {
            throw new IllegalArgumentException("referenceId can't null");
        }
        background(new Task<INewlandTransactionCallback>(callback) {
            @Override
            void execute(final INewlandTransactionCallback callback) throws RemoteException {
                service.queryPaymentByReferenceId(referenceId, new INewlandTransactionListener.Stub() {
                    @Override
                    public void onSuccess(Payment payment) throws RemoteException {
                        callback.onSuccess(payment);
                    }

                    @Override
                    public void onError(NewlandError error) throws RemoteException {
                        callback.onError(error);
                    }
                });
            }
        });
    }

    @Override
    public void voidPayment(final String voucherNo, final INewlandTransactionCallback callback) {
        // voidPayment takes only a voucher number; no amount or date is sent.
        if (voucherNo == null) {
            throw new IllegalArgumentException("voucherNo can't null");
        }
        background(new Task<INewlandTransactionCallback>(callback) {
            @Override
            void execute(final INewlandTransactionCallback callback) throws RemoteException {
                // Voids by voucher number through service.voidPayment, unlike voidAuthPayment,
                // which goes through voidPreAuthPayment.
                service.voidPayment(voucherNo, new INewlandTransactionListener.Stub() {
                    @Override
                    public void onSuccess(Payment payment) throws RemoteException {
                        callback.onSuccess(payment);
                    }

                    @Override
                    public void onError(NewlandError error) throws RemoteException {
                        callback.onError(error);
                    }
                });
            }
        });
    }

    @Override
    public void refundPayment(final PaymentType paymentType, final String refNo, final Calendar date, final long amount, final INewlandTransactionCallback callback) {
        // paymentType, refNo and date are checked, but amount is not, so any long, including 0 or
        // negative, goes to the service unchanged.
        if (paymentType == null) {
            throw new IllegalArgumentException("paymentType can't null");
        }

        if (refNo == null) {
            throw new IllegalArgumentException("refNo can't null");
        }

        if (date == null) {
            throw new IllegalArgumentException("date can't null");
        }

        background(new Task<INewlandTransactionCallback>(callback) {
            @Override
            void execute(final INewlandTransactionCallback callback) throws RemoteException {
                // Arguments are sent in the order type, reference number, epoch millis of date,
                // amount, listener.
                service.refundPayment(paymentType, refNo, date.getTimeInMillis(), amount, new INewlandTransactionListener.Stub() {
                    @Override
                    public void onSuccess(Payment payment) throws RemoteException {
                        callback.onSuccess(payment);
                    }

                    @Override
                    public void onError(NewlandError error) throws RemoteException {
                        callback.onError(error);
                    }
                });
            }
        });
    }

    @Override
    public void refundPayment(final PaymentType paymentType, final String refNo, final Calendar date, final INewlandTransactionCallback callback) {
        // Delegates with amount -1; because the five-argument form has no amount check, -1 reaches
        // service.refundPayment as is.
        refundPayment(paymentType, refNo, date, -1, callback);
    }

    @Override
    public void settlePayment(final INewlandTransactionCallback callback) {
        // No arguments to check, so a Task is always queued; the callback is handed to it as
        // given.
        background(new Task<INewlandTransactionCallback>(callback) {
            @Override
            void execute(final INewlandTransactionCallback callback) throws RemoteException {
                service.settlePayment(new INewlandTransactionListener.Stub() {
                    @Override
                    public void onSuccess(Payment payment) throws RemoteException {
                        callback.onSuccess(payment);
                    }

                    @Override
                    public void onError(NewlandError error) throws RemoteException {
                        callback.onError(error);
                    }
                });
            }
        });
    }

    @Override
    public ServiceManagerType type() {
        // Reports the TRANSACTION constant, whose equality is by its string.
        return ServiceManagerType.TRANSACTION;
    }
}
