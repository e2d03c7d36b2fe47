/*
 * Connects a GoodsUpdateFragment to its inflated layout using ButterKnife. The constructor looks
 * up each view by id, stores typed references in the fragment's fields, and routes clicks from
 * seven views to the fragment's single onViewClicked method. The clickable views are also kept in
 * this class so that unbind can detach their listeners later. The constructor must run on the UI
 * thread after the layout exists. unbind must be called once, when the fragment's views are torn
 * down, because a second call throws.
 */
package com.MelneRel.pad.main.goods.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;
import com.MelneRel.pad.widget.MyClearEditText;

public class GoodsUpdateFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private GoodsUpdateFragment target;

  /**
   * Each of these holds a view that was given a click listener, so unbind can remove that
   * listener. The fragment's own view fields are cleared separately.
   */
  private View rbGoodsModifyNaviGoodsView;
  private View rbGoodsModifyNaviServiceView;
  private View tvGoodsModifyClassMaxView;
  private View tvGoodsModifyClassMinView;
  private View tvGoodsModifyDateView;
  private View tvGoodsModifySaveAddView;
  private View tvGoodsModifySaveView;

  @UiThread
  public GoodsUpdateFragment_ViewBinding(final GoodsUpdateFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from source, and puts the description string in
    // the message. castView throws if the found view is not of the requested class. Either way a
    // layout change shows up here at bind time rather than as a null later.
    View view;
    view = Utils.findRequiredView(source, R.id.rbGoodsModifyNaviGoods, "field 'rbGoodsModifyNaviGoods' and method 'onViewClicked'");
    target.rbGoodsModifyNaviGoods = Utils.castView(view, R.id.rbGoodsModifyNaviGoods, "field 'rbGoodsModifyNaviGoods'", RadioButton.class);
    rbGoodsModifyNaviGoodsView = view;
    // Every clickable view forwards to the same onViewClicked, so the fragment must tell the views
    // apart by the one it receives. The debouncing listener drops clicks that arrive before
    // ButterKnife re-enables clicks after the previous one, so a fast double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbGoodsModifyNaviService, "field 'rbGoodsModifyNaviService' and method 'onViewClicked'");
    target.rbGoodsModifyNaviService = Utils.castView(view, R.id.rbGoodsModifyNaviService, "field 'rbGoodsModifyNaviService'", RadioButton.class);
    rbGoodsModifyNaviServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in a single call, and no reference to
    // them is kept in this class.
    target.llGoodsModifyInfo = Utils.findRequiredViewAsType(source, R.id.llGoodsModifyInfo, "field 'llGoodsModifyInfo'", LinearLayout.class);
    target.etGoodsModifyBarcode = Utils.findRequiredViewAsType(source, R.id.etGoodsModifyBarcode, "field 'etGoodsModifyBarcode'", MyClearEditText.class);
    target.etGoodsModifyName = Utils.findRequiredViewAsType(source, R.id.etGoodsModifyName, "field 'etGoodsModifyName'", MyClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tvGoodsModifyClassMax, "field 'tvGoodsModifyClassMax' and method 'onViewClicked'");
    target.tvGoodsModifyClassMax = Utils.castView(view, R.id.tvGoodsModifyClassMax, "field 'tvGoodsModifyClassMax'", TextView.class);
    tvGoodsModifyClassMaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGoodsModifyClassMin, "field 'tvGoodsModifyClassMin' and method 'onViewClicked'");
    target.tvGoodsModifyClassMin = Utils.castView(view, R.id.tvGoodsModifyClassMin, "field 'tvGoodsModifyClassMin'", TextView.class);
    tvGoodsModifyClassMinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etGoodsModifyPrice = Utils.findRequiredViewAsType(source, R.id.etGoodsModifyPrice, "field 'etGoodsModifyPrice'", EditText.class);
    target.etGoodsModifyCostPrice = Utils.findRequiredViewAsType(source, R.id.etGoodsModifyCostPrice, "field 'etGoodsModifyCostPrice'", EditText.class);
    target.etGoodsModifyQuantity = Utils.findRequiredViewAsType(source, R.id.etGoodsModifyQuantity, "field 'etGoodsModifyQuantity'", EditText.class);
    target.etGoodsModifyRemark = Utils.findRequiredViewAsType(source, R.id.etGoodsModifyRemark, "field 'etGoodsModifyRemark'", EditText.class);
    target.llGoodsModifyPicsAdd = Utils.findRequiredViewAsType(source, R.id.llGoodsModifyPicsAdd, "field 'llGoodsModifyPicsAdd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvGoodsModifyDate, "field 'tvGoodsModifyDate' and method 'onViewClicked'");
    target.tvGoodsModifyDate = Utils.castView(view, R.id.tvGoodsModifyDate, "field 'tvGoodsModifyDate'", TextView.class);
    tvGoodsModifyDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGoodsModifySaveAdd, "field 'tvGoodsModifySaveAdd' and method 'onViewClicked'");
    target.tvGoodsModifySaveAdd = Utils.castView(view, R.id.tvGoodsModifySaveAdd, "field 'tvGoodsModifySaveAdd'", TextView.class);
    tvGoodsModifySaveAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The save view only gets a listener. The fragment has no field for it, so unbind clears its
    // listener but sets no fragment field for it.
    view = Utils.findRequiredView(source, R.id.tvGoodsModifySave, "method 'onViewClicked'");
    tvGoodsModifySaveView = view;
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
    // The target is copied and the field nulled before anything else. A second call then sees null
    // and throws instead of clearing the views twice.
    GoodsUpdateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields lets the old view tree be collected while the fragment
    // instance stays alive.
    target.rbGoodsModifyNaviGoods = null;
    target.rbGoodsModifyNaviService = null;
    target.llGoodsModifyInfo = null;
    target.etGoodsModifyBarcode = null;
    target.etGoodsModifyName = null;
    target.tvGoodsModifyClassMax = null;
    target.tvGoodsModifyClassMin = null;
    target.etGoodsModifyPrice = null;
    target.etGoodsModifyCostPrice = null;
    target.etGoodsModifyQuantity = null;
    target.etGoodsModifyRemark = null;
    target.llGoodsModifyPicsAdd = null;
    target.tvGoodsModifyDate = null;
    target.tvGoodsModifySaveAdd = null;

    // Each listener captures the fragment, so removing the listeners stops the views from keeping
    // the fragment reachable. These calls assume the constructor set every view field, which it
    // does unless it threw.
    rbGoodsModifyNaviGoodsView.setOnClickListener(null);
    rbGoodsModifyNaviGoodsView = null;
    rbGoodsModifyNaviServiceView.setOnClickListener(null);
    rbGoodsModifyNaviServiceView = null;
    tvGoodsModifyClassMaxView.setOnClickListener(null);
    tvGoodsModifyClassMaxView = null;
    tvGoodsModifyClassMinView.setOnClickListener(null);
    tvGoodsModifyClassMinView = null;
    tvGoodsModifyDateView.setOnClickListener(null);
    tvGoodsModifyDateView = null;
    tvGoodsModifySaveAddView.setOnClickListener(null);
    tvGoodsModifySaveAddView = null;
    tvGoodsModifySaveView.setOnClickListener(null);
    tvGoodsModifySaveView = null;
  }
}
