/*
 * Fills four view fields of a QueryRefundFragment from views under the given root: the refund line
 * list, the pay type grid, the remark input and the amount display. It also makes tvRefundConfirm
 * forward debounced clicks to onViewClicked. The fragment's own bindData and countRefundAmount use
 * these fields, so binding must precede them. unbind clears the fields and the listener, and a
 * second call throws.
 */
package com.MelneRel.pad.main.query.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

/**
 * Binds the refund screen's views to a QueryRefundFragment and routes tvRefundConfirm to onViewClicked.
 */
public class QueryRefundFragment_ViewBinding implements Unbinder {
  private QueryRefundFragment target;

  private View tvRefundConfirmView;

  @UiThread
  public QueryRefundFragment_ViewBinding(final QueryRefundFragment target, View source) {
    this.target = target;

    View view;
    target.rvRefund = Utils.findRequiredViewAsType(source, R.id.rvRefund, "field 'rvRefund'", RecyclerView.class);
    target.gvRefundPay = Utils.findRequiredViewAsType(source, R.id.gvRefundPay, "field 'gvRefundPay'", GridView.class);
    target.etRefundRemark = Utils.findRequiredViewAsType(source, R.id.etRefundRemark, "field 'etRefundRemark'", EditText.class);
    // tvRefundAmount must be a ParfoisDecimalTextView, the type the fragment calls setDecimalValue
    // on.
    target.tvRefundAmount = Utils.findRequiredViewAsType(source, R.id.tvRefundAmount, "field 'tvRefundAmount'", ParfoisDecimalTextView.class);
    view = Utils.findRequiredView(source, R.id.tvRefundConfirm, "method 'onViewClicked'");
    tvRefundConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryRefundFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind hits the check above instead of
    // touching views that are already cleared.
    this.target = null;

    target.rvRefund = null;
    target.gvRefundPay = null;
    target.etRefundRemark = null;
    target.tvRefundAmount = null;

    tvRefundConfirmView.setOnClickListener(null);
    tvRefundConfirmView = null;
  }
}
