/*
 * Connects MineExchangeDetailDialog's nine annotated view fields to views in its layout. It sends
 * clicks on both the close icon and the sales-look text to the same onViewClicked method, which
 * tells them apart by view id. Every lookup is required and typed, so a missing id or a view of
 * another class fails during binding rather than later at use. Both click listeners are
 * DebouncingOnClickListener instances, which in ButterKnife ignore a second click delivered before
 * the next frame. A fast double tap on the sales-look text therefore posts its event once.
 */
package com.MelneRel.pad.main.mine.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.MelneRel.pad.R;

public class MineExchangeDetailDialog_ViewBinding implements Unbinder {
  private MineExchangeDetailDialog target;

  private View view2131755350;

  private View view2131755358;

  @UiThread
  public MineExchangeDetailDialog_ViewBinding(MineExchangeDetailDialog target) {
    // Binding against the decor view searches the whole window, which the activity needs because
    // it has no separate root view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineExchangeDetailDialog_ViewBinding(final MineExchangeDetailDialog target, View source) {
    this.target = target;

    View view;
    target.avUserInfoIcon = Utils.findRequiredViewAsType(source, R.id.avUserInfoIcon, "field 'avUserInfoIcon'", AvatarImageView.class);
    target.tvExchangeName = Utils.findRequiredViewAsType(source, R.id.tvExchangeName, "field 'tvExchangeName'", TextView.class);
    target.tvExchangePhone = Utils.findRequiredViewAsType(source, R.id.tvExchangePhone, "field 'tvExchangePhone'", TextView.class);
    target.tvExchangeTimeOnline = Utils.findRequiredViewAsType(source, R.id.tvExchangeTimeOnline, "field 'tvExchangeTimeOnline'", TextView.class);
    target.tvExchangeTimeOffline = Utils.findRequiredViewAsType(source, R.id.tvExchangeTimeOffline, "field 'tvExchangeTimeOffline'", TextView.class);
    target.tvExchangeTime = Utils.findRequiredViewAsType(source, R.id.tvExchangeTime, "field 'tvExchangeTime'", TextView.class);
    target.tvExchangeSale = Utils.findRequiredViewAsType(source, R.id.tvExchangeSale, "field 'tvExchangeSale'", TextView.class);
    target.tvExchangeRefund = Utils.findRequiredViewAsType(source, R.id.tvExchangeRefund, "field 'tvExchangeRefund'", TextView.class);
    target.tvExchangeStore = Utils.findRequiredViewAsType(source, R.id.tvExchangeStore, "field 'tvExchangeStore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivExchangeClose, "method 'onViewClicked'");
    // Kept only so unbind can detach this listener later.
    view2131755350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExchangeSaleLook, "method 'onViewClicked'");
    // Kept for the same reason as the close view: unbind must be able to clear its listener.
    view2131755358 = view;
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
    MineExchangeDetailDialog target = this.target;
    // Checking target makes a second unbind fail loudly instead of doing nothing. Clearing target
    // right after keeps the check true for every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avUserInfoIcon = null;
    target.tvExchangeName = null;
    target.tvExchangePhone = null;
    target.tvExchangeTimeOnline = null;
    target.tvExchangeTimeOffline = null;
    target.tvExchangeTime = null;
    target.tvExchangeSale = null;
    target.tvExchangeRefund = null;
    target.tvExchangeStore = null;

    // Each anonymous listener captures target, so removing the listeners stops these views from
    // holding a reference to the dialog.
    view2131755350.setOnClickListener(null);
    view2131755350 = null;
    view2131755358.setOnClickListener(null);
    view2131755358 = null;
  }
}
