/*
 * Binds the twelve header widgets of QueryDetailFragment.HeaderViewHolder to views found by id
 * under a source view, and clears them again on unbind. The constructor looks up each id with
 * findRequiredViewAsType, which fails if the view is missing or is not of the given class, and
 * stores the result in the matching holder field. unbind nulls those same fields and may succeed
 * only once per binding.
 */
package com.MelneRel.pad.main.query.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

public class QueryDetailFragment$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, and that null is how a second unbind is detected.
   */
  private QueryDetailFragment.HeaderViewHolder target;

  @UiThread
  public QueryDetailFragment$HeaderViewHolder_ViewBinding(QueryDetailFragment.HeaderViewHolder target,
      View source) {
    this.target = target;

    // The "field '…'" text only labels the error raised when this id is absent from source or the
    // view cannot be cast to the given class.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", ParfoisDecimalTextView.class);
    target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tvProfit, "field 'tvProfit'", ParfoisDecimalTextView.class);
    target.cbProfitVisible = Utils.findRequiredViewAsType(source, R.id.cbProfitVisible, "field 'cbProfitVisible'", CheckBox.class);
    target.tvPayable = Utils.findRequiredViewAsType(source, R.id.tvPayable, "field 'tvPayable'", ParfoisDecimalTextView.class);
    target.rvCoupon = Utils.findRequiredViewAsType(source, R.id.rvCoupon, "field 'rvCoupon'", RecyclerView.class);
    target.tvReceives = Utils.findRequiredViewAsType(source, R.id.tvReceives, "field 'tvReceives'", ParfoisDecimalTextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'tvPayType'", TextView.class);
    target.tvCashier = Utils.findRequiredViewAsType(source, R.id.tvCashier, "field 'tvCashier'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvSerial = Utils.findRequiredViewAsType(source, R.id.tvSerial, "field 'tvSerial'", TextView.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tvMember, "field 'tvMember'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryDetailFragment.HeaderViewHolder target = this.target;
    // Reading and then clearing target before touching the fields makes any repeated unbind throw
    // instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the header layout be released while the holder object
    // itself may still be referenced.
    target.tvAmount = null;
    target.tvProfit = null;
    target.cbProfitVisible = null;
    target.tvPayable = null;
    target.rvCoupon = null;
    target.tvReceives = null;
    target.tvPayType = null;
    target.tvCashier = null;
    target.tvTime = null;
    target.tvSerial = null;
    target.tvMember = null;
    target.tvRemark = null;
  }
}
