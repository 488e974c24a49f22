/*
 * Wires IntegrationActivity's views and click handlers from a root view, and clears them again in
 * unbind. The constructor looks up each id under source and stores the view in the activity's
 * field, failing if one is missing or of the wrong type. It keeps the three clickable views in its
 * own fields so unbind can remove their listeners. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.lannoren.android.module.work.integration.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lannoren.android.widget.NoScrollViewPager;
import com.lannoren.ndb.android.R;

public class IntegrationActivity_ViewBinding<T extends IntegrationActivity> implements Unbinder {
  protected T target;

  private View view2131624629;

  private View view2131624626;

  private View view2131624628;

  @UiThread
  public IntegrationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted name appears in that error message.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_common, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_book_container, "field 'mViewPager'", NoScrollViewPager.class);
    target.mSettleRate = Utils.findRequiredViewAsType(source, R.id.tv_settle_rate, "field 'mSettleRate'", TextView.class);
    target.mTotalBenefitAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_benefit_amount, "field 'mTotalBenefitAmount'", TextView.class);
    target.mTotalBenefitCount = Utils.findRequiredViewAsType(source, R.id.tv_total_benefit_count, "field 'mTotalBenefitCount'", TextView.class);
    target.mTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'mTotalAmount'", TextView.class);
    target.mTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_book_count, "field 'mTotalCount'", TextView.class);
    target.mTodayAmount = Utils.findRequiredViewAsType(source, R.id.tv_today_amount, "field 'mTodayAmount'", TextView.class);
    target.mTodayCount = Utils.findRequiredViewAsType(source, R.id.tv_today_book_count, "field 'mTodayCount'", TextView.class);
    target.mBalanceAmount = Utils.findRequiredViewAsType(source, R.id.tv_balance_amount, "field 'mBalanceAmount'", TextView.class);
    target.mHintLayout = Utils.findRequiredViewAsType(source, R.id.layout_hint, "field 'mHintLayout'", LinearLayout.class);
    // The view behind each click handler is kept in a field so unbind can detach its listener
    // later.
    view = Utils.findRequiredView(source, R.id.tv_help_exchange, "method 'onHelpExchange'");
    view2131624629 = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
    // handled, so a quick double tap reaches onHelpExchange once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpExchange();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_close, "method 'closeHint'");
    view2131624626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeHint();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'recharge'");
    view2131624628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is set to null at the end, so a second unbind finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mSettleRate = null;
    target.mTotalBenefitAmount = null;
    target.mTotalBenefitCount = null;
    target.mTotalAmount = null;
    target.mTotalCount = null;
    target.mTodayAmount = null;
    target.mTodayCount = null;
    target.mBalanceAmount = null;
    target.mHintLayout = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity after unbind.
    view2131624629.setOnClickListener(null);
    view2131624629 = null;
    view2131624626.setOnClickListener(null);
    view2131624626 = null;
    view2131624628.setOnClickListener(null);
    view2131624628 = null;

    this.target = null;
  }
}
