package com.MelneRel.pad.utils;

/**
 * ESC/POS commands for the receipt printer.
 */
public class ESCUtil {
    public static final byte ESC = 0x1B;
    public static final byte GS = 0x1D;

    public static byte[] alignLeft() {
        // The last byte of ESC a is 0 for left, 1 for centre and 2 for right.
        return new byte[]{ESC, 'a', 0};
    }

    public static byte[] alignCenter() {
        return new byte[]{ESC, 'a', 1};
    }

    public static byte[] alignRight() {
        return new byte[]{ESC, 'a', 2};
    }

    public static byte[] boldOn() {
        return new byte[]{ESC, 'E', 1};
    }

    public static byte[] boldOff() {
        return new byte[]{ESC, 'E', 0};
    }

    /** GS ! n: the size as a multiple of the normal glyph, 0 being normal; width and height grow alike (0-7). */
    public static byte[] setTextSize(int size) {
        int multiple = Math.max(0, Math.min(7, size));
        // The width multiple goes in the high nibble and the height in the low one: size 1 gives
        // 0x11, double width and height.
        return new byte[]{GS, '!', (byte) (multiple << 4 | multiple)};
    }

    /** Feeds the paper to the cutter and cuts it partially (GS V 66 0). */
    public static byte[] cutter() {
        return new byte[]{GS, 'V', 66, 0};
    }
}
