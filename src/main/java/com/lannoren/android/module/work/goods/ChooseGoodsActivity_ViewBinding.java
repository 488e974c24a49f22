/*
 * Butter Knife view binding for ChooseGoodsActivity. The constructor looks up the four list and
 * text views in the given root by ID and assigns them to the activity's package-visible fields.
 * unbind sets those fields to null and drops the target.
 */
package com.lannoren.android.module.work.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class ChooseGoodsActivity_ViewBinding<T extends ChooseGoodsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseGoodsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.classifiListView = Utils.findRequiredViewAsType(source, R.id.classification, "field 'classifiListView'", ListView.class);
    target.detailListView = Utils.findRequiredViewAsType(source, R.id.classify_detail, "field 'detailListView'", ListView.class);
    target.mGoodsNUm = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'mGoodsNUm'", TextView.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'mTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.classifiListView = null;
    target.detailListView = null;
    target.mGoodsNUm = null;
    target.mTotal = null;

    this.target = null;
  }
}
