/*
 * Wires the guide dialog's confirm button to onConfirmClick and undoes this in unbind. The
 * constructor finds the button in source, fails if its id is missing, and keeps it in mCfmBtn.
 * unbind removes the listener, drops the button and the target, and throws if it is called a
 * second time.
 */
package com.lannoren.android.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class UserCenterGuideFragment_ViewBinding<T extends UserCenterGuideFragment> implements Unbinder {
    protected T target;
    private View mCfmBtn;

    @UiThread
    public UserCenterGuideFragment_ViewBinding(final T target, View source) {
        this.target = target;

        mCfmBtn = Utils.findRequiredView(source, R.id.mCfmBtn, "method 'onConfirmClick'");
        // The debouncing listener ignores a repeated tap made before the first one is handled, so
        // one quick double tap opens the web view once.
        mCfmBtn.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0){
                target.onConfirmClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        mCfmBtn.setOnClickListener(null);
        mCfmBtn = null;

        this.target = null;
    }
}
