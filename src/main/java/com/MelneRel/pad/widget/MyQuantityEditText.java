/*
 * Single-line numeric EditText for quantities that allows decimals. An InputFilter turns a leading
 * point into "0." and blocks typing past two decimal places. onTextChanged keeps the field from
 * being empty or above 100000 before forwarding the change to an optional listener.
 */
package com.MelneRel.pad.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 自定义数量输入
 */

public class MyQuantityEditText extends EditText {

    public interface OnTextChangedListener {
        public void onTextChanged(CharSequence s, int start, int count, int after);
    }

    private OnTextChangedListener listener;

    public MyQuantityEditText(Context context) {
        super(context);
        init();
    }

    public MyQuantityEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyQuantityEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        this.setSingleLine();
        setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        String lastInputContent = dest.toString();
                        // A point typed into an empty field becomes "0.", so the text never starts
                        // with a point.
                        if (source.equals(".") && lastInputContent.length() == 0) {
                            return "0.";
                        }

                        if (lastInputContent.contains(".")) {
                            int index = lastInputContent.indexOf(".");
                            // Blocks inserts two or more places past the point. In "12.3" typing
                            // at the end gives dend 4 and index 2, so it passes; in "12.34" it
                            // gives 3 and is blocked. Inserts before the point pass.
                            if (dend - index >= 3) {
                                return "";
                            }
                        }
                        // null keeps the typed source unchanged.
                        return null;
                    }
                }
        });
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int count, int after) {
        try {
            //数量为空默认为0
            if (s != null && s.length() > 0) {
                // Values over the cap become "100000" and this call returns early. The follow-up
                // call from setText passes the check and reaches the listener, and setSelection(6)
                // puts the cursor at the end.
                if (Double.parseDouble(s.toString()) > 100000) {
                    setText("100000");
                    setSelection(6);
                    return;
                }
            } else {
                // An emptied field is reset to "0"; the listener sees only the follow-up change to
                // "0".
                setText("0");
                return;
            }
        } catch (NumberFormatException e) {
            // Text that does not parse still reaches the listener.
            e.printStackTrace();
        }
        if (listener != null) {
            listener.onTextChanged(s, start, count, after);
        }
    }
}
