/*
 * Shows a short toast built from layout_toast, centred on screen with the message in textView1,
 * and cancels the current toast on request.
 */
package com.MelneRel.pad.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.MelneRel.pad.R;
import com.blankj.utilcode.util.ToastUtils;

public class MyToastUtils {

    public static void showShort(String msg) {
        // Gravity is set before showCustomShort so that this toast itself appears centred.
        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        View v = ToastUtils.showCustomShort(R.layout.layout_toast);
        TextView tv1 = (TextView) v.findViewById(R.id.textView1);
        tv1.setText(msg);
    }

    public static void cancel() {
        ToastUtils.cancel();
    }
}
