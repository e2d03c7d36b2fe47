package com.MelneRel.pad.printlabel;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.charset.Charset;
import java.util.Vector;

/**
 * Builds the TSC (TSPL) commands of a label: each add* call appends one command line, and
 * {@link #getCommand()} gives the bytes to send to the label printer. Texts go in GBK.
 */
public class LabelCommand {
    /**
     * Characters GBK cannot map are sent as '?'.
     */
    private static final Charset GBK = Charset.forName("GBK");
    /**
     * Text and raw bitmap bytes are interleaved in the order of the add* calls.
     */
    private final Vector<Byte> command = new Vector<>();

    public enum DIRECTION {
        FORWARD(0), BACKWARD(1);

        private final int value;

        DIRECTION(int value) {
            this.value = value;
        }
    }

    public enum MIRROR {
        NORMAL(0), MIRROR(1);

        private final int value;

        MIRROR(int value) {
            this.value = value;
        }
    }

    public enum FONTTYPE {
        SIMPLIFIED_CHINESE("TSS24.BF2");

        private final String value;

        FONTTYPE(String value) {
            this.value = value;
        }
    }

    public enum ROTATION {
        ROTATION_0(0);

        private final int value;

        ROTATION(int value) {
            this.value = value;
        }
    }

    public enum FONTMUL {
        MUL_1(1);

        private final int value;

        FONTMUL(int value) {
            this.value = value;
        }
    }

    public enum BITMAP_MODE {
        OVERWRITE(0);

        private final int value;

        BITMAP_MODE(int value) {
            this.value = value;
        }
    }

    /** Label width and height in mm. */
    public void addSize(int width, int height) {
        add("SIZE " + width + " mm," + height + " mm\r\n");
    }

    /** Gap between labels in mm. */
    public void addGap(int gap) {
        add("GAP " + gap + " mm,0 mm\r\n");
    }

    public void addDirection(DIRECTION direction, MIRROR mirror) {
        add("DIRECTION " + direction.value + "," + mirror.value + "\r\n");
    }

    public void addReference(int x, int y) {
        add("REFERENCE " + x + "," + y + "\r\n");
    }

    public void addTear(LabelUtils.ENABLE enable) {
        add("SET TEAR " + enable.getValue() + "\r\n");
    }

    /** Clears the image buffer. */
    public void addCls() {
        add("CLS\r\n");
    }

    public void addText(int x, int y, FONTTYPE font, ROTATION rotation, FONTMUL xScale, FONTMUL yScale, String text) {
        // text is quoted but not escaped, so it must hold no double quote or line break.
        add("TEXT " + x + "," + y + ",\"" + font.value + "\"," + rotation.value + "," + xScale.value + ","
                + yScale.value + ",\"" + text + "\"\r\n");
    }

    /**
     * BITMAP x,y,width in bytes,height,mode,data: one bit a dot, 1 for a light dot and 0 for a
     * dark (printed) one; the picture is scaled to {@code width} dots first.
     */
    public void addBitmap(int x, int y, BITMAP_MODE mode, int width, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (width != bitmap.getWidth()) {
            // Keeps the aspect ratio: 200x100 scaled to width 384 gives 384x192. max(1, ...) keeps
            // at least one row.
            int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        // Rounds up to whole bytes: 384 dots give 48 bytes, 385 give 49.
        int widthBytes = (bitmap.getWidth() + 7) / 8;
        int height = bitmap.getHeight();
        add("BITMAP " + x + "," + y + "," + widthBytes + "," + height + "," + mode.value + ",");
        byte[] data = new byte[widthBytes * height];
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < widthBytes * 8; column++) {
                // Padding columns past the picture's width count as light, so nothing prints
                // there.
                boolean light = column >= bitmap.getWidth() || isLight(bitmap.getPixel(column, row));
                if (light) {
                    // Most significant bit first: column 0 of each byte is 0x80, column 7 is 0x01.
                    data[row * widthBytes + column / 8] |= (byte) (0x80 >> (column % 8));
                }
            }
        }
        // Added as raw bytes, not through add, so they are not re-encoded as GBK.
        for (byte b : data) {
            command.add(b);
        }
        add("\r\n");
    }

    /** Prints {@code copies} copies of each of {@code sets} labels. */
    public void addPrint(int sets, int copies) {
        add("PRINT " + sets + "," + copies + "\r\n");
    }

    public void addSound(int level, int interval) {
        add("SOUND " + level + "," + interval + "\r\n");
    }

    /**
     * The live vector is returned; later add* calls still change it.
     */
    public Vector<Byte> getCommand() {
        return command;
    }

    private static boolean isLight(int pixel) {
        // Weighted gray: pure red gives 255 * 30 / 100 = 76, which prints dark.
        int gray = (Color.red(pixel) * 30 + Color.green(pixel) * 59 + Color.blue(pixel) * 11) / 100;
        // Pixels with alpha under 128 count as light whatever their color.
        return Color.alpha(pixel) < 128 || gray > 128;
    }

    private void add(String text) {
        for (byte b : text.getBytes(GBK)) {
            command.add(b);
        }
    }
}
