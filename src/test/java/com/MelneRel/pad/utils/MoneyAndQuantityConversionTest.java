/*
 * Pins the app's number conventions. Amounts and quantities are stored as whole ten-thousandths,
 * and shown prices are rounded to two decimals. Payment amounts go out as fen, scale readings in
 * grams become kilograms, and amounts are spelled with Chinese units.
 */
package com.MelneRel.pad.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.MelneRel.pad.serialport.DataUtils;
import com.MelneRel.pad.serialport.MoneyUtils;

import java.math.BigDecimal;

import org.junit.Test;

public class MoneyAndQuantityConversionTest {

    @Test
    public void minorUnitsAreTenThousandthsBothWays() {
        // 12.345 × 10000 = 123450.
        assertEquals(Long.valueOf(123450), StringFormatUtils.ItemOut(12.345));
        // 0.00005 × 10000 = 0.5, which rounds up to 1 rather than truncating to 0.
        assertEquals(Long.valueOf(1), StringFormatUtils.ItemOut(new BigDecimal("0.00005")));
        assertEquals(125.0, StringFormatUtils.unloadPrice(1250000L), 0);
        // The double overload also divides by 10000, so 125 becomes 0.0125.
        assertEquals(0.0125, StringFormatUtils.unloadPrice(125.0), 0);
        assertEquals(1.5, StringFormatUtils.formatQuantity4(15000L), 0);
        // The sign survives: -2500 / 10000 = -0.25.
        assertEquals(-0.25, StringFormatUtils.ItemIn(-2500L), 0);
    }

    @Test
    public void shownAmountsAndFenForThePaymentApp() {
        assertEquals("12.50", StringFormatUtils.formatPrice(12.5));
        // Half a cent rounds up to 0.01.
        assertEquals("0.01", StringFormatUtils.formatPrice(0.005));
        assertEquals("¥ 3.00", StringFormatUtils.formatPrice2("¥ ", 3));
        assertEquals("¥12.00", StringFormatUtils.formatPrice3(12));
        // 12.30 yuan is 1230 fen.
        assertEquals("1230", StringFormatUtils.turnFen("12.30"));
        // 0.01 yuan gives 1 fen, with no leading zeros.
        assertEquals("1", StringFormatUtils.turnFen(StringFormatUtils.formatPrice(0.01)));
    }

    @Test
    public void quantitiesDropTrailingZerosSoWholeOnesAreDigits() {
        assertEquals("2", StringFormatUtils.formatDouble(2.0));
        // At most four decimals are kept, and the fifth rounds 1.23456 up to 1.2346.
        assertEquals("1.2346", StringFormatUtils.formatDouble(1.23456));
        assertEquals("8.5", StringFormatUtils.formatDouble2(8.5));
        // A whole number formats with no point, which is what isDigits accepts.
        assertTrue(StringFormatUtils.isDigits(StringFormatUtils.formatDouble(3.0)));
        assertFalse(StringFormatUtils.isDigits(StringFormatUtils.formatDouble(1.5)));
        assertTrue(StringFormatUtils.isMobileNum("13812345678"));
        // Eleven digits alone are not enough: a number starting 12 is refused, while one starting
        // 13 passes.
        assertFalse(StringFormatUtils.isMobileNum("12812345678"));
    }

    @Test
    public void scaleGramsBecomeKilograms() {
        // 01250 grams is 1250 / 1000 = 1.25 kilograms.
        assertEquals("1.25", DataUtils.formatStr("01250"));
        // An all-zero reading becomes "0".
        assertEquals("0", DataUtils.formatStr("0000"));
    }

    @Test
    public void amountsAreSpelledForTheVoiceClips() {
        // A zero inside the number stays as a digit, so 105.5 becomes 1 hundred, then 05, the
        // point and 5.
        assertEquals("1佰05点5元", MoneyUtils.toChinese("105.5"));
        assertEquals("1佰2拾元", MoneyUtils.toChinese("120"));
        // 100000 counts as 10 ten-thousands, spelled 1, ten, ten-thousand.
        assertEquals("1拾万元", MoneyUtils.toChinese("100000"));
        // 100010000 is 1 hundred-million and 1 ten-thousand; the gap between them shows as the 0
        // in 01.
        assertEquals("1亿01万元", MoneyUtils.toChinese("100010000"));
        // The trailing zero after the point is dropped.
        assertEquals("0点5元", MoneyUtils.toChinese("0.50"));
    }

    @Test
    public void shiftLengthAndPrintColumns() throws Exception {
        // Seconds are dropped, so 26 h 5 min 30 s becomes 1 day 2 hours 5 minutes.
        assertEquals("1天2小时5分", StringFormatUtils.getDistanceTime("2019-12-07 08:00:00", "2019-12-08 10:05:30"));
        assertEquals("45分", StringFormatUtils.getDistanceTime("2019-12-07 08:00:00", "2019-12-07 08:45:00"));
        // A missing end time yields "".
        assertEquals("", StringFormatUtils.getDistanceTime("2019-12-07 08:00:00", null));
        String centred = StringFormatUtils.formatPrintStrMinddle("价格", 10);
        // The two Chinese characters take 4 GBK bytes, so the 6 spare bytes of width 10 become 3
        // spaces on each side.
        assertEquals("   价格   ", centred);
        assertEquals(10, centred.getBytes("GBK").length);
        assertEquals(32, StringFormatUtils.formatPrintStrLeft(" ", 32).length());
        assertEquals("a, b", StringFormatUtils.formatObjList("[a, b]"));
        // A scheme-relative address gets http: in front.
        assertEquals("http://img.example/a.jpg", StringFormatUtils.formatImageUrl("//img.example/a.jpg"));
    }
}
