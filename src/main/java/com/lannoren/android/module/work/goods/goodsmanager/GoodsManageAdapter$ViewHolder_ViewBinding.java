/*
 * Fills a goods row holder's fields from the inflated item view by id, and unbind sets them back
 * to null.
 */
package com.lannoren.android.module.work.goods.goodsmanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class GoodsManageAdapter$ViewHolder_ViewBinding<T extends GoodsManageAdapter.ViewHolder> implements Unbinder {

    protected T target;

    @UiThread
    public GoodsManageAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // The root view is the click target that the adapter uses for item taps.
        target.rootView = Utils.findRequiredView(source, R.id.root, "field 'rootView'");
        // Each lookup fails if the row layout lacks the id or if the view has another type.
        target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
        target.goodsBrand = Utils.findRequiredViewAsType(source, R.id.goods_brand, "field 'goodsBrand'", TextView.class);
        target.goodsSpec = Utils.findRequiredViewAsType(source, R.id.goods_spec, "field 'goodsSpec'", TextView.class);
        target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // unbind may run only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.rootView = null;
        target.goodsName = null;
        target.goodsBrand = null;
        target.goodsSpec = null;
        target.goodsPrice = null;
        this.target = null;
    }
}
