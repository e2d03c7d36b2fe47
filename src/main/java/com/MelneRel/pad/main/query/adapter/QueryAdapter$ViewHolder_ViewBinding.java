/*
 * Binds the ten row views of a QueryAdapter.ViewHolder from its item view and releases them on
 * unbind. Each lookup checks both the id and the view type. Unlike the activity binder, it takes
 * only an explicit root view and installs no click listeners.
 */
package com.MelneRel.pad.main.query.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

public class QueryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QueryAdapter.ViewHolder target;

  @UiThread
  public QueryAdapter$ViewHolder_ViewBinding(QueryAdapter.ViewHolder target, View source) {
    // Stored so unbind can clear the same holder's fields later.
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.llGoods = Utils.findRequiredViewAsType(source, R.id.llGoods, "field 'llGoods'", LinearLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    target.llSaleTimeMore = Utils.findRequiredViewAsType(source, R.id.llSaleTimeMore, "field 'llSaleTimeMore'", LinearLayout.class);
    target.tvSaleTimeMore = Utils.findRequiredViewAsType(source, R.id.tvSaleTimeMore, "field 'tvSaleTimeMore'", TextView.class);
    target.tvDisplay = Utils.findRequiredViewAsType(source, R.id.tvDisplay, "field 'tvDisplay'", TextView.class);
    target.tvShipStateDesc = Utils.findRequiredViewAsType(source, R.id.tvShipStateDesc, "field 'tvShipStateDesc'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", RoundedImageView.class);
    target.tvLabelRepay = Utils.findRequiredViewAsType(source, R.id.tvLabelRepay, "field 'tvLabelRepay'", TextView.class);
    // These two are bound as ParfoisDecimalTextView so the adapter can call setDecimalValue and
    // format decimal amounts on them.
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tvQuantity, "field 'tvQuantity'", ParfoisDecimalTextView.class);
    target.tvPayments = Utils.findRequiredViewAsType(source, R.id.tvPayments, "field 'tvPayments'", ParfoisDecimalTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryAdapter.ViewHolder target = this.target;
    // Guards against a double unbind: the second call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.llGoods = null;
    target.ivArrow = null;
    target.llSaleTimeMore = null;
    target.tvSaleTimeMore = null;
    target.tvDisplay = null;
    target.tvShipStateDesc = null;
    target.ivIcon = null;
    target.tvLabelRepay = null;
    target.tvQuantity = null;
    target.tvPayments = null;
  }
}
