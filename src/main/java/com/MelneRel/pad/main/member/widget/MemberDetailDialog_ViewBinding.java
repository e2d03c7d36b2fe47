/*
 * Connects MemberDetailDialog's annotated view fields and its click handler to the views under a
 * given root. The constructor looks up seven required views into the target's fields. It also
 * attaches debouncing click listeners to the delete and close views, and both listeners forward to
 * onViewClicked. unbind undoes all of this; calling it a second time throws.
 */
package com.MelneRel.pad.main.member.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.MelneRel.pad.R;

public class MemberDetailDialog_ViewBinding implements Unbinder {
  private MemberDetailDialog target;

  /**
   * Kept so unbind can detach the delete view's listener, since no target field holds that view.
   */
  private View view2131755334;
  /**
   * Holds the close view for the same reason.
   */
  private View view2131755332;

  @UiThread
  public MemberDetailDialog_ViewBinding(MemberDetailDialog target) {
    // The window's decor view is the root here, so the layout must already be set (setContentView)
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberDetailDialog_ViewBinding(final MemberDetailDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // error message names the field.
    target.avMemberInfoIcon = Utils.findRequiredViewAsType(source, R.id.avMemberInfoIcon, "field 'avMemberInfoIcon'", AvatarImageView.class);
    target.tvMemberInfoName = Utils.findRequiredViewAsType(source, R.id.tvMemberInfoName, "field 'tvMemberInfoName'", TextView.class);
    target.tvMemberInfoRankAndNum = Utils.findRequiredViewAsType(source, R.id.tvMemberInfoRankAndNum, "field 'tvMemberInfoRankAndNum'", TextView.class);
    target.tvMemberInfoPhone = Utils.findRequiredViewAsType(source, R.id.tvMemberInfoPhone, "field 'tvMemberInfoPhone'", TextView.class);
    target.tvMemberInfoBirth = Utils.findRequiredViewAsType(source, R.id.tvMemberInfoBirth, "field 'tvMemberInfoBirth'", TextView.class);
    target.tvMemberInfoAddress = Utils.findRequiredViewAsType(source, R.id.tvMemberInfoAddress, "field 'tvMemberInfoAddress'", TextView.class);
    target.tvMemberInfoRemark = Utils.findRequiredViewAsType(source, R.id.tvMemberInfoRemark, "field 'tvMemberInfoRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvMemberInfoDelete, "method 'onViewClicked'");
    view2131755334 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMemberInfoClose, "method 'onViewClicked'");
    view2131755332 = view;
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
    MemberDetailDialog target = this.target;
    // target is cleared first, so a second unbind fails here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avMemberInfoIcon = null;
    target.tvMemberInfoName = null;
    target.tvMemberInfoRankAndNum = null;
    target.tvMemberInfoPhone = null;
    target.tvMemberInfoBirth = null;
    target.tvMemberInfoAddress = null;
    target.tvMemberInfoRemark = null;

    // Removing the listeners stops these views from holding a reference to the target through the
    // anonymous classes.
    view2131755334.setOnClickListener(null);
    view2131755334 = null;
    view2131755332.setOnClickListener(null);
    view2131755332 = null;
  }
}
