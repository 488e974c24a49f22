/*
 * Wires a DeliveryOrderActivity to its layout. The constructor finds each required view under the
 * given root by id, casts it to the field's type and stores it in the activity. It then attaches
 * listeners that pass address clicks, list item taps and toggle changes on to the activity's
 * methods. The four views that carry listeners are also kept here so that unbind can detach those
 * listeners later. unbind clears every field and listener the constructor set, and it works only
 * once: a second call finds target null and throws.
 */
package com.lannoren.android.module.work.trade.deliveryorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.android.widget.MeasureListView;
import com.lannoren.ndb.android.R;

public class DeliveryOrderActivity_ViewBinding<T extends DeliveryOrderActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, which marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener from the address row.
   */
  private View layoutAddressView;

  private View listViewView;

  private View listViewPresView;

  private View toggleButtonView;

  @UiThread
  public DeliveryOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the layout must contain all ten views.
    target.mCustomerName = Utils.findRequiredViewAsType(source, R.id.order_person, "field 'mCustomerName'", TextView.class);
    target.mCustomerPhone = Utils.findRequiredViewAsType(source, R.id.order_phone, "field 'mCustomerPhone'", TextView.class);
    target.mCustomerAddress = Utils.findRequiredViewAsType(source, R.id.order_address, "field 'mCustomerAddress'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_address, "field 'mAddress' and method 'selectAddress'");
    target.mAddress = Utils.castView(view, R.id.layout_address, "field 'mAddress'", LinearLayout.class);
    layoutAddressView = view;
    // The debouncing listener suppresses rapid repeated taps, so a fast double tap on the address
    // row does not call selectAddress twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.listview, "field 'mListView' and method 'selectGoods'");
    target.mListView = Utils.castView(view, R.id.listview, "field 'mListView'", MeasureListView.class);
    listViewView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.selectGoods(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.listviewPrescription, "field 'mListViewPres' and method 'selectPres'");
    target.mListViewPres = Utils.castView(view, R.id.listviewPrescription, "field 'mListViewPres'", MeasureListView.class);
    listViewPresView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.selectPres(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_cash_on_delivery, "field 'mToggleButton' and method 'delivery'");
    target.mToggleButton = Utils.castView(view, R.id.switch_cash_on_delivery, "field 'mToggleButton'", ToggleButton.class);
    toggleButtonView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.delivery(p1);
      }
    });
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmit'", TextView.class);
    // This id comes from the com.lannoren.android R class, not the module's R imported above.
    target.mCancel = Utils.findRequiredViewAsType(source, com.lannoren.android.R.id.cancel, "field 'mCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, since the fields and listeners have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCustomerName = null;
    target.mCustomerPhone = null;
    target.mCustomerAddress = null;
    target.mContainer = null;
    target.mAddress = null;
    target.mListView = null;
    target.mListViewPres = null;
    target.mToggleButton = null;
    target.mSubmit = null;
    target.mCancel = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // the anonymous listeners that reference the activity.
    layoutAddressView.setOnClickListener(null);
    layoutAddressView = null;
    ((AdapterView<?>) listViewView).setOnItemClickListener(null);
    listViewView = null;
    ((AdapterView<?>) listViewPresView).setOnItemClickListener(null);
    listViewPresView = null;
    ((CompoundButton) toggleButtonView).setOnCheckedChangeListener(null);
    toggleButtonView = null;

    this.target = null;
  }
}
