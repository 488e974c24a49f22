/*
 * Connects the activity's annotated fields and click handlers to the views under a given source
 * view, and undoes that in unbind. The constructor looks up each view by resource id;
 * ButterKnife's required lookups throw when a view is missing or has the wrong type, naming the
 * field in the message. Four views (name, hidePrice, submit, delivery) get a
 * DebouncingOnClickListener that forwards to selectGoods, hidePrize, submit and chooseDelivery, so
 * rapid repeat clicks are dropped until the listener re-enables itself. unbind clears every field
 * and listener and may run only once.
 */
package com.lannoren.android.module.operation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class HotPresEditingActivity_ViewBinding<T extends HotPresEditingActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept so unbind can detach their listeners; this one holds the name view.
   */
  private View view2131624292;

  /**
   * Holds the hidePrice view for unbind.
   */
  private View view2131624576;

  /**
   * Holds the submit view for unbind.
   */
  private View view2131624474;

  /**
   * Holds the delivery view for unbind.
   */
  private View view2131624579;

  @UiThread
  public HotPresEditingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mArrow1 = Utils.findRequiredViewAsType(source, R.id.arrow1, "field 'mArrow1'", ImageView.class);
    // One lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.name, "field 'mName' and method 'selectGoods'");
    target.mName = Utils.castView(view, R.id.name, "field 'mName'", TextView.class);
    view2131624292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGoods(p0);
      }
    });
    target.mSpec = Utils.findRequiredViewAsType(source, R.id.spec, "field 'mSpec'", TextView.class);
    target.mPriceText = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPriceText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hidePrice, "field 'mHidePrice' and method 'hidePrize'");
    target.mHidePrice = Utils.castView(view, R.id.hidePrice, "field 'mHidePrice'", TextView.class);
    view2131624576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hidePrize(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'submit'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", TextView.class);
    view2131624474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", EditText.class);
    target.mInstruction = Utils.findRequiredViewAsType(source, R.id.instruction, "field 'mInstruction'", EditText.class);
    view = Utils.findRequiredView(source, R.id.delivery, "field 'mDelivery' and method 'chooseDelivery'");
    target.mDelivery = Utils.castView(view, R.id.delivery, "field 'mDelivery'", TextView.class);
    view2131624579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDelivery(p0);
      }
    });
    target.mLayoutGoods = Utils.findRequiredViewAsType(source, R.id.layout_goods, "field 'mLayoutGoods'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mArrow1 = null;
    target.mName = null;
    target.mSpec = null;
    target.mPriceText = null;
    target.mHidePrice = null;
    target.mSubmit = null;
    target.mDescription = null;
    target.mInstruction = null;
    target.mDelivery = null;
    target.mLayoutGoods = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    view2131624292.setOnClickListener(null);
    view2131624292 = null;
    view2131624576.setOnClickListener(null);
    view2131624576 = null;
    view2131624474.setOnClickListener(null);
    view2131624474 = null;
    view2131624579.setOnClickListener(null);
    view2131624579 = null;

    this.target = null;
  }
}
