/*
 * Checks that the printer helpers build exact byte sequences. ESCUtil gives single ESC/POS
 * commands. LabelCommand builds TSC label programs: its getCommand list is turned into a byte
 * array by LabelUtils.ByteTo_byte and compared with the expected text encoded in GBK.
 */
package com.MelneRel.pad.printlabel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.MelneRel.pad.utils.ESCUtil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // a plain Application: this test needs none of MyApplication's start
public class PrinterCommandsTest {
    /**
     * Both expected strings are encoded in GBK, so Chinese label text is compared byte for byte.
     */
    private static final Charset GBK = Charset.forName("GBK");

    @Test
    public void escPosCommands() {
        assertArrayEquals(new byte[]{0x1B, 0x61, 1}, ESCUtil.alignCenter());
        assertArrayEquals(new byte[]{0x1B, 0x45, 0}, ESCUtil.boldOff());
        // Size 1 sets both the width and the height nibble to 1, giving 0x11; size 0 gives 0.
        assertArrayEquals(new byte[]{0x1D, 0x21, 0x11}, ESCUtil.setTextSize(1));
        assertArrayEquals(new byte[]{0x1D, 0x21, 0}, ESCUtil.setTextSize(0));
        assertArrayEquals(new byte[]{0x1D, 0x56, 0x42, 0}, ESCUtil.cutter());
    }

    @Test
    public void labelTextCommandsInGbk() {
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(40, 30);
        // BACKWARD is written as 1 and the NORMAL mirror as 0 in the DIRECTION line.
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addTear(LabelUtils.ENABLE.ON);
        // SIMPLIFIED_CHINESE is written as the font name TSS24.BF2, and each MUL_1 as 1.
        tsc.addText(6, 170, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "零售价：12.00");
        tsc.addPrint(1, 3);
        String expected = "SIZE 40 mm,30 mm\r\nDIRECTION 1,0\r\nSET TEAR ON\r\n"
                + "TEXT 6,170,\"TSS24.BF2\",0,1,1,\"零售价：12.00\"\r\nPRINT 1,3\r\n";
        assertArrayEquals(expected.getBytes(GBK), LabelUtils.ByteTo_byte(tsc.getCommand()));
    }

    @Test
    public void bitmapRowsArePaddedToBytesWithDarkDotsAsZeroBits() throws Exception {
        // A 10-dot row needs (10 + 7) / 8 = 2 bytes, so the header reads width 2 bytes and height
        // 1.
        Bitmap bitmap = Bitmap.createBitmap(10, 1, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        bitmap.setPixel(0, 0, Color.BLACK);
        LabelCommand tsc = new LabelCommand();
        tsc.addBitmap(10, 20, LabelCommand.BITMAP_MODE.OVERWRITE, 10, bitmap);
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        expected.write("BITMAP 10,20,2,1,0,".getBytes(GBK));
        // Dark dots are 0 bits. The black first pixel clears the top bit, giving 0x7F. The second
        // byte is 0xFF because pixels 8 and 9 are white and the six padding bits are also set.
        expected.write(new byte[]{0x7F, (byte) 0xFF});
        expected.write("\r\n".getBytes(GBK));
        assertArrayEquals(expected.toByteArray(), LabelUtils.ByteTo_byte(tsc.getCommand()));
        // A fresh LabelCommand holds no bytes until something is added.
        assertEquals(0, new LabelCommand().getCommand().size());
    }
}
