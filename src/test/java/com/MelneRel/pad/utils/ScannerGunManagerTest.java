/*
 * Feeds ScannerGunManager key events as a scanner gun would type them and collects each code it
 * hands to its callback. The expected results show a code is handed over when Enter arrives with
 * characters buffered.
 */
package com.MelneRel.pad.utils;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // a plain Application: this test needs none of MyApplication's start
public class ScannerGunManagerTest {

    @Test
    public void keysUpToEnterMakeOneCodeWithShiftForCapitals() {
        List<String> codes = new ArrayList<>();
        ScannerGunManager gun = new ScannerGunManager(codes::add);
        // The leading Enter has nothing buffered and yields no code, so three Enters give two
        // codes. Shift is down only while A is pressed, so A is capital and b is not, and key-up
        // events add no characters. Digits, minus and numpad digits are taken as their characters.
        int[][] keys = {
                {KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER},
                {KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT}, {KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A},
                {KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A}, {KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT},
                {KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B}, {KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1},
                {KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MINUS}, {KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER},
                {KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_NUMPAD_7}, {KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER}};
        for (int[] key : keys) {
            gun.dispatchKeyEvent(new KeyEvent(key[0], key[1]));
        }
        assertEquals(2, codes.size());
        assertEquals("Ab1-", codes.get(0));
        assertEquals("7", codes.get(1));
    }
}
