/*
 * Butter Knife binding for OrderManagementActivity: sets mSegmentTabLayout and routes clicks on
 * the back and right header icons to clickBack and clickSearch. unbind clears the field, removes
 * both listeners and drops the target.
 */
package com.lannoren.android.module.work.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.lannoren.ndb.android.R;

/**
 * Binds the views and listeners of OrderManagementActivity.
 */
public class OrderManagementActivity_ViewBinding<T extends OrderManagementActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener, which holds the target activity.
   */
  private View headerBackIvView;

  private View headerRightIvView;

  /**
   * Must run on the UI thread; target is final so the anonymous listeners can capture it.
   */
  @UiThread
  public OrderManagementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mSegmentTabLayout = Utils.findRequiredViewAsType(source, R.id.order_list_tab, "field 'mSegmentTabLayout'", SegmentTabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.header_back_iv, "method 'clickBack'");
    headerBackIvView = view;
    // DebouncingOnClickListener drops clicks arriving before the re-enable it posts on each click
    // has run, so a quick double tap calls clickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right_iv, "method 'clickSearch'");
    headerRightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSegmentTabLayout = null;

    headerBackIvView.setOnClickListener(null);
    headerBackIvView = null;
    headerRightIvView.setOnClickListener(null);
    headerRightIvView = null;

    this.target = null;
  }
}
