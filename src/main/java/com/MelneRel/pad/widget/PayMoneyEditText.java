/*
 * Builds a single-line decimal input whose filter checks each edit against the current text before
 * it is applied. A point typed into an empty field is replaced by "0.", and an edit is rejected
 * when it would leave more than two digits after an existing point.
 */
package com.MelneRel.pad.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A single-line amount field: digits and one point, at most two decimals; a point typed first
 * becomes "0.".
 */
public class PayMoneyEditText extends EditText {

    public PayMoneyEditText(Context context) {
        super(context);
        init();
    }

    public PayMoneyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The decimal keyboard is requested here, while the limit on decimal places comes only
        // from the filter below.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setSingleLine();
        setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        String text = dest.toString();
                        // This applies only when the whole inserted text is one point and the
                        // field is empty, so pasting ".5" is not changed.
                        if (".".contentEquals(source) && text.length() == 0) {
                            return "0.";
                        }
                        int point = text.indexOf('.');
                        // The expression is the new length minus the point position: "12.3" plus
                        // one digit after the point gives 5 - 2 = 3, which is allowed, while
                        // "12.34" plus one gives 4 and is rejected.
                        if (point >= 0 && dstart > point && text.length() - (dend - dstart) + (end - start) - point > 3) {
                            // Returning an empty string drops the inserted text, so the field
                            // keeps its old value.
                            return "";
                        }
                        // Null accepts the edit unchanged.
                        return null;
                    }
                }
        });
    }
}
