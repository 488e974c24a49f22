/*
 * Attaches a DeliverPrescriptiomItemView's six child views to its fields and routes clicks on the
 * mRowGroup view to onSelectedImageClicked; unbind reverses both.
 */
package com.lannoren.android.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class DeliverPrescriptiomItemView_ViewBinding<T extends DeliverPrescriptiomItemView> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener installed on it.
   */
  private View mRowGroupView;

  @UiThread
  public DeliverPrescriptiomItemView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'mName'", TextView.class);
    target.mBrand = Utils.findRequiredViewAsType(source, R.id.brand_name, "field 'mBrand'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoney'", TextView.class);
    target.mSpecName = Utils.findRequiredViewAsType(source, R.id.spec_name, "field 'mSpecName'", TextView.class);
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", ImageView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.num, "field 'mNumber'", TextView.class);
    // findRequiredView throws if the layout has no mRowGroup view, and names the bound method in
    // the message.
    view = Utils.findRequiredView(source, R.id.mRowGroup, "method 'onSelectedImageClicked'");
    mRowGroupView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap toggles the selection only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectedImageClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mName = null;
    target.mBrand = null;
    target.mMoney = null;
    target.mSpecName = null;
    target.select = null;
    target.mNumber = null;

    // Removing the listener stops later clicks from calling back into the unbound item view.
    mRowGroupView.setOnClickListener(null);
    mRowGroupView = null;

    this.target = null;
  }
}
