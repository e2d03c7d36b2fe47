/*
 * Binds MemberDetailFragment's display views beneath a given root, casting each to its field type,
 * and forwards six clickable views to the fragment's onViewClicked, which has to branch by id. The
 * display fields get no listeners, and the clickable views are not stored on the fragment. A
 * missing id or a mismatched type throws during construction. unbind nulls the eight fields,
 * detaches the six listeners and refuses a second call.
 */
package com.MelneRel.pad.main.member.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.MelneRel.pad.R;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

/**
 * Binds MemberDetailFragment's views; close, edit, sale, the title and the stored-value and time-card rows send their clicks to onViewClicked.
 */
public class MemberDetailFragment_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind; a null value here is how a repeated unbind is caught.
   */
  private MemberDetailFragment target;

  /**
   * References kept only so unbind can detach each listener.
   */
  private View ivUserInfoCloseView;

  private View tvUserInfoModifyView;

  private View tvUserInfoSaleView;

  private View rlUserInfoTitleView;

  private View llUserInfoStoreMoneyView;

  private View llUserInfoCardsCountView;

  @UiThread
  public MemberDetailFragment_ViewBinding(final MemberDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each of these eight fields must exist under source with the matching type, or construction
    // throws IllegalStateException naming the field.
    target.avUserInfoIcon = Utils.findRequiredViewAsType(source, R.id.avUserInfoIcon, "field 'avUserInfoIcon'", AvatarImageView.class);
    // The layout must use ParfoisDecimalTextView for this id, not a plain TextView, or the cast
    // fails.
    target.tvMemberDebt = Utils.findRequiredViewAsType(source, R.id.tvMemberDebt, "field 'tvMemberDebt'", ParfoisDecimalTextView.class);
    target.tvUserInfoName = Utils.findRequiredViewAsType(source, R.id.tvUserInfoName, "field 'tvUserInfoName'", TextView.class);
    target.tvUserInfoRankAndNum = Utils.findRequiredViewAsType(source, R.id.tvUserInfoRankAndNum, "field 'tvUserInfoRankAndNum'", TextView.class);
    target.tvUserInfoIntegral = Utils.findRequiredViewAsType(source, R.id.tvUserInfoIntegral, "field 'tvUserInfoIntegral'", TextView.class);
    target.tvUserInfoStoreMoney = Utils.findRequiredViewAsType(source, R.id.tvUserInfoStoreMoney, "field 'tvUserInfoStoreMoney'", TextView.class);
    target.tvUserInfoCardsCount = Utils.findRequiredViewAsType(source, R.id.tvUserInfoCardsCount, "field 'tvUserInfoCardsCount'", TextView.class);
    target.tvUserInfoBuyMoney = Utils.findRequiredViewAsType(source, R.id.tvUserInfoBuyMoney, "field 'tvUserInfoBuyMoney'", TextView.class);
    // For click-only views the message names just the method, since there is no field to report.
    view = Utils.findRequiredView(source, R.id.ivUserInfoClose, "method 'onViewClicked'");
    ivUserInfoCloseView = view;
    // Each listener is debounced, so a double tap before the main thread's next pass reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUserInfoModify, "method 'onViewClicked'");
    tvUserInfoModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUserInfoSale, "method 'onViewClicked'");
    tvUserInfoSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlUserInfoTitle, "method 'onViewClicked'");
    rlUserInfoTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The stored-value and card-count rows take clicks here, separately from tvUserInfoStoreMoney
    // and tvUserInfoCardsCount, which are fields only.
    view = Utils.findRequiredView(source, R.id.llUserInfoStoreMoney, "method 'onViewClicked'");
    llUserInfoStoreMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llUserInfoCardsCount, "method 'onViewClicked'");
    llUserInfoCardsCountView = view;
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
    MemberDetailFragment target = this.target;
    // Throws if called twice, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment release its references to the views.
    target.avUserInfoIcon = null;
    target.tvMemberDebt = null;
    target.tvUserInfoName = null;
    target.tvUserInfoRankAndNum = null;
    target.tvUserInfoIntegral = null;
    target.tvUserInfoStoreMoney = null;
    target.tvUserInfoCardsCount = null;
    target.tvUserInfoBuyMoney = null;

    // Each anonymous listener captures the fragment, so detaching them breaks the link from view
    // to fragment.
    ivUserInfoCloseView.setOnClickListener(null);
    ivUserInfoCloseView = null;
    tvUserInfoModifyView.setOnClickListener(null);
    tvUserInfoModifyView = null;
    tvUserInfoSaleView.setOnClickListener(null);
    tvUserInfoSaleView = null;
    rlUserInfoTitleView.setOnClickListener(null);
    rlUserInfoTitleView = null;
    llUserInfoStoreMoneyView.setOnClickListener(null);
    llUserInfoStoreMoneyView = null;
    llUserInfoCardsCountView.setOnClickListener(null);
    llUserInfoCardsCountView = null;
  }
}
