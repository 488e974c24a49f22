/*
 * Wires a PaySuccessActivity's views and click handlers from a source view, and undoes that wiring
 * on unbind. The constructor finds three text views and a button by resource id and keeps the two
 * clickable views so that unbind can detach their listeners. Unbind can run only once after
 * construction.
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

public class PaySuccessActivity_ViewBinding<T extends PaySuccessActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can clear the click listener on the back-home view.
   */
  private View backButtonView;

  private View orderDetailView;

  @UiThread
  public PaySuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.payContentTitle = Utils.findRequiredViewAsType(source, R.id.pay_content_title, "field 'payContentTitle'", TextView.class);
    target.payContentTv = Utils.findRequiredViewAsType(source, R.id.pay_content, "field 'payContentTv'", TextView.class);
    target.payTypeTv = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'payTypeTv'", TextView.class);
    View view;
    // The description string appears in the error message if the view is absent, because a missing
    // required view fails rather than giving null.
    view = Utils.findRequiredView(source, R.id.back_home, "field 'backButton' and method 'backHome'");
    target.backButton = Utils.castView(view, R.id.back_home, "field 'backButton'", Button.class);
    backButtonView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a burst of clicks triggers backHome
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backHome();
      }
    });
    // Only a click handler is bound here, and the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.order_detail, "method 'orderDetail'");
    orderDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.payContentTitle = null;
    target.payContentTv = null;
    target.payTypeTv = null;
    target.backButton = null;

    // Clearing the listeners releases the anonymous handlers' hold on target.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    orderDetailView.setOnClickListener(null);
    orderDetailView = null;

    this.target = null;
  }
}
