/*
 * Checks MyQuantityEditText's input rules. A point typed first gains a leading 0 and no more than
 * two decimals are kept. Values above 100000 are capped with the cursor at the end, an emptied
 * field resets to 0, and the listener is told the corrected texts.
 */
package com.MelneRel.pad.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // a plain Application: this test needs none of MyApplication's start
public class MyQuantityEditTextTest {

    @Test
    public void quantityInputKeepsTwoDecimalsCapsAtTheLimitAndResetsWhenEmptied() {
        MyQuantityEditText edit = new MyQuantityEditText(RuntimeEnvironment.getApplication());
        StringBuilder told = new StringBuilder();
        // Records each text the listener reports, each followed by a semicolon.
        edit.setOnTextChangedListener((s, start, count, after) -> told.append(s).append(';'));

        edit.setText("");
        edit.getText().append(".");
        assertEquals("0.", edit.getText().toString());
        edit.getText().append("12");
        edit.getText().append("3");
        assertEquals("0.12", edit.getText().toString());

        edit.setText("250000");
        assertEquals("100000", edit.getText().toString());
        // The cursor is placed after the six characters of the capped value.
        assertEquals(6, edit.getSelectionStart());

        edit.setText("");
        assertEquals("0", edit.getText().toString());
        // The last two reports are the capped value and the reset 0.
        assertEquals(true, told.toString().endsWith("100000;0;"));
    }
}
