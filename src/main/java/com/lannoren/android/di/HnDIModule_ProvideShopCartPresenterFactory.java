/*
 * Turns HnDIModule.provideShopCartPresenter into a Factory for ShopCartContract.Presenter that
 * Dagger can store and call repeatedly.
 */
package com.lannoren.android.di;

import com.lannoren.android.module.work.procurement.shopcart.ShopCartContract;

import dagger.internal.Factory;

public final class HnDIModule_ProvideShopCartPresenterFactory implements Factory<ShopCartContract.Presenter> {
    private final HnDIModule module;

    public HnDIModule_ProvideShopCartPresenterFactory(HnDIModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ShopCartContract.Presenter get() {
        // Each call reaches the module, so each call yields a new presenter.
        ShopCartContract.Presenter provided = module.provideShopCartPresenter();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Returns the interface type, so callers depend only on Factory and not on this concrete
     * class.
     */
    public static Factory<ShopCartContract.Presenter> create(HnDIModule module) {
        return new HnDIModule_ProvideShopCartPresenterFactory(module);
    }
}
