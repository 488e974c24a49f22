/*
 * Binds SelectMemberAddressActivity's recycler view field to the layout and routes clicks on the
 * tv_right view to addDeliveryAddress when constructed; unbind clears both.
 */
package com.lannoren.library.member.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.library.prepayment.R;

/**
 * Wires the address list and the "add address" button of SelectMemberAddressActivity to the layout.
 */
public class SelectMemberAddressActivity_ViewBinding<T extends SelectMemberAddressActivity> implements Unbinder {
  protected T target;

  private View addView;

  @UiThread
  public SelectMemberAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'addDeliveryAddress'");
    addView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps call
    // addDeliveryAddress only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addDeliveryAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    // Removing the listener means the view no longer holds a reference to the activity through the
    // click handler.
    addView.setOnClickListener(null);
    addView = null;

    this.target = null;
  }
}
