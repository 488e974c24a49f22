/*
 * Produces PurchaseOrderPayContract.Presenter instances for Dagger by delegating to the module
 * that holds the current Activity.
 */
package com.lannoren.android.di;

import com.lannoren.android.module.work.purchase.PurchaseOrderPayContract;

import dagger.internal.Factory;

public final class HnDIModule_ProvidePurchaseOrderPayPresenterFactory implements Factory<PurchaseOrderPayContract.Presenter> {
    private final HnDIModule module;

    public HnDIModule_ProvidePurchaseOrderPayPresenterFactory(HnDIModule module) {
        // With assertions disabled, a null module passes here, and the first get() call then fails
        // with a NullPointerException on module.
        assert module != null;
        this.module = module;
    }

    @Override
    public PurchaseOrderPayContract.Presenter get() {
        PurchaseOrderPayContract.Presenter provided = module.providePurchaseOrderPayPresenter();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<PurchaseOrderPayContract.Presenter> create(HnDIModule module) {
        return new HnDIModule_ProvidePurchaseOrderPayPresenterFactory(module);
    }
}
