/*
 * Connects a MineHelpFragment to two views found under the given root view. The constructor looks
 * up llWechat and tvClearCache, keeps each one and gives both a debounced click listener that
 * calls the fragment's onViewClicked with the tapped view. unbind undoes this and can run only
 * once per binding, because it clears target first and throws if target is already null.
 */
package com.MelneRel.pad.main.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;

/**
 * Binding for MineHelpFragment: both entries send their clicks to onViewClicked.
 */
public class MineHelpFragment_ViewBinding implements Unbinder {
  private MineHelpFragment target;

  private View llWechatView;

  private View tvClearCacheView;

  @UiThread
  public MineHelpFragment_ViewBinding(final MineHelpFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this description when the id is absent under
    // source, so the layout must contain both ids.
    view = Utils.findRequiredView(source, R.id.llWechat, "method 'onViewClicked'");
    llWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvClearCache, "method 'onViewClicked'");
    tvClearCacheView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    llWechatView.setOnClickListener(null);
    llWechatView = null;
    tvClearCacheView.setOnClickListener(null);
    tvClearCacheView = null;
  }
}
