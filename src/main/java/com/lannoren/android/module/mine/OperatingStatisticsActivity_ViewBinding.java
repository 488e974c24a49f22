/*
 * Binds the statistics activity's views and listeners: the constructor looks up each view by id,
 * stores it in the activity's fields and attaches listeners that call back into the activity, and
 * unbind clears all of it. The three views that carry listeners are also kept here so unbind can
 * remove those listeners. unbind works once; a second call throws because target is already null.
 */
package com.lannoren.android.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class OperatingStatisticsActivity_ViewBinding<T extends OperatingStatisticsActivity> implements Unbinder {
  protected T target;

  private View currentDateView;

  private View orderToggleView;

  private View orderExtraLayoutView;

  @UiThread
  public OperatingStatisticsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout; this
    // view is both stored in a field and given a click listener.
    view = Utils.findRequiredView(source, R.id.current_date, "field 'mCurrentDateTV' and method 'showMonthPicker'");
    target.mCurrentDateTV = Utils.castView(view, R.id.current_date, "field 'mCurrentDateTV'", TextView.class);
    currentDateView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap does not open
    // two month pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMonthPicker();
      }
    });
    // Views without listeners are looked up and cast in one step; a view of the wrong type fails
    // with the field name in the message.
    target.mStoreAmountTV = Utils.findRequiredViewAsType(source, R.id.store_amount, "field 'mStoreAmountTV'", TextView.class);
    target.mSaleAmountTV = Utils.findRequiredViewAsType(source, R.id.sale_amount, "field 'mSaleAmountTV'", TextView.class);
    target.mNewAddStoreTV = Utils.findRequiredViewAsType(source, R.id.new_add_store_amount, "field 'mNewAddStoreTV'", TextView.class);
    target.mMemberAmountTV = Utils.findRequiredViewAsType(source, R.id.member_amount, "field 'mMemberAmountTV'", TextView.class);
    target.mActiveMemberTV = Utils.findRequiredViewAsType(source, R.id.active_member_amount, "field 'mActiveMemberTV'", TextView.class);
    target.mNewAddMemberTV = Utils.findRequiredViewAsType(source, R.id.new_add_member_amount, "field 'mNewAddMemberTV'", TextView.class);
    target.mOrderRV = Utils.findRequiredViewAsType(source, R.id.rv_ranking_order, "field 'mOrderRV'", RecyclerView.class);
    target.mMonthSaleAmountTV = Utils.findRequiredViewAsType(source, R.id.month_sale_total, "field 'mMonthSaleAmountTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toggle_ranking_order, "field 'mOrderToggle' and method 'orderChanged'");
    target.mOrderToggle = Utils.castView(view, R.id.toggle_ranking_order, "field 'mOrderToggle'", ToggleButton.class);
    orderToggleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.orderChanged(p0, p1);
      }
    });
    // This view is only needed for its click listener, so the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.order_extra_layout, "method 'clickOrder'");
    orderExtraLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrder();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled so the activity no longer holds the views after unbinding.
    target.mCurrentDateTV = null;
    target.mStoreAmountTV = null;
    target.mSaleAmountTV = null;
    target.mNewAddStoreTV = null;
    target.mMemberAmountTV = null;
    target.mActiveMemberTV = null;
    target.mNewAddMemberTV = null;
    target.mOrderRV = null;
    target.mMonthSaleAmountTV = null;
    target.mOrderToggle = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the activity.
    currentDateView.setOnClickListener(null);
    currentDateView = null;
    ((CompoundButton) orderToggleView).setOnCheckedChangeListener(null);
    orderToggleView = null;
    orderExtraLayoutView.setOnClickListener(null);
    orderExtraLayoutView = null;

    this.target = null;
  }
}
