/*
 * Dialog with one input line whose title, hint, length limit and input kind come from setcontent,
 * and whose two buttons get the click listeners from setListener. Both setters must be called
 * before the dialog is first shown, because onCreate reads the fields once. The dialog cannot be
 * closed by back or an outside touch, so the listeners must dismiss it.
 */
package com.MelneRel.pad.main.sales.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.MelneRel.pad.R;

/**
 * Single-line input dialog for a password or a phone number: setcontent gives title, hint, the
 * longest input and the kind (0 digit password, 1 text password, 3 phone number). The first
 * listener goes to cancel, the second to sure; the caller reads dialog_content.
 */
public class SalesPasswordDialog extends Dialog {

    private String title;

    private String hint;

    /**
     * The most characters the input accepts; with 0 nothing can be typed.
     */
    private int length;

    /**
     * Only 3 and 0 are tested; every other value, not just 1, gives a text password.
     */
    private int type;

    private View.OnClickListener leftListener;

    private View.OnClickListener rightListener;

    /**
     * Public so the button listeners can read the typed text; null until onCreate has run.
     */
    public EditText dialog_content;

    public SalesPasswordDialog(Context ctx, int theme) {
        super(ctx, theme);
    }

    public void setcontent(String title, String hint, int length, int type) {
        this.title = title;
        this.hint = hint;
        this.length = length;
        this.type = type;
    }

    public void setListener(View.OnClickListener leftListener, View.OnClickListener rightListener) {
        this.leftListener = leftListener;
        this.rightListener = rightListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sales_password);
        ((TextView) findViewById(R.id.txt_title)).setText(title);
        dialog_content = (EditText) findViewById(R.id.dialog_content);
        dialog_content.setHint(hint);
        // Replaces any filters from the layout with this one length limit.
        dialog_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        if (type == 3) {
            dialog_content.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (type == 0) {
            // A numeric keypad with the digits masked.
            dialog_content.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        } else {
            dialog_content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Focus goes to the input so typing can start without a tap.
        dialog_content.requestFocus();
        ((Button) findViewById(R.id.btn_cancel)).setOnClickListener(leftListener);
        ((Button) findViewById(R.id.btn_sure)).setOnClickListener(rightListener);
        // Back and outside taps are ignored, so only the two buttons can lead out of the dialog.
        setCancelable(false);
    }
}
