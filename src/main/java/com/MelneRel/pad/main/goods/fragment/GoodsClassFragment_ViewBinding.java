/*
 * Connects GoodsClassFragment to its layout. The two category lists are looked up by id into its
 * fields, and a tap on the add-category view calls onViewClicked(). unbind clears these again.
 */
package com.MelneRel.pad.main.goods.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;

public class GoodsClassFragment_ViewBinding implements Unbinder {
  private GoodsClassFragment target;

  private View tvAddGoodsClassView;

  @UiThread
  public GoodsClassFragment_ViewBinding(final GoodsClassFragment target, View source) {
    this.target = target;

    View view;
    // A view that is missing, or of another type, fails here with an exception naming the field
    // rather than later when it is used.
    target.lvGoodsClassMax = Utils.findRequiredViewAsType(source, R.id.lvGoodsClassMax, "field 'lvGoodsClassMax'", ListView.class);
    target.gvGoodsClassMin = Utils.findRequiredViewAsType(source, R.id.gvGoodsClassMin, "field 'gvGoodsClassMin'", GridView.class);
    view = Utils.findRequiredView(source, R.id.tvAddGoodsClass, "method 'onViewClicked'");
    tvAddGoodsClassView = view;
    // The debouncing listener drops a tap that comes before the previous click has been handled,
    // so a quick double tap calls onViewClicked() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsClassFragment target = this.target;
    // target is cleared on the first unbind, so a second call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvGoodsClassMax = null;
    target.gvGoodsClassMin = null;

    tvAddGoodsClassView.setOnClickListener(null);
    tvAddGoodsClassView = null;
  }
}
