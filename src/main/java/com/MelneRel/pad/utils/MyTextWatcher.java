/*
 * Shows a clear icon beside an EditText only while the field holds text, and empties the field
 * when the icon is tapped. The constructor wires up the icon's click listener. Visibility only
 * starts updating once the caller registers this watcher on the EditText with
 * addTextChangedListener, which this class never does itself.
 */
package com.MelneRel.pad.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;

/**
 * 动态显示控件
 */

public class MyTextWatcher implements TextWatcher {
    private ImageView iv;
    public MyTextWatcher() {
        super();
    }

    private EditText et;
    public MyTextWatcher(EditText et) {
        super();
        this.et = et;
    }
    /**
     * iv must not be null here. The listener reads et when the icon is clicked, so it clears
     * whichever field this watcher holds.
     */
    public MyTextWatcher(EditText et,ImageView iv) {
        super();
        this.et = et;
        this.iv = iv;
        this.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyTextWatcher.this.et.setText("");
            }
        });
    }
    public EditText getEditText() {
        return et;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Without both views, as after the no-argument or one-argument constructor, text changes
        // have no effect.
        if (EmptyUtils.isNotEmpty(et) && EmptyUtils.isNotEmpty(iv)) {
            // Checks the EditText's current text rather than s; the two match when this watcher is
            // attached to that same field.
            if (StringUtils.isEmpty(et.getText())) {
                iv.setVisibility(View.GONE);
            } else {
                iv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
