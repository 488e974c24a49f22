/*
 * Forwards requests for a MallOrderDetailContract.Presenter to HnDIModule, turning the provider
 * method into a reusable Factory object.
 */
package com.lannoren.android.di;

import com.lannoren.android.module.work.purchase.MallOrderDetailContract;

import dagger.internal.Factory;

public final class HnDIModule_ProvideMallOrderDetailPresenterFactory implements Factory<MallOrderDetailContract.Presenter> {
    private final HnDIModule module;

    public HnDIModule_ProvideMallOrderDetailPresenterFactory(HnDIModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public MallOrderDetailContract.Presenter get() {
        // Nothing is kept between calls: two get() calls return two distinct presenters that share
        // the module's Activity as their View.
        MallOrderDetailContract.Presenter provided = module.provideMallOrderDetailPresenter();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<MallOrderDetailContract.Presenter> create(HnDIModule module) {
        return new HnDIModule_ProvideMallOrderDetailPresenterFactory(module);
    }
}
