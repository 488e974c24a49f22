/*
 * Base for dialog fragments: inflates the subclass layout, binds its views with ButterKnife once
 * the view exists, runs onInitializeView, and releases the bindings in onDestroyView.
 */
package com.lannoren.android.core;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 对话框基类：填充 {@link #inflateContentView()}（为0时由子类的onCreateView提供），
 * 绑定控件后回调 {@link #onInitializeView()}.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    private Unbinder mUnbinder;

    protected abstract int inflateContentView();

    protected abstract void onInitializeView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = inflateContentView();
        // With layout 0 and no subclass override, no view is created, so the framework skips
        // onViewCreated and neither binding nor onInitializeView happens.
        return layout == 0 ? null : inflater.inflate(layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before onInitializeView because subclasses use the bound fields there.
        mUnbinder = ButterKnife.bind(this, view);
        onInitializeView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Cleared so that a second onDestroyView cannot unbind twice.
            mUnbinder = null;
        }
    }

    /**
     * 对话框已添加且未被移除
     */
    public boolean isUIActive() {
        return isAdded() && !isRemoving() && !isDetached();
    }

    public FragmentActivity getHostActivity() {
        return getActivity();
    }
}
