/*
 * Quantity keypad for sales. It inflates a layout of ten digit keys, a clear key and a confirm
 * key, and keeps the digits typed so far in numStr. Every press runs through onViewClicked, which
 * edits the buffer and then reparses it as an int to refresh keyboardValue and keep the quantity
 * below 1000000. Confirm hands the parsed quantity to the registered OnKeyboardClickListener but
 * keeps the buffer, so reset starts a new entry.
 */
package com.MelneRel.pad.widget;

import android.app.ActionBar;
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
import com.MelneRel.pad.utils.MyToastUtils;
import com.blankj.utilcode.util.EmptyUtils;

/**
 * 销售商品数量键盘
 */

public class KeyboardQuantityView extends RelativeLayout {

    /**
     * Shows the buffer as a parsed int, so "05" displays as "5".
     */
    @BindView(R.id.keyboard_value)
    BrandTextView keyboardValue;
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

    //存放数字的缓冲区
    private StringBuffer numStr;

    private boolean hasPoint;

    public KeyboardQuantityView(Context context) {
        super(context);
        init(context);
    }

    public KeyboardQuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KeyboardQuantityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called by every constructor; the layout must be bound before the digit fields get their
     * font.
     */
    private void init(Context context) {
        View view = View.inflate(context, R.layout.layout_keyboard_quantity, null);
        ButterKnife.bind(this, view);
        // Inflated with a null parent, so it is added here to fill this view.
        addView(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        //初始化numStr 存放数字的缓冲区
        numStr = new StringBuffer();
        //判断在numStr中是否有小数点
        hasPoint = false;

        //设置数字按键字体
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
     * Digit presses fall through the case chain, each case passed adding one, so keyNum equals the
     * digit. For example, key 3 passes the 3, 2 and 1 cases and reaches the append with 3.
     */
    @OnClick({R.id.keyboard_num1, R.id.keyboard_num2, R.id.keyboard_num3, R.id.keyboard_num4, R.id.keyboard_num5, R.id.keyboard_num6, R.id.keyboard_num7, R.id.keyboard_num8, R.id.keyboard_num9, R.id.keyboard_num0, R.id.keyboard_clear, R.id.keyboard_confirm})
    public void onViewClicked(View view) {
        int keyNum = 0;
        switch (view.getId()) {
            //1-9对应keyNum的值
            case R.id.keyboard_num9:
                keyNum++;
            case R.id.keyboard_num8:
                keyNum++;
            case R.id.keyboard_num7:
                keyNum++;
            case R.id.keyboard_num6:
                keyNum++;
            case R.id.keyboard_num5:
                keyNum++;
            case R.id.keyboard_num4:
                keyNum++;
            case R.id.keyboard_num3:
                keyNum++;
            case R.id.keyboard_num2:
                keyNum++;
            case R.id.keyboard_num1:
                keyNum++;
            case R.id.keyboard_num0:
                // Zero is skipped only when the buffer is exactly "0", so zeros cannot pile up at
                // the start; a later digit still gives "05", which parses to 5.
                if (keyNum != 0 || !"0".equals(numStr.toString())) {
                    numStr.append(keyNum);
                }
                break;
            case R.id.keyboard_clear:
                // Removes the last character; when a point ends the buffer, the digit before it
                // goes too.
                if (numStr.length() > 0) {
                    if (hasPoint && numStr.toString().endsWith(".")) {
                        numStr.deleteCharAt(numStr.length() - 1);
                    }
                    numStr.deleteCharAt(numStr.length() - 1);
                }
                break;
            case R.id.keyboard_confirm:
                //数量确认
                if (!EmptyUtils.isEmpty(numStr.toString())) {
                    int quantity = Integer.parseInt(numStr.toString());
                    if (onKeyboardClickListener != null) {
                        onKeyboardClickListener.onClickConfirm(quantity);
                    }
                } else {
                    return;
                }
                break;
        }

        // Starts from the shown text so that an over-limit press keeps the previous display.
        String showStr = keyboardValue.getText().toString();

        if (numStr.length() > 0) {
            try {
                int d = Integer.parseInt(numStr.toString());
                // Seven digits reach the cap: "999999" plus a 9 gives 9999999, so the toast shows,
                // the 9 is dropped and the display stays 999999.
                if (d >= 1000000) {
                    MyToastUtils.showShort("超过最大数量");
                    numStr.deleteCharAt(numStr.length() - 1);
                } else {
                    showStr = d + "";
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                showStr = "输入有误";
                numStr.delete(0, numStr.length());
            }
        } else {
            showStr = "";
        }
        keyboardValue.setText(showStr);
    }

    /**
     * Clears the buffer and the display; the confirm key does neither.
     */
    public void reset() {
        numStr = new StringBuffer();
        keyboardValue.setText("");
    }

    //设置监听方法
    private OnKeyboardClickListener onKeyboardClickListener;

    public void setOnKeyboardClickListener(OnKeyboardClickListener onKeyboardClickListener) {
        this.onKeyboardClickListener = onKeyboardClickListener;
    }

    //数据回传接口
    public interface OnKeyboardClickListener {
        void onClickConfirm(int quantity);
    }
}
