/*
 * Keypad dialog for entering an amount, set up through its setters before it is shown and read
 * once in onCreate. Each keypad press replaces the shown amount through showInput, which also
 * stores it. Sure rejects an amount above maxDouble with a toast and keeps the dialog open;
 * otherwise it passes the amount to the listener and closes. With the discount shown and a
 * positive sales money, the amount is also shown as a share of it in tenths.
 */
package com.MelneRel.pad.main.sales.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.MelneRel.pad.R;
import com.MelneRel.pad.utils.MyToastUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.blankj.utilcode.util.EmptyUtils;

/**
 * Amount keypad dialog: the receipt keypad types an amount, sure hands it to OnSureListener when it
 * is not above the maximum. With isShowDiscount the amount is also shown as a discount of the
 * sales money (in tenths, as "8.5折").
 */
public class SalesPriceDialog extends Dialog {

    public interface OnSureListener {
        void onSure(double inputDouble);
    }

    private OnSureListener onSureListener;

    private CharSequence title;

    private String content;

    /**
     * Defaults to 0, so without setMaxDouble any positive amount is refused.
     */
    private double maxDouble;

    /**
     * Base for the discount; at 0 or below no discount text is written.
     */
    private double salesMoney;

    private boolean showDiscount;

    /**
     * The amount the sure button checks and passes on; 0 until content or a key press sets it.
     */
    private double inputDouble;

    private TextView tvContent;

    private TextView tvDiscount;

    public SalesPriceDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    public void setMaxDouble(double maxDouble) {
        this.maxDouble = maxDouble;
    }

    public void setSalesMoney(double salesMoney) {
        this.salesMoney = salesMoney;
    }

    public void setTitleContent(CharSequence title, String content) {
        this.title = title;
        this.content = content;
    }

    public void isShowDiscount(boolean showDiscount) {
        this.showDiscount = showDiscount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sales_price);
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvDiscount = (TextView) findViewById(R.id.tvDiscount);
        tvDiscount.setVisibility(showDiscount ? View.VISIBLE : View.GONE);
        // A non-empty content preloads the amount; text that is not a number makes parseDouble
        // throw here.
        if (EmptyUtils.isNotEmpty(content)) {
            showInput(Double.parseDouble(content));
        }
        KeyboardReceiptView keyboard = (KeyboardReceiptView) findViewById(R.id.keyboardReceipt);
        keyboard.setOnKeyboardClickListener(new KeyboardReceiptView.OnKeyboardClickListener() {
            @Override
            public boolean onClickKeyAdd(double number) {
                showInput(number);
                return true;
            }
        });
        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An amount equal to the maximum passes; only a larger one is refused.
                if (inputDouble > maxDouble) {
                    MyToastUtils.showShort("金额不能大于" + StringFormatUtils.formatPrice(maxDouble));
                    return;
                }
                // The listener runs before dismiss, while the dialog is still showing.
                if (onSureListener != null) {
                    onSureListener.onSure(inputDouble);
                }
                dismiss();
            }
        });
    }

    private void showInput(double number) {
        inputDouble = number;
        tvContent.setText(StringFormatUtils.formatPrice(number));
        // The sales money check avoids dividing by zero; for example 170 of 200 gives 170 / 200 *
        // 10 = 8.5, shown formatted with "折".
        if (showDiscount && salesMoney > 0) {
            tvDiscount.setText(StringFormatUtils.formatPrice(number / salesMoney * 10) + "折");
        }
    }
}
