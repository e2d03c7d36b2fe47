/*
 * Attaches MineExchangeDetailFragment's views: the constructor looks up each view under the given
 * root, writes thirteen into the fragment's fields and gives nine a click listener. Those nine are
 * also kept here so unbind can remove their listeners after nulling the fragment's fields; unbind
 * throws if called twice.
 */
package com.MelneRel.pad.main.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;

/**
 * Binding for MineExchangeDetailFragment: the record list, period buttons and date and operator
 * rows; every clickable view sends its click to onViewClicked.
 */
public class MineExchangeDetailFragment_ViewBinding implements Unbinder {
  private MineExchangeDetailFragment target;
  /**
   * Three of these (close, end-time row, start-time row) have no field in the fragment, so these
   * are their only references.
   */
  private View ivExchangeCloseView;
  private View tvExchangeOtherView;
  private View tvExchangeMonthView;
  private View tvExchangeSevenView;
  private View tvExchangeYesterdayView;
  private View tvExchangeTodayView;
  private View rlExchangeSelectTimeEndView;
  private View rlExchangeSelectStartView;
  private View rlExchangeSelectSalerView;

  @UiThread
  public MineExchangeDetailFragment_ViewBinding(final MineExchangeDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source and names the field in the
    // error, so a layout missing any of these views fails while binding.
    target.lvExchangeRecord = Utils.findRequiredViewAsType(source, R.id.lvExchangeRecord, "field 'lvExchangeRecord'", ListView.class);
    // Found as a plain View first so the same reference gets both the field, after a checked cast
    // to TextView, and the click listener.
    view = Utils.findRequiredView(source, R.id.tvExchangeToday, "field 'tvExchangeToday' and method 'onViewClicked'");
    target.tvExchangeToday = Utils.castView(view, R.id.tvExchangeToday, "field 'tvExchangeToday'", TextView.class);
    tvExchangeTodayView = view;
    // A click arriving before the previous debounced click is handled is dropped; the clicked view
    // is passed on so onViewClicked can tell the five period buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExchangeYesterday, "field 'tvExchangeYesterday' and method 'onViewClicked'");
    target.tvExchangeYesterday = Utils.castView(view, R.id.tvExchangeYesterday, "field 'tvExchangeYesterday'", TextView.class);
    tvExchangeYesterdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExchangeSeven, "field 'tvExchangeSeven' and method 'onViewClicked'");
    target.tvExchangeSeven = Utils.castView(view, R.id.tvExchangeSeven, "field 'tvExchangeSeven'", TextView.class);
    tvExchangeSevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExchangeMonth, "field 'tvExchangeMonth' and method 'onViewClicked'");
    target.tvExchangeMonth = Utils.castView(view, R.id.tvExchangeMonth, "field 'tvExchangeMonth'", TextView.class);
    tvExchangeMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExchangeOther, "field 'tvExchangeOther' and method 'onViewClicked'");
    target.tvExchangeOther = Utils.castView(view, R.id.tvExchangeOther, "field 'tvExchangeOther'", TextView.class);
    tvExchangeOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The time container and its two labels are bound as fields only; their clicks go to the
    // separate start and end rows bound at the end.
    target.rlExchangeSelectTime = Utils.findRequiredViewAsType(source, R.id.rlExchangeSelectTime, "field 'rlExchangeSelectTime'", RelativeLayout.class);
    target.tvExchangeSelectStart = Utils.findRequiredViewAsType(source, R.id.tvExchangeSelectStart, "field 'tvExchangeSelectStart'", TextView.class);
    target.tvExchangeSelectTimeEnd = Utils.findRequiredViewAsType(source, R.id.tvExchangeSelectTimeEnd, "field 'tvExchangeSelectTimeEnd'", TextView.class);
    target.llExchangeRecord = Utils.findRequiredViewAsType(source, R.id.llExchangeRecord, "field 'llExchangeRecord'", LinearLayout.class);
    target.tvExchangeEmpty = Utils.findRequiredViewAsType(source, R.id.tvExchangeEmpty, "field 'tvExchangeEmpty'", TextView.class);
    // The operator row is both a field and a click target, while its label below is a field only.
    view = Utils.findRequiredView(source, R.id.rlExchangeSelectSaler, "field 'rlExchangeSelectSaler' and method 'onViewClicked'");
    target.rlExchangeSelectSaler = Utils.castView(view, R.id.rlExchangeSelectSaler, "field 'rlExchangeSelectSaler'", RelativeLayout.class);
    rlExchangeSelectSalerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvExchangeSelectSaler = Utils.findRequiredViewAsType(source, R.id.tvExchangeSelectSaler, "field 'tvExchangeSelectSaler'", TextView.class);
    // From here on only listeners are attached; these three views get no field in the fragment.
    view = Utils.findRequiredView(source, R.id.ivExchangeClose, "method 'onViewClicked'");
    ivExchangeCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlExchangeSelectTimeEnd, "method 'onViewClicked'");
    rlExchangeSelectTimeEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlExchangeSelectStart, "method 'onViewClicked'");
    rlExchangeSelectStartView = view;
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
    MineExchangeDetailFragment target = this.target;
    // The first call sets target to null, so a repeated unbind throws rather than touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment keeps no references to these views afterwards; reading any of these fields
    // after unbind gives null.
    target.lvExchangeRecord = null;
    target.tvExchangeToday = null;
    target.tvExchangeYesterday = null;
    target.tvExchangeSeven = null;
    target.tvExchangeMonth = null;
    target.tvExchangeOther = null;
    target.rlExchangeSelectTime = null;
    target.tvExchangeSelectStart = null;
    target.tvExchangeSelectTimeEnd = null;
    target.llExchangeRecord = null;
    target.tvExchangeEmpty = null;
    target.rlExchangeSelectSaler = null;
    target.tvExchangeSelectSaler = null;

    // Each listener captures the fragment, so removing them before dropping the references stops
    // the views from keeping it reachable; the order across views does not matter.
    ivExchangeCloseView.setOnClickListener(null);
    ivExchangeCloseView = null;
    tvExchangeOtherView.setOnClickListener(null);
    tvExchangeOtherView = null;
    tvExchangeMonthView.setOnClickListener(null);
    tvExchangeMonthView = null;
    tvExchangeSevenView.setOnClickListener(null);
    tvExchangeSevenView = null;
    tvExchangeYesterdayView.setOnClickListener(null);
    tvExchangeYesterdayView = null;
    tvExchangeTodayView.setOnClickListener(null);
    tvExchangeTodayView = null;
    rlExchangeSelectTimeEndView.setOnClickListener(null);
    rlExchangeSelectTimeEndView = null;
    rlExchangeSelectStartView.setOnClickListener(null);
    rlExchangeSelectStartView = null;
    rlExchangeSelectSalerView.setOnClickListener(null);
    rlExchangeSelectSalerView = null;
  }
}
