/*
 * Full-screen popup that shows preset promotion discounts as selectable tags and reports the
 * chosen discount to a listener. The constructor stores the promotion bean and runs init, which
 * binds the views, fills the tag row with labels built from the preset discount list and wires
 * three click handlers. Tag clicks update the selectDiscount field; the confirm button dismisses
 * and passes that value on, and the add button dismisses and asks the listener to create a
 * discount. The popup slides up and fades in on show and reverses both on exit.
 */
package com.MelneRel.pad.main.sales.model;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.pad.R;
import com.MelneRel.pad.main.sales.widget.TagHorizontalLayout;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SalesPromotionsPopup extends BasePopupWindow {
    private ViewHolder holder;
    private SalesPromotionsBean salesPromotions;
    private OnSalesPromotionsListener onSalesPromotionsListener;

    public void getNewCouponsSlaes() {
    }

    public interface OnSalesPromotionsListener {
        void onSalesPromotionsSure(double discount);

        void onSalesPromotionsCreateDiscount();
    }

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException;
     * salesPromotions must be non-null before init reads its preset discounts.
     */
    public SalesPromotionsPopup(Context context, SalesPromotionsBean salesPromotions) {
        super((Activity) context);
        this.salesPromotions = salesPromotions;
        setPopupWindowFullScreen(true);
        init();
    }

    private void init() {
        getNewCouponsSlaes();
        holder = new ViewHolder(getPopupWindowView());
        holder.tvPopSalesPromotionsDiscountAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing comes before the callback, and with no listener set the click only
                // closes the popup.
                dismiss();
                if (onSalesPromotionsListener != null) {
                    onSalesPromotionsListener.onSalesPromotionsCreateDiscount();
                }
            }
        });

        holder.llPopSalesPromotionsDiscount.setBackgroundRes(R.drawable.filter_select);
        holder.llPopSalesPromotionsDiscount.setTextColorRes(R.color.select_filter_textcolor);
        holder.llPopSalesPromotionsDiscount.setPadding(SizeUtils.dp2px(20));
        holder.llPopSalesPromotionsDiscount.setTagData(formatDiscountDoubleList2StringList(salesPromotions.getPreSetDiscounts()));
        holder.llPopSalesPromotionsDiscount.setOnItemClickListener(new TagHorizontalLayout.OnItemClickListener() {
            @Override
            public void onItemClick(RadioButton view, boolean isChecked, int completeIndex, long unSelectId) {
                // completeIndex indexes straight into getPreSetDiscounts, which works because the
                // tag labels were built from that same list in the same order; unchecking clears
                // the pick back to 0.0.
                if (isChecked) {
                    selectDiscount = salesPromotions.getPreSetDiscounts().get(completeIndex);
                } else {
                    selectDiscount = 0.0;
                }
            }
        });

        holder.tvPopSalesPromotionsSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no tag was checked, or the last one was unchecked, the value passed on is
                // 0.0.
                dismiss();

                if (onSalesPromotionsListener != null) {
                    onSalesPromotionsListener.onSalesPromotionsSure(selectDiscount);
                }
            }
        });
    }

    public void setOnSalesPromotionsListener(OnSalesPromotionsListener onSalesPromotionsListener) {
        this.onSalesPromotionsListener = onSalesPromotionsListener;
    }

    /**
     * Field initializers run before the constructor body, so this is already 0.0 when init wires
     * the handlers.
     */
    private double selectDiscount = 0.0;

    // Turns each discount rate into its "n折" label, e.g. 0.2 -> 8折
    private List<String> formatDiscountDoubleList2StringList(List<Double> preSetDiscounts) {
        List<String> list = new ArrayList<>();
        // Each element is unboxed, so a null entry or a null list throws NullPointerException.
        for (Double bean : preSetDiscounts) {
            list.add(StringFormatUtils.formatPrice2("", (1 - bean) * 10) + "折");
        }
        return list;
    }

    static class ViewHolder {
        @BindView(R.id.tvPopSalesPromotionsSure)
        TextView tvPopSalesPromotionsSure;
        @BindView(R.id.tvPopSalesPromotionsDiscountAdd)
        TextView tvPopSalesPromotionsDiscountAdd;
        @BindView(R.id.llPopSalesPromotionsDiscount)
        TagHorizontalLayout llPopSalesPromotionsDiscount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public Animator initShowAnimator() {
        AnimatorSet set = new AnimatorSet();

        // Both animators run in parallel on the view from initAnimaView: the 250px slide ends at
        // 200ms while the fade runs to 250ms, which sets the length of the whole set.
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(mAnimaView, "translationY", 250f, 0f)
                .setDuration(200);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mAnimaView, "alpha", 0f, 1f).setDuration(250);
        set.playTogether(transAnimator, alphaAnimator);

        return set;
    }

    @Override
    public Animator initExitAnimator() {
        AnimatorSet set = new AnimatorSet();

        // The exit set mirrors the show set, sliding down 250 while fading out.
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(mAnimaView, "translationY", 0f, 250f)
                .setDuration(200);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mAnimaView, "alpha", 1f, 0f).setDuration(250);
        set.playTogether(transAnimator, alphaAnimator);

        return set;
    }

    @Override
    public View getClickToDismissView() {
        return findViewById(R.id.tvPopSalesPromotionsCancel);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.llPopAnim);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_sales_promotions);
    }
}
