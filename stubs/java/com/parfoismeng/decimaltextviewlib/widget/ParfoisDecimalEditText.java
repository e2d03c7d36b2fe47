// Stand-in for DecimalTextView (com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalEditText), not served.
package com.parfoismeng.decimaltextviewlib.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;

import java.math.BigDecimal;

/**
 * An EditText for a decimal value: it takes decimal input, shows the value set as
 * {@link ParfoisDecimalTextView} does, and reads the value back from what is typed.
 */
public class ParfoisDecimalEditText extends AppCompatEditText {
    public ParfoisDecimalEditText(Context context) {
        this(context, null);
    }

    public ParfoisDecimalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    public void setDecimalValue(double value) {
        setText(ParfoisDecimalTextView.format(BigDecimal.valueOf(value)));
    }

    /** The value typed or set; 0 while the text is empty or not (yet) a number. */
    public Double getDecimalValue() {
        return ParfoisDecimalTextView.parse(getText());
    }
}
