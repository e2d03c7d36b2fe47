/*
 * Connects a LoadingPopup.ViewHolder to its view. The constructor finds R.id.loadingView in the
 * source view and stores it as a ProgressBar, failing if that view is missing or of another type;
 * unbind() clears the field again.
 */
package com.MelneRel.pad.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;

public class LoadingPopup$ViewHolder_ViewBinding implements Unbinder {
  private LoadingPopup.ViewHolder target;

  @UiThread
  public LoadingPopup$ViewHolder_ViewBinding(LoadingPopup.ViewHolder target, View source) {
    this.target = target;

    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingPopup.ViewHolder target = this.target;
    // A second unbind() throws, because target is set to null below after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
  }
}
