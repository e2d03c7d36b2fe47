/*
 * Dialog with a title, one input field and two buttons, whose input rules depend on the length
 * code set through setcontent: 4 allows four characters of digits and a point and caps the value
 * at 10 with two decimals, 5 allows twenty digits, 6 allows twenty characters of masked text, and
 * any other value twenty characters of plain text. Values must be set with setcontent and
 * setListener before the dialog is first shown, because onCreate reads them once to build the
 * views. The soft keyboard is requested when the dialog shows, and callers read the entered text
 * through the public dialog_content field.
 */
package com.MelneRel.pad.main.sales.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.MelneRel.pad.R;
import com.blankj.utilcode.util.EmptyUtils;

public class InputDiscountDialog extends Dialog {

    private String title;

    private String content;
    private Context ctx;

    String hintinput;

    String titel;

    String contentText;

    int length;

    /**
     * Default button labels, replaced only by the five-argument setcontent.
     */
    private String left = "确定";
    private String right = "取消";

    private boolean isshow;

    private View.OnClickListener leftListener;

    private View.OnClickListener rightListener;

    /**
     * Public, so code holding the dialog can read the entered text from it directly.
     */
    public EditText dialog_content;
    private Button sure_btn, cancel;
    private TextView txt_title;

    public InputDiscountDialog(Context context) {
        super(context);
        this.ctx = context;
    }

    public InputDiscountDialog(Context ctx, int theme) {
        super(ctx, theme);
        this.ctx = ctx;
    }

    /**
     * The three- and four-argument forms set the title, hint and length code that onCreate reads;
     * the four-argument form also prefills the field.
     */
    public void setcontent(String title, String content, int length) {
        titel = title;
        hintinput = content;
        this.length = length;
        isshow = isshow;
    }

    public void setcontent(String title, String content, String contentText, int length) {
        titel = title;
        hintinput = content;
        this.length = length;
        this.contentText = contentText;
        isshow = isshow;
    }

    /**
     * This form sets the button labels used in onCreate; it does not change titel, hintinput or
     * length.
     */
    public void setcontent(String title, String content, String left,
                           String right, boolean isshow) {
        this.title = title;
        this.content = content;
        this.isshow = isshow;
        this.left = left;
        this.right = right;
    }

    public void setListener(View.OnClickListener leftListener,
                            View.OnClickListener rightListener) {
        this.leftListener = leftListener;
        this.rightListener = rightListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_discount_dialog);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText(titel);
        dialog_content = (EditText) findViewById(R.id.discount_eidt);
        dialog_content.setHint(hintinput);

        // Prefills only when contentText is non-empty, so the hint stays visible otherwise.
        if (EmptyUtils.isNotEmpty(contentText)) {
            dialog_content.setText(contentText);
        }

        // 设置光标
        dialog_content.setFocusable(true);
        dialog_content.setFocusableInTouchMode(true);
        dialog_content.requestFocus();

        // Each setFilters call replaces any earlier filter array, and the key listener further
        // limits which characters can be typed.
        if (length == 4) {
            dialog_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            dialog_content.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        } else if (length == 5) {
            dialog_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            dialog_content.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        } else {
            dialog_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            dialog_content.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // Runs after the chain above, so code 6 first gets the plain-text setup from the else
        // branch and then has password masking added.
        if (length == 6) {
            dialog_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            dialog_content.setInputType(InputType.TYPE_CLASS_TEXT);
            dialog_content.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                // The keyboard request is made once the dialog is showing, so it targets the field
                // that received focus in onCreate.
                InputMethodManager imm = (InputMethodManager) ctx
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(dialog_content, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        sure_btn = (Button) findViewById(R.id.btn_discount_sure);
        cancel = (Button) findViewById(R.id.btn_discount_cancle);

        sure_btn.setText(left);
        cancel.setText(right);
        // Only code 4 gets the watcher that trims decimals and caps the value.
        if (length == 4) {
            dialog_content.addTextChangedListener(new InputListener());
        }
        // sure_btn runs rightListener and cancel runs leftListener, so the order of arguments
        // given to setListener decides which action each button triggers.
        sure_btn.setOnClickListener(rightListener);
        cancel.setOnClickListener(leftListener);

        setCancelable(false);// 不可用“返回键”取消
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        // Back closes the dialog here even though it is not cancelable, and the key event is
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    /**
     * Defers the checks through a Handler so the text is rewritten outside the TextWatcher
     * callback.
     */
    class InputListener implements TextWatcher {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Any parse failure is swallowed, leaving the text as typed.
                try {
                    if (dialog_content.getText().toString() != null
                            && !dialog_content.getText().toString().equals("")
                            && !dialog_content.getText().toString().equals(".")) {
                        String message = dialog_content.getText().toString();
                        if (message.contains(".")) {

                            // More than two digits after the point are cut off, e.g. text 1.234
                            // becomes 1.23 and the cursor moves to the end.
                            if (message.length() - 1
                                    - message.toString().indexOf(".") > 2) {
                                message = message.toString().substring(0, message.toString().indexOf(".") + 3);
                                dialog_content.setText(message);
                                Editable etext = dialog_content.getText();
                                Selection.setSelection(etext, etext.length());
                            }
                        }

                        // Values above 10 are replaced by their last character, or by 10 when that
                        // character is 0: 15 becomes 5, 20 becomes 10, and 10 itself stays.
                        if (Double.parseDouble(message) > 10) {
                            String content = message.substring(message.length() - 1, message.length());
                            if (Double.parseDouble(content) == 0) {
                                dialog_content.setText("10");
                            } else {
                                dialog_content.setText(content);
                            }
                            Editable etext = dialog_content.getText();
                            Selection.setSelection(etext, etext.length());
                        }

                    }
                } catch (Exception e) {

                }

            }
        };

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Removing the pending run before posting keeps at most one check queued; the setText
            // calls in the runnable trigger this again, but the rewritten value is within limits,
            // so it settles.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 1);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
