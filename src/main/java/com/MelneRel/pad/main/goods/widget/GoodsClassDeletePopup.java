/*
 * Shows a notice popup that fades in and has one button that closes it; a tap on the popup's own
 * view also dismisses it. The button lookup in the constructor relies on the base class having
 * already built the view through onCreatePopupView.
 */
package com.MelneRel.pad.main.goods.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.MelneRel.pad.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 删除分类: tells that categories are not deleted on this device; 知道了 closes it.
 */
public class GoodsClassDeletePopup extends BasePopupWindow {

    private View popupView;

    public GoodsClassDeletePopup(Context context) {
        // The context must be an Activity; any other Context fails this cast with
        // ClassCastException.
        super((Activity) context);
        findViewById(R.id.tvGoodsClassDeleteSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultAlphaAnimation();
    }

    @Override
    public View getClickToDismissView() {
        // Returning the whole popup view makes a tap on it close the popup.
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        popupView = createPopupById(R.layout.pop_goods_class_delete);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        // popupView is assigned in onCreatePopupView, so this has to run after that method.
        return popupView.findViewById(R.id.popAnima);
    }
}
