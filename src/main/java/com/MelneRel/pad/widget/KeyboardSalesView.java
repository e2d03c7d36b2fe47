/*
 * Money keypad for sales. Keys for digits, a decimal point, delete, clear and add edit numStr
 * through onViewClicked. After each press the method recomputes hasPoint from the buffer, drops a
 * lone point, trims to two decimals and rejects amounts of 100000 or more. It then shows the
 * amount with two decimals in keyboardValue and the raw buffer in keyboardValue000. Add passes the
 * parsed amount to the listener and clears the buffer only when the listener returns true.
 */
package com.MelneRel.pad.widget;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.pad.R;
import com.MelneRel.pad.utils.MyToastUtils;

/**
 * 销售金额键盘
 */

public class KeyboardSalesView extends RelativeLayout {

    @BindView(R.id.keyboard_delete)
    ImageButton keyboardDelete;
    @BindView(R.id.keyboard_value000)
    TextView keyboardValue000;
    @BindView(R.id.keyboard_value)
    TextView keyboardValue;
    @BindView(R.id.keyboard_num7)
    Button keyboardNum7;
    @BindView(R.id.keyboard_num8)
    Button keyboardNum8;
    @BindView(R.id.keyboard_num9)
    Button keyboardNum9;
    @BindView(R.id.keyboard_num4)
    Button keyboardNum4;
    @BindView(R.id.keyboard_num5)
    Button keyboardNum5;
    @BindView(R.id.keyboard_num6)
    Button keyboardNum6;
    @BindView(R.id.keyboard_num1)
    Button keyboardNum1;
    @BindView(R.id.keyboard_num2)
    Button keyboardNum2;
    @BindView(R.id.keyboard_num3)
    Button keyboardNum3;
    @BindView(R.id.keyboard_clear)
    ImageButton keyboardClear;
    @BindView(R.id.keyboard_num0)
    Button keyboardNum0;
    @BindView(R.id.keyboard_numPoint)
    Button keyboardNumPoint;
    @BindView(R.id.keyboard_add)
    Button keyboardAdd;

    //存放数字的缓冲区
    private StringBuffer numStr;

    /**
     * Mirrors whether numStr holds a point, so the point key is ignored once one is present.
     */
    private boolean hasPoint;


    public KeyboardSalesView(Context context) {
        super(context);
        init(context);
    }

    public KeyboardSalesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KeyboardSalesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.layout_keyboard_sales, null);
        ButterKnife.bind(this, view);
        addView(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

        //初始化numStr 存放数字的缓冲区
        numStr = new StringBuffer();
        //判断在numStr中是否有小数点
        hasPoint = false;

        //设置金额字体
        Typeface keyTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans_Regular.ttf");
        keyboardNum1.setTypeface(keyTypeface);
        keyboardNum2.setTypeface(keyTypeface);
        keyboardNum3.setTypeface(keyTypeface);
        keyboardNum4.setTypeface(keyTypeface);
        keyboardNum5.setTypeface(keyTypeface);
        keyboardNum6.setTypeface(keyTypeface);
        keyboardNum7.setTypeface(keyTypeface);
        keyboardNum8.setTypeface(keyTypeface);
        keyboardNum9.setTypeface(keyTypeface);
        keyboardNum0.setTypeface(keyTypeface);
    }

    /**
     * Each press edits the buffer; the shared steps after the switch then normalise it and refresh
     * both displays.
     */
    @OnClick({R.id.keyboard_num1, R.id.keyboard_num2, R.id.keyboard_num3, R.id.keyboard_num4, R.id.keyboard_num5, R.id.keyboard_num6, R.id.keyboard_num7, R.id.keyboard_num8, R.id.keyboard_num9, R.id.keyboard_num0, R.id.keyboard_clear, R.id.keyboard_numPoint, R.id.keyboard_delete, R.id.keyboard_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.keyboard_num1:
                numStr.append("1");
                break;
            case R.id.keyboard_num2:
                numStr.append("2");
                break;
            case R.id.keyboard_num3:
                numStr.append("3");
                break;
            case R.id.keyboard_num4:
                numStr.append("4");
                break;
            case R.id.keyboard_num5:
                numStr.append("5");
                break;
            case R.id.keyboard_num6:
                numStr.append("6");
                break;
            case R.id.keyboard_num7:
                numStr.append("7");
                break;
            case R.id.keyboard_num8:
                numStr.append("8");
                break;
            case R.id.keyboard_num9:
                numStr.append("9");
                break;
            case R.id.keyboard_num0:
                numStr.append("0");
                break;
            case R.id.keyboard_numPoint:
                // A point typed into an empty buffer becomes "." and is cleared below, so an
                // amount cannot start with a point.
                if (!hasPoint) {
                    numStr.append(".");
                }
                break;
            case R.id.keyboard_clear:
                numStr.delete(0, numStr.length());
                break;
            case R.id.keyboard_delete:
                // Removes the last character; when that is the point, the digit before it goes
                // too, e.g. "12." becomes "1".
                if (numStr.length() > 0) {
                    if (hasPoint && numStr.toString().endsWith(".")) {
                        numStr.deleteCharAt(numStr.length() - 1);
                    }
                    numStr.deleteCharAt(numStr.length() - 1);
                }
                break;
            case R.id.keyboard_add:
                try {
                    // An empty buffer throws here and is caught, so add does nothing; zero, as in
                    // "0.00", is never passed on.
                    double sum = Double.parseDouble(numStr.toString());
                    if (onKeyboardClickListener != null) {
                        // The listener's return decides whether the entry is consumed: true clears
                        // the buffer, false keeps it.
                        if (sum > 0 && onKeyboardClickListener.onClickKeyAdd(sum)) {
                            numStr.delete(0, numStr.length());
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
        }

        // Recomputed from the buffer so that delete, clear and add leave the flag right for the
        // next press.
        hasPoint = (numStr.indexOf(".") != -1);
        if (hasPoint && numStr.toString().equals(".")) {
            numStr.delete(0, numStr.length());
        }

        //判断有小数点后最多两位小数
        if (hasPoint && numStr.length() - 1 - numStr.indexOf(".") > 2) {
            // Cuts past two decimals: for "12.345" the point is at 2 and three digits follow, so
            // deletion starts at index 5, leaving "12.34".
            numStr.delete(numStr.indexOf(".") + 3, numStr.length());
        }

        //展示结果的原始数据保存
        String showStr = keyboardValue.getText().toString();

        if (numStr.length() > 0) {
            try {
                double d = Double.parseDouble(numStr.toString());
                // The cap applies to the whole value: "99999" plus a 9 gives 999999, so the toast
                // shows, the digit is dropped and the old display text is kept.
                if (d >= 100000) {
                    MyToastUtils.showShort("超过最大金额");
                    numStr.deleteCharAt(numStr.length() - 1);
                } else {
                    // Always two decimals, e.g. buffer "7.5" shows "7.50".
                    showStr = String.format("%.2f", d);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // An unparseable buffer is wiped and an error text is shown.
                showStr = "输入有误";
                numStr.delete(0, numStr.length());
            }
        } else {
            showStr = "";
        }
        keyboardValue.setText(showStr);
        // Set after the trimming above, so it shows exactly what add would parse.
        keyboardValue000.setText(numStr);
    }

    //设置监听方法
    private OnKeyboardClickListener onKeyboardClickListener;

    public void setOnKeyboardClickListener(OnKeyboardClickListener onKeyboardClickListener) {
        this.onKeyboardClickListener = onKeyboardClickListener;
    }

    //数据回传接口
    public interface OnKeyboardClickListener {
        boolean onClickKeyAdd(double value);
    }
}
