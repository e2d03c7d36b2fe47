/*
 * Connects MemberStoreFragment to its layout: the constructor finds each view in source by id,
 * checks its type, stores it in the fragment's field and, for clickable views, attaches a listener
 * that forwards to target.onViewClicked. Every clickable view is also kept in this class's own
 * fields so its listener can be removed later. unbind reverses this: it drops the target, nulls
 * the fragment's view fields and detaches every listener, and may run only once. The @UiThread
 * mark means binding is meant to happen on the UI thread.
 */
package com.MelneRel.pad.main.member.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;
import com.MelneRel.pad.widget.MyParfoisDecimalEditText;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MemberStoreFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind nulls it, which is how a second unbind is detected.
   */
  private MemberStoreFragment target;

  /**
   * Clickable views are held here, apart from the fragment's fields, so unbind can detach
   * listeners even from views the fragment has no field for.
   */
  private View tvMemberStoreRecordView;
  private View tvMemberStorePaymentView;
  private View tvMemberStoreOperatorView;
  private View flRootView;
  private View ivMemberStoreRecordCloseView;
  private View ivMemberStoreCloseView;
  private View tvMemberStoreDoneView;
  private View tvMemberStoreCancelView;

  @UiThread
  public MemberStoreFragment_ViewBinding(final MemberStoreFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type, so a layout change fails at bind time rather than later with a
    // null.
    target.rlMemberStore = Utils.findRequiredViewAsType(source, R.id.rlMemberStore, "field 'rlMemberStore'", RelativeLayout.class);
    View view;
    // A view with both a field and a click handler is found once, cast for the field, kept for
    // unbinding and then given its listener.
    view = Utils.findRequiredView(source, R.id.tvMemberStoreRecord, "field 'tvMemberStoreRecord' and method 'onViewClicked'");
    target.tvMemberStoreRecord = Utils.castView(view, R.id.tvMemberStoreRecord, "field 'tvMemberStoreRecord'", TextView.class);
    tvMemberStoreRecordView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks on any debounced view until the
    // main thread re-enables them after the current click, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field-only views get no listener and are not kept here; unbind just nulls them on the
    // fragment.
    target.tvMemberStoreMoney = Utils.findRequiredViewAsType(source, R.id.tvMemberStoreMoney, "field 'tvMemberStoreMoney'", ParfoisDecimalTextView.class);
    target.etMemberStoreAdd = Utils.findRequiredViewAsType(source, R.id.etMemberStoreAdd, "field 'etMemberStoreAdd'", MyParfoisDecimalEditText.class);
    target.etMemberStoreIncome = Utils.findRequiredViewAsType(source, R.id.etMemberStoreIncome, "field 'etMemberStoreIncome'", MyParfoisDecimalEditText.class);
    view = Utils.findRequiredView(source, R.id.tvMemberStorePayment, "field 'tvMemberStorePayment' and method 'onViewClicked'");
    target.tvMemberStorePayment = Utils.castView(view, R.id.tvMemberStorePayment, "field 'tvMemberStorePayment'", TextView.class);
    tvMemberStorePaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMemberStoreOperator, "field 'tvMemberStoreOperator' and method 'onViewClicked'");
    target.tvMemberStoreOperator = Utils.castView(view, R.id.tvMemberStoreOperator, "field 'tvMemberStoreOperator'", TextView.class);
    tvMemberStoreOperatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etMemberStoreRemark = Utils.findRequiredViewAsType(source, R.id.etMemberStoreRemark, "field 'etMemberStoreRemark'", EditText.class);
    target.cbxMemberStoreSendMsg = Utils.findRequiredViewAsType(source, R.id.cbxMemberStoreSendMsg, "field 'cbxMemberStoreSendMsg'", AppCompatCheckBox.class);
    target.cbxMemberStorePrint = Utils.findRequiredViewAsType(source, R.id.cbxMemberStorePrint, "field 'cbxMemberStorePrint'", AppCompatCheckBox.class);
    target.rlMemberStoreRecord = Utils.findRequiredViewAsType(source, R.id.rlMemberStoreRecord, "field 'rlMemberStoreRecord'", RelativeLayout.class);
    target.tvMemberStoreRecordAll = Utils.findRequiredViewAsType(source, R.id.tvMemberStoreRecordAll, "field 'tvMemberStoreRecordAll'", ParfoisDecimalTextView.class);
    target.tvMemberStoreRecordSale = Utils.findRequiredViewAsType(source, R.id.tvMemberStoreRecordSale, "field 'tvMemberStoreRecordSale'", ParfoisDecimalTextView.class);
    target.counMoney = Utils.findRequiredViewAsType(source, R.id.counMoney, "field 'counMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.flRoot, "field 'flRoot' and method 'onViewClicked'");
    target.flRoot = Utils.castView(view, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
    flRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The refreshQueryList field is filled from the view whose id is refreshSalesList; the names
    // differ, so a search for one will not find the other.
    target.refreshQueryList = Utils.findRequiredViewAsType(source, R.id.refreshSalesList, "field 'refreshQueryList'", SmartRefreshLayout.class);
    target.rvStoreList = Utils.findRequiredViewAsType(source, R.id.rvStoreList, "field 'rvStoreList'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
    // The next four views have a click handler but no field on the fragment, so this class holds
    // the only reference used for unbinding them.
    view = Utils.findRequiredView(source, R.id.ivMemberStoreRecordClose, "method 'onViewClicked'");
    ivMemberStoreRecordCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMemberStoreClose, "method 'onViewClicked'");
    ivMemberStoreCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMemberStoreDone, "method 'onViewClicked'");
    tvMemberStoreDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMemberStoreCancel, "method 'onViewClicked'");
    tvMemberStoreCancelView = view;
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
    MemberStoreFragment target = this.target;
    // A second call throws, because the first call nulls target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the fragment's references to the view tree.
    target.rlMemberStore = null;
    target.tvMemberStoreRecord = null;
    target.tvMemberStoreMoney = null;
    target.etMemberStoreAdd = null;
    target.etMemberStoreIncome = null;
    target.tvMemberStorePayment = null;
    target.tvMemberStoreOperator = null;
    target.etMemberStoreRemark = null;
    target.cbxMemberStoreSendMsg = null;
    target.cbxMemberStorePrint = null;
    target.rlMemberStoreRecord = null;
    target.tvMemberStoreRecordAll = null;
    target.tvMemberStoreRecordSale = null;
    target.counMoney = null;
    target.flRoot = null;
    target.refreshQueryList = null;
    target.rvStoreList = null;
    target.llEmpty = null;

    // Each listener is removed before its view reference is dropped, so clicks after unbind no
    // longer reach the fragment.
    tvMemberStoreRecordView.setOnClickListener(null);
    tvMemberStoreRecordView = null;
    tvMemberStorePaymentView.setOnClickListener(null);
    tvMemberStorePaymentView = null;
    tvMemberStoreOperatorView.setOnClickListener(null);
    tvMemberStoreOperatorView = null;
    flRootView.setOnClickListener(null);
    flRootView = null;
    ivMemberStoreRecordCloseView.setOnClickListener(null);
    ivMemberStoreRecordCloseView = null;
    ivMemberStoreCloseView.setOnClickListener(null);
    ivMemberStoreCloseView = null;
    tvMemberStoreDoneView.setOnClickListener(null);
    tvMemberStoreDoneView = null;
    tvMemberStoreCancelView.setOnClickListener(null);
    tvMemberStoreCancelView = null;
  }
}
