/*
 * Binds the four TextViews of a PurchaseOrderInfoAdapter row holder by id and clears them again on
 * unbind. The constructor is marked for the UI thread, and unbind can run once per binding.
 */
package com.lannoren.android.module.work.trade.trademanage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class PurchaseOrderInfoAdapter$ViewHolder_ViewBinding<T extends PurchaseOrderInfoAdapter.ViewHolder> implements
        Unbinder {
    protected T target;

    @UiThread
    public PurchaseOrderInfoAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the row or the view is not a
        // TextView, and the quoted field name appears in that error.
        target.info = Utils.findRequiredViewAsType(source, R.id.goods_base_info, "field 'info'", TextView.class);
        target.speci = Utils.findRequiredViewAsType(source, R.id.goods_specification, "field 'speci'", TextView.class);
        target.number = Utils.findRequiredViewAsType(source, R.id.goods_number, "field 'number'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'price'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding is released at
        // most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.info = null;
        target.speci = null;
        target.number = null;
        target.price = null;

        this.target = null;
    }
}
