/*
 * Connects the title_location view in a SelectRegionFragment's layout to its onLocationClicked
 * method, and removes that connection in unbind.
 */
package com.lannoren.library.region;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.library.prepayment.R;

/**
 * Fragment 绑定的View
 */
public class SelectRegionFragment_ViewBinding<T extends SelectRegionFragment> implements Unbinder {

    protected T target;

    private View titleLocationView;

    @UiThread
    public SelectRegionFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Fails at bind time when the layout has no title_location view; the message names the
        // method that needed it.
        view = Utils.findRequiredView(source, R.id.title_location, "method 'onLocationClicked'");
        titleLocationView = view;
        // The debouncing listener drops taps that arrive too close together, so one tap starts one
        // location request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLocationClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Calling unbind twice throws, since the target is cleared at the end of the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        titleLocationView.setOnClickListener(null);
        titleLocationView = null;

        this.target = null;
    }
}
