// Stand-in for DecimalTextView (com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView), not served.
package com.parfoismeng.decimaltextviewlib.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A TextView for a decimal value: it shows the value set with two to four decimals (rounded half
 * up) and reads the value back from its text.
 */
public class ParfoisDecimalTextView extends AppCompatTextView {
    private static final int MIN_DECIMALS = 2;
    private static final int MAX_DECIMALS = 4;

    public ParfoisDecimalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDecimalValue(double value) {
        setText(format(BigDecimal.valueOf(value)));
    }

    /** @param value a decimal number as text; empty means 0 */
    public void setDecimalValue(String value) {
        setText(format(toDecimal(value)));
    }

    /** The value shown; 0 when the text is not a number. */
    public Double getDecimalValue() {
        return parse(getText());
    }

    static String format(BigDecimal value) {
        BigDecimal rounded = value.setScale(MAX_DECIMALS, RoundingMode.HALF_UP).stripTrailingZeros();
        return rounded.setScale(Math.max(MIN_DECIMALS, rounded.scale())).toPlainString();
    }

    static BigDecimal toDecimal(String value) {
        return value == null || value.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }

    static Double parse(CharSequence text) {
        try {
            return toDecimal(text == null ? null : text.toString()).doubleValue();
        } catch (NumberFormatException e) {
            return 0d;
        }
    }
}
