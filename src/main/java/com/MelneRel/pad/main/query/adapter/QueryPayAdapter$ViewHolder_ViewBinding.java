/*
 * Connects the four view fields of QueryPayAdapter.ViewHolder to children of a row view by id, and
 * nulls them on unbind, which throws if called a second time.
 */
package com.MelneRel.pad.main.query.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;

public class QueryPayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QueryPayAdapter.ViewHolder target;

  @UiThread
  public QueryPayAdapter$ViewHolder_ViewBinding(QueryPayAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvMoneyRefund = Utils.findRequiredViewAsType(source, R.id.tvMoneyRefund, "field 'tvMoneyRefund'", TextView.class);
    target.tvPayName = Utils.findRequiredViewAsType(source, R.id.tvPayName, "field 'tvPayName'", TextView.class);
    // The ivRelative field takes the view whose id is ivIcon, matching the @BindView on that
    // field.
    target.ivRelative = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivRelative'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryPayAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.tvMoney = null;
    target.tvMoneyRefund = null;
    target.tvPayName = null;
    target.ivRelative = null;
  }
}
