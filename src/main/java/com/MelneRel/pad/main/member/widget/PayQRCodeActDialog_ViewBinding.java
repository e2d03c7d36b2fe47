/*
 * Connects PayQRCodeActDialog's annotated view fields and its click handler to the views under a
 * given root. The constructor fills sixteen target fields with required views. It also attaches a
 * debouncing click listener to seven views, and all of them forward to the single onViewClicked,
 * which has to tell them apart by the clicked view's id. btScan and tvPayCodeT1Pay serve as both a
 * field and a click source; the other five clickable views are held only here. unbind clears the
 * target, nulls all sixteen fields and detaches the seven listeners; calling it a second time
 * throws.
 */
package com.MelneRel.pad.main.member.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

import me.grantland.widget.AutofitTextView;

public class PayQRCodeActDialog_ViewBinding implements Unbinder {
  private PayQRCodeActDialog target;

  /**
   * Each of these seven fields keeps one clickable view so unbind can detach its listener. Five of
   * these views are stored nowhere else.
   */
  private View view2131755401;
  private View view2131755398;
  private View view2131755386;
  private View view2131755342;
  private View view2131755402;
  private View view2131755400;
  private View view2131755403;

  @UiThread
  public PayQRCodeActDialog_ViewBinding(PayQRCodeActDialog target) {
    // The window's decor view is the root, so the content layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayQRCodeActDialog_ViewBinding(final PayQRCodeActDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // error message names the field. No field is optional.
    target.llPayCodePadLayout = Utils.findRequiredViewAsType(source, R.id.llPayCodePadLayout, "field 'llPayCodePadLayout'", LinearLayout.class);
    target.ivPayCodeQR = Utils.findRequiredViewAsType(source, R.id.ivPayCodeQR, "field 'ivPayCodeQR'", ImageView.class);
    target.tvPayCodeTitle = Utils.findRequiredViewAsType(source, R.id.tvPayCodeTitle, "field 'tvPayCodeTitle'", TextView.class);
    target.tvPayCodeContent = Utils.findRequiredViewAsType(source, R.id.tvPayCodeContent, "field 'tvPayCodeContent'", TextView.class);
    target.surfacePayCodeScan = Utils.findRequiredViewAsType(source, R.id.surfacePayCodeScan, "field 'surfacePayCodeScan'", SurfaceView.class);
    target.llPayCodeT1Layout = Utils.findRequiredViewAsType(source, R.id.llPayCodeT1Layout, "field 'llPayCodeT1Layout'", RelativeLayout.class);
    target.tvPayCodeT1Price = Utils.findRequiredViewAsType(source, R.id.tvPayCodeT1Price, "field 'tvPayCodeT1Price'", ParfoisDecimalTextView.class);
    target.etPayCodeT1Code = Utils.findRequiredViewAsType(source, R.id.etPayCodeT1Code, "field 'etPayCodeT1Code'", EditText.class);
    target.llPayCodeImg = Utils.findRequiredViewAsType(source, R.id.llPayCodeImg, "field 'llPayCodeImg'", LinearLayout.class);
    target.ivPayCodeImgQrCode = Utils.findRequiredViewAsType(source, R.id.ivPayCodeImgQrCode, "field 'ivPayCodeImgQrCode'", ImageView.class);
    target.tvPayCodeImgQrText = Utils.findRequiredViewAsType(source, R.id.tvPayCodeImgQrText, "field 'tvPayCodeImgQrText'", AutofitTextView.class);
    target.ivP = Utils.findRequiredViewAsType(source, R.id.ivP, "field 'ivP'", ImageView.class);
    // The view is found once as a plain View and then cast, so the same object serves as the
    // btScan field and as the listener's source.
    view = Utils.findRequiredView(source, R.id.btScan, "field 'btScan' and method 'onViewClicked'");
    target.btScan = Utils.castView(view, R.id.btScan, "field 'btScan'", Button.class);
    view2131755401 = view;
    // The listener captures target, which the constructor parameter makes final. The listener
    // keeps a reference to the target until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lookups are independent of each other, so fields without click handling can sit between the
    // clickable ones in any order.
    target.rlPay = Utils.findRequiredViewAsType(source, R.id.rlPay, "field 'rlPay'", RelativeLayout.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    // Like btScan, tvPayCodeT1Pay is both a field and a click source and goes through the same
    // find-then-cast step.
    view = Utils.findRequiredView(source, R.id.tvPayCodeT1Pay, "field 'tvPayCodeT1Pay' and method 'onViewClicked'");
    target.tvPayCodeT1Pay = Utils.castView(view, R.id.tvPayCodeT1Pay, "field 'tvPayCodeT1Pay'", TextView.class);
    view2131755398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views have a listener but no field, so the target reaches them only through
    // the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.ivPayCodeClose, "method 'onViewClicked'");
    view2131755386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The background view forwards to the same handler as the close icons, so a tap there is
    // routed by its own id.
    view = Utils.findRequiredView(source, R.id.rlBackgroundClose, "method 'onViewClicked'");
    view2131755342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The show-code and only-record actions also share onViewClicked and are told apart by id.
    view = Utils.findRequiredView(source, R.id.tvPayCodeT1ShowCode, "method 'onViewClicked'");
    view2131755402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPayCodeT1OnlyRecord, "method 'onViewClicked'");
    view2131755400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivPayCodeT1Close is the seventh and last clickable view; unbind releases the seven in the
    // same order they are bound here.
    view = Utils.findRequiredView(source, R.id.ivPayCodeT1Close, "method 'onViewClicked'");
    view2131755403 = view;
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
    PayQRCodeActDialog target = this.target;
    // target is cleared before any field is touched, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the target's references to the views. It does not touch
    // listeners, which are removed below through the retained views.
    target.llPayCodePadLayout = null;
    target.ivPayCodeQR = null;
    target.tvPayCodeTitle = null;
    target.tvPayCodeContent = null;
    target.surfacePayCodeScan = null;
    target.llPayCodeT1Layout = null;
    target.tvPayCodeT1Price = null;
    target.etPayCodeT1Code = null;
    target.llPayCodeImg = null;
    target.ivPayCodeImgQrCode = null;
    target.tvPayCodeImgQrText = null;
    target.ivP = null;
    target.btScan = null;
    target.rlPay = null;
    target.tvMessage = null;
    target.tvPayCodeT1Pay = null;

    // Each listener is removed before its holder is nulled. Skipping this would leave the views
    // pointing back at the target through the anonymous listeners.
    view2131755401.setOnClickListener(null);
    view2131755401 = null;
    view2131755398.setOnClickListener(null);
    view2131755398 = null;
    view2131755386.setOnClickListener(null);
    view2131755386 = null;
    view2131755342.setOnClickListener(null);
    view2131755342 = null;
    view2131755402.setOnClickListener(null);
    view2131755402 = null;
    view2131755400.setOnClickListener(null);
    view2131755400 = null;
    view2131755403.setOnClickListener(null);
    view2131755403 = null;
  }
}
