/*
 * Binds the three views of the promotions popup's ViewHolder from a root view and clears them
 * again on unbind. The constructor looks each view up by id and casts it to its field type,
 * failing if one is absent, and unbind nulls those same fields.
 */
package com.MelneRel.pad.main.sales.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;
import com.MelneRel.pad.main.sales.widget.TagHorizontalLayout;

public class SalesPromotionsPopup$ViewHolder_ViewBinding implements Unbinder {
  private SalesPromotionsPopup.ViewHolder target;

  @UiThread
  public SalesPromotionsPopup$ViewHolder_ViewBinding(SalesPromotionsPopup.ViewHolder target,
      View source) {
    this.target = target;

    target.tvPopSalesPromotionsSure = Utils.findRequiredViewAsType(source, R.id.tvPopSalesPromotionsSure, "field 'tvPopSalesPromotionsSure'", TextView.class);
    target.tvPopSalesPromotionsDiscountAdd = Utils.findRequiredViewAsType(source, R.id.tvPopSalesPromotionsDiscountAdd, "field 'tvPopSalesPromotionsDiscountAdd'", TextView.class);
    target.llPopSalesPromotionsDiscount = Utils.findRequiredViewAsType(source, R.id.llPopSalesPromotionsDiscount, "field 'llPopSalesPromotionsDiscount'", TagHorizontalLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesPromotionsPopup.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPopSalesPromotionsSure = null;
    target.tvPopSalesPromotionsDiscountAdd = null;
    target.llPopSalesPromotionsDiscount = null;
  }
}
