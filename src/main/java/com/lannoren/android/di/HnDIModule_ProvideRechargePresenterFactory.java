/*
 * Connects Dagger's requests for a RechargeContract.Presenter to
 * HnDIModule.provideRechargePresenter.
 */
package com.lannoren.android.di;

import com.lannoren.android.module.recharge.RechargeContract;

import dagger.internal.Factory;

public final class HnDIModule_ProvideRechargePresenterFactory implements Factory<RechargeContract.Presenter> {
    private final HnDIModule module;

    public HnDIModule_ProvideRechargePresenterFactory(HnDIModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public RechargeContract.Presenter get() {
        // The module is called afresh per request, so the presenter's lifetime depends on whoever
        // keeps the returned object, not on this factory.
        RechargeContract.Presenter provided = module.provideRechargePresenter();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Static entry point that builds the same object as the constructor.
     */
    public static Factory<RechargeContract.Presenter> create(HnDIModule module) {
        return new HnDIModule_ProvideRechargePresenterFactory(module);
    }
}
