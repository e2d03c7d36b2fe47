/*
 * Drives the on-screen keypads by clicking their keys through onViewClicked, and the money fields
 * by editing their text directly. It then checks the shown text and the values handed to each
 * listener. The keypads are read through TextViews found by id, so digit counts, decimal places,
 * repeated points and leading zeros show up in that text.
 */
package com.MelneRel.pad.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.MelneRel.pad.R;
import com.MelneRel.pad.main.sales.widget.KeyboardReceiptView;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // a plain Application: this test needs none of MyApplication's start
public class KeypadInputTest {
    private Application app;

    @Before
    public void setUp() {
        // Utils.init runs before any view is built, so the views can use the utility library with
        // this application as context.
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
    }

    /**
     * Clicks each key id in the order given, as a user tapping the keypad would.
     */
    private static void press(KeyboardSalesView keyboard, int... ids) {
        for (int id : ids) {
            keyboard.onViewClicked(keyboard.findViewById(id));
        }
    }

    private static void press(KeyboardReceiptView keyboard, int... ids) {
        for (int id : ids) {
            keyboard.onViewClicked(keyboard.findViewById(id));
        }
    }

    @Test
    public void quantityKeypadTakesSixDigitsWithoutLeadingZeros() {
        KeyboardQuantityView keyboard = new KeyboardQuantityView(app);
        List<Integer> confirmed = new ArrayList<>();
        keyboard.setOnKeyboardClickListener(confirmed::add);
        TextView value = keyboard.findViewById(R.id.keyboard_value);
        // The first 0 arrives by performClick and the second directly; together they still show a
        // single 0, so leading zeros do not stack.
        keyboard.findViewById(R.id.keyboard_num0).performClick();
        keyboard.onViewClicked(keyboard.findViewById(R.id.keyboard_num0));
        assertEquals("0", value.getText().toString());
        int[] digits = {R.id.keyboard_num1, R.id.keyboard_num2, R.id.keyboard_num3, R.id.keyboard_num4,
                R.id.keyboard_num5, R.id.keyboard_num6, R.id.keyboard_num7};
        // Cleared before the digits so the count starts from empty; of the seven digits 1 to 7,
        // only six are kept.
        keyboard.onViewClicked(keyboard.findViewById(R.id.keyboard_clear));
        for (int id : digits) {
            keyboard.onViewClicked(keyboard.findViewById(id));
        }
        assertEquals("123456", value.getText().toString());
        // Confirm hands the shown 123456 to the listener as an Integer.
        keyboard.onViewClicked(keyboard.findViewById(R.id.keyboard_confirm));
        assertEquals(Integer.valueOf(123456), confirmed.get(0));
    }

    @Test
    public void amountKeypadKeepsOnePointTwoDecimalsAndClearsOnAcceptedAdd() {
        KeyboardSalesView keyboard = new KeyboardSalesView(app);
        List<Double> added = new ArrayList<>();
        // add always returns true, so the listener's answer is value < 100; an accepted value is
        // then cleared from the entry.
        keyboard.setOnKeyboardClickListener(value -> added.add(value) && value < 100);
        TextView shown = keyboard.findViewById(R.id.keyboard_value);
        TextView raw = keyboard.findViewById(R.id.keyboard_value000);
        // The leading point is ignored, as are the second and third points, and the third decimal
        // 3 is dropped, leaving 5.12.
        press(keyboard, R.id.keyboard_numPoint, R.id.keyboard_num5, R.id.keyboard_numPoint, R.id.keyboard_numPoint,
                R.id.keyboard_num1, R.id.keyboard_num2, R.id.keyboard_num3);
        assertEquals("5.12", raw.getText().toString());
        // Delete removes the last digit: raw becomes 5.1, while the shown field pads it to 5.10.
        press(keyboard, R.id.keyboard_delete);
        assertEquals("5.10", shown.getText().toString());
        // 5.1 is under 100, so the add is accepted and the raw entry is emptied.
        press(keyboard, R.id.keyboard_add);
        assertEquals("", raw.getText().toString());
        // Only five nines are kept, and 99999 is not under 100, so the add is refused and the
        // entry stays.
        press(keyboard, R.id.keyboard_num9, R.id.keyboard_num9, R.id.keyboard_num9, R.id.keyboard_num9,
                R.id.keyboard_num9, R.id.keyboard_num9, R.id.keyboard_add);
        assertEquals("99999", raw.getText().toString());
        // Both adds reached the listener, whether accepted or not.
        assertEquals(2, added.size());
        assertEquals(5.1, added.get(0), 0);
    }

    @Test
    public void moneyFieldStartsAPointWithZeroAndTakesTwoDecimals() {
        PayMoneyEditText edit = new PayMoneyEditText(app);
        // A point typed into an empty field gains a leading 0.
        edit.getText().append(".");
        assertEquals("0.", edit.getText().toString());
        edit.setText("1.2");
        edit.getText().append("3");
        // With two decimals already present, the 4 is refused.
        edit.getText().append("4");
        assertEquals("1.23", edit.getText().toString());
        // Digits before the point are still accepted when two decimals are present.
        edit.getText().insert(0, "7");
        assertEquals("71.23", edit.getText().toString());
    }

    @Test
    public void receiptKeypadReportsAThirdDecimalTrimmedToTwo() {
        KeyboardReceiptView keyboard = new KeyboardReceiptView(app);
        List<Double> reported = new ArrayList<>();
        keyboard.setOnKeyboardClickListener(reported::add);
        // The listener hears every key; after the 6 the value 3.456 is truncated to 3.45, not
        // rounded to 3.46.
        press(keyboard, R.id.keyboard_num3, R.id.keyboard_numPoint, R.id.keyboard_num4, R.id.keyboard_num5,
                R.id.keyboard_num6);
        assertEquals(3.45, reported.get(reported.size() - 1), 0);
    }

    @Test
    public void moneyFieldRejectsSeveralDecimalsPastedAfterThePoint() {
        PayMoneyEditText edit = new PayMoneyEditText(app);
        edit.setText("1.");
        // Three decimals appended at once are refused whole rather than cut, while two are taken.
        edit.getText().append("234");
        assertEquals("1.", edit.getText().toString());
        edit.getText().append("23");
        assertEquals("1.23", edit.getText().toString());
    }
}
