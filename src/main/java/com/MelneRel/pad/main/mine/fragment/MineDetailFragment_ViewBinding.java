/*
 * Generated ButterKnife binding for MineDetailFragment. It looks up the avatar view and the nine
 * TextViews in the fragment's root view, and sets each one on its matching field. It nulls them
 * all again when unbind is called.
 */
package com.MelneRel.pad.main.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.MelneRel.pad.R;

public class MineDetailFragment_ViewBinding implements Unbinder {
  private MineDetailFragment target;

  @UiThread
  public MineDetailFragment_ViewBinding(MineDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted field name appears in that message.
    target.avUserInfoIcon = Utils.findRequiredViewAsType(source, R.id.avUserInfoIcon, "field 'avUserInfoIcon'", AvatarImageView.class);
    target.tvMineInfoShopName = Utils.findRequiredViewAsType(source, R.id.tvMineInfoShopName, "field 'tvMineInfoShopName'", TextView.class);
    target.tvMineInfoServiceType = Utils.findRequiredViewAsType(source, R.id.tvMineInfoServiceType, "field 'tvMineInfoServiceType'", TextView.class);
    target.tvMineInfoShopID = Utils.findRequiredViewAsType(source, R.id.tvMineInfoShopID, "field 'tvMineInfoShopID'", TextView.class);
    target.tvMineInfoAccount = Utils.findRequiredViewAsType(source, R.id.tvMineInfoAccount, "field 'tvMineInfoAccount'", TextView.class);
    target.tvMineInfoOwnerName = Utils.findRequiredViewAsType(source, R.id.tvMineInfoOwnerName, "field 'tvMineInfoOwnerName'", TextView.class);
    target.tvMineInfoEmail = Utils.findRequiredViewAsType(source, R.id.tvMineInfoEmail, "field 'tvMineInfoEmail'", TextView.class);
    target.tvMineInfoShopNameSmall = Utils.findRequiredViewAsType(source, R.id.tvMineInfoShopNameSmall, "field 'tvMineInfoShopNameSmall'", TextView.class);
    target.tvMineInfoShopType = Utils.findRequiredViewAsType(source, R.id.tvMineInfoShopType, "field 'tvMineInfoShopType'", TextView.class);
    // Each of these ids must exist in the layout set by the fragment. Removing one from
    // fm_mine_detail makes the constructor throw.
    target.tversion = Utils.findRequiredViewAsType(source, R.id.tversion, "field 'tversion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineDetailFragment target = this.target;
    // A second unbind call fails here, because the stored target was already cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, anything that later calls setText on them throws
    // NullPointerException. This includes a late network callback in the fragment.
    target.avUserInfoIcon = null;
    target.tvMineInfoShopName = null;
    target.tvMineInfoServiceType = null;
    target.tvMineInfoShopID = null;
    target.tvMineInfoAccount = null;
    target.tvMineInfoOwnerName = null;
    target.tvMineInfoEmail = null;
    target.tvMineInfoShopNameSmall = null;
    target.tvMineInfoShopType = null;
    target.tversion = null;
  }
}
