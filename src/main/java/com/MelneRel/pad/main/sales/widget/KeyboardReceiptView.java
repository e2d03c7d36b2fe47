/*
 * On-screen keypad for entering a received amount: digit keys and the point append to a text
 * buffer, the quick-amount keys replace it with a fixed value, and confirm clears it. After each
 * key, test trims the buffer to two decimals and reports its numeric value, or 0.00 when it is
 * empty, through OnKeyboardClickListener.onClickKeyAdd. The buffer numStr and the hasPoint flag
 * are the only state and persist between clicks until confirm, a quick-amount key or reset changes
 * them.
 */
package com.MelneRel.pad.main.sales.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.pad.R;
import com.blankj.utilcode.util.EmptyUtils;

public class KeyboardReceiptView extends RelativeLayout {

    public KeyboardReceiptView(Context context) {
        super(context);

        // Each constructor calls init, so the layout and buffer exist whichever way the view is
        // created.
        init(context);
    }

    public KeyboardReceiptView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public KeyboardReceiptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    //键盘监听
    private OnKeyboardClickListener onKeyboardClickListener;

    /**
     * test calls the listener without a null check, so one must be set before any key is tapped or
     * a NullPointerException is thrown.
     */
    public void setOnKeyboardClickListener(OnKeyboardClickListener onKeyboardClickListener) {
        this.onKeyboardClickListener = onKeyboardClickListener;
    }

    public interface OnKeyboardClickListener {

        /**
         * Receives the current amount after every key press.
         */
        boolean onClickKeyAdd(double number);
    }

    @BindView(R.id.keyboard_num1)
    TextView keyboardNum1;

    @BindView(R.id.keyboard_num2)
    TextView keyboardNum2;

    @BindView(R.id.keyboard_num3)
    TextView keyboardNum3;

    @BindView(R.id.keyboard_num4)
    TextView keyboardNum4;

    @BindView(R.id.keyboard_num5)
    TextView keyboardNum5;

    @BindView(R.id.keyboard_num6)
    TextView keyboardNum6;

    @BindView(R.id.keyboard_num7)
    TextView keyboardNum7;

    @BindView(R.id.keyboard_num8)
    TextView keyboardNum8;

    @BindView(R.id.keyboard_num9)
    TextView keyboardNum9;

    @BindView(R.id.keyboard_num0)
    TextView keyboardNum0;

    @BindView(R.id.keyboard_num10)
    TextView keyboard_num10;
    @BindView(R.id.keyboard_num20)
    TextView keyboard_num20;
    @BindView(R.id.keyboard_num50)
    TextView keyboard_num50;
    @BindView(R.id.keyboard_num200)
    TextView keyboard_num200;


    /**
     * Holds the typed amount text; only its decimals are limited, not its length.
     */
    private StringBuffer numStr;

    /**
     * Recomputed from numStr after every click, so a second point is not appended.
     */
    private boolean hasPoint;

    private void init(Context context) {
        View view = View.inflate(context, R.layout.layout_keyboard_receipt, null);

        // Binds to the inflated child before it is added, so the key views are available when init
        // sets their typeface below.
        ButterKnife.bind(this, view);

        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        numStr = new StringBuffer();
        hasPoint = false;

        // Only the ten digit keys get this font; the quick-amount keys keep the layout's font.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans_Regular.ttf");
        keyboardNum1.setTypeface(typeface);
        keyboardNum2.setTypeface(typeface);
        keyboardNum3.setTypeface(typeface);
        keyboardNum4.setTypeface(typeface);
        keyboardNum5.setTypeface(typeface);
        keyboardNum6.setTypeface(typeface);
        keyboardNum7.setTypeface(typeface);
        keyboardNum8.setTypeface(typeface);
        keyboardNum9.setTypeface(typeface);
        keyboardNum0.setTypeface(typeface);
    }

    @OnClick({R.id.keyboard_num1, R.id.keyboard_num2, R.id.keyboard_num3, R.id.keyboard_num4, R.id.keyboard_num5, R.id.keyboard_num6, R.id.keyboard_num7, R.id.keyboard_num8, R.id.keyboard_num9, R.id.keyboard_num0, R.id.keyboard_confirm, R.id.keyboard_numPoint,R.id.keyboard_num10,R.id.keyboard_num20,R.id.keyboard_num50,R.id.keyboard_num200})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.keyboard_num1:
                numStr.append("1");
                test();
                break;
            case R.id.keyboard_num2:
                numStr.append("2");
                test();
                break;
            case R.id.keyboard_num3:
                numStr.append("3");
                test();
                break;
            case R.id.keyboard_num4:
                numStr.append("4");
                test();
                break;
            case R.id.keyboard_num5:
                numStr.append("5");
                test();
                break;
            case R.id.keyboard_num6:
                numStr.append("6");
                test();
                break;
            case R.id.keyboard_num7:
                numStr.append("7");
                test();
                break;
            case R.id.keyboard_num8:
                numStr.append("8");
                test();
                break;
            case R.id.keyboard_num9:
                numStr.append("9");
                test();
                break;
            case R.id.keyboard_num0:
                numStr.append("0");
                test();
                break;
            case R.id.keyboard_confirm:
                numStr.delete(0,numStr.length());
                test();
                break;
            // Quick-amount keys discard the current text and load a fixed value, so they replace
            // rather than add to what was typed.
            case R.id.keyboard_num10:
                numStr.delete(0,numStr.length());
                numStr.append("20");
                test();
                break;
            case R.id.keyboard_num20:

                numStr.delete(0,numStr.length());
                numStr.append("50");
                test();

                break;
            case R.id.keyboard_num50:
                numStr.delete(0,numStr.length());
                numStr.append("100");
                test();
                break;
            case R.id.keyboard_num200:
                numStr.delete(0,numStr.length());
                numStr.append("200");
                test();
                break;

            // hasPoint still reflects the previous click here, so the point is appended only when
            // the text has none yet; test then reports text such as 3. as 3.0.
            case R.id.keyboard_numPoint:
                if (!hasPoint) {
                    numStr.append(".");

                }
                test();
                break;
        }

        // Refreshes the flag after the switch so the next point key press sees whether the buffer
        // already has one.
        hasPoint = numStr.indexOf(".") != -1;


        if (hasPoint && numStr.equals(".")) {
            numStr.delete(0, numStr.length());
        }

        // Trims to two decimals. test() applies the same trim before reporting, so "3.456" is
        // both reported and stored as "3.45".
        if (hasPoint && numStr.length() - 1 - numStr.indexOf(".") > 2) {
            numStr.delete(numStr.indexOf(".") + 3, numStr.length());
        }
    }

    /**
     * Starts a new empty buffer without notifying the listener, so the caller keeps the last
     * reported amount until the next key.
     */
    public void reset(){
        numStr = new StringBuffer();
    }

    /**
     * With numStr 12.34 and another 5 appended, the text 12.345 is cut back to 12.34 and the
     * listener receives 12.34; with empty text it receives 0.00.
     */
    private void test() {
        int point = numStr.indexOf(".");
        if (point != -1 && numStr.length() - 1 - point > 2) {
            numStr.delete(point + 3, numStr.length());
        }
        try {
            if (EmptyUtils.isNotEmpty(numStr.toString())) {
                double sum = Double.parseDouble(numStr.toString());

                onKeyboardClickListener.onClickKeyAdd(sum);
            } else {
                onKeyboardClickListener.onClickKeyAdd(0.00);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
