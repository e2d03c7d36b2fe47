/*
 * Binds MainActivity's containers, title text, logo and navigation bar by id, casting each to its
 * field type; only the settings row's taps go to onViewClicked. A missing id or a wrong type
 * throws during construction, with the field named in the message. unbind nulls every field and
 * the one listener, and throws on a second call.
 */
package com.MelneRel.pad.main.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;
import com.MelneRel.pad.widget.NavigationTabBar;

/**
 * Binding for MainActivity: the tab bar, the fragment containers and the settings entry.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then sees null and throws.
   */
  private MainActivity target;

  /**
   * Held only so unbind can detach its listener.
   */
  private View llMainSettingView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.flMainAll = Utils.findRequiredViewAsType(source, R.id.flMainAll, "field 'flMainAll'", FrameLayout.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tvMine, "field 'tvMine'", TextView.class);
    target.flMain = Utils.findRequiredViewAsType(source, R.id.flMain, "field 'flMain'", FrameLayout.class);
    target.naviMainTab = Utils.findRequiredViewAsType(source, R.id.naviMainTab, "field 'naviMainTab'", NavigationTabBar.class);
    // The settings row is both a field on the activity and a click source, so it is fetched once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.llMainSetting, "field 'llMainSetting' and method 'onViewClicked'");
    target.llMainSetting = Utils.castView(view, R.id.llMainSetting, "field 'llMainSetting'", LinearLayout.class);
    llMainSettingView = view;
    // Taps are debounced, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    target.ivMainLogo = Utils.findRequiredViewAsType(source, R.id.ivMainLogo, "field 'ivMainLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flMainAll = null;
    target.tvMine = null;
    target.flMain = null;
    target.naviMainTab = null;
    target.llMainSetting = null;
    target.rlMain = null;
    target.ivMainLogo = null;

    // The listener captures the activity, so it is removed to release that reference.
    llMainSettingView.setOnClickListener(null);
    llMainSettingView = null;
  }
}
