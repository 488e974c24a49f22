/*
 * Binds PurchaseOrderManagementActivity's list, search box and status text to views found in a
 * source view, and sends clicks on the status text to showOrderStatus along with the clicked view.
 * Every lookup is required, so an absent or wrongly typed view makes construction fail. unbind
 * nulls the fields and removes the listener, and a second call throws.
 */
package com.lannoren.android.module.work.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.android.widget.NDBListView;
import com.lannoren.android.widget.SearchEditText;
import com.lannoren.ndb.android.R;

public class PurchaseOrderManagementActivity_ViewBinding<T extends PurchaseOrderManagementActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can detach the listener from the status view.
   */
  private View view2131624134;

  @UiThread
  public PurchaseOrderManagementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", NDBListView.class);
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.search_order, "field 'mSearchEditText'", SearchEditText.class);
    view = Utils.findRequiredView(source, R.id.search_status, "field 'orderStatus' and method 'showOrderStatus'");
    target.orderStatus = Utils.castView(view, R.id.search_status, "field 'orderStatus'", TextView.class);
    view2131624134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on and serves as the popup's anchor.
        target.showOrderStatus(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mSearchEditText = null;
    target.orderStatus = null;

    view2131624134.setOnClickListener(null);
    view2131624134 = null;

    this.target = null;
  }
}
