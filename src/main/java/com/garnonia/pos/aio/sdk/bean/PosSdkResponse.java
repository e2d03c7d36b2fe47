/*
 * Parcelable holder for a response: a result code and message, a salt key, order and channel ids,
 * and amounts and times stored as longs, refund details included. writeToParcel, the Parcel
 * constructor and readFromParcel handle all eleven fields in one fixed order, and CREATOR rebuilds
 * instances on the receiving side.
 */
package com.garnonia.pos.aio.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PosSdkResponse implements Parcelable {

    /**
     * 返回码
     */
    public String resultCode;
    /**
     * 返回说明
     */
    public String resultMsg;
    /**
     * saltKey
     */
    public String saltKey;
    /**
     * 平台商订单号
     */
    public String merTradeNo;
    /**
     * 渠道订单号
     */
    public String channelOrderNo;
    /**
     * 渠道标识
     */
    public String channel;
    /**
     * 订单金额
     */
    public long totalAmount;
    /**
     * 支付时间
     */
    public long payTime;
    /**
     * 商户退款单号
     */
    public String merRefundTradeNo;
    /**
     * 退款金额
     */
    public long refundAmount;
    /**
     * 退款时间
     */
    public long refundSuccTime;

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel is read back by position, so this order must match the constructor and
        // readFromParcel exactly; a new field has to go in the same place in all three. Null
        // strings pass through writeString and read back as null.
        dest.writeString(this.resultCode);
        dest.writeString(this.resultMsg);
        dest.writeString(this.saltKey);
        dest.writeString(this.merTradeNo);
        dest.writeString(this.channelOrderNo);
        dest.writeString(this.channel);
        dest.writeLong(this.totalAmount);
        dest.writeLong(this.payTime);
        dest.writeString(this.merRefundTradeNo);
        dest.writeLong(this.refundAmount);
        dest.writeLong(this.refundSuccTime);
    }

    /**
     * Empty instance for the sender to fill in; the long fields start at 0 and the strings at
     * null.
     */
    public PosSdkResponse() {
    }

    protected PosSdkResponse(Parcel in) {
        this.resultCode = in.readString();
        this.resultMsg = in.readString();
        this.saltKey = in.readString();
        this.merTradeNo = in.readString();
        this.channelOrderNo = in.readString();
        this.channel = in.readString();
        this.totalAmount = in.readLong();
        this.payTime = in.readLong();
        this.merRefundTradeNo = in.readString();
        this.refundAmount = in.readLong();
        this.refundSuccTime = in.readLong();
    }

    /**
     * Refills an existing instance from a Parcel written by writeToParcel, overwriting every
     * field.
     */
    public void readFromParcel(Parcel in) {
        this.resultCode = in.readString();
        this.resultMsg = in.readString();
        this.saltKey = in.readString();
        this.merTradeNo = in.readString();
        this.channelOrderNo = in.readString();
        this.channel = in.readString();
        this.totalAmount = in.readLong();
        this.payTime = in.readLong();
        this.merRefundTradeNo = in.readString();
        this.refundAmount = in.readLong();
        this.refundSuccTime = in.readLong();
    }

    /**
     * Parcelable requires this to rebuild instances; it delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<PosSdkResponse> CREATOR = new Parcelable.Creator<PosSdkResponse>() {
        @Override
        public PosSdkResponse createFromParcel(Parcel source) {
            return new PosSdkResponse(source);
        }

        @Override
        public PosSdkResponse[] newArray(int size) {
            return new PosSdkResponse[size];
        }
    };
}
