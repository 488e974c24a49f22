/*
 * Binds and unbinds the row views of AddNoticeGoodsCategoryDetailAdapter's ViewHolder. The
 * constructor looks up each view in the given source view by id and stores it in the holder's
 * fields, and unbind clears those fields and the stored target. Each lookup goes through
 * ButterKnife's Utils, which requires the id to be present and the view to be of the named type,
 * and uses the quoted field name in its error message.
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

public class AddNoticeGoodsCategoryDetailAdapter$ViewHolder_ViewBinding<T extends AddNoticeGoodsCategoryDetailAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AddNoticeGoodsCategoryDetailAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsBrand = Utils.findRequiredViewAsType(source, R.id.goods_brand, "field 'goodsBrand'", TextView.class);
    target.goodsSpec = Utils.findRequiredViewAsType(source, R.id.goods_spec, "field 'goodsSpec'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check_view, "field 'check'", ImageView.class);
    target.rootLayout = Utils.findRequiredView(source, R.id.root, "field 'rootLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsName = null;
    target.goodsBrand = null;
    target.goodsSpec = null;
    target.goodsPrice = null;
    target.check = null;
    target.rootLayout = null;

    this.target = null;
  }
}
