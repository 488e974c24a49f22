/*
 * Looks up the views of the create-prescription screen inside `source` and stores them in the
 * activity's fields. It also attaches four listeners that forward events to activity methods, and
 * `unbind` later reverses both steps. The constructor keeps each view that received a listener in
 * a private field, so that `unbind` can detach the listener without searching for the view again.
 * `unbind` may run only once per binding: it sets `target` to null, and any later call throws
 * `IllegalStateException`.
 */
package com.lannoren.android.module.work.prescription;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class CreatePrescriptionActivity_ViewBinding<T extends CreatePrescriptionActivity> implements Unbinder {
  /**
   * Holds the activity from construction until `unbind`; a null value means the bindings are
   * already cleared.
   */
  protected T target;

  /**
   * Each of these four view fields is kept only so `unbind` can remove the listener set on that
   * view and then drop the reference.
   */
  private View view2131624199;

  private View view2131624206;

  private View view2131624204;

  private View view2131624200;

  @UiThread
  public CreatePrescriptionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for every view that needs both a typed field and a listener.
    View view;
    // If the id is absent from `source` or the view has another type, the lookup throws; the
    // quoted description is used in that error message.
    target.mPrescriptionName = Utils.findRequiredViewAsType(source, R.id.prescription_name, "field 'mPrescriptionName'", EditText.class);
    // The untyped view is fetched first because the listener goes on it, while the field needs the
    // cast result below.
    view = Utils.findRequiredView(source, R.id.prescription_spec, "field 'mPrescriptionSpec' and method 'onChooseSpecClicked'");
    target.mPrescriptionSpec = Utils.castView(view, R.id.prescription_spec, "field 'mPrescriptionSpec'", TextView.class);
    view2131624199 = view;
    // The debouncing listener drops a rapid repeat click, so a fast double tap opens the spec
    // chooser only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseSpecClicked();
      }
    });
    target.mPrescriptionDesc = Utils.findRequiredViewAsType(source, R.id.prescription_desc, "field 'mPrescriptionDesc'", EditText.class);
    target.mSelectedGoodsContainer = Utils.findRequiredViewAsType(source, R.id.mSelectedGoodsContainer, "field 'mSelectedGoodsContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toogle_button, "field 'mHotSaleToggle' and method 'touchHotSaleToggle'");
    target.mHotSaleToggle = Utils.castView(view, R.id.toogle_button, "field 'mHotSaleToggle'", ToggleButton.class);
    view2131624206 = view;
    // The callback's boolean result is returned as is; if it is true, the touch is consumed and
    // the `ToggleButton` does not handle it itself.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.touchHotSaleToggle(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.prescription_integration, "field 'mIntegrationTV' and method 'showChooseIntegrationDialog'");
    target.mIntegrationTV = Utils.castView(view, R.id.prescription_integration, "field 'mIntegrationTV'", TextView.class);
    view2131624204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showChooseIntegrationDialog();
      }
    });
    target.mActualPrice = Utils.findRequiredViewAsType(source, R.id.actual_price, "field 'mActualPrice'", TextView.class);
    target.mSalePrice = Utils.findRequiredViewAsType(source, R.id.sale_price, "field 'mSalePrice'", EditText.class);
    // This row binds only a click method and no field, so the view is kept just for listener
    // removal.
    view = Utils.findRequiredView(source, R.id.mChooseGoodsRow, "method 'onChooseGoodsRowClicked'");
    view2131624200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other click callbacks, this one receives the clicked view.
        target.onChooseGoodsRowClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second `unbind`, because `target` is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the field references so the activity no longer points at these views once bindings
    // are cleared.
    target.mPrescriptionName = null;
    target.mPrescriptionSpec = null;
    target.mPrescriptionDesc = null;
    target.mSelectedGoodsContainer = null;
    target.mHotSaleToggle = null;
    target.mIntegrationTV = null;
    target.mActualPrice = null;
    target.mSalePrice = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listeners capture `target`.
    view2131624199.setOnClickListener(null);
    view2131624199 = null;
    view2131624206.setOnTouchListener(null);
    view2131624206 = null;
    view2131624204.setOnClickListener(null);
    view2131624204 = null;
    view2131624200.setOnClickListener(null);
    view2131624200 = null;

    // Marks the binding as cleared for the guard above.
    this.target = null;
  }
}
