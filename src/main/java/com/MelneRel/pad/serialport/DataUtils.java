package com.MelneRel.pad.serialport;

import java.math.BigDecimal;

/**
 * Turns the digits that the serial-port scale sends into a weight.
 */
public class DataUtils {

    /** The scale sends grams as 4 or 5 digits, e.g. "01250"; the result is kilograms, "1.25". */
    public static String formatStr(String digits) {
        // Shifts the point three places: "01250" gives 1.250, printed as "1.25". Non-digit input
        // throws NumberFormatException.
        BigDecimal kilograms = new BigDecimal(digits).movePointLeft(3);
        return kilograms.signum() == 0 ? "0" : kilograms.stripTrailingZeros().toPlainString();
    }
}
