/*
 * Connects MineFragment to its layout. The constructor finds each of the twelve views the fragment
 * declares with @BindView, casts it to the declared type, and stores it on the fragment. It also
 * attaches a click listener to the eight ids named in @OnClick, and every one forwards to
 * onViewClicked. A view that is both a field and a click source is found once with
 * findRequiredView and then cast, so one lookup serves both uses. The click views are kept here so
 * unbind, which may run only once, can detach each listener before clearing the references.
 */
package com.MelneRel.pad.main.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind call sees null and throws IllegalStateException.
   */
  private MineFragment target;

  private View llMineInfoView;

  private View llMineSettingView;

  private View llMineHelpView;

  private View llMineExchangeView;

  private View llMineWebView;

  private View btnSettlementView;

  private View btnCbView;

  /**
   * llMineExit has a listener but no field on the fragment, so this reference is the only way
   * unbind can reach it.
   */
  private View llMineExitView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so an error for a missing id reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.llMineInfo, "field 'llMineInfo' and method 'onViewClicked'");
    // castView throws if the found view is not a LinearLayout. A change of view type in the layout
    // therefore fails here at bind time, not later when the field is used.
    target.llMineInfo = Utils.castView(view, R.id.llMineInfo, "field 'llMineInfo'", LinearLayout.class);
    llMineInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMineInfoArrow = Utils.findRequiredViewAsType(source, R.id.ivMineInfoArrow, "field 'ivMineInfoArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llMineSetting, "field 'llMineSetting' and method 'onViewClicked'");
    target.llMineSetting = Utils.castView(view, R.id.llMineSetting, "field 'llMineSetting'", LinearLayout.class);
    llMineSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMineSettingArrow = Utils.findRequiredViewAsType(source, R.id.ivMineSettingArrow, "field 'ivMineSettingArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llMineHelp, "field 'llMineHelp' and method 'onViewClicked'");
    target.llMineHelp = Utils.castView(view, R.id.llMineHelp, "field 'llMineHelp'", LinearLayout.class);
    llMineHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMineHelpArrow = Utils.findRequiredViewAsType(source, R.id.ivMineHelpArrow, "field 'ivMineHelpArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llMineExchange, "field 'llMineExchange' and method 'onViewClicked'");
    target.llMineExchange = Utils.castView(view, R.id.llMineExchange, "field 'llMineExchange'", LinearLayout.class);
    llMineExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id ivMineExangeArrow feeds the field ivMineExchangeArrow, so renaming either side must
    // keep the pair matched.
    target.ivMineExchangeArrow = Utils.findRequiredViewAsType(source, R.id.ivMineExangeArrow, "field 'ivMineExchangeArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llMineWeb, "field 'llMineWeb' and method 'onViewClicked'");
    target.llMineWeb = Utils.castView(view, R.id.llMineWeb, "field 'llMineWeb'", LinearLayout.class);
    llMineWebView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flMineRightLayout = Utils.findRequiredViewAsType(source, R.id.flMineRightLayout, "field 'flMineRightLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSettlement, "field 'btnSettlement' and method 'onViewClicked'");
    target.btnSettlement = Utils.castView(view, R.id.btnSettlement, "field 'btnSettlement'", Button.class);
    btnSettlementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCb, "field 'btnCb' and method 'onViewClicked'");
    target.btnCb = Utils.castView(view, R.id.btnCb, "field 'btnCb'", Button.class);
    btnCbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only findRequiredView is used here, since the exit row is never stored on the fragment.
    view = Utils.findRequiredView(source, R.id.llMineExit, "method 'onViewClicked'");
    llMineExitView = view;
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
    // The fragment fields are cleared through this local copy after this.target has already been
    // set to null.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMineInfo = null;
    target.ivMineInfoArrow = null;
    target.llMineSetting = null;
    target.ivMineSettingArrow = null;
    target.llMineHelp = null;
    target.ivMineHelpArrow = null;
    target.llMineExchange = null;
    target.ivMineExchangeArrow = null;
    target.llMineWeb = null;
    target.flMineRightLayout = null;
    target.btnSettlement = null;
    target.btnCb = null;

    // Each listener is removed before its reference is dropped, since every listener captures the
    // fragment.
    llMineInfoView.setOnClickListener(null);
    llMineInfoView = null;
    llMineSettingView.setOnClickListener(null);
    llMineSettingView = null;
    llMineHelpView.setOnClickListener(null);
    llMineHelpView = null;
    llMineExchangeView.setOnClickListener(null);
    llMineExchangeView = null;
    llMineWebView.setOnClickListener(null);
    llMineWebView = null;
    btnSettlementView.setOnClickListener(null);
    btnSettlementView = null;
    btnCbView.setOnClickListener(null);
    btnCbView = null;
    llMineExitView.setOnClickListener(null);
    llMineExitView = null;
  }
}
