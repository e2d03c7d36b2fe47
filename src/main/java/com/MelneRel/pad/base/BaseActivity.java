package com.MelneRel.pad.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of every activity: a Handler that calls back into handleMessage, the hooks initVariables
 * and bindData that subclasses call after binding their views, and the start helpers.
 */
public abstract class BaseActivity extends SupportActivity implements Handler.Callback {

    protected Context mContext;
    protected Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Every message sent to this Handler goes to handleMessage of this activity, on the thread
        // that ran onCreate.
        mHandler = new Handler(this);
    }

    @Override
    protected void onDestroy() {
        // Pending messages and callbacks are dropped first, so none reaches handleMessage after
        // the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    protected void initVariables() {
    }

    protected void bindData() {
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false leaves the message unhandled; subclasses override this to act on their
        // own messages.
        return false;
    }

    /**
     * The extras this activity was started with, or null.
     */
    public Bundle getData() {
        return getIntent().getExtras();
    }

    public void intent2Activity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void intent2Activity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Called with the new network type when the connection changes.
     */
    public void onNetChange(int netMobile) {
    }
}
