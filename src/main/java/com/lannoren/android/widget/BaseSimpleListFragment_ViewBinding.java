/*
 * Attaches the list and swipe-layout views of a BaseSimpleListFragment to its fields, and clears
 * those fields again in unbind.
 */
package com.lannoren.android.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.android.R;
import com.lannoren.swipetoloadlayout.SwipeToLoadLayout;

public class BaseSimpleListFragment_ViewBinding<T extends BaseSimpleListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public BaseSimpleListFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source has no view with this id or the view has another
        // type, and the quoted field name appears in the message.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mListView'", ListView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mListView = null;
        target.swipeToLoadLayout = null;

        this.target = null;
    }
}
