/*
 * Gives every fragment a shared setup that follows Android's lifecycle order. onAttach keeps the
 * context, onCreate makes a Handler that routes messages to handleMessage, and onCreateView keeps
 * the inflater and container before asking the subclass for its view. A subclass calls setRootView
 * inside its own onCreateView() and returns mRootView. The start helpers build their Intents from
 * mContext, so they need the fragment to be attached.
 */
package com.MelneRel.pad.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of every fragment: subclasses build their view in onCreateView() with setRootView and
 * return mRootView; a Handler calls back into handleMessage.
 */
public abstract class BaseFragment extends SupportFragment implements View.OnTouchListener, Handler.Callback {

    protected Context mContext;
    protected Handler mHandler;
    protected View mRootView;
    private LayoutInflater inflater;
    private ViewGroup container;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        return onCreateView();
    }

    public abstract View onCreateView();

    /**
     * Works only during or after onCreateView(), because the inflater is stored there. The false
     * flag leaves adding the view to the fragment manager, while container still supplies the
     * layout params.
     */
    protected void setRootView(int layoutResId) {
        mRootView = inflater.inflate(layoutResId, container, false);
    }

    @Override
    public void onDestroy() {
        // Pending messages are dropped first, so those already queued are not delivered to
        // handleMessage after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    protected void initVariables() {
    }

    protected void bindData() {
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    public void intent2Activity(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    public void intent2Activity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Starts cls and, with isFinish, closes the activity this fragment is in.
     */
    public void intent2Activity(Class<?> cls, boolean isFinish) {
        // The new activity is started before the host is finished. With isFinish false, this is
        // just the plain start.
        intent2Activity(cls);
        if (isFinish) {
            getActivity().finish();
        }
    }

    public void intent2ActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(mContext, cls), requestCode);
    }

    public void intent2ActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }
}
