/*
 * Supplies SupplierListContract.Presenter objects to Dagger by delegating every get() to
 * HnDIModule.provideSupplierListPresenter.
 */
package com.lannoren.android.di;

import com.lannoren.android.module.work.purchase.SupplierListContract;

import dagger.internal.Factory;

public final class HnDIModule_ProvideSupplierListPresenterFactory implements Factory<SupplierListContract.Presenter> {
    private final HnDIModule module;

    public HnDIModule_ProvideSupplierListPresenterFactory(HnDIModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public SupplierListContract.Presenter get() {
        SupplierListContract.Presenter provided = module.provideSupplierListPresenter();
        // Throws NullPointerException with a fixed message if the provider returns null; otherwise
        // the presenter is returned as built, uncached.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Equivalent to calling the constructor; both produce a factory bound to the given module.
     */
    public static Factory<SupplierListContract.Presenter> create(HnDIModule module) {
        return new HnDIModule_ProvideSupplierListPresenterFactory(module);
    }
}
