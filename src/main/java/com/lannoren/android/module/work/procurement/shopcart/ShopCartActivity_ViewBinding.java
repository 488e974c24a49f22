/*
 * Connects ShopCartActivity to its layout. The constructor looks up five views by id into the
 * activity's fields and attaches click handlers for pay, select-all and go-procure, each calling
 * the matching activity method. The three clickable views are kept in fields so unbind can detach
 * their listeners. unbind also nulls the activity's fields and the target, so it works only once.
 */
package com.lannoren.android.module.work.procurement.shopcart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class ShopCartActivity_ViewBinding<T extends ShopCartActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the order_pay view for unbind; the next two fields hold the select-all and go-procure
   * views the same way.
   */
  private View view2131624914;

  private View view2131624911;

  private View view2131625215;

  @UiThread
  public ShopCartActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mShopCartView = Utils.findRequiredViewAsType(source, R.id.recyclerview_shopcart, "field 'mShopCartView'", RecyclerView.class);
    target.mOrderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'mOrderPrice'", TextView.class);
    // order_pay is both a field and a click target, so it is found once as a plain View and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.order_pay, "field 'mPayOrder' and method 'clickPayOrder'");
    target.mPayOrder = Utils.castView(view, R.id.order_pay, "field 'mPayOrder'", TextView.class);
    view2131624914 = view;
    // The debouncing listener drops a click that follows too closely on the previous one, so a
    // quick double tap leads to a single clickPayOrder call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPayOrder();
      }
    });
    target.mSelectAllImg = Utils.findRequiredViewAsType(source, R.id.img_selectall, "field 'mSelectAllImg'", ImageView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.recyclerview_empty, "field 'mEmptyView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shopcart_selectall, "method 'clickSelectAll'");
    view2131624911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_procure, "method 'clickGoProcure'");
    view2131625215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGoProcure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mShopCartView = null;
    target.mOrderPrice = null;
    target.mPayOrder = null;
    target.mSelectAllImg = null;
    target.mEmptyView = null;

    // The listeners are cleared before the references are dropped, so the views no longer call
    // back into the activity.
    view2131624914.setOnClickListener(null);
    view2131624914 = null;
    view2131624911.setOnClickListener(null);
    view2131624911 = null;
    view2131625215.setOnClickListener(null);
    view2131625215 = null;

    this.target = null;
  }
}
