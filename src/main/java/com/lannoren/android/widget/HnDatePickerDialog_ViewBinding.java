/*
 * Binds HnDatePickerDialog's date picker field and its cancel and complete buttons to the views of
 * an inflated layout, and unbind undoes that binding. The constructor does the binding; unbind can
 * run once, and a second call throws.
 */
package com.lannoren.android.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.android.core.R;

/**
 * Hn date picker dialog view binding.
 *
 * @param <T> the type parameter
 */
public class HnDatePickerDialog_ViewBinding<T extends HnDatePickerDialog> implements Unbinder {
    /**
     * The Target.
     */
    protected T target;

    private View cancelView;

    private View completeView;

    /**
     * Instantiates a new Hn date picker dialog view binding.
     *
     * @param target the target
     * @param source the source
     */
    @UiThread
    public HnDatePickerDialog_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws if the id is not found, using the quoted name in the error message.
        target.mHnDatePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'mHnDatePicker'", HnDatePicker.class);
        View view = Utils.findRequiredView(source, R.id.action_cancel, "method 'clickCancel'");
        cancelView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to the
        // dialog's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.action_complete, "method 'clickComplete'");
        completeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickComplete();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target marks bindings already cleared, which is why target is nulled last.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mHnDatePicker = null;

        // Removing the listeners drops the views' references to the dialog.
        cancelView.setOnClickListener(null);
        cancelView = null;
        completeView.setOnClickListener(null);
        completeView = null;

        this.target = null;
    }
}
