/*
 * Binds and clears the ten view fields of GoodsPrintAdapter.ViewHolder for one row of the print
 * list. The constructor resolves each field by id and required widget type from the row view. A
 * missing id, or a widget of another type in the layout, therefore fails as soon as the row is
 * bound, not later when the field is used. unbind drops every reference and refuses a second call,
 * so each binding object serves exactly one bind and one unbind.
 */
package com.MelneRel.pad.main.goods.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

public class GoodsPrintAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoodsPrintAdapter.ViewHolder target;

  @UiThread
  public GoodsPrintAdapter$ViewHolder_ViewBinding(GoodsPrintAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivItemGoodsSalesSelect = Utils.findRequiredViewAsType(source, R.id.ivItemGoodsSalesSelect, "field 'ivItemGoodsSalesSelect'", ImageView.class);
    target.ivItemGoodsSalesIcon = Utils.findRequiredViewAsType(source, R.id.ivItemGoodsSalesIcon, "field 'ivItemGoodsSalesIcon'", ImageView.class);
    target.tvItemGoodsSalesName = Utils.findRequiredViewAsType(source, R.id.tvItemGoodsSalesName, "field 'tvItemGoodsSalesName'", TextView.class);
    target.tvItemGoodsSalesBarCode = Utils.findRequiredViewAsType(source, R.id.tvItemGoodsSalesBarCode, "field 'tvItemGoodsSalesBarCode'", TextView.class);
    // Price, stock and the print count must be ParfoisDecimalTextView, because the holder calls
    // decimal-specific methods on them; a plain TextView at these ids fails the type check.
    target.tvItemGoodsSalesPrice = Utils.findRequiredViewAsType(source, R.id.tvItemGoodsSalesPrice, "field 'tvItemGoodsSalesPrice'", ParfoisDecimalTextView.class);
    target.tvItemGoodsSalesStock = Utils.findRequiredViewAsType(source, R.id.tvItemGoodsSalesStock, "field 'tvItemGoodsSalesStock'", ParfoisDecimalTextView.class);
    // The container is bound but never read in the adapter's convert method; it is still required
    // to exist in the layout.
    target.llItemGoodsSalesAddSubtract = Utils.findRequiredViewAsType(source, R.id.llItemGoodsSalesAddSubtract, "field 'llItemGoodsSalesAddSubtract'", LinearLayout.class);
    target.ivItemGoodsSalesSubtract = Utils.findRequiredViewAsType(source, R.id.ivItemGoodsSalesSubtract, "field 'ivItemGoodsSalesSubtract'", ImageView.class);
    target.tvItemGoodsSalesNumber = Utils.findRequiredViewAsType(source, R.id.tvItemGoodsSalesNumber, "field 'tvItemGoodsSalesNumber'", ParfoisDecimalTextView.class);
    target.ivItemGoodsSalesAdd = Utils.findRequiredViewAsType(source, R.id.ivItemGoodsSalesAdd, "field 'ivItemGoodsSalesAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsPrintAdapter.ViewHolder target = this.target;
    // Throws on a repeat call, because the first unbind nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes the guard above catch any later unbind.
    this.target = null;

    target.ivItemGoodsSalesSelect = null;
    target.ivItemGoodsSalesIcon = null;
    target.tvItemGoodsSalesName = null;
    target.tvItemGoodsSalesBarCode = null;
    target.tvItemGoodsSalesPrice = null;
    target.tvItemGoodsSalesStock = null;
    target.llItemGoodsSalesAddSubtract = null;
    target.ivItemGoodsSalesSubtract = null;
    target.tvItemGoodsSalesNumber = null;
    target.ivItemGoodsSalesAdd = null;
  }
}
