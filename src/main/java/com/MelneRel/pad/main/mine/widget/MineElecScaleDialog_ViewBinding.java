/*
 * Wires MineElecScaleDialog's list and spinner fields to views in its layout and routes clicks on
 * the close icon to its onViewClicked. Lookups are required, so a missing id or a wrong view type
 * fails at bind time. unbind clears the fields and the click listener, and a second call throws.
 */
package com.MelneRel.pad.main.mine.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class MineElecScaleDialog_ViewBinding implements Unbinder {
  private MineElecScaleDialog target;

  private View view2131755308;

  @UiThread
  public MineElecScaleDialog_ViewBinding(MineElecScaleDialog target) {
    // Uses the window decor view as the root, so views are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineElecScaleDialog_ViewBinding(final MineElecScaleDialog target, View source) {
    this.target = target;

    View view;
    target.lvElecScaleList = Utils.findRequiredViewAsType(source, R.id.lvElecScaleList, "field 'lvElecScaleList'", ListView.class);
    target.loadingWebClient = Utils.findRequiredViewAsType(source, R.id.loadingWebClient, "field 'loadingWebClient'", SpinKitView.class);
    view = Utils.findRequiredView(source, R.id.ivElecScaleClose, "method 'onViewClicked'");
    view2131755308 = view;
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
    MineElecScaleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvElecScaleList = null;
    target.loadingWebClient = null;

    // The close view is kept in a field only so its listener can be removed here.
    view2131755308.setOnClickListener(null);
    view2131755308 = null;
  }
}
