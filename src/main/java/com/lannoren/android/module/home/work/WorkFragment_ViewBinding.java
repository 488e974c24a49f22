/*
 * Binds the views of a WorkFragment's layout to its fields and wires two click handlers, then
 * undoes both in unbind. The constructor finds each view under source by id, casts it to the
 * declared type and stores it on target. The banner and the title layout also get debounced
 * listeners that call onBannerClicked and onTitleClicked. Those two clickable views are kept in
 * private fields so unbind can detach their listeners after the target fields are nulled. The
 * constructor is marked for the UI thread, and unbind can succeed only once.
 */
package com.lannoren.android.module.home.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class WorkFragment_ViewBinding<T extends WorkFragment> implements Unbinder {
    protected T target;

    private View workBannerView;
    private View titleLayoutView;

    @UiThread
    public WorkFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the field if the id is absent under
        // source, so a layout lacking any of these ids cannot be bound at all.
        target.mRootRelativeContainer = Utils.findRequiredViewAsType(source, R.id.mRootRelativeContainer, "field 'mRootRelativeContainer'", RelativeLayout.class);
        // tv_title and title_layout are resolved through com.lannoren.android.R; the other ids come
        // from the imported R.
        target.mTitle = Utils.findRequiredViewAsType(source, com.lannoren.android.R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mGeneralGridView = Utils.findRequiredViewAsType(source, R.id.mGridContent, "field 'mGeneralGridView'", RecyclerView.class);
        target.mPlusGridView = Utils.findRequiredViewAsType(source, R.id.mGridVipContent, "field 'mPlusGridView'", RecyclerView.class);
        View view;
        // The banner is looked up once, and that one view serves both as the mBannerImage field
        // and as the click source; the description names both uses so a failure message points at
        // either.
        view = Utils.findRequiredView(source, R.id.work_banner, "field 'mBannerImage' and method 'onBannerClicked'");
        target.mBannerImage = Utils.castView(view, R.id.work_banner, "field 'mBannerImage'", ImageView.class);
        workBannerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBannerClicked();
            }
        });
        // The title layout is only a click target; no field on target receives it.
        view = Utils.findRequiredView(source, com.lannoren.android.R.id.title_layout, "method 'onTitleClicked'");
        titleLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTitleClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRootRelativeContainer = null;
        target.mTitle = null;
        target.mGeneralGridView = null;
        target.mPlusGridView = null;
        target.mBannerImage = null;

        // The anonymous listeners capture target, so detaching them lets the fragment be released
        // even if its views outlive it.
        workBannerView.setOnClickListener(null);
        workBannerView = null;
        titleLayoutView.setOnClickListener(null);
        titleLayoutView = null;

        this.target = null;
    }
}
