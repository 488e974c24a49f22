/*
 * Wraps the module's confirm-supplier-order provider as a Factory, the object Dagger calls
 * whenever a ConfirmSupplierOrderContract.Presenter must be injected.
 */
package com.lannoren.android.di;

import com.lannoren.android.module.work.procurement.supplierorder.ConfirmSupplierOrderContract;

import dagger.internal.Factory;

public final class HnDIModule_ProvideConfirmSupplierOrderPresenterFactory implements Factory<ConfirmSupplierOrderContract.Presenter> {
    private final HnDIModule module;

    public HnDIModule_ProvideConfirmSupplierOrderPresenterFactory(HnDIModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ConfirmSupplierOrderContract.Presenter get() {
        ConfirmSupplierOrderContract.Presenter provided = module.provideConfirmSupplierOrderPresenter();
        // Enforces that a provider without @Nullable never hands null to the graph; the error
        // surfaces at get() rather than at the later use site.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<ConfirmSupplierOrderContract.Presenter> create(HnDIModule module) {
        return new HnDIModule_ProvideConfirmSupplierOrderPresenterFactory(module);
    }
}
