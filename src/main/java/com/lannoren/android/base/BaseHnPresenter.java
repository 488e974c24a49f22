/*
 * Base presenter that keeps the view passed to its constructor in mView for subclasses.
 */
package com.lannoren.android.base;

import com.lannoren.base.BaseView;

public abstract class BaseHnPresenter<T extends BaseView> extends BaseRxPresenter {

    protected T mView;

    public BaseHnPresenter(T view) {
        mView = view;
    }

}
