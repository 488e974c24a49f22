/*
 * Wires the activity's list and buttons to its annotated handlers. The constructor looks up each
 * required view, stores the list in target.goodsList, and installs listeners that call
 * onItemClick, clickPrintBtn and clickSelectAll. unbind reverses every step, and the view fields
 * are kept only so it can detach those listeners.
 */
package com.lannoren.android.module.work.goods.goodPrint.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class GoodsPrintActivity_ViewBinding<T extends GoodsPrintActivity> implements Unbinder {
  protected T target;

  private View goodsListView;
  private View printBtnView;
  private View selectAllView;

  @UiThread
  public GoodsPrintActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description text names
    // the field and method in the error.
    view = Utils.findRequiredView(source, R.id.goodsList, "field 'goodsList' and method 'onItemClick'");
    target.goodsList = Utils.castView(view, R.id.goodsList, "field 'goodsList'", ListView.class);
    goodsListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is forwarded; the adapter view, the row view and the id are dropped.
        target.onItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.printBtn, "method 'clickPrintBtn'");
    printBtnView = view;
    // The debouncing listener suppresses rapid repeat clicks, so one tap starts a single print
    // pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPrintBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_select_all, "method 'clickSelectAll'");
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectAll(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsList = null;

    ((AdapterView<?>)goodsListView).setOnItemClickListener(null);
    goodsListView = null;
    printBtnView.setOnClickListener(null);
    printBtnView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;

    this.target = null;
  }
}
