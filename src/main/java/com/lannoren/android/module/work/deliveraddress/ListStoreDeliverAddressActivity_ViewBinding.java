/*
 * Connects ListStoreDeliverAddressActivity to its layout. The constructor stores the recycler view
 * in the activity's field and sends debounced taps on the create button to
 * onCreateNewAddressClicked. unbind undoes both, and it throws if called again.
 */
package com.lannoren.android.module.work.deliveraddress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.android.widget.NDBRecyclerView;
import com.lannoren.ndb.android.R;

public class ListStoreDeliverAddressActivity_ViewBinding<T extends ListStoreDeliverAddressActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the create button's listener.
   */
  private View view2131624431;

  @UiThread
  public ListStoreDeliverAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field, when the layout lacks this id or the view is not an
    // NDBRecyclerView.
    target.mNDBRecyclerView = Utils.findRequiredViewAsType(source, R.id.mNDBRecyclerView, "field 'mNDBRecyclerView'", NDBRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mCreateDeliverAddressBtn, "method 'onCreateNewAddressClicked'");
    view2131624431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateNewAddressClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNDBRecyclerView = null;

    view2131624431.setOnClickListener(null);
    view2131624431 = null;

    this.target = null;
  }
}
