/*
 * Binds the five views of a GoodsSkuAdapter row holder to their layout ids and later releases
 * them. The constructor looks up each view in the inflated row and writes it straight into the
 * holder's fields. unbind drops the holder reference first and then nulls every field, so calling
 * unbind a second time fails.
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

public class GoodsSkuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoodsSkuAdapter.ViewHolder target;

  @UiThread
  public GoodsSkuAdapter$ViewHolder_ViewBinding(GoodsSkuAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view is
    // not of the requested class, so the layout and the holder must change together.
    target.ivItemGoodsIcon = Utils.findRequiredViewAsType(source, R.id.ivItemGoodsIcon, "field 'ivItemGoodsIcon'", ImageView.class);
    target.tvItemGoodsName = Utils.findRequiredViewAsType(source, R.id.tvItemGoodsName, "field 'tvItemGoodsName'", TextView.class);
    target.tvItemGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tvItemGoodsPrice, "field 'tvItemGoodsPrice'", TextView.class);
    target.tvItemGoodsquantity = Utils.findRequiredViewAsType(source, R.id.tvItemGoodsquantity, "field 'tvItemGoodsquantity'", TextView.class);
    target.tvItemGoodsbarcoe = Utils.findRequiredViewAsType(source, R.id.tvItemGoodsbarcoe, "field 'tvItemGoodsbarcoe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsSkuAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemGoodsIcon = null;
    target.tvItemGoodsName = null;
    target.tvItemGoodsPrice = null;
    target.tvItemGoodsquantity = null;
    target.tvItemGoodsbarcoe = null;
  }
}
