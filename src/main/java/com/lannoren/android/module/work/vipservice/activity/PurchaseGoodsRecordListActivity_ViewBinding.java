/*
 * Connects a PurchaseGoodsRecordListActivity to its layout. It finds the required sticky list by
 * id and assigns it to mGoodsList. unbind sets it back to null and throws if the bindings were
 * already cleared.
 */
package com.lannoren.android.module.work.vipservice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.android.widget.stickylistheader.StickyListHeadersListView;
import com.lannoren.ndb.android.R;

public class PurchaseGoodsRecordListActivity_ViewBinding<T extends PurchaseGoodsRecordListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PurchaseGoodsRecordListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mGoodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'mGoodsList'", StickyListHeadersListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGoodsList = null;

    this.target = null;
  }
}
