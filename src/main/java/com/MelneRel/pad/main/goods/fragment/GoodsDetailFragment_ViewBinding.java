/*
 * Connects the fragment's view fields and click handler to the inflated layout. The constructor
 * finds each view by id in source and stores it into the target's field. It attaches debounced
 * listeners to the close button, the cost price view and the modify button, and each listener
 * forwards the clicked view to onViewClicked. Those three views are kept in fields so unbind can
 * detach their listeners. unbind clears every field the constructor set and may run only once.
 */
package com.MelneRel.pad.main.goods.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;
import com.MelneRel.pad.widget.MeasHeightListView;

public class GoodsDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private GoodsDetailFragment target;

  /**
   * Held only so unbind can remove its click listener.
   */
  private View view2131755495;

  private View view2131755501;

  private View view2131755507;

  @UiThread
  public GoodsDetailFragment_ViewBinding(final GoodsDetailFragment target, View source) {
    this.target = target;

    View view;
    target.gvGoodsInfoPics = Utils.findRequiredViewAsType(source, R.id.gvGoodsInfoPics, "field 'gvGoodsInfoPics'", GridView.class);
    target.vwLine1 = Utils.findRequiredView(source, R.id.vwLine1, "field 'vwLine1'");
    target.tvGoodsInfoName = Utils.findRequiredViewAsType(source, R.id.tvGoodsInfoName, "field 'tvGoodsInfoName'", TextView.class);
    target.tvGoodsInfoClass = Utils.findRequiredViewAsType(source, R.id.tvGoodsInfoClass, "field 'tvGoodsInfoClass'", TextView.class);
    // The cost price view is both a field and a click target, so it is looked up once, cast to
    // TextView for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.tvGoodsInfoCostPrice, "field 'tvGoodsInfoCostPrice' and method 'onViewClicked'");
    target.tvGoodsInfoCostPrice = Utils.castView(view, R.id.tvGoodsInfoCostPrice, "field 'tvGoodsInfoCostPrice'", TextView.class);
    view2131755501 = view;
    // The debouncing listener ignores a click that comes right after another, so a quick double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGoodsInfoPrice = Utils.findRequiredViewAsType(source, R.id.tvGoodsInfoPrice, "field 'tvGoodsInfoPrice'", TextView.class);
    target.tvGoodsInfoQuantity = Utils.findRequiredViewAsType(source, R.id.tvGoodsInfoQuantity, "field 'tvGoodsInfoQuantity'", TextView.class);
    target.tvGoodsInfoSpec = Utils.findRequiredViewAsType(source, R.id.tvGoodsInfoSpec, "field 'tvGoodsInfoSpec'", TextView.class);
    target.tvGoodsInfoBarcode = Utils.findRequiredViewAsType(source, R.id.tvGoodsInfoBarcode, "field 'tvGoodsInfoBarcode'", TextView.class);
    target.lvSkuItem = Utils.findRequiredViewAsType(source, R.id.lvSkuItem, "field 'lvSkuItem'", MeasHeightListView.class);
    target.rlGoodsInfoSku = Utils.findRequiredViewAsType(source, R.id.rlGoodsInfoSku, "field 'rlGoodsInfoSku'", RelativeLayout.class);
    // The close and modify views are click targets only and have no field in the fragment.
    view = Utils.findRequiredView(source, R.id.ivGoodsInfoClose, "method 'onViewClicked'");
    view2131755495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGoodsInfoModify, "method 'onViewClicked'");
    view2131755507 = view;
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
    GoodsDetailFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvGoodsInfoPics = null;
    target.vwLine1 = null;
    target.tvGoodsInfoName = null;
    target.tvGoodsInfoClass = null;
    target.tvGoodsInfoCostPrice = null;
    target.tvGoodsInfoPrice = null;
    target.tvGoodsInfoQuantity = null;
    target.tvGoodsInfoSpec = null;
    target.tvGoodsInfoBarcode = null;
    target.lvSkuItem = null;
    target.rlGoodsInfoSku = null;

    // Removing the listeners drops the fragment reference that the anonymous listener classes
    // hold.
    view2131755501.setOnClickListener(null);
    view2131755501 = null;
    view2131755495.setOnClickListener(null);
    view2131755495 = null;
    view2131755507.setOnClickListener(null);
    view2131755507 = null;
  }
}
