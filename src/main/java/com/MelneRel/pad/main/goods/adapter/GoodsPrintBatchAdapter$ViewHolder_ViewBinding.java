/*
 * Binds the three text fields of GoodsPrintBatchAdapter.ViewHolder to views found by id in a batch
 * row, and clears them on unbind. A missing id or a non-TextView widget at one of these ids fails
 * at bind time. A second unbind call is refused.
 */
package com.MelneRel.pad.main.goods.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;

public class GoodsPrintBatchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoodsPrintBatchAdapter.ViewHolder target;

  @UiThread
  public GoodsPrintBatchAdapter$ViewHolder_ViewBinding(GoodsPrintBatchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout lacks this id or holds another widget type there.
    target.tvGoodsBatchNo = Utils.findRequiredViewAsType(source, R.id.tvGoodsBatchNo, "field 'tvGoodsBatchNo'", TextView.class);
    target.tvGoodsKind = Utils.findRequiredViewAsType(source, R.id.tvGoodsKind, "field 'tvGoodsKind'", TextView.class);
    target.tvGoodsInsertTime = Utils.findRequiredViewAsType(source, R.id.tvGoodsInsertTime, "field 'tvGoodsInsertTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsPrintBatchAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so any repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoodsBatchNo = null;
    target.tvGoodsKind = null;
    target.tvGoodsInsertTime = null;
  }
}
