/*
 * Hands out SalesOrderContract.Presenter objects to Dagger, one new object per get() call, each
 * built by the module's provider.
 */
package com.lannoren.android.di;

import com.lannoren.android.module.work.trade.salesorder.SalesOrderContract;

import dagger.internal.Factory;

public final class HnDIModule_ProvideSalesOrderPresenterFactory implements Factory<SalesOrderContract.Presenter> {
    private final HnDIModule module;

    public HnDIModule_ProvideSalesOrderPresenterFactory(HnDIModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public SalesOrderContract.Presenter get() {
        SalesOrderContract.Presenter provided = module.provideSalesOrderPresenter();
        // Rejecting null here keeps the failure next to the provider that caused it, instead of at
        // the screen that uses the presenter.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<SalesOrderContract.Presenter> create(HnDIModule module) {
        return new HnDIModule_ProvideSalesOrderPresenterFactory(module);
    }
}
