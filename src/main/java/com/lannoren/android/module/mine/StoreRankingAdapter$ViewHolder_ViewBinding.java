/*
 * Connects a StoreRankingAdapter.ViewHolder to the views of one row: the constructor looks up five
 * required views by id and stores them in the holder's fields, and unbind clears those fields
 * again.
 */
package com.lannoren.android.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

@SuppressWarnings("unchecked")
public class StoreRankingAdapter$ViewHolder_ViewBinding<T extends StoreRankingAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public StoreRankingAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the row layout lacks the id or
    // the view has another type; member_number is read from the store_member_number id.
    target.img_ranking = Utils.findRequiredViewAsType(source, R.id.img_ranking, "field 'img_ranking'", ImageView.class);
    target.tv_ranking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
    target.store_name = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'store_name'", TextView.class);
    target.member_number = Utils.findRequiredViewAsType(source, R.id.store_member_number, "field 'member_number'", TextView.class);
    target.month_sale_total = Utils.findRequiredViewAsType(source, R.id.month_sale_total, "field 'month_sale_total'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_ranking = null;
    target.tv_ranking = null;
    target.store_name = null;
    target.member_number = null;
    target.month_sale_total = null;

    this.target = null;
  }
}
