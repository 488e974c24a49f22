/*
 * Connects IntegrationDetailActivity's annotated fields and click handler to the views inside
 * source. The constructor looks up twelve required views by id, casts each to its declared type,
 * and attaches a debounced listener to the action area that calls onActionButtonClick. unbind
 * reverses this by nulling the fields, removing the listener and dropping the target, so it can
 * run only once.
 */
package com.lannoren.android.module.work.integration.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class IntegrationDetailActivity_ViewBinding<T extends IntegrationDetailActivity> implements Unbinder {
  /**
   * Held until unbind; a null value here marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View view2131624649;

  @UiThread
  public IntegrationDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is absent from source, so a
    // layout mismatch shows up at bind time.
    target.mExchangeTimeTV = Utils.findRequiredViewAsType(source, R.id.tv_exchange_time, "field 'mExchangeTimeTV'", TextView.class);
    target.mRecieverTV = Utils.findRequiredViewAsType(source, R.id.tv_receive, "field 'mRecieverTV'", TextView.class);
    target.mContactWayTV = Utils.findRequiredViewAsType(source, R.id.tv_contact_way, "field 'mContactWayTV'", TextView.class);
    target.mStatusTV = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatusTV'", TextView.class);
    target.mActionEnsureTV = Utils.findRequiredViewAsType(source, R.id.tv_status_action_ensure, "field 'mActionEnsureTV'", TextView.class);
    target.mActionTelTV = Utils.findRequiredViewAsType(source, R.id.tv_integration_action_tel, "field 'mActionTelTV'", TextView.class);
    target.mDetailHeadIV = Utils.findRequiredViewAsType(source, R.id.iv_integration_detail_header, "field 'mDetailHeadIV'", ImageView.class);
    target.mDetailGoodNameTV = Utils.findRequiredViewAsType(source, R.id.tv_integration_detail_good_name, "field 'mDetailGoodNameTV'", TextView.class);
    target.mDetailIntegrationTV = Utils.findRequiredViewAsType(source, R.id.tv_integration_detail_integration, "field 'mDetailIntegrationTV'", TextView.class);
    target.mDetailGoodNumTV = Utils.findRequiredViewAsType(source, R.id.tv_integration_good_number, "field 'mDetailGoodNumTV'", TextView.class);
    target.mBenefitAmount = Utils.findRequiredViewAsType(source, R.id.tv_benefit_amount, "field 'mBenefitAmount'", TextView.class);
    target.mSettleAmount = Utils.findRequiredViewAsType(source, R.id.tv_settle_amount, "field 'mSettleAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_integration_action, "method 'onActionButtonClick'");
    view2131624649 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // does not reach onActionButtonClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mExchangeTimeTV = null;
    target.mRecieverTV = null;
    target.mContactWayTV = null;
    target.mStatusTV = null;
    target.mActionEnsureTV = null;
    target.mActionTelTV = null;
    target.mDetailHeadIV = null;
    target.mDetailGoodNameTV = null;
    target.mDetailIntegrationTV = null;
    target.mDetailGoodNumTV = null;
    target.mBenefitAmount = null;
    target.mSettleAmount = null;

    // Clearing the listener releases the anonymous class that captures target.
    view2131624649.setOnClickListener(null);
    view2131624649 = null;

    this.target = null;
  }
}
