package com.MelneRel.pad.utils;

import android.graphics.Bitmap;

import com.MelneRel.pad.main.member.model.StorePrintBean;
import com.MelneRel.pad.main.mine.model.HandoverPrintBean;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Formatting shared by the screens, requests and receipts. The server keeps money and measured
 * quantities in minor units of 1/10000 (1250000 is 125.00 yuan, 15000 is 1.5 kg); ItemOut turns a
 * shown value into minor units, ItemIn, unloadPrice and formatQuantity4 turn minor units back.
 * Payment apps take fen (1/100 yuan): turnFen.
 */
public class StringFormatUtils {
    private static final BigDecimal MINOR_UNITS = new BigDecimal(10000);

    /** Minor units (1/10000) to display units. */
    public static double ItemIn(long minor) {
        // Division by 10000 always ends, so no scale is needed: 1250000 gives 125.0.
        return new BigDecimal(minor).divide(MINOR_UNITS).doubleValue();
    }

    /** Display units to minor units (1/10000), rounded half up. */
    public static Long ItemOut(BigDecimal value) {
        // E.g. 1.23456 gives 12345.6, which rounds to 12346.
        return value.multiply(MINOR_UNITS).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    public static Long ItemOut(double value) {
        // valueOf goes through the double's shortest decimal text, so 0.1 gives exactly 1000.
        return ItemOut(BigDecimal.valueOf(value));
    }

    public static double unloadPrice(long minor) {
        return ItemIn(minor);
    }

    public static double unloadPrice(double minor) {
        return BigDecimal.valueOf(minor).divide(MINOR_UNITS).doubleValue();
    }

    public static double formatQuantity4(long minor) {
        return ItemIn(minor);
    }

    /** Money with two decimals, e.g. 12.5 gives "12.50"; plain digits so that it parses back. */
    public static String formatPrice(double value) {
        return scale(value, 2).toPlainString();
    }

    public static String formatPrice2(double value) {
        return formatPrice(value);
    }

    /** Two decimals after a prefix such as "¥ ". */
    public static String formatPrice2(String prefix, double value) {
        return prefix + formatPrice(value);
    }

    /** A shown price with the yuan sign, e.g. "¥12.50". */
    public static String formatPrice3(double value) {
        return "¥" + formatPrice(value);
    }

    /** Up to four decimals without trailing zeros: 2.0 gives "2", 1.25 gives "1.25". */
    public static String formatDouble(double value) {
        return strip(scale(value, 4));
    }

    public static String formatDouble2(double value) {
        // E.g. 1.005 gives "1.01" and 3.10 gives "3.1".
        return strip(scale(value, 2));
    }

    public static String formatDouble3(double value) {
        return strip(scale(value, 3));
    }

    /** An amount from ItemIn as text with two decimals. */
    public static String formatQuantity3(double value) {
        return formatPrice(value);
    }

    /** Yuan text such as "12.50" to fen text "1250". */
    public static String turnFen(String yuan) {
        // E.g. " 12.5 " gives "1250" and 0.005 gives "1"; text that isn't a number throws
        // NumberFormatException.
        return new BigDecimal(yuan.trim()).multiply(new BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    /** True when the text is a whole number (only digits). */
    public static boolean isDigits(String text) {
        // Empty text, signs and decimal points don't match.
        return text != null && text.matches("\\d+");
    }

    public static boolean isMobileNum(String phone) {
        // The whole text must match: 11 digits, a 1 and then a digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** Server pictures come as "//host/path"; they are loaded over http. */
    public static String formatImageUrl(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        // A URL that already has a scheme passes unchanged.
        return url.startsWith("//") ? "http:" + url : url;
    }

    /** The thumbnail of a picture: the image host scales it to 200 px wide. */
    public static String formatImageUrlSmall(String url) {
        String full = formatImageUrl(url);
        // Empty stays empty, so the suffix never becomes a URL on its own.
        return full.isEmpty() ? full : full + "!/fw/200";
    }

    /** The id of a payment type from the name or code that the payment app gives. */
    public static String VellerelPaytranName(String name) {
        if (name == null) {
            return "";
        }
        // A switch on a null String throws, hence the check above. The shown name and the app's
        // code both give one id; an unknown value is returned as it came.
        switch (name) {
            case "现金":
            case "TRANSTYPE_CASH":
                return "1";
            case "银行卡":
            case "银行卡消费":
            case "TRANSTYPE_CONSUME":
                return "2";
            case "储值卡":
            case "TRANSTYPE_CARD_PREPAID":
                return "3";
            case "支付宝主扫":
            case "支付宝被扫":
            case "TRANSTYPE_SCAN_ZFB_CONSUME":
                return "101";
            case "微信主扫":
            case "微信被扫":
            case "TRANSTYPE_SCAN_WX_CONSUME":
                return "102";
            case "银联主扫":
            case "银联被扫":
                return "103";
            default:
                return name;
        }
    }

    public static int getPaymentIconRes(String typeId) {
        return PaymentUtils.getPaymentIconRes(typeId);
    }

    /** Time from {@code start} to {@code end} (yyyy-MM-dd HH:mm:ss) as "1天2小时3分"; "" when unreadable. */
    public static String getDistanceTime(String start, String end) {
        if (start == null || end == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            // Whole minutes, with seconds dropped. Hours are shown whenever days are, so 1 day and
            // 5 minutes gives "1天0小时5分".
            long minutes = (format.parse(end).getTime() - format.parse(start).getTime()) / 60000L;
            long days = minutes / (24 * 60);
            long hours = minutes / 60 % 24;
            StringBuilder text = new StringBuilder();
            if (days > 0) {
                text.append(days).append("天");
            }
            if (days > 0 || hours > 0) {
                text.append(hours).append("小时");
            }
            return text.append(minutes % 60).append("分").toString();
        } catch (ParseException e) {
            return "";
        }
    }

    /** Pads the text on the right with spaces to {@code width} printer columns (a GBK byte is a column). */
    public static String formatPrintStrLeft(String text, int width) {
        StringBuilder line = new StringBuilder(text);
        // Columns are GBK bytes, so a Chinese character takes two; text already at or over the
        // width is returned unpadded and uncut.
        for (int i = columns(text); i < width; i++) {
            line.append(' ');
        }
        return line.toString();
    }

    /** Centres the text in {@code width} printer columns. */
    public static String formatPrintStrMinddle(String text, int width) {
        if (text == null) {
            text = "";
        }
        // An odd remainder goes to the right: 3 columns in 32 get 14 spaces on the left and 15 on
        // the right.
        int left = Math.max(0, (width - columns(text)) / 2);
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < left; i++) {
            line.append(' ');
        }
        return formatPrintStrLeft(line.append(text).toString(), width);
    }

    /** The text of a printed list: its toString() without the brackets. */
    public static String formatObjList(String listText) {
        // Both brackets must be present; the elements keep the ", " that List.toString puts
        // between them.
        if (listText.startsWith("[") && listText.endsWith("]")) {
            return listText.substring(1, listText.length() - 1);
        }
        return listText;
    }

    /** A CODE 128 barcode picture. */
    public static Bitmap creatBarcode(String content, int width, int height) {
        try {
            // Contents that CODE 128 can't hold, such as non-ASCII text, make encode throw; the
            // caller then gets null.
            BitMatrix matrix = new Code128Writer().encode(content, BarcodeFormat.CODE_128, width, height);
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            // The bitmap takes the matrix's size, which can exceed the requested width.
            return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The receipt of a stored-value top-up; a 58 mm printer (narrow) has 32 columns, others 48. */
    public static String printStore(StorePrintBean bean, boolean narrow) {
        int width = narrow ? 32 : 48;
        // Values go in as the getters return them; a null prints as "null".
        return formatPrintStrMinddle("会员储值单", width) + "\n"
                + rule(width)
                + "会员姓名：" + bean.getMemberName() + "\n"
                + "会员卡号：" + bean.getMemberNo() + "\n"
                + "收款金额：" + bean.getIncome() + "\n"
                + "赠送金额：" + bean.getAdd() + "\n"
                + "储值前余额：" + bean.getMoneyOrigin() + "\n"
                + "储值后余额：" + bean.getMoney() + "\n"
                + "支付方式：" + bean.getPayment() + "\n"
                + "操作员：" + bean.getOperator() + "\n"
                + "备注：" + bean.getRemark() + "\n"
                + rule(width);
    }

    /** The receipt of a shift handover. */
    public static String printExchange(HandoverPrintBean bean, boolean narrow) {
        int width = narrow ? 32 : 48;
        return formatPrintStrMinddle("交接班单", width) + "\n"
                + rule(width)
                + "收银员：" + bean.getEmployeeName() + "\n"
                + "上班时间：" + bean.getOnlineTime() + "\n"
                + "交班时间：" + bean.getOfflineTime() + "\n"
                + "当班时长：" + bean.getTime() + "\n"
                + rule(width)
                + "销售收款：" + bean.getSale() + "\n"
                + "退款金额：" + bean.getRefund() + "\n"
                + "储值收款：" + bean.getStore() + "\n"
                + rule(width);
    }

    private static String rule(int width) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < width; i++) {
            line.append('-');
        }
        return line.append('\n').toString();
    }

    private static int columns(String text) {
        try {
            // ASCII takes one byte in GBK and a Chinese character two, matching printer columns;
            // without GBK the character count is used.
            return text.getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            return text.length();
        }
    }

    private static BigDecimal scale(double value, int decimals) {
        // valueOf goes through Double.toString, so 2.345 rounds as written to 2.35 rather than
        // from its binary value.
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP);
    }

    private static String strip(BigDecimal value) {
        // Zero is written directly, since some older runtimes leave 0.00 unchanged in
        // stripTrailingZeros.
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }
}
