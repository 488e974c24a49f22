/*
 * Binds ForgotPasswordFragment's title, prompt text, code button and both edit fields on top of
 * the BaseAlertFragment bindings. Clicks on the code button go through a DebouncingOnClickListener
 * to onValidateButtonClick. unbind releases the parent bindings first, then nulls these fields and
 * detaches the click listener from the saved view.
 */
package com.lannoren.library.prepayment.recharge.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.library.prepayment.R;

public class ForgotPasswordFragment_ViewBinding<T extends ForgotPasswordFragment> extends BaseAlertFragment_ViewBinding<T> {
  /**
   * Saved reference so that unbind can clear the click listener on the code button.
   */
  private View view2131493233;

  @UiThread
  public ForgotPasswordFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mWarmPhonePerform = Utils.findRequiredViewAsType(source, R.id.phone_perform, "field 'mWarmPhonePerform'", TextView.class);
    // findRequiredView plus castView is used here instead of findRequiredViewAsType because the
    // raw view is also needed to attach the click listener.
    view = Utils.findRequiredView(source, R.id.get_register_code_btn, "field 'mRegisterCodeBtn' and method 'onValidateButtonClick'");
    target.mRegisterCodeBtn = Utils.castView(view, R.id.get_register_code_btn, "field 'mRegisterCodeBtn'", Button.class);
    view2131493233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValidateButtonClick();
      }
    });
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPasswordView'", EditText.class);
    target.mRegisterCodeView = Utils.findRequiredViewAsType(source, R.id.et_register, "field 'mRegisterCodeView'", EditText.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind, which clears the stored target.
    T target = this.target;

    super.unbind();

    target.mTitle = null;
    target.mWarmPhonePerform = null;
    target.mRegisterCodeBtn = null;
    target.mPasswordView = null;
    target.mRegisterCodeView = null;

    view2131493233.setOnClickListener(null);
    view2131493233 = null;
  }
}
