/*
 * Gives Dagger a Factory for StockSearchContract.Presenter whose get() asks HnDIModule for a new
 * presenter each time.
 */
package com.lannoren.android.di;

import com.lannoren.android.module.work.goods.stocksearch.StockSearchContract;

import dagger.internal.Factory;

public final class HnDIModule_ProvideStockSearchPresenterFactory implements Factory<StockSearchContract.Presenter> {
    private final HnDIModule module;

    public HnDIModule_ProvideStockSearchPresenterFactory(HnDIModule module) {
        // This check runs only when assertions are enabled, and by Java default they are disabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public StockSearchContract.Presenter get() {
        // The module casts its Activity to StockSearchContract.View inside this call.
        StockSearchContract.Presenter provided = module.provideStockSearchPresenter();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<StockSearchContract.Presenter> create(HnDIModule module) {
        return new HnDIModule_ProvideStockSearchPresenterFactory(module);
    }
}
