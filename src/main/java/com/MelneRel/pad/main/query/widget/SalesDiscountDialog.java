/*
 * Dialog that asks for a numeric value with an optional decimal point and hands the raw text to
 * OnSureListener when confirmed. The soft keyboard is opened once the dialog shows, and it is
 * closed on cancel, on confirm and again on every dismiss. Cancel closes without notifying anyone.
 * The text is passed on unchecked, so it may be empty or just a point.
 */
package com.MelneRel.pad.main.query.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.MelneRel.pad.R;
import com.blankj.utilcode.util.KeyboardUtils;

public class SalesDiscountDialog extends Dialog implements View.OnClickListener {

    private EditText dialog_content;
    private OnSureListener onSureListener;

    public SalesDiscountDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sales_discount);
        dialog_content = findViewById(R.id.discount_eidt);
        dialog_content.setFocusable(true);
        dialog_content.setFocusableInTouchMode(true);
        dialog_content.requestFocus();
        // The number class plus the decimal flag allows digits and a decimal separator but no
        // sign, so negative values cannot be typed.
        dialog_content.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        findViewById(R.id.btn_discount_sure).setOnClickListener(this);
        findViewById(R.id.btn_discount_cancle).setOnClickListener(this);
        // 显示软键盘
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Posting defers the keyboard request until the field has been attached and laid
                // out, so that the request can take effect.
                dialog_content.post(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.showSoftInput(dialog_content);
                    }
                });
            }
        });
        // Setting these listeners in onCreate replaces any show or dismiss listener a caller set
        // before the first show.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyboardUtils.hideSoftInput(dialog_content);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_discount_cancle:
                KeyboardUtils.hideSoftInput(dialog_content);
                dismiss();
                break;
            case R.id.btn_discount_sure:
                // 隐藏软键盘
                try {
                    KeyboardUtils.hideSoftInput(dialog_content);
                } catch (Exception e) {
                }
                // The dialog is dismissed before onSure runs; the field keeps its text, so reading
                // it afterwards still returns what was entered.
                dismiss();
                if (onSureListener != null) {
                    onSureListener.onSure(dialog_content.getText().toString());
                }
                break;
        }
    }

    public interface OnSureListener {
        void onSure(String content);
    }

}
