/*
 * Holds the details of one payment transaction as a mutable bean and carries it across a Parcel.
 * Setters return this, so fields can be filled in a chain such as new
 * Transaction().setAmount(100).setRefNo(ref). writeToParcel and the Parcel constructor must handle
 * the thirteen fields in the same order, because a Parcel carries no field names. CREATOR rebuilds
 * objects through that constructor. toString prints every field for logging.
 */
package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class Transaction implements Parcelable {

    /**
     * The setters store the Calendar they are given without copying it, so a caller who later
     * changes that Calendar also changes this field.
     */
    private Calendar createdAt;
    private Calendar updatedAt;
    private TransactionStatus transactionStatus;
    /**
     * Held as a plain long, with no unit conversion or range check in this class.
     */
    private long amount;
    private String notes;
    private String approvalCode;
    private String cardNo;
    private String batchNo;
    private String merchantNo;
    private String terminalNo;
    private String voucherNo;
    private String refNo;
    private CardType cardType;

    /**
     * Leaves every object field null and amount at zero until the setters fill them.
     */
    public Transaction() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Moving or adding a read on
     * only one side shifts every later value and breaks the casts.
     */
    protected Transaction(Parcel in) {
        createdAt = (Calendar) in.readSerializable();
        updatedAt = (Calendar) in.readSerializable();
        transactionStatus = (TransactionStatus) in.readSerializable();
        amount = in.readLong();
        notes = in.readString();
        approvalCode = in.readString();
        cardNo = in.readString();
        batchNo = in.readString();
        merchantNo = in.readString();
        terminalNo = in.readString();
        voucherNo = in.readString();
        refNo = in.readString();
        // cardType is the last value in the Parcel. A failure while reading it is caught and
        // leaves cardType null, while the twelve fields read before it are kept.
        try {
            cardType = (CardType) in.readSerializable();
        } catch (Exception e) {
            e.printStackTrace();
            cardType = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each Calendar and the TransactionStatus go through Java serialization, which carries a
        // null as well as a value.
        dest.writeSerializable(createdAt);
        dest.writeSerializable(updatedAt);
        dest.writeSerializable(transactionStatus);
        // amount is a primitive, so it always has a value, and the writeLong/readLong pair keeps
        // it in step with the constructor.
        dest.writeLong(amount);
        dest.writeString(notes);
        dest.writeString(approvalCode);
        dest.writeString(cardNo);
        dest.writeString(batchNo);
        dest.writeString(merchantNo);
        dest.writeString(terminalNo);
        dest.writeString(voucherNo);
        dest.writeString(refNo);
        // Written last to match the guarded read at the end of the Parcel constructor.
        dest.writeSerializable(cardType);
    }

    public static final Creator<Transaction> CREATOR = new Creator<Transaction>() {
        @Override
        public Transaction createFromParcel(Parcel in) {
            return new Transaction(in);
        }

        @Override
        public Transaction[] newArray(int size) {
            return new Transaction[size];
        }
    };

    public Calendar getCreatedAt() {
        return createdAt;
    }

    /**
     * Returns this so calls can be chained, as every setter below does.
     */
    public Transaction setCreatedAt(Calendar createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public Calendar getUpdatedAt() {
        return updatedAt;
    }

    public Transaction setUpdatedAt(Calendar updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }

    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    public Transaction setTransactionStatus(TransactionStatus transactionStatus) {
        this.transactionStatus = transactionStatus;
        return this;
    }

    public long getAmount() {
        return amount;
    }

    public Transaction setAmount(long amount) {
        this.amount = amount;
        return this;
    }

    public String getNotes() {
        return notes;
    }

    public Transaction setNotes(String notes) {
        this.notes = notes;
        return this;
    }

    public String getApprovalCode() {
        return approvalCode;
    }

    public Transaction setApprovalCode(String approvalCode) {
        this.approvalCode = approvalCode;
        return this;
    }

    public String getCardNo() {
        return cardNo;
    }

    public Transaction setCardNo(String cardNo) {
        this.cardNo = cardNo;
        return this;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public Transaction setBatchNo(String batchNo) {
        this.batchNo = batchNo;
        return this;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public Transaction setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
        return this;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public Transaction setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
        return this;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public Transaction setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
        return this;
    }

    public String getRefNo() {
        return refNo;
    }

    public Transaction setRefNo(String refNo) {
        this.refNo = refNo;
        return this;
    }

    public CardType getCardType() {
        return cardType;
    }

    public Transaction setCardType(CardType cardType) {
        this.cardType = cardType;
        return this;
    }

    /**
     * Prints cardType after cardNo, which differs from the field and Parcel order; only the output
     * text depends on this order.
     */
    @Override
    public String toString() {
        return "Transaction{" +
                "createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                ", transactionStatus=" + transactionStatus +
                ", amount=" + amount +
                ", notes='" + notes + '\'' +
                ", approvalCode='" + approvalCode + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", cardType=" + cardType +
                ", batchNo='" + batchNo + '\'' +
                ", merchantNo='" + merchantNo + '\'' +
                ", terminalNo='" + terminalNo + '\'' +
                ", voucherNo='" + voucherNo + '\'' +
                ", refNo='" + refNo + '\'' +
                '}';
    }

}
