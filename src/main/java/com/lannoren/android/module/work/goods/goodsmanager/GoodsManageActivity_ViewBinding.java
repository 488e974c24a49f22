/*
 * Wires GoodsManageActivity's views: it stores the goods RecyclerView in mGoodsRV and makes taps
 * on search and classify_filter call clickSearch and clickClassifyFilter. unbind clears these same
 * references and listeners.
 */
package com.lannoren.android.module.work.goods.goodsmanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class GoodsManageActivity_ViewBinding<T extends GoodsManageActivity> implements Unbinder {

    protected T target;

    /**
     * Kept so that unbind can remove its click listener.
     */
    private View searchView;

    private View classifyFilterView;

    @UiThread
    public GoodsManageActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // Fails if the layout has no goods_list or if that view is not a RecyclerView.
        target.mGoodsRV = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'mGoodsRV'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.search, "method 'clickSearch'");
        searchView = view;
        // A debouncing listener drops rapid repeat taps before doClick forwards one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSearch();
            }
        });
        view = Utils.findRequiredView(source, R.id.classify_filter, "method 'clickClassifyFilter'");
        classifyFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickClassifyFilter();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mGoodsRV = null;
        searchView.setOnClickListener(null);
        searchView = null;
        classifyFilterView.setOnClickListener(null);
        classifyFilterView = null;
        this.target = null;
    }
}
