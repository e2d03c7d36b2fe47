/*
 * Wires an introducer dialog's views: it sets the dialog's list and search field and attaches
 * click listeners to close and confirm that forward to onViewClicked. The one-argument constructor
 * searches from the dialog window's decor view; unbind clears the fields and listeners and may run
 * only once.
 */
package com.MelneRel.pad.main.member.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;
import com.MelneRel.pad.widget.MyClearEditText;

/**
 * Binds MemberIntroducerDialog's list and search field; close and confirm send their clicks to onViewClicked.
 */
public class MemberIntroducerDialog_ViewBinding implements Unbinder {
  private MemberIntroducerDialog target;

  private View ivSalesPromotionsCloseView;

  private View tvSalesPromotionsSureView;

  @UiThread
  public MemberIntroducerDialog_ViewBinding(MemberIntroducerDialog target) {
    // Needs the dialog's window to exist, since the decor view is taken from it; the two-argument
    // form accepts any root view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberIntroducerDialog_ViewBinding(final MemberIntroducerDialog target, View source) {
    this.target = target;

    View view;
    target.lvIntroducer = Utils.findRequiredViewAsType(source, R.id.lv_introducer, "field 'lvIntroducer'", ListView.class);
    target.etIntroducer = Utils.findRequiredViewAsType(source, R.id.et_introducer, "field 'etIntroducer'", MyClearEditText.class);
    // Close and confirm have no field in the dialog; these references exist only so unbind can
    // detach their listeners.
    view = Utils.findRequiredView(source, R.id.ivSalesPromotionsClose, "method 'onViewClicked'");
    ivSalesPromotionsCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSalesPromotionsSure, "method 'onViewClicked'");
    tvSalesPromotionsSureView = view;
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
    MemberIntroducerDialog target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvIntroducer = null;
    target.etIntroducer = null;

    ivSalesPromotionsCloseView.setOnClickListener(null);
    ivSalesPromotionsCloseView = null;
    tvSalesPromotionsSureView.setOnClickListener(null);
    tvSalesPromotionsSureView = null;
  }
}
