/*
 * Binds a settings fragment's views. The constructor looks up each required view in the inflated
 * source by resource id, casts it to its widget type and stores it on the fragment. It also
 * attaches debouncing click listeners that all forward to the fragment's one onViewClicked(View)
 * method. Views that carry a listener are kept in this object's own fields so unbind() can detach
 * them. The constructor runs once on the UI thread after inflation, and unbind() must then be
 * called exactly once, after which the fragment's view fields are null again.
 */
package com.MelneRel.pad.main.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;

public class MineSettingFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind() sets this to null, which is how a second unbind() call is
   * detected.
   */
  private MineSettingFragment target;

  /**
   * These hold each view that has a click listener, kept only so unbind() can remove that listener
   * later.
   */
  private View tvAutoPrintNumView;
  private View rlElecScaleView;
  private View tvJinView;
  private View tvKiloView;
  private View rlLabelPrintView;
  private View rlReceiptPrintView;
  private View llMenuPicView;

  @UiThread
  public MineSettingFragment_ViewBinding(final MineSettingFragment target, View source) {
    this.target = target;

    target.switchAutoPrint = Utils.findRequiredViewAsType(source, R.id.switchAutoPrint, "field 'switchAutoPrint'", SwitchCompat.class);
    target.rlAutoPrintEdit = Utils.findRequiredViewAsType(source, R.id.rlAutoPrintEdit, "field 'rlAutoPrintEdit'", RelativeLayout.class);
    // A view with both a field and a click method is looked up once, cast for the field, and the
    // same uncast reference is reused for its listener.
    View view = Utils.findRequiredView(source, R.id.tvAutoPrintNum, "field 'tvAutoPrintNum' and method 'onViewClicked'");
    target.tvAutoPrintNum = Utils.castView(view, R.id.tvAutoPrintNum, "field 'tvAutoPrintNum'", TextView.class);
    tvAutoPrintNumView = view;
    // Every listener calls the same onViewClicked with the clicked view, so the fragment must tell
    // sources apart from that argument; the debouncing base class drops a click that arrives
    // before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLabelPrint = Utils.findRequiredViewAsType(source, R.id.tvLabelPrint, "field 'tvLabelPrint'", TextView.class);
    target.tvReceiptPrint = Utils.findRequiredViewAsType(source, R.id.tvReceiptPrint, "field 'tvReceiptPrint'", TextView.class);
    target.switchShow = Utils.findRequiredViewAsType(source, R.id.switchShow, "field 'switchShow'", SwitchCompat.class);
    target.cbReceipt = Utils.findRequiredViewAsType(source, R.id.cbReceipt, "field 'cbReceipt'", SwitchCompat.class);
    target.switchShowCashBox = Utils.findRequiredViewAsType(source, R.id.switchShowCashBox, "field 'switchShowCashBox'", SwitchCompat.class);
    target.switchPaySound = Utils.findRequiredViewAsType(source, R.id.switchPaySound, "field 'switchPaySound'", SwitchCompat.class);
    target.tvSerialPort = Utils.findRequiredViewAsType(source, R.id.tvSerialPort, "field 'tvSerialPort'", TextView.class);
    target.rlJunk = Utils.findRequiredViewAsType(source, R.id.rlJunk, "field 'rlJunk'", RelativeLayout.class);
    target.switchAutoPrintJUN = Utils.findRequiredViewAsType(source, R.id.switchAutoPrintJUN, "field 'switchAutoPrintJUN'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.rlElecScale, "field 'rlElecScale' and method 'onViewClicked'");
    target.rlElecScale = Utils.castView(view, R.id.rlElecScale, "field 'rlElecScale'", RelativeLayout.class);
    rlElecScaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlScaleUnit = Utils.findRequiredViewAsType(source, R.id.rlScaleUnit, "field 'rlScaleUnit'", RelativeLayout.class);
    target.llUnit = Utils.findRequiredViewAsType(source, R.id.llUnit, "field 'llUnit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvJin, "field 'tvJin' and method 'onViewClicked'");
    target.tvJin = Utils.castView(view, R.id.tvJin, "field 'tvJin'", TextView.class);
    tvJinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvKilo, "field 'tvKilo' and method 'onViewClicked'");
    target.tvKilo = Utils.castView(view, R.id.tvKilo, "field 'tvKilo'", TextView.class);
    tvKiloView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.switchManualBox = Utils.findRequiredViewAsType(source, R.id.switchManualBox, "field 'switchManualBox'", SwitchCompat.class);
    target.rlManual = Utils.findRequiredViewAsType(source, R.id.rlManual, "field 'rlManual'", RelativeLayout.class);
    // rlLabelPrint, rlReceiptPrint and llMenuPic are bound for clicks only; the fragment has no
    // field for them.
    view = Utils.findRequiredView(source, R.id.rlLabelPrint, "method 'onViewClicked'");
    rlLabelPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlReceiptPrint, "method 'onViewClicked'");
    rlReceiptPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMenuPic, "method 'onViewClicked'");
    llMenuPicView = view;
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
    // Copying target to a local and clearing the field first makes a repeated call throw instead
    // of nulling everything twice.
    MineSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchAutoPrint = null;
    target.rlAutoPrintEdit = null;
    target.tvAutoPrintNum = null;
    target.tvLabelPrint = null;
    target.tvReceiptPrint = null;
    target.switchShow = null;
    target.cbReceipt = null;
    target.switchShowCashBox = null;
    target.switchPaySound = null;
    target.tvSerialPort = null;
    target.rlJunk = null;
    target.switchAutoPrintJUN = null;
    target.rlElecScale = null;
    target.rlScaleUnit = null;
    target.llUnit = null;
    target.tvJin = null;
    target.tvKilo = null;
    target.switchManualBox = null;
    target.rlManual = null;

    // Listeners are detached before the references are dropped because each anonymous listener
    // still captures the fragment; these fields are non-null here since the constructor sets all
    // of them and only this method clears them.
    tvAutoPrintNumView.setOnClickListener(null);
    tvAutoPrintNumView = null;
    rlElecScaleView.setOnClickListener(null);
    rlElecScaleView = null;
    tvJinView.setOnClickListener(null);
    tvJinView = null;
    tvKiloView.setOnClickListener(null);
    tvKiloView = null;
    rlLabelPrintView.setOnClickListener(null);
    rlLabelPrintView = null;
    rlReceiptPrintView.setOnClickListener(null);
    rlReceiptPrintView = null;
    llMenuPicView.setOnClickListener(null);
    llMenuPicView = null;
  }
}
