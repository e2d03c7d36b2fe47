/*
 * Represents an API error as a Throwable that can also cross a Parcel. It carries an integer code,
 * an optional reason text, an optional expansion string and an optional cause. The constants group
 * codes by area, and when no reason text is stored, getReason looks one up by code through
 * Reasons. writeToParcel and the CREATOR must stay in step.
 */
package com.newland.pospp.openapi.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Locale;

public class NewlandError extends Throwable implements Parcelable {
    /**
     * Codes are plain ints compared by value. No check ties a constructor argument to one of these
     * constants, so any int is accepted.
     */
    public static final int DEVICE_CONNECT_FAILED = 0x00000201;
    public static final int DEVICE_UNSUPPORTED = 0x00000203;
    public static final int CAPABILITY_DISCONNECTED = 0x00000100;
    public static final int CAPABILITY_NOT_FOUND = 0x00000101;
    public static final int CAPABILITY_METHOD_NOT_FOUND = 0x00000102;
    public static final int CAPABILITY_UNAVAILABLE = 0x00000103;
    public static final int CAPABILITY_METHOD_PARAMS_ERROR = 0x00000104;
    public static final int ACCESSORY_NOT_FOUND = 0x0000012c;
    public static final int CARD_NOT_PRESENTED = 0x00001001;
    //磁条卡
    public static final int CARD_READER_FAILURE = 0x00001002;
    public static final int CARD_READER_TIMEOUT = 0x00001003;
    public static final int CARD_CANCELED = 0x00001004;
    public static final int CARD_READ_FAILED = 0x00001005;
    public static final int CARD_WRITE_FAILED = 0x00001006;
    public static final int CARD_READER_UNSUPPORT = 0x00001401;
    public static final int CARD_READER_CANNT_OPEN = 0x00001402;
    public static final int CARD_READER_SWIPE_ERROR = 0x00001403;
    public static final int CARD_READER_SWIPE_TIMEOUT = 0x00001404;
    public static final int CARD_READER_USER_CANCEL = 0x00001405;
    public static final int CARD_READER_UNSUPPORT_UNIONPAY = 0x00001406;
    //扫码
    public static final int SCANNER_FAILED = 0x00001201;
    public static final int SCANNER_CANCELED = 0x00001202;
    public static final int SCANNER_TIMEOUT = 0x00001203;
    public static final int SCANNER_UNSUPPORT = 0x00001204;
    //printer
    public static final int PRINT_FAILED = 0x00001101;
    public static final int PRINT_CONNECT_FAILED = 0x00001102;
    public static final int PRINT_PARSE_FAILED = 0x00001103;
    public static final int PRINT_OUTOF_PAPER = 0x00001104;
    public static final int PRINT_HEAT_LIMITED = 0x00001105;
    public static final int PRINT_BUSY = 0x00001106;
    public static final int PRINT_USER_CANCEL = 0x00001107;
    public static final int PRINTER_NOT_FIND = 0x00001108;
    public static final int PRINT_DATA_SEND_FAILED = 0x0000110a;
    public static final int PRINT_NOT_READY = 0x0000110b;
    public static final int NO_CONNECTED_PRINTER = 0x00001109;
    //钱箱
    public static final int CASH_DRAWER_PARAMETER_ERROR = 0x00001518;
    public static final int CASH_DRAWER_OPEN_ERROR = 0x00001519;
    // 交易业务
    public static final int PAYMENT_FAILED = 0x00001301;
    public static final int PAYMENT_CANCEL = 0x00001302;
    public static final int PAYMENT_REPEAT_REFERENCEID = 0x00001303;
    public static final int PAYMENT_NULL_TYPE = 0x00001304;
    public static final int PAYMENT_NULL_REFNO = 0x00001305;
    public static final int PAYMENT_NULL_APPROVALCODE = 0x00001306;
    public static final int PAYMENT_BUSY = 0x00001309;
    public static final int PAYMENT_QUERY_TRANS_FAILED = 0x00001308;
    public static final int PAYMENT_TRANS_NOT_FOUND = 0x00001307;
    public static final int PAYMENT_NULL_CODE = 0x0000130a;
    //商户FaceID
    public static final int MERCHANT_FACEID_SDK_NOT_INIT = 0x00001770;
    public static final int MERCHANT_FACE_NOT_FOUND = 0x00001771;
    public static final int MERCHANT_BUSY = 0x00001772;
    public static final int MERCHANT_CAMERA_OPEN_FAILED = 0x00001773;

    //授权service错误码
    public static final int AUTHORIZATION_TOKEN_ERROR =0x00001501;
    /**
     * Reads code, reason, cause and expansion in the order writeToParcel writes them. It rebuilds
     * the error with the four-argument constructor, so all four parts survive the trip when they
     * were written.
     */
    public static final Creator<NewlandError> CREATOR = new Creator<NewlandError>() {
        @Override
        public NewlandError createFromParcel(Parcel in) {
            int code = in.readInt();
            String reason = in.readString();
            Throwable cause = null;
            // Reading the cause as a Serializable can fail. The failure is printed and the cause
            // is left null, so the error is still returned.
            try {
                cause = (Throwable) in.readSerializable();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String expansion = null;
            // The expansion read is guarded the same way; on failure it stays null.
            try {
                expansion = in.readString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return new NewlandError(code,reason,cause,expansion);
        }

        @Override
        public NewlandError[] newArray(int size) {
            return new NewlandError[size];
        }
    };
    /**
     * Final and set by every constructor. reason and expansion stay null unless they are passed in
     * or set later.
     */
    private final int code;
    private String reason;
    private String expansion;

    public NewlandError(int code, String reason, Throwable cause, String expansion) {
        // Only the cause goes to Throwable. The reason is kept in its own field and is not the
        // Throwable message.
        super(cause);
        this.code = code;
        this.reason = reason;
        this.expansion = expansion;
    }
    /**
     * Leaves reason null, so getReason() falls back to the lookup by code.
     */
    public NewlandError(int code) {
        this.code = code;
    }

    public NewlandError(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public NewlandError(int code, String reason, Throwable cause) {
        super(cause);
        this.code = code;
        this.reason = reason;
    }

    public NewlandError(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    public int getCode() {
        return code;
    }

    public String getReason() {
        // TextUtils.isEmpty treats both null and empty text as empty, so either falls back to
        // getReason(null), which looks up the simplified Chinese text for the code.
        return TextUtils.isEmpty(reason) ? getReason(null) : reason;
    }

    /**
     * Ignores any stored reason and always asks Reasons. With a Context it uses that context's
     * lookup; without one it uses Locale.SIMPLIFIED_CHINESE.
     */
    public String getReason(Context context) {
        return context == null ? Reasons.getReason(code, Locale.SIMPLIFIED_CHINESE) : Reasons.getReason(code, context);
    }

    /**
     * Returns this for chaining. Setting null or empty text makes getReason() fall back to the
     * lookup again.
     */
    public NewlandError setReason(String reason) {
        this.reason = reason;
        return this;
    }

    public String getExpansion() {
        return expansion;
    }

    public void setExpansion(String expansion) {
        this.expansion = expansion;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructors that take no cause leave getCause() null, and that null is what gets
        // written as the cause.
        dest.writeInt(code);
        dest.writeString(reason);
        dest.writeSerializable(getCause());
        dest.writeString(expansion);
    }

}
