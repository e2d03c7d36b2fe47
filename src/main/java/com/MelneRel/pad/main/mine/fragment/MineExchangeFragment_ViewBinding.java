/*
 * Connects MineExchangeFragment to its layout. The constructor looks up fifteen typed views by
 * resource id and stores each in a field of the fragment. It then finds four clickable views and
 * sends each of their clicks to the fragment's onViewClicked. Those four views are also kept here
 * so that unbind can detach their listeners. Construction runs on the UI thread against the
 * fragment's root view, and unbind may run only once: it clears the fragment's fields and the
 * listeners so the old view tree is no longer reachable through them.
 */
package com.MelneRel.pad.main.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.MelneRel.pad.R;

public class MineExchangeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets this to null, and a later unbind call finds that null
   * and throws.
   */
  private MineExchangeFragment target;

  /**
   * Kept only so unbind can remove the click listener, because the fragment itself has no field
   * for this view.
   */
  private View tvExchangeLookView;

  private View tvExchangeOnlineView;

  private View tvExchangeOfflineView;

  private View tvExchangeSaleLookView;

  @UiThread
  public MineExchangeFragment_ViewBinding(final MineExchangeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class. The quoted text names the field in that error message.
    target.avUserInfoIconOffline = Utils.findRequiredViewAsType(source, R.id.avUserInfoIconOffline, "field 'avUserInfoIconOffline'", AvatarImageView.class);
    target.avUserInfoIcon = Utils.findRequiredViewAsType(source, R.id.avUserInfoIcon, "field 'avUserInfoIcon'", AvatarImageView.class);
    target.tvExchangeName = Utils.findRequiredViewAsType(source, R.id.tvExchangeName, "field 'tvExchangeName'", TextView.class);
    target.tvExchangePhone = Utils.findRequiredViewAsType(source, R.id.tvExchangePhone, "field 'tvExchangePhone'", TextView.class);
    target.tvExchangeTimeOnline = Utils.findRequiredViewAsType(source, R.id.tvExchangeTimeOnline, "field 'tvExchangeTimeOnline'", TextView.class);
    target.tvExchangeTimeOffline = Utils.findRequiredViewAsType(source, R.id.tvExchangeTimeOffline, "field 'tvExchangeTimeOffline'", TextView.class);
    target.tvExchangeTime = Utils.findRequiredViewAsType(source, R.id.tvExchangeTime, "field 'tvExchangeTime'", TextView.class);
    target.tvExchangeSale = Utils.findRequiredViewAsType(source, R.id.tvExchangeSale, "field 'tvExchangeSale'", TextView.class);
    target.tvExchangeRefund = Utils.findRequiredViewAsType(source, R.id.tvExchangeRefund, "field 'tvExchangeRefund'", TextView.class);
    target.tvExchangeStore = Utils.findRequiredViewAsType(source, R.id.tvExchangeStore, "field 'tvExchangeStore'", TextView.class);
    target.tvExchangeNameOnline = Utils.findRequiredViewAsType(source, R.id.tvExchangeNameOnline, "field 'tvExchangeNameOnline'", TextView.class);
    target.tvExchangePhoneOnline = Utils.findRequiredViewAsType(source, R.id.tvExchangePhoneOnline, "field 'tvExchangePhoneOnline'", TextView.class);
    target.llExchangeOnline = Utils.findRequiredViewAsType(source, R.id.llExchangeOnline, "field 'llExchangeOnline'", LinearLayout.class);
    target.svExchangeOffline = Utils.findRequiredViewAsType(source, R.id.svExchangeOffline, "field 'svExchangeOffline'", ScrollView.class);
    target.scExchangePrint = Utils.findRequiredViewAsType(source, R.id.scExchangePrint, "field 'scExchangePrint'", SwitchCompat.class);
    // Plain findRequiredView is enough here because this view is only a click source and is not
    // stored on the fragment. All four click views share onViewClicked, which tells them apart by
    // the view passed in.
    view = Utils.findRequiredView(source, R.id.tvExchangeLook, "method 'onViewClicked'");
    tvExchangeLookView = view;
    // DebouncingOnClickListener guards against repeated taps before it forwards the click to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExchangeOnline, "method 'onViewClicked'");
    tvExchangeOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExchangeOffline, "method 'onViewClicked'");
    tvExchangeOfflineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExchangeSaleLook, "method 'onViewClicked'");
    tvExchangeSaleLookView = view;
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
    // The target is copied into a local so the field can be nulled before the views are cleared. A
    // second call then finds null and throws.
    MineExchangeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avUserInfoIconOffline = null;
    target.avUserInfoIcon = null;
    target.tvExchangeName = null;
    target.tvExchangePhone = null;
    target.tvExchangeTimeOnline = null;
    target.tvExchangeTimeOffline = null;
    target.tvExchangeTime = null;
    target.tvExchangeSale = null;
    target.tvExchangeRefund = null;
    target.tvExchangeStore = null;
    target.tvExchangeNameOnline = null;
    target.tvExchangePhoneOnline = null;
    target.llExchangeOnline = null;
    target.svExchangeOffline = null;
    target.scExchangePrint = null;

    // Each listener is removed before its reference is dropped, because the anonymous listener
    // holds the fragment and would otherwise keep it reachable from the view.
    tvExchangeLookView.setOnClickListener(null);
    tvExchangeLookView = null;
    tvExchangeOnlineView.setOnClickListener(null);
    tvExchangeOnlineView = null;
    tvExchangeOfflineView.setOnClickListener(null);
    tvExchangeOfflineView = null;
    tvExchangeSaleLookView.setOnClickListener(null);
    tvExchangeSaleLookView = null;
  }
}
