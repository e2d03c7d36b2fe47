/*
 * Binds RegisterFragment's views beneath a root view the caller passes in, storing the form fields
 * and some clickable views on the fragment. Taps on the code-send, confirm, back and
 * password-toggle views go to the fragment's onViewClicked. The one constructor takes the search
 * root explicitly. unbind must run once: it nulls the eight fields and detaches the four
 * listeners, and a second call throws.
 */
package com.MelneRel.pad.main.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;

/**
 * Binding for RegisterFragment: the shop, phone, code and password fields, and its four clickable views.
 */
public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private RegisterFragment target;

  /**
   * Kept only to detach listeners in unbind; tvCodeSend and tvConfirm are also fields on the
   * fragment, while the back and toggle views are not.
   */
  private View tvLoginRegBackView;
  private View tvConfirmView;
  private View rlPasswordLookView;
  private View tvCodeSendView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // The four input fields have no click handling; any missing id throws IllegalStateException
    // naming the field.
    target.etStoreName = Utils.findRequiredViewAsType(source, R.id.etStoreName, "field 'etStoreName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    // Found once and used twice: cast into the fragment's field, then given the listener.
    view = Utils.findRequiredView(source, R.id.tvCodeSend, "field 'tvCodeSend' and method 'onViewClicked'");
    target.tvCodeSend = Utils.castView(view, R.id.tvCodeSend, "field 'tvCodeSend'", TextView.class);
    tvCodeSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivPasswordLook itself gets no listener; the toggle tap is bound on rlPasswordLook below.
    target.ivPasswordLook = Utils.findRequiredViewAsType(source, R.id.ivPasswordLook, "field 'ivPasswordLook'", ImageView.class);
    target.llRegister = Utils.findRequiredViewAsType(source, R.id.llRegister, "field 'llRegister'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvLoginRegBack, "method 'onViewClicked'");
    tvLoginRegBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPasswordLook, "method 'onViewClicked'");
    rlPasswordLookView = view;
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
    RegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etStoreName = null;
    target.etPhone = null;
    target.etCode = null;
    target.etPassword = null;
    target.tvCodeSend = null;
    target.tvConfirm = null;
    target.ivPasswordLook = null;
    target.llRegister = null;

    // Each listener holds the fragment as target, so removing them stops the views from
    // referencing it.
    tvLoginRegBackView.setOnClickListener(null);
    tvLoginRegBackView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    rlPasswordLookView.setOnClickListener(null);
    rlPasswordLookView = null;
    tvCodeSendView.setOnClickListener(null);
    tvCodeSendView = null;
  }
}
