/*
 * Modal loading dialog that shows a SpinKitView spinner drawn in the Circle style.
 */
package com.MelneRel.pad.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.MelneRel.pad.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.Circle;

public class LoadingDialog extends Dialog {
    SpinKitView loadingWebClient;
    private Context ctx;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.ctx = ctx;
    }

    private View.OnClickListener Listener;
    public void setListener(View.OnClickListener leftListener) {
        this.Listener = leftListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        loadingWebClient= (SpinKitView) findViewById(R.id.loadingWebClient);
        Circle circle=new Circle();
        loadingWebClient.setIndeterminateDrawable(circle);
        // Touches outside do not cancel it; onKeyDown below still lets the back key close it.
        setCancelable(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses and consumes the event; other keys go to the Dialog's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
