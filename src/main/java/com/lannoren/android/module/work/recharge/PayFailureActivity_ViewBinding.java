/*
 * Binds PayFailureActivity's three text views and two buttons and routes button clicks to
 * noPrepaidPhone and resetPay. The button views are kept in view2131624782 and view2131624783 so
 * that unbind can remove their listeners. unbind then nulls every bound field and the target, and
 * a second call throws.
 */
package com.lannoren.android.module.work.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class PayFailureActivity_ViewBinding<T extends PayFailureActivity> implements Unbinder {
  protected T target;

  private View view2131624782;

  private View view2131624783;

  @UiThread
  public PayFailureActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.payContentTitle = Utils.findRequiredViewAsType(source, R.id.pay_content_title, "field 'payContentTitle'", TextView.class);
    target.payContentTv = Utils.findRequiredViewAsType(source, R.id.pay_content, "field 'payContentTv'", TextView.class);
    target.payTypeTv = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'payTypeTv'", TextView.class);
    View view;
    // Lookup and cast are separate steps because the same view serves as both a field and a click
    // source, and the error text names both uses.
    view = Utils.findRequiredView(source, R.id.no_prepaid_phone, "field 'mQuitPayBtn' and method 'noPrepaidPhone'");
    target.mQuitPayBtn = Utils.castView(view, R.id.no_prepaid_phone, "field 'mQuitPayBtn'", Button.class);
    view2131624782 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not start
    // two retries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noPrepaidPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_pay_for, "field 'mRePayBtn' and method 'resetPay'");
    target.mRePayBtn = Utils.castView(view, R.id.to_pay_for, "field 'mRePayBtn'", Button.class);
    view2131624783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPay();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.payContentTitle = null;
    target.payContentTv = null;
    target.payTypeTv = null;
    target.mQuitPayBtn = null;
    target.mRePayBtn = null;

    // Listeners are removed before the view references are dropped, so the buttons no longer hold
    // listeners that reference target.
    view2131624782.setOnClickListener(null);
    view2131624782 = null;
    view2131624783.setOnClickListener(null);
    view2131624783 = null;

    this.target = null;
  }
}
