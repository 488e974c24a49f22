package com.lannoren.library.prepayment.recharge.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lannoren.library.prepayment.R;

public class BasePasswordFragment_ViewBinding<T extends BasePasswordFragment> extends BaseAlertFragment_ViewBinding<T> {
  @UiThread
  public BasePasswordFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mPasswordView = null;
    target.mTitle = null;
    target.mContainer = null;
  }
}
