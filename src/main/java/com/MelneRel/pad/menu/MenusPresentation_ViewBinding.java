/*
 * Connects the presentation's annotated view fields to the views in its window, and clears them
 * again. The one-argument constructor uses the window's decor view as the root, and the
 * two-argument one looks up each required id and casts it to the field's type. unbind sets every
 * field to null, so the views are no longer reachable through the presentation. A binding can be
 * cleared only once.
 */
package com.MelneRel.pad.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;
import com.MelneRel.pad.widget.BrandTextView;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;
import com.youth.banner.Banner;

public class MenusPresentation_ViewBinding implements Unbinder {
  /**
   * The bound presentation, set by the constructor and cleared by unbind, which uses null to
   * detect a second call.
   */
  private MenusPresentation target;

  @UiThread
  public MenusPresentation_ViewBinding(MenusPresentation target) {
    // Lookups start from the decor view, so the content view must already be set, as onCreate does
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenusPresentation_ViewBinding(MenusPresentation target, View source) {
    this.target = target;

    // Each lookup names its field in the description, and findRequiredViewAsType fails when the id
    // is absent or the view is not of the given class.
    target.tvPaySuccess = Utils.findRequiredViewAsType(source, R.id.tvPaySuccess, "field 'tvPaySuccess'", TextView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tvPayment, "field 'tvPayment'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    // Field names can differ from ids: ivWelcome binds to imageView, and llRoundAmount binds to
    // llRound below.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.ivWelcome, "field 'imageView'", ImageView.class);
    target.ivWelcomeShow = Utils.findRequiredViewAsType(source, R.id.ivWelcomeShow, "field 'ivWelcomeShow'", ImageView.class);
    target.llPayCode = Utils.findRequiredViewAsType(source, R.id.llPayCode, "field 'llPayCode'", LinearLayout.class);
    target.llReceipt = Utils.findRequiredViewAsType(source, R.id.llReceipt, "field 'llReceipt'", LinearLayout.class);
    target.llPaySuccess = Utils.findRequiredViewAsType(source, R.id.llPaySuccess, "field 'llPaySuccess'", LinearLayout.class);
    target.llRelative = Utils.findRequiredViewAsType(source, R.id.llRelative, "field 'llRelative'", RelativeLayout.class);
    target.lvReceipt = Utils.findRequiredViewAsType(source, R.id.lvReceipt, "field 'lvReceipt'", ListView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", BrandTextView.class);
    target.tvPriceOrigin = Utils.findRequiredViewAsType(source, R.id.tvPriceOrigin, "field 'tvPriceOrigin'", BrandTextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", BrandTextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.llRound = Utils.findRequiredViewAsType(source, R.id.llRoundAmount, "field 'llRound'", LinearLayout.class);
    target.tvRound = Utils.findRequiredViewAsType(source, R.id.tvRound, "field 'tvRound'", ParfoisDecimalTextView.class);
    target.llCouponAmount = Utils.findRequiredViewAsType(source, R.id.llCouponAmount, "field 'llCouponAmount'", LinearLayout.class);
    target.tvCouponAmount = Utils.findRequiredViewAsType(source, R.id.tvCouponAmount, "field 'tvCouponAmount'", ParfoisDecimalTextView.class);
    target.llPointAmount = Utils.findRequiredViewAsType(source, R.id.llPointAmount, "field 'llPointAmount'", LinearLayout.class);
    target.tvPointAmount = Utils.findRequiredViewAsType(source, R.id.tvPointAmount, "field 'tvPointAmount'", ParfoisDecimalTextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", ParfoisDecimalTextView.class);
    target.llEditPrice = Utils.findRequiredViewAsType(source, R.id.llEditPrice, "field 'llEditPrice'", LinearLayout.class);
    target.tvEditPrice = Utils.findRequiredViewAsType(source, R.id.tvEditPrice, "field 'tvEditPrice'", TextView.class);
    // Each of the 25 @BindView fields in MenusPresentation has one lookup above and one clear in
    // unbind, so these lists must change together.
    target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rlEdit, "field 'rlEdit'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenusPresentation target = this.target;
    // A second call throws instead of doing nothing, since the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, presentation methods that touch a view field, such as init, must not
    // run.
    target.tvPaySuccess = null;
    target.tvPayment = null;
    target.tvStoreName = null;
    target.ivLogo = null;
    target.imageView = null;
    target.ivWelcomeShow = null;
    target.llPayCode = null;
    target.llReceipt = null;
    target.llPaySuccess = null;
    target.llRelative = null;
    target.lvReceipt = null;
    target.tvPrice = null;
    target.tvPriceOrigin = null;
    target.tvNumber = null;
    target.banner = null;
    target.llRound = null;
    target.tvRound = null;
    target.llCouponAmount = null;
    target.tvCouponAmount = null;
    target.llPointAmount = null;
    target.tvPointAmount = null;
    target.tvMoney = null;
    target.llEditPrice = null;
    target.tvEditPrice = null;
    target.rlEdit = null;
  }
}
