/*
 * Reads left to right and places a unit after each nonzero digit by its position, and a section
 * mark after every fourth place. A run of zeros is spoken as a single 0, and only before the next
 * nonzero digit.
 */
package com.MelneRel.pad.serialport;

/**
 * Spells an amount for the voice clips of SoundUtils: digits with the units 拾佰仟万亿, "点" before
 * the decimals and "元" at the end, e.g. "105.5" gives "1佰05点5元".
 */
public class MoneyUtils {
    private static final String[] UNITS = {"", "拾", "佰", "仟"};
    /**
     * Index position/4, so integer parts of up to 12 digits are covered.
     */
    private static final String[] SECTIONS = {"", "万", "亿"};

    public static String toChinese(String amount) {
        String[] parts = amount.trim().split("\\.");
        // Strips leading zeros but keeps one digit: "007" becomes "7" and "000" becomes "0".
        String integer = parts[0].replaceFirst("^0+(?=\\d)", "");
        StringBuilder text = new StringBuilder();
        if ("0".equals(integer)) {
            text.append('0');
        } else {
            boolean zero = false;
            boolean inSection = false;
            for (int i = 0; i < integer.length(); i++) {
                int position = integer.length() - 1 - i;
                char digit = integer.charAt(i);
                if (digit == '0') {
                    zero = true;
                } else {
                    if (zero) {
                        text.append('0');
                        zero = false;
                    }
                    // For "12" the 1 is at position 1 and gives "1拾", and the 2 gives "2", so the
                    // result is "1拾2元".
                    text.append(digit).append(UNITS[position % 4]);
                    inSection = true;
                }
                // A section mark is added only if its section held a nonzero digit, so "100000000"
                // gives "1亿元" with no 万.
                if (position % 4 == 0 && position > 0 && inSection) {
                    // A zero pending from before the mark is dropped: "1005000" gives "1佰万5仟元",
                    // not "1佰万05仟元".
                    zero = false;
                    inSection = false;
                    text.append(SECTIONS[position / 4]);
                }
            }
        }
        // Trailing zeros are removed, so "12.00" has no decimals and "0.50" gives "0点5元".
        String decimals = parts.length > 1 ? parts[1].replaceFirst("0+$", "") : "";
        if (!decimals.isEmpty()) {
            text.append("点").append(decimals);
        }
        return text.append("元").toString();
    }
}
