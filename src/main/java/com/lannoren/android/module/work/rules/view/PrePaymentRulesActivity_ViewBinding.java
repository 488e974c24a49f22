/*
 * Connects PrePaymentRulesActivity to its layout. The constructor finds the two rule containers,
 * the store row, the store label and the two buttons in the source view, assigns them to the
 * activity's fields, and sends taps on the store row and the two buttons to selectStore,
 * setBenefit and levelDiscount. unbind clears each of those fields and detaches the three click
 * listeners, and it may run only once.
 */
package com.lannoren.android.module.work.rules.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class PrePaymentRulesActivity_ViewBinding<T extends PrePaymentRulesActivity> implements Unbinder {
  protected T target;

  /**
   * These three view fields keep the clickable views so unbind can remove their listeners after
   * the activity's own fields are nulled.
   */
  private View view2131624788;

  private View view2131624791;

  private View view2131624793;

  @UiThread
  public PrePaymentRulesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rechargeLinear = Utils.findRequiredViewAsType(source, R.id.rechargeLinear, "field 'rechargeLinear'", LinearLayout.class);
    target.benefitLinear = Utils.findRequiredViewAsType(source, R.id.benefitLinear, "field 'benefitLinear'", LinearLayout.class);
    // The store row is looked up once, for use both as a field and as a click target. The lookup
    // fails if the layout lacks the id, and its message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.storeLinear, "field 'storeLinear' and method 'selectStore'");
    target.storeLinear = Utils.castView(view, R.id.storeLinear, "field 'storeLinear'", LinearLayout.class);
    view2131624788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectStore();
      }
    });
    target.storeText = Utils.findRequiredViewAsType(source, R.id.storeText, "field 'storeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.benefitBtn, "field 'benefitBtn' and method 'setBenefit'");
    target.benefitBtn = Utils.castView(view, R.id.benefitBtn, "field 'benefitBtn'", Button.class);
    view2131624791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBenefit();
      }
    });
    view = Utils.findRequiredView(source, R.id.levelDiscountBtn, "field 'levelDiscountBtn' and method 'levelDiscount'");
    target.levelDiscountBtn = Utils.castView(view, R.id.levelDiscountBtn, "field 'levelDiscountBtn'", Button.class);
    view2131624793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.levelDiscount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here, because the last step sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rechargeLinear = null;
    target.benefitLinear = null;
    target.storeLinear = null;
    target.storeText = null;
    target.benefitBtn = null;
    target.levelDiscountBtn = null;

    // The listeners are removed so these views no longer hold the activity, which each listener
    // captures as target.
    view2131624788.setOnClickListener(null);
    view2131624788 = null;
    view2131624791.setOnClickListener(null);
    view2131624791 = null;
    view2131624793.setOnClickListener(null);
    view2131624793 = null;

    this.target = null;
  }
}
