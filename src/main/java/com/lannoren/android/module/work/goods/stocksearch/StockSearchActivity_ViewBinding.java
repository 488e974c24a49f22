/*
 * Binds StockSearchActivity's toggle and recycler view fields. It sends the toggle's checked
 * changes to orderChanged, clicks on the order row to clickOrder, and clicks on the search view to
 * clickSearch. unbind clears the fields and detaches each listener, and may run only once; calling
 * it again throws IllegalStateException.
 */
package com.lannoren.android.module.work.goods.stocksearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.android.widget.NDBRecyclerView;
import com.lannoren.ndb.android.R;

public class StockSearchActivity_ViewBinding<T extends StockSearchActivity> implements Unbinder {
  protected T target;

  private View view2131624958;

  private View view2131624957;

  private View view2131624102;

  @UiThread
  public StockSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A plain OnCheckedChangeListener also fires for setChecked calls made in code, such as the
    // one in clickOrder.
    view = Utils.findRequiredView(source, R.id.toggle_order, "field 'mOrderToggle' and method 'orderChanged'");
    target.mOrderToggle = Utils.castView(view, R.id.toggle_order, "field 'mOrderToggle'", ToggleButton.class);
    view2131624958 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.orderChanged(p0, p1);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'mRecyclerView'", NDBRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.order_layout, "method 'clickOrder'");
    view2131624957 = view;
    // Both clicks are debounced. The order row and the search view have no bound field, only their
    // handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'clickSearch'");
    view2131624102 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are cleared first. Then the listeners are removed from the stored views, so the
    // activity gets no callbacks after unbind.
    target.mOrderToggle = null;
    target.mRecyclerView = null;

    ((CompoundButton) view2131624958).setOnCheckedChangeListener(null);
    view2131624958 = null;
    view2131624957.setOnClickListener(null);
    view2131624957 = null;
    view2131624102.setOnClickListener(null);
    view2131624102 = null;

    this.target = null;
  }
}
