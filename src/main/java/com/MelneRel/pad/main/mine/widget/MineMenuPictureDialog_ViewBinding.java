/*
 * Wires a MineMenuPictureDialog to its views. The llMenuPic row goes into the dialog's field, and
 * ivMenuPicClose and tvMenuPicSure forward debounced clicks, with the tapped view, to the dialog's
 * single onViewClicked handler. unbind detaches both listeners, drops the stored views and the
 * dialog's field, and throws on a repeated call because target is then null.
 */
package com.MelneRel.pad.main.mine.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;

/**
 * Binding for MineMenuPictureDialog: the picture row, and close and upload sending their clicks to
 * onViewClicked.
 */
public class MineMenuPictureDialog_ViewBinding implements Unbinder {
  private MineMenuPictureDialog target;

  private View ivMenuPicCloseView;

  private View tvMenuPicSureView;

  @UiThread
  public MineMenuPictureDialog_ViewBinding(MineMenuPictureDialog target) {
    // Uses the window's decor view as the root, so this constructor needs the dialog's layout to
    // be in place already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineMenuPictureDialog_ViewBinding(final MineMenuPictureDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both checks that the view is present and casts it, so the layout must
    // hold llMenuPic as a LinearLayout.
    target.llMenuPic = Utils.findRequiredViewAsType(source, R.id.llMenuPic, "field 'llMenuPic'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivMenuPicClose, "method 'onViewClicked'");
    ivMenuPicCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMenuPicSure, "method 'onViewClicked'");
    tvMenuPicSureView = view;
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
    MineMenuPictureDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Reset through the local copy after target is nulled, so the dialog keeps no reference to the
    // row.
    target.llMenuPic = null;

    ivMenuPicCloseView.setOnClickListener(null);
    ivMenuPicCloseView = null;
    tvMenuPicSureView.setOnClickListener(null);
    tvMenuPicSureView = null;
  }
}
