/*
 * Wires GoodsFragment to its layout. Plain fields receive the SpringView, the category
 * RecyclerView, the goods ListView, the count labels, the search box, the clear icon and the
 * empty-state layout. Five tappable views send their debounced taps to onViewClicked(View) with
 * the tapped view, so the fragment tells them apart by id. tvPrint, tvAdd and tvGoodsLeftTop are
 * also kept as fields, while rlroot and llGoodsClass are only listened to. unbind undoes all of
 * this in one pass.
 */
package com.MelneRel.pad.main.goods.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.liaoinstan.springview.widget.SpringView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;

public class GoodsFragment_ViewBinding implements Unbinder {
  private GoodsFragment target;

  /**
   * These View fields keep the five tapped views so unbind can remove their listeners, even for
   * the two that have no field on the fragment.
   */
  private View rlrootView;

  private View llGoodsClassView;

  private View tvAddView;

  private View tvPrintView;

  private View tvGoodsLeftTopView;

  @UiThread
  public GoodsFragment_ViewBinding(final GoodsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at bind time if the id is absent from the layout or the view has another
    // type, and the message names the field.
    target.svGoods = Utils.findRequiredViewAsType(source, R.id.svGoods, "field 'svGoods'", SpringView.class);
    target.rvGoodsClass = Utils.findRequiredViewAsType(source, R.id.rvGoodsClass, "field 'rvGoodsClass'", RecyclerView.class);
    target.lvGoods = Utils.findRequiredViewAsType(source, R.id.lvGoods, "field 'lvGoods'", ListView.class);
    target.tvGoodsGoodsNum = Utils.findRequiredViewAsType(source, R.id.tvGoodsGoodsNum, "field 'tvGoodsGoodsNum'", TextView.class);
    target.tvGoodsPlusGoodsNum = Utils.findRequiredViewAsType(source, R.id.tvGoodsPlusGoodsNum, "field 'tvGoodsPlusGoodsNum'", TextView.class);
    target.tvGoodsPlusGoodsSum = Utils.findRequiredViewAsType(source, R.id.tvGoodsPlusGoodsSum, "field 'tvGoodsPlusGoodsSum'", TextView.class);
    target.tvGoodsWarningGoodsCount = Utils.findRequiredViewAsType(source, R.id.tvGoodsWarningGoodsCount, "field 'tvGoodsWarningGoodsCount'", TextView.class);
    // The view is looked up as a plain View first, so one lookup serves both the listener and,
    // after castView checks its type, the tvPrint field.
    view = Utils.findRequiredView(source, R.id.tvPrint, "field 'tvPrint' and method 'onViewClicked'");
    target.tvPrint = Utils.castView(view, R.id.tvPrint, "field 'tvPrint'", TextView.class);
    tvPrintView = view;
    // p0 is the tapped view; passing it on lets a single onViewClicked handle all five views by
    // switching on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAdd, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGoodsLeftTop, "field 'tvGoodsLeftTop' and method 'onViewClicked'");
    target.tvGoodsLeftTop = Utils.castView(view, R.id.tvGoodsLeftTop, "field 'tvGoodsLeftTop'", TextView.class);
    tvGoodsLeftTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
    // rlroot is listened to but not stored on the fragment, so only rlrootView holds it for
    // unbind.
    view = Utils.findRequiredView(source, R.id.rlroot, "method 'onViewClicked'");
    rlrootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llGoodsClass, "method 'onViewClicked'");
    llGoodsClassView = view;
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
    GoodsFragment target = this.target;
    // target is cleared before the fields, so a second unbind hits this check and throws instead
    // of touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svGoods = null;
    target.rvGoodsClass = null;
    target.lvGoods = null;
    target.tvGoodsGoodsNum = null;
    target.tvGoodsPlusGoodsNum = null;
    target.tvGoodsPlusGoodsSum = null;
    target.tvGoodsWarningGoodsCount = null;
    target.tvPrint = null;
    target.tvAdd = null;
    target.tvGoodsLeftTop = null;
    target.ivClear = null;
    target.etSearch = null;
    target.llEmpty = null;

    // Listeners are removed from the kept views so the anonymous listeners stop reaching the
    // fragment through target.
    rlrootView.setOnClickListener(null);
    rlrootView = null;
    llGoodsClassView.setOnClickListener(null);
    llGoodsClassView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvPrintView.setOnClickListener(null);
    tvPrintView = null;
    tvGoodsLeftTopView.setOnClickListener(null);
    tvGoodsLeftTopView = null;
  }
}
