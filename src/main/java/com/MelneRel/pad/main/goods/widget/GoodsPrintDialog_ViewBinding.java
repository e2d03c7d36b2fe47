/*
 * Connects GoodsPrintDialog's layout to its fields and click handling. Each required view is
 * looked up by id and cast to its field's type, and seven clickable views forward taps to the one
 * onViewClicked method, which has to branch on the view id. A missing view or a wrong type throws
 * during construction, with the field named in the message. unbind undoes this once, nulling
 * fields and listeners so the views no longer reference the dialog.
 */
package com.MelneRel.pad.main.goods.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.MelneRel.pad.widget.MyClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;

public class GoodsPrintDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the binding as already spent.
   */
  private GoodsPrintDialog target;

  /**
   * Views kept only so unbind can detach their click listeners; some are also stored on the dialog
   * as fields.
   */
  private View ivGoodsCloseView;

  private View llGoodsBatchView;

  private View ivGoodsBatchClearView;

  private View llGoodsTimeView;

  private View ivGoodsTimeClearView;

  private View tvGoodsAddView;

  private View tvGoodsPrintView;

  @UiThread
  public GoodsPrintDialog_ViewBinding(GoodsPrintDialog target) {
    // Uses the window's decor view as the search root, so every id may sit anywhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsPrintDialog_ViewBinding(final GoodsPrintDialog target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is absent.
    view = Utils.findRequiredView(source, R.id.ivGoodsTimeClear, "field 'ivGoodsTimeClear' and method 'onViewClicked'");
    target.ivGoodsTimeClear = Utils.castView(view, R.id.ivGoodsTimeClear, "field 'ivGoodsTimeClear'", ImageView.class);
    ivGoodsTimeClearView = view;
    // The debouncing listener ignores further clicks until the main thread runs the reset it posts
    // after the first one, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling are found and cast in a single step.
    target.rvGoodsClass = Utils.findRequiredViewAsType(source, R.id.rvGoodsClass, "field 'rvGoodsClass'", RecyclerView.class);
    target.etGoodsSearch = Utils.findRequiredViewAsType(source, R.id.etGoodsSearch, "field 'etGoodsSearch'", MyClearEditText.class);
    target.tvGoodsTime = Utils.findRequiredViewAsType(source, R.id.tvGoodsTime, "field 'tvGoodsTime'", TextView.class);
    target.tvGoodsBatch = Utils.findRequiredViewAsType(source, R.id.tvGoodsBatch, "field 'tvGoodsBatch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivGoodsBatchClear, "field 'ivGoodsBatchClear' and method 'onViewClicked'");
    target.ivGoodsBatchClear = Utils.castView(view, R.id.ivGoodsBatchClear, "field 'ivGoodsBatchClear'", ImageView.class);
    ivGoodsBatchClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rvGoods, "field 'rvGoods'", RecyclerView.class);
    target.refreshGoodsList = Utils.findRequiredViewAsType(source, R.id.refreshGoodsList, "field 'refreshGoodsList'", SmartRefreshLayout.class);
    target.rlRootGoods = Utils.findRequiredViewAsType(source, R.id.rlRootGoods, "field 'rlRootGoods'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.llGoodsTime, "field 'llGoodsTime' and method 'onViewClicked'");
    target.llGoodsTime = Utils.castView(view, R.id.llGoodsTime, "field 'llGoodsTime'", LinearLayout.class);
    llGoodsTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close, batch, add and print views are only click sources; the dialog keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.ivGoodsClose, "method 'onViewClicked'");
    ivGoodsCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llGoodsBatch, "method 'onViewClicked'");
    llGoodsBatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGoodsAdd, "method 'onViewClicked'");
    tvGoodsAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGoodsPrint, "method 'onViewClicked'");
    tvGoodsPrintView = view;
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
    GoodsPrintDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the dialog's fields lets it drop its references to the views.
    target.ivGoodsTimeClear = null;
    target.rvGoodsClass = null;
    target.etGoodsSearch = null;
    target.tvGoodsTime = null;
    target.tvGoodsBatch = null;
    target.ivGoodsBatchClear = null;
    target.rvGoods = null;
    target.refreshGoodsList = null;
    target.rlRootGoods = null;
    target.llGoodsTime = null;

    // Each listener captures the dialog as target, so removing the listeners stops the views from
    // keeping the dialog reachable.
    ivGoodsCloseView.setOnClickListener(null);
    ivGoodsCloseView = null;
    llGoodsBatchView.setOnClickListener(null);
    llGoodsBatchView = null;
    ivGoodsBatchClearView.setOnClickListener(null);
    ivGoodsBatchClearView = null;
    llGoodsTimeView.setOnClickListener(null);
    llGoodsTimeView = null;
    ivGoodsTimeClearView.setOnClickListener(null);
    ivGoodsTimeClearView = null;
    tvGoodsAddView.setOnClickListener(null);
    tvGoodsAddView = null;
    tvGoodsPrintView.setOnClickListener(null);
    tvGoodsPrintView = null;
  }
}
