/*
 * Binds the category ListView and goods RecyclerView into GoodsRebateCategoryActivity and routes
 * clicks on the confirm view to confirmRebate, casting the clicked view to TextView. unbind clears
 * those fields, removes the click listener and can run only once.
 */
package com.lannoren.android.module.work.goods.goodsmanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class GoodsRebateCategoryActivity_ViewBinding<T extends GoodsRebateCategoryActivity> implements Unbinder {
  protected T target;

  private View confirmView;

  @UiThread
  public GoodsRebateCategoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mCategoryLV = Utils.findRequiredViewAsType(source, R.id.lv_top_category, "field 'mCategoryLV'", ListView.class);
    target.mRebateConfigRV = Utils.findRequiredViewAsType(source, R.id.rv_rebate_config, "field 'mRebateConfigRV'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirmRebate'");
    confirmView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so confirmRebate
    // is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmRebate(Utils.<TextView>castParam(p0, "doClick", 0, "confirmRebate", 0));
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCategoryLV = null;
    target.mRebateConfigRV = null;

    // Removing the listener drops its reference to the activity, which the listener holds through
    // target.
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
