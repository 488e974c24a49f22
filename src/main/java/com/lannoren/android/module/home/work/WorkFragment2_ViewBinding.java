/*
 * Wires WorkFragment2 to its layout. The constructor looks up each required view, stores seven of
 * them in the fragment's fields, and gives five clickable views listeners that call the fragment's
 * click methods. unbind undoes this: it nulls the fragment's fields, removes the listeners and
 * drops its own references. It can run only once, because a second call finds target null and
 * throws IllegalStateException.
 */
package com.lannoren.android.module.home.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.android.R;

/**
 * Binds WorkFragment2's views and click handlers. The title id comes from com.lannoren.android.R and
 * the rest from com.lannoren.ndb.android.R, matching the fragment's annotations.
 */
public class WorkFragment2_ViewBinding<T extends WorkFragment2> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are kept so unbind can remove their listeners later.
   */
  private View layoutTitleView;

  private View scanCodeView;

  private View layoutDailySaleView;

  private View layoutSaleOrderView;

  private View layoutPendingDeliveryOrderView;

  @UiThread
  public WorkFragment2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws when the id is missing or the view is of
    // another type, and the description string names the field in that error.
    target.mStoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mStoreTitle'", TextView.class);
    target.mDailySale = Utils.findRequiredViewAsType(source, com.lannoren.ndb.android.R.id.tv_daily_sale, "field 'mDailySale'", TextView.class);
    target.mSaleCount = Utils.findRequiredViewAsType(source, com.lannoren.ndb.android.R.id.tv_sale_count, "field 'mSaleCount'", TextView.class);
    target.mDeliveryOrderCount = Utils.findRequiredViewAsType(source, com.lannoren.ndb.android.R.id.tv_delivery_ordercount, "field 'mDeliveryOrderCount'", TextView.class);
    target.mShopServiceRV = Utils.findRequiredViewAsType(source, com.lannoren.ndb.android.R.id.rv_shop_service, "field 'mShopServiceRV'", RecyclerView.class);
    target.mFarmerServiceRV = Utils.findRequiredViewAsType(source, com.lannoren.ndb.android.R.id.rv_framer_service, "field 'mFarmerServiceRV'", RecyclerView.class);
    target.mStockServceRV = Utils.findRequiredViewAsType(source, com.lannoren.ndb.android.R.id.rv_stock_service, "field 'mStockServceRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_title, "method 'clickStoreTile'");
    layoutTitleView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap does not run
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStoreTile();
      }
    });
    view = Utils.findRequiredView(source, com.lannoren.ndb.android.R.id.scan_code, "method 'clickScanCode'");
    scanCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickScanCode();
      }
    });
    view = Utils.findRequiredView(source, com.lannoren.ndb.android.R.id.layout_daily_sale, "method 'clickDailySale'");
    layoutDailySaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDailySale();
      }
    });
    view = Utils.findRequiredView(source, com.lannoren.ndb.android.R.id.layout_sale_order, "method 'clickSaleOrder'");
    layoutSaleOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSaleOrder();
      }
    });
    view = Utils.findRequiredView(source, com.lannoren.ndb.android.R.id.layout_pending_deliveryorder, "method 'clickPendingDeliveryOrder'");
    layoutPendingDeliveryOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPendingDeliveryOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so that the null check and the field clearing use the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStoreTitle = null;
    target.mDailySale = null;
    target.mSaleCount = null;
    target.mDeliveryOrderCount = null;
    target.mShopServiceRV = null;
    target.mFarmerServiceRV = null;
    target.mStockServceRV = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // the fragment through the anonymous listeners.
    layoutTitleView.setOnClickListener(null);
    layoutTitleView = null;
    scanCodeView.setOnClickListener(null);
    scanCodeView = null;
    layoutDailySaleView.setOnClickListener(null);
    layoutDailySaleView = null;
    layoutSaleOrderView.setOnClickListener(null);
    layoutSaleOrderView = null;
    layoutPendingDeliveryOrderView.setOnClickListener(null);
    layoutPendingDeliveryOrderView = null;

    this.target = null;
  }
}
