/*
 * Lets Dagger obtain a CreditMemberContract.Presenter by delegating each get() to
 * HnDIModule.provideCreditMemberPresenter.
 */
package com.lannoren.android.di;

import com.lannoren.android.module.operation.contract.CreditMemberContract;

import dagger.internal.Factory;

public final class HnDIModule_ProvideCreditMemberPresenterFactory implements Factory<CreditMemberContract.Presenter> {
    private final HnDIModule module;

    public HnDIModule_ProvideCreditMemberPresenterFactory(HnDIModule module) {
        // Checked only when assertions are enabled, so in a normal run a null module is not
        // rejected here.
        assert module != null;
        this.module = module;
    }

    @Override
    public CreditMemberContract.Presenter get() {
        CreditMemberContract.Presenter provided = module.provideCreditMemberPresenter();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Each create call builds a separate factory, though all of them share the given module.
     */
    public static Factory<CreditMemberContract.Presenter> create(HnDIModule module) {
        return new HnDIModule_ProvideCreditMemberPresenterFactory(module);
    }
}
