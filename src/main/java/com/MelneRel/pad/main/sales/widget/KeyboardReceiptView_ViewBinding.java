/*
 * Wires KeyboardReceiptView's keys to their views. For each key id, the constructor looks up the
 * view, stores it in the target field where one exists, keeps its own reference and attaches a
 * debounced listener that calls target.onViewClicked with the clicked view. unbind clears the
 * target's fields, removes every listener and drops its references, and it can run only once after
 * construction.
 */
package com.MelneRel.pad.main.sales.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;

/**
 * Binds KeyboardReceiptView keys to views in layout_keyboard_receipt.
 */
public class KeyboardReceiptView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to detect a second call.
   */
  private KeyboardReceiptView target;

  /**
   * These are kept apart from the target's fields so that unbind can remove listeners even from
   * keys that have no field, such as confirm and point.
   */
  private View keyboardNum1View;
  private View keyboardNum2View;
  private View keyboardNum3View;
  private View keyboardNum4View;
  private View keyboardNum5View;
  private View keyboardNum6View;
  private View keyboardNum7View;
  private View keyboardNum8View;
  private View keyboardNum9View;
  private View keyboardNum0View;
  private View keyboardConfirmView;
  private View keyboardNumPointView;
  private View keyboardNum10View;
  private View keyboardNum20View;
  private View keyboardNum50View;
  private View keyboardNum200View;

  /**
   * Takes the root to search explicitly; no constructor here derives it from the target.
   */
  @UiThread
  public KeyboardReceiptView_ViewBinding(final KeyboardReceiptView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is not found under source; the
    // description string names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.keyboard_num1, "field 'keyboardNum1' and method 'onViewClicked'");
    // castView throws IllegalStateException if the view is not a TextView, so the layout must use
    // TextView or a subclass for this key.
    target.keyboardNum1 = Utils.castView(view, R.id.keyboard_num1, "field 'keyboardNum1'", TextView.class);
    keyboardNum1View = view;
    // DebouncingOnClickListener drops clicks while an earlier click from any debounced listener is
    // still being handled and re-enables on the next main-thread pass, so a fast double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every key calls the same handler, and the View passed in is the only thing that tells
        // the keys apart.
        target.onViewClicked(p0);
      }
    });
    // Keys 2 to 9 and 0 repeat the steps for key 1, each with its own id and field.
    view = Utils.findRequiredView(source, R.id.keyboard_num2, "field 'keyboardNum2' and method 'onViewClicked'");
    target.keyboardNum2 = Utils.castView(view, R.id.keyboard_num2, "field 'keyboardNum2'", TextView.class);
    keyboardNum2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_num3, "field 'keyboardNum3' and method 'onViewClicked'");
    target.keyboardNum3 = Utils.castView(view, R.id.keyboard_num3, "field 'keyboardNum3'", TextView.class);
    keyboardNum3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_num4, "field 'keyboardNum4' and method 'onViewClicked'");
    target.keyboardNum4 = Utils.castView(view, R.id.keyboard_num4, "field 'keyboardNum4'", TextView.class);
    keyboardNum4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_num5, "field 'keyboardNum5' and method 'onViewClicked'");
    target.keyboardNum5 = Utils.castView(view, R.id.keyboard_num5, "field 'keyboardNum5'", TextView.class);
    keyboardNum5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_num6, "field 'keyboardNum6' and method 'onViewClicked'");
    target.keyboardNum6 = Utils.castView(view, R.id.keyboard_num6, "field 'keyboardNum6'", TextView.class);
    keyboardNum6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_num7, "field 'keyboardNum7' and method 'onViewClicked'");
    target.keyboardNum7 = Utils.castView(view, R.id.keyboard_num7, "field 'keyboardNum7'", TextView.class);
    keyboardNum7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_num8, "field 'keyboardNum8' and method 'onViewClicked'");
    target.keyboardNum8 = Utils.castView(view, R.id.keyboard_num8, "field 'keyboardNum8'", TextView.class);
    keyboardNum8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_num9, "field 'keyboardNum9' and method 'onViewClicked'");
    target.keyboardNum9 = Utils.castView(view, R.id.keyboard_num9, "field 'keyboardNum9'", TextView.class);
    keyboardNum9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_num0, "field 'keyboardNum0' and method 'onViewClicked'");
    target.keyboardNum0 = Utils.castView(view, R.id.keyboard_num0, "field 'keyboardNum0'", TextView.class);
    keyboardNum0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Confirm has no target field, only a click binding, so its lookup message names just the
    // method.
    view = Utils.findRequiredView(source, R.id.keyboard_confirm, "method 'onViewClicked'");
    keyboardConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The point key is bound the same way as confirm: a click handler only, with no field on the
    // target.
    view = Utils.findRequiredView(source, R.id.keyboard_numPoint, "method 'onViewClicked'");
    keyboardNumPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The amount keys 10, 20, 50 and 200 bind to underscore-named fields such as keyboard_num10,
    // unlike the camel-case digit fields; these names must match the view's fields exactly.
    view = Utils.findRequiredView(source, R.id.keyboard_num10, "field 'keyboard_num10' and method 'onViewClicked'");
    target.keyboard_num10 = Utils.castView(view, R.id.keyboard_num10, "field 'keyboard_num10'", TextView.class);
    keyboardNum10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_num20, "field 'keyboard_num20' and method 'onViewClicked'");
    target.keyboard_num20 = Utils.castView(view, R.id.keyboard_num20, "field 'keyboard_num20'", TextView.class);
    keyboardNum20View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_num50, "field 'keyboard_num50' and method 'onViewClicked'");
    target.keyboard_num50 = Utils.castView(view, R.id.keyboard_num50, "field 'keyboard_num50'", TextView.class);
    keyboardNum50View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_num200, "field 'keyboard_num200' and method 'onViewClicked'");
    target.keyboard_num200 = Utils.castView(view, R.id.keyboard_num200, "field 'keyboard_num200'", TextView.class);
    keyboardNum200View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * CallSuper marks that any overriding subclass is expected to call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    KeyboardReceiptView target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field and listener cleanup, so the guard above also trips if a later step
    // throws and unbind is retried.
    this.target = null;

    // Only the fourteen keys that have target fields are cleared here; confirm and point have
    // none.
    target.keyboardNum1 = null;
    target.keyboardNum2 = null;
    target.keyboardNum3 = null;
    target.keyboardNum4 = null;
    target.keyboardNum5 = null;
    target.keyboardNum6 = null;
    target.keyboardNum7 = null;
    target.keyboardNum8 = null;
    target.keyboardNum9 = null;
    target.keyboardNum0 = null;
    target.keyboard_num10 = null;
    target.keyboard_num20 = null;
    target.keyboard_num50 = null;
    target.keyboard_num200 = null;

    // Removing each listener drops the view's hold on the target through the anonymous listener;
    // all sixteen keys are handled, including confirm and point.
    keyboardNum1View.setOnClickListener(null);
    keyboardNum1View = null;
    keyboardNum2View.setOnClickListener(null);
    keyboardNum2View = null;
    keyboardNum3View.setOnClickListener(null);
    keyboardNum3View = null;
    keyboardNum4View.setOnClickListener(null);
    keyboardNum4View = null;
    keyboardNum5View.setOnClickListener(null);
    keyboardNum5View = null;
    keyboardNum6View.setOnClickListener(null);
    keyboardNum6View = null;
    keyboardNum7View.setOnClickListener(null);
    keyboardNum7View = null;
    keyboardNum8View.setOnClickListener(null);
    keyboardNum8View = null;
    keyboardNum9View.setOnClickListener(null);
    keyboardNum9View = null;
    keyboardNum0View.setOnClickListener(null);
    keyboardNum0View = null;
    keyboardConfirmView.setOnClickListener(null);
    keyboardConfirmView = null;
    keyboardNumPointView.setOnClickListener(null);
    keyboardNumPointView = null;
    keyboardNum10View.setOnClickListener(null);
    keyboardNum10View = null;
    keyboardNum20View.setOnClickListener(null);
    keyboardNum20View = null;
    keyboardNum50View.setOnClickListener(null);
    keyboardNum50View = null;
    keyboardNum200View.setOnClickListener(null);
    keyboardNum200View = null;
  }
}
