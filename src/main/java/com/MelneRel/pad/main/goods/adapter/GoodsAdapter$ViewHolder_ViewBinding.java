/*
 * Connects the six view fields of GoodsAdapter.ViewHolder to views in a goods row and later clears
 * them. The constructor looks up each view by id and required type, and fails if any is missing or
 * has another widget type. unbind nulls the same fields and can succeed only once per binding.
 */
package com.MelneRel.pad.main.goods.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;

public class GoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoodsAdapter.ViewHolder target;

  @UiThread
  public GoodsAdapter$ViewHolder_ViewBinding(GoodsAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source; the quoted field name is
    // only used in that error message.
    target.ivItemGoodsIcon = Utils.findRequiredViewAsType(source, R.id.ivItemGoodsIcon, "field 'ivItemGoodsIcon'", ImageView.class);
    target.tvItemGoodsName = Utils.findRequiredViewAsType(source, R.id.tvItemGoodsName, "field 'tvItemGoodsName'", TextView.class);
    target.tvItemGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tvItemGoodsPrice, "field 'tvItemGoodsPrice'", TextView.class);
    target.tvItemGoodsSku = Utils.findRequiredViewAsType(source, R.id.tvItemGoodsSku, "field 'tvItemGoodsSku'", TextView.class);
    target.tvItemGoodsQuantity = Utils.findRequiredViewAsType(source, R.id.tvItemGoodsQuantity, "field 'tvItemGoodsQuantity'", TextView.class);
    target.ivItemGoodsArrow = Utils.findRequiredViewAsType(source, R.id.ivItemGoodsArrow, "field 'ivItemGoodsArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsAdapter.ViewHolder target = this.target;
    // A repeat unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes the check above reject any later call.
    this.target = null;

    target.ivItemGoodsIcon = null;
    target.tvItemGoodsName = null;
    target.tvItemGoodsPrice = null;
    target.tvItemGoodsSku = null;
    target.tvItemGoodsQuantity = null;
    target.ivItemGoodsArrow = null;
  }
}
