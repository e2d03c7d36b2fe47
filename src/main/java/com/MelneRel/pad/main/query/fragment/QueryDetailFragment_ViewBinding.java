/*
 * Gives a QueryDetailFragment its rvDetail list and makes ivClose and tvRefund forward debounced
 * clicks, with the tapped view, to onViewClicked, so one handler receives both. unbind clears
 * rvDetail and both listeners and may be called only once, since a second call finds target null
 * and throws.
 */
package com.MelneRel.pad.main.query.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;

/**
 * Binds rvDetail of a QueryDetailFragment and routes clicks on ivClose and tvRefund to
 * onViewClicked.
 */
public class QueryDetailFragment_ViewBinding implements Unbinder {
  private QueryDetailFragment target;

  private View ivCloseView;
  private View tvRefundView;

  @UiThread
  public QueryDetailFragment_ViewBinding(final QueryDetailFragment target, View source) {
    this.target = target;

    View view;
    // Typed lookup: the view under rvDetail must exist and be a RecyclerView, or binding fails
    // with an error naming the field.
    target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rvDetail, "field 'rvDetail'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRefund, "method 'onViewClicked'");
    tvRefundView = view;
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
    // The local copy lets target be nulled first, which makes a second unbind throw, while the
    // fragment's field can still be cleared.
    QueryDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDetail = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvRefundView.setOnClickListener(null);
    tvRefundView = null;
  }
}
