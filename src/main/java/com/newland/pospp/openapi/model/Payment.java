package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.newland.pospp.openapi.services.ICustomScanProcess;

/**
 * Parcelable payment request; the parcel layout is fixed by the write order in writeToParcel and
 * must be read back in exactly that order.
 */
public class Payment implements Parcelable {


    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel in) {
            return new Payment(in);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };
    /**
     * 支付金额
     */
    private long amount;
    /**
     * 货币单位
     */
    private String currency;
    /**
     * 支付参考id
     */
    private String referenceId;
    /**
     * 支付状态
     */
    private PaymentStatus status;
    /**
     * @see Transaction
     */
    private Transaction transaction;
    /**
     * 预授权
     */
    private boolean authzOnly;
    /**
     * 自定义支付备注
     */
    private String notes;

    /**
     * 跳过支付成功页面
     */
    private boolean skipReceiptScreen;

    /**
     * 支付方式手动输入时弹出输入支付码界面
     */
    private boolean manualEntry;

    /**
     * 支持的刷卡方式
     */
    private PaymentType paymentType;
    /**
     * 刷卡方式是否可以变换
     *
     * @see #paymentType
     */
    private boolean alterType;
    /**
     * 自定义扫码流程
     */
    private ICustomScanProcess customScanProcess;

    /**
     * Protected so PaymentContext can copy and expose it; Payment itself has no public accessor
     * for it.
     */
    protected String paymentCode;


    @Override
    public String toString() {
        return "Payment{" +
                "amount=" + amount +
                ", currency='" + currency + '\'' +
                ", referenceId='" + referenceId + '\'' +
                ", status=" + status +
                ", transaction=" + transaction +
                ", authzOnly=" + authzOnly +
                ", notes='" + notes + '\'' +
                ", skipReceiptScreen=" + skipReceiptScreen +
                ", manualEntry=" + manualEntry +
                ", alterType=" + alterType +
                ", paymentType=" + paymentType +
                ", paymentCode=" + paymentCode +
                '}';
    }

    public Payment() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them; inserting or reordering a field
     * shifts every later read.
     */
    public Payment(Parcel in) {
        amount = in.readLong();
        currency = in.readString();
        referenceId = in.readString();
        status = in.readParcelable(PaymentStatus.class.getClassLoader());
        transaction = in.readParcelable(Transaction.class.getClassLoader());
        authzOnly = in.readByte() != 0;
        notes = in.readString();
        skipReceiptScreen = in.readByte() != 0;
        manualEntry = in.readByte() != 0;
        // Read as a Serializable because writeToParcel writes paymentType with writeSerializable,
        // not as a Parcelable.
        paymentType = (PaymentType) in.readSerializable();
        // The last two fields are read inside try blocks so a parcel that ends before them leaves
        // alterType false and paymentCode null instead of failing.
        try {
            alterType = in.readByte() != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            paymentCode = in.readString();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public long getAmount() {
        return amount;
    }

    public Payment setAmount(long amount) {
        this.amount = amount;
        return this;
    }

    public String getCurrency() {
        return currency;
    }

    public Payment setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public Payment setReferenceId(String referenceId) {
        this.referenceId = referenceId;
        return this;
    }

    public PaymentStatus getStatus() {
        return status;
    }

    public Payment setStatus(PaymentStatus status) {
        this.status = status;
        return this;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    public Payment setTransaction(Transaction transaction) {
        this.transaction = transaction;
        return this;
    }

    public boolean isAuthzOnly() {
        return authzOnly;
    }

    public Payment setAuthzOnly(boolean authzOnly) {
        this.authzOnly = authzOnly;
        return this;
    }

    public String getNotes() {
        return notes;
    }

    public Payment setNotes(String notes) {
        this.notes = notes;
        return this;
    }

    public boolean isSkipReceiptScreen() {
        return skipReceiptScreen;
    }

    public Payment setSkipReceiptScreen(boolean skipReceiptScreen) {
        this.skipReceiptScreen = skipReceiptScreen;
        return this;
    }

    public boolean isManualEntry() {
        return manualEntry;
    }

    public Payment setManualEntry(boolean manualEntry) {
        this.manualEntry = manualEntry;
        return this;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public Payment setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
        return this;
    }

    public boolean isAlterType() {
        return alterType;
    }

    public Payment setAlterType(boolean alterType) {
        this.alterType = alterType;
        return this;
    }

    public ICustomScanProcess getCustomScanProcess() {
        return customScanProcess;
    }

    public Payment setCustomScanProcess(ICustomScanProcess customScanProcess) {
        this.customScanProcess = customScanProcess;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * customScanProcess is never written, so it is always null after a round trip through a
     * parcel. New fields must be appended after paymentCode to keep older readers working.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(amount);
        dest.writeString(currency);
        dest.writeString(referenceId);
        dest.writeParcelable(status, flags);
        dest.writeParcelable(transaction, flags);
        dest.writeByte((byte) (this.authzOnly ? 1 : 0));
        dest.writeString(notes);
        dest.writeByte((byte) (skipReceiptScreen ? 1 : 0));
        dest.writeByte((byte) (manualEntry ? 1 : 0));
        dest.writeSerializable(paymentType);
        dest.writeByte((byte) (alterType ? 1 : 0));
        dest.writeString(paymentCode);
    }

}
