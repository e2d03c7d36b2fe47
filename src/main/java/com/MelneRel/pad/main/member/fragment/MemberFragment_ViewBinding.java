/*
 * Wires the member list screen's views into a MemberFragment: the constructor finds each view by
 * id under the given root, writes nine of them into the fragment's fields and attaches click
 * listeners to three, and unbind undoes both. The three clickable views are also held here so
 * unbind can detach their listeners. The constructor must run before unbind, and unbind may run
 * only once.
 */
package com.MelneRel.pad.main.member.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;
import com.liaoinstan.springview.widget.SpringView;

/**
 * Binds MemberFragment's views; the title, the add button and the root send their clicks to onViewClicked.
 */
public class MemberFragment_ViewBinding implements Unbinder {
  private MemberFragment target;

  /**
   * Kept only so unbind can remove the listener; the fragment's tvUserLeftTop field points to the
   * same view until then.
   */
  private View tvUserLeftTopView;

  private View tvUserRightTopAddView;

  private View rlrootView;

  @UiThread
  public MemberFragment_ViewBinding(final MemberFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent under source, and the description text goes into that error so
    // the failing binding is named.
    view = Utils.findRequiredView(source, R.id.tvUserLeftTop, "field 'tvUserLeftTop' and method 'onViewClicked'");
    target.tvUserLeftTop = Utils.castView(view, R.id.tvUserLeftTop, "field 'tvUserLeftTop'", TextView.class);
    tvUserLeftTopView = view;
    // The debouncing listener drops a click arriving before the previous debounced click is
    // handled, then passes the clicked view on so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUserRightTopAdd, "field 'tvUserRightTopAdd' and method 'onViewClicked'");
    target.tvUserRightTopAdd = Utils.castView(view, R.id.tvUserRightTopAdd, "field 'tvUserRightTopAdd'", TextView.class);
    tvUserRightTopAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserBirth = Utils.findRequiredViewAsType(source, R.id.tvUserBirth, "field 'tvUserBirth'", TextView.class);
    target.tvUserSum = Utils.findRequiredViewAsType(source, R.id.tvUserSum, "field 'tvUserSum'", TextView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.lvMember = Utils.findRequiredViewAsType(source, R.id.lvMember, "field 'lvMember'", ListView.class);
    target.svMember = Utils.findRequiredViewAsType(source, R.id.svMember, "field 'svMember'", SpringView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
    // The root takes clicks but has no field in the fragment, so rlrootView is its only reference
    // here.
    view = Utils.findRequiredView(source, R.id.rlroot, "method 'onViewClicked'");
    rlrootView = view;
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
    MemberFragment target = this.target;
    // A second unbind throws instead of doing nothing, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserLeftTop = null;
    target.tvUserRightTopAdd = null;
    target.tvUserBirth = null;
    target.tvUserSum = null;
    target.ivClear = null;
    target.etSearch = null;
    target.lvMember = null;
    target.svMember = null;
    target.llEmpty = null;

    // Each anonymous listener captures the fragment, so detaching them keeps the views from
    // holding it reachable.
    tvUserLeftTopView.setOnClickListener(null);
    tvUserLeftTopView = null;
    tvUserRightTopAddView.setOnClickListener(null);
    tvUserRightTopAddView = null;
    rlrootView.setOnClickListener(null);
    rlrootView = null;
  }
}
