/*
 * Looks up the name, spec and price text views and the delete icon of a
 * PublishNoticeShowGoodsAdapter row by id and stores them in the holder. A lookup fails with the
 * field name if the view is absent or of another type. unbind clears the four fields and the
 * target, and throws IllegalStateException if called again.
 */
package com.lannoren.android.module.work.notice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class PublishNoticeShowGoodsAdapter$ViewHolder_ViewBinding<T extends PublishNoticeShowGoodsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PublishNoticeShowGoodsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsSpec = Utils.findRequiredViewAsType(source, R.id.goods_spec, "field 'goodsSpec'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsName = null;
    target.goodsSpec = null;
    target.goodsPrice = null;
    target.delete = null;

    // Clearing target last is what makes a repeated unbind fail at the null check.
    this.target = null;
  }
}
