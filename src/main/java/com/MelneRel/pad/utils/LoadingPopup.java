/*
 * Defines the loading popup that DialogUtils shows and hides: a BasePopupWindow whose content is
 * inflated from layout_loading. It returns null from every animation hook and from the
 * click-to-dismiss view. showPopupWindow and dismissSuccess catch and print any exception instead
 * of passing it to the caller, while dismissError lets exceptions from dismiss() propagate.
 */
package com.MelneRel.pad.utils;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.pad.R;

import razerdp.basepopup.BasePopupWindow;

public class LoadingPopup extends BasePopupWindow {
    @Override
    public void showPopupWindow() {
        try {
            super.showPopupWindow();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    public void dismissSuccess() {
        try {
            dismiss();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void dismissError() {
        dismiss();

    }

    /**
     * Holds the ProgressBar from the loading layout; constructing it binds loadingView through
     * LoadingPopup$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.loadingView)
        ProgressBar loadingView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The context must be an Activity; anything else fails the cast with a ClassCastException.
     */
    public LoadingPopup(Context context) {
        super((Activity) context);
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public Animator initShowAnimator() {
        return null;
    }

    @Override
    public Animator initExitAnimator() {
        return null;
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View onCreatePopupView() {
        //配置加载布局
        return createPopupById(R.layout.layout_loading);
    }


    @Override
    public View initAnimaView() {
        return null;
    }
}
