/*
 * Binds the two view fields of NoticeListActivity to rv_notice and empty_view inside the given
 * source view, and clears them again on unbind.
 */
package com.lannoren.android.module.work.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class NoticeListActivity_ViewBinding<T extends NoticeListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public NoticeListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // These are required lookups: the quoted field name is used in the error message if an id
        // is missing or the view has the wrong type.
        target.mNoticeRV = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'mNoticeRV'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding a second time throws, because target is set to null at the end of the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mNoticeRV = null;
        target.mEmptyView = null;
        this.target = null;
    }
}
