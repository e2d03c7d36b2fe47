/*
 * Fills the five view fields of a MemberAdapter.ViewHolder from a row view and clears them again
 * on unbind. Each field is looked up by resource id and checked against its expected view type, so
 * a row layout that lacks one of these ids, or holds another view type there, fails in the
 * constructor. Each binding can be unbound once.
 */
package com.MelneRel.pad.main.member.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.MelneRel.pad.R;

public class MemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; set to null by unbind, which marks this binding as already cleared.
   */
  private MemberAdapter.ViewHolder target;

  @UiThread
  public MemberAdapter$ViewHolder_ViewBinding(MemberAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvItemUserName = Utils.findRequiredViewAsType(source, R.id.tvItemUserName, "field 'tvItemUserName'", TextView.class);
    target.tvItemUserPhone = Utils.findRequiredViewAsType(source, R.id.tvItemUserPhone, "field 'tvItemUserPhone'", TextView.class);
    target.llMemberListFunImgs = Utils.findRequiredViewAsType(source, R.id.llMemberListFunImgs, "field 'llMemberListFunImgs'", LinearLayout.class);
    target.avUserIcon = Utils.findRequiredViewAsType(source, R.id.avUserIcon, "field 'avUserIcon'", AvatarImageView.class);
    target.ivItemMemberArrow = Utils.findRequiredViewAsType(source, R.id.ivItemMemberArrow, "field 'ivItemMemberArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemUserName = null;
    target.tvItemUserPhone = null;
    target.llMemberListFunImgs = null;
    target.avUserIcon = null;
    target.ivItemMemberArrow = null;
  }
}
