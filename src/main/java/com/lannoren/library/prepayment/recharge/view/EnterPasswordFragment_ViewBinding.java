/*
 * Extends the password-fragment binding by binding the forgot-password TextView and sending its
 * clicks through a DebouncingOnClickListener to onForgotPasswordClickListner. unbind releases the
 * parent bindings, then clears this field and detaches the click listener.
 */
package com.lannoren.library.prepayment.recharge.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.library.prepayment.R;

public class EnterPasswordFragment_ViewBinding<T extends EnterPasswordFragment> extends BasePasswordFragment_ViewBinding<T> {
  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View view2131493228;

  @UiThread
  public EnterPasswordFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.forgot_password, "field 'mForgotPasswordTextView' and method 'onForgotPasswordClickListner'");
    target.mForgotPasswordTextView = Utils.castView(view, R.id.forgot_password, "field 'mForgotPasswordTextView'", TextView.class);
    view2131493228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClickListner();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read before super.unbind, because that call sets this.target to null.
    T target = this.target;

    super.unbind();

    target.mForgotPasswordTextView = null;

    view2131493228.setOnClickListener(null);
    view2131493228 = null;
  }
}
