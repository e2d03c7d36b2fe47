/*
 * Binds the member time-card fragment's views and click handlers to a MemberCardFragment, and
 * releases them again later. The constructor looks up every required view in the inflated layout,
 * casts it into the target's fields, and points eight clickable views at the target's single
 * onViewClicked handler. It also keeps those eight views in its own fields so unbind can detach
 * their listeners. The target is kept between the two calls, and unbind must come after
 * construction and only once.
 */
package com.MelneRel.pad.main.member.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;

/**
 * Implements Unbinder, so the fragment can hold this object and call unbind when its view is torn
 * down.
 */
public class MemberCardFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until unbind runs, and null
   * afterwards, which is how a second unbind is detected.
   */
  private MemberCardFragment target;

  /**
   * This and the seven fields below keep the clickable views so unbind can remove their listeners.
   * They are needed even for views that have no matching field on the target.
   */
  private View tvMemberTimeCardAddCardNameView;

  private View tvMemberTimeCardAddPaymentView;

  private View tvMemberTimeCardAddOperatorView;

  private View tvMemberTimeCardAddExpireDateView;

  private View ivMemberTimeCardCloseView;

  private View ivMemberTimeCardAddCloseView;

  private View tvMemberTimeCardEmptyAddView;

  private View btnMemberTimeCardAddDoneView;

  @UiThread
  public MemberCardFragment_ViewBinding(final MemberCardFragment target, View source) {
    this.target = target;

    View view;
    target.rlMemberTimeCardList = Utils.findRequiredViewAsType(source, R.id.rlMemberTimeCardList, "field 'rlMemberTimeCardList'", RelativeLayout.class);
    target.lvMemberTimeCard = Utils.findRequiredViewAsType(source, R.id.lvMemberTimeCard, "field 'lvMemberTimeCard'", ListView.class);
    target.llMemberTimeCardEmpty = Utils.findRequiredViewAsType(source, R.id.llMemberTimeCardEmpty, "field 'llMemberTimeCardEmpty'", LinearLayout.class);
    target.rlMemberTimeCardAdd = Utils.findRequiredViewAsType(source, R.id.rlMemberTimeCardAdd, "field 'rlMemberTimeCardAdd'", RelativeLayout.class);
    // The view is fetched once and then used twice, both cast into the target field and given a
    // click listener. The description string names both uses, so a failed lookup reports each of
    // them.
    view = Utils.findRequiredView(source, R.id.tvMemberTimeCardAddCardName, "field 'tvMemberTimeCardAddCardName' and method 'onViewClicked'");
    target.tvMemberTimeCardAddCardName = Utils.castView(view, R.id.tvMemberTimeCardAddCardName, "field 'tvMemberTimeCardAddCardName'", TextView.class);
    tvMemberTimeCardAddCardNameView = view;
    // The debouncing listener drops rapid repeated clicks. All eight listeners call the same
    // onViewClicked, so the fragment must branch on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMemberTimeCardAddCardNameArrow = Utils.findRequiredViewAsType(source, R.id.ivMemberTimeCardAddCardNameArrow, "field 'ivMemberTimeCardAddCardNameArrow'", ImageView.class);
    target.etMemberTimeCardAddCount = Utils.findRequiredViewAsType(source, R.id.etMemberTimeCardAddCount, "field 'etMemberTimeCardAddCount'", EditText.class);
    target.etMemberTimeCardAddMoney = Utils.findRequiredViewAsType(source, R.id.etMemberTimeCardAddMoney, "field 'etMemberTimeCardAddMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvMemberTimeCardAddPayment, "field 'tvMemberTimeCardAddPayment' and method 'onViewClicked'");
    target.tvMemberTimeCardAddPayment = Utils.castView(view, R.id.tvMemberTimeCardAddPayment, "field 'tvMemberTimeCardAddPayment'", TextView.class);
    tvMemberTimeCardAddPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMemberTimeCardAddOperator, "field 'tvMemberTimeCardAddOperator' and method 'onViewClicked'");
    target.tvMemberTimeCardAddOperator = Utils.castView(view, R.id.tvMemberTimeCardAddOperator, "field 'tvMemberTimeCardAddOperator'", TextView.class);
    tvMemberTimeCardAddOperatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llMemberTimeCardAddExpireDate = Utils.findRequiredViewAsType(source, R.id.llMemberTimeCardAddExpireDate, "field 'llMemberTimeCardAddExpireDate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvMemberTimeCardAddExpireDate, "field 'tvMemberTimeCardAddExpireDate' and method 'onViewClicked'");
    target.tvMemberTimeCardAddExpireDate = Utils.castView(view, R.id.tvMemberTimeCardAddExpireDate, "field 'tvMemberTimeCardAddExpireDate'", TextView.class);
    tvMemberTimeCardAddExpireDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etMemberTimeCardAddRemark = Utils.findRequiredViewAsType(source, R.id.etMemberTimeCardAddRemark, "field 'etMemberTimeCardAddRemark'", EditText.class);
    target.cbxMemberTimeCardAddSendMsg = Utils.findRequiredViewAsType(source, R.id.cbxMemberTimeCardAddSendMsg, "field 'cbxMemberTimeCardAddSendMsg'", AppCompatCheckBox.class);
    // From here on, the close buttons, the empty-state add button and the done button get
    // listeners only. The target has no fields for them, so they are kept only in this binding.
    view = Utils.findRequiredView(source, R.id.ivMemberTimeCardClose, "method 'onViewClicked'");
    ivMemberTimeCardCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMemberTimeCardAddClose, "method 'onViewClicked'");
    ivMemberTimeCardAddCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMemberTimeCardEmptyAdd, "method 'onViewClicked'");
    tvMemberTimeCardEmptyAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMemberTimeCardAddDone, "method 'onViewClicked'");
    btnMemberTimeCardAddDoneView = view;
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
    // The field is copied to a local and cleared first. A second call then sees null and throws
    // instead of running the clean-up twice.
    MemberCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's view fields drops the fragment's references to the destroyed view tree.
    // Any fragment code that touches these fields after unbind will see null.
    target.rlMemberTimeCardList = null;
    target.lvMemberTimeCard = null;
    target.llMemberTimeCardEmpty = null;
    target.rlMemberTimeCardAdd = null;
    target.tvMemberTimeCardAddCardName = null;
    target.ivMemberTimeCardAddCardNameArrow = null;
    target.etMemberTimeCardAddCount = null;
    target.etMemberTimeCardAddMoney = null;
    target.tvMemberTimeCardAddPayment = null;
    target.tvMemberTimeCardAddOperator = null;
    target.llMemberTimeCardAddExpireDate = null;
    target.tvMemberTimeCardAddExpireDate = null;
    target.etMemberTimeCardAddRemark = null;
    target.cbxMemberTimeCardAddSendMsg = null;

    // Each listener is removed before its reference is dropped. Each anonymous listener captures
    // the target, so a view that outlives the fragment would otherwise keep calling onViewClicked.
    tvMemberTimeCardAddCardNameView.setOnClickListener(null);
    tvMemberTimeCardAddCardNameView = null;
    tvMemberTimeCardAddPaymentView.setOnClickListener(null);
    tvMemberTimeCardAddPaymentView = null;
    tvMemberTimeCardAddOperatorView.setOnClickListener(null);
    tvMemberTimeCardAddOperatorView = null;
    tvMemberTimeCardAddExpireDateView.setOnClickListener(null);
    tvMemberTimeCardAddExpireDateView = null;
    ivMemberTimeCardCloseView.setOnClickListener(null);
    ivMemberTimeCardCloseView = null;
    ivMemberTimeCardAddCloseView.setOnClickListener(null);
    ivMemberTimeCardAddCloseView = null;
    tvMemberTimeCardEmptyAddView.setOnClickListener(null);
    tvMemberTimeCardEmptyAddView = null;
    btnMemberTimeCardAddDoneView.setOnClickListener(null);
    btnMemberTimeCardAddDoneView = null;
  }
}
