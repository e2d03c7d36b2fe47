/*
 * Shows a dialog that asks for a print copy count and passes it to an OnSureListener. onCreate
 * inflates the layout, gives the numeric field focus and wires the confirm and cancel buttons. A
 * show listener opens the soft keyboard and a dismiss listener hides it. Confirm rejects 0, which
 * is also what empty or unparsable text becomes, and rejects anything above 2; the dialog stays
 * open until a value passes. Call setOnSureListener before the user confirms, or the count is
 * dropped and the dialog simply closes.
 */
package com.MelneRel.pad.main.mine.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.MelneRel.pad.R;
import com.MelneRel.pad.utils.MyToastUtils;
import com.blankj.utilcode.util.KeyboardUtils;

public class MinePrintNumDialog extends Dialog implements View.OnClickListener {
    private EditText dialog_content;//弹窗内容
    private OnSureListener onSureListener;
    public MinePrintNumDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mine_print_num);
        dialog_content = (EditText) findViewById(R.id.discount_eidt);
        //获取焦点
        dialog_content.setFocusable(true);
        dialog_content.setFocusableInTouchMode(true);
        dialog_content.requestFocus();
        //只能输入数字
        dialog_content.setInputType(InputType.TYPE_CLASS_NUMBER);
        findViewById(R.id.btn_discount_sure).setOnClickListener(this);
        findViewById(R.id.btn_discount_cancle).setOnClickListener(this);

        //设置Dialog的打开和关闭监听
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Posting the request defers it until after onShow returns, so the field is
                // attached to the shown window when the keyboard is asked for.
                dialog_content.post(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.showSoftInput(dialog_content);
                    }
                });
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyboardUtils.hideSoftInput(dialog_content);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_discount_sure://确定
                try {
                    KeyboardUtils.hideSoftInput(dialog_content);
                } catch (Exception e) {
                }
                // db stays 0 when parsing fails, for example on empty text or on digits beyond int
                // range, so the zero check below covers both cases with the "enter a quantity"
                // toast.
                int db = 0;
                try {
                    db = Integer.parseInt(dialog_content.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Each rejection breaks before dismiss, so the dialog stays open. For example, "3"
                // passes parsing, fails the db>2 test and only shows the toast.
                if (0 == db) {
                    MyToastUtils.showShort("请输入数量");
                    break;
                }else if(db>2){
                    MyToastUtils.showShort("最多打印2份");
                    break;
                }
                // Without a listener there is no success toast, but the dialog is still dismissed
                // below.
                if (onSureListener != null) {
                    onSureListener.onSure(db);
                    MyToastUtils.showShort("打印份数设置成功");
                }
                MinePrintNumDialog.this.dismiss();
                break;
            case R.id.btn_discount_cancle://取消
                KeyboardUtils.hideSoftInput(dialog_content);
                MinePrintNumDialog.this.dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnSureListener {
        /**
         * Receives only values that passed the checks in onClick; despite its name, the parameter
         * holds the copy count.
         */
        void onSure(int discount);
    }
}
