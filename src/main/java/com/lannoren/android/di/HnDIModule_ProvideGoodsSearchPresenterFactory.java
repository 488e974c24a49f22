/*
 * Binds GoodsSearchContract.Presenter for Dagger through one module reference held for the
 * factory's lifetime.
 */
package com.lannoren.android.di;

import com.lannoren.android.module.work.goods.goodsmanager.GoodsSearchContract;

import dagger.internal.Factory;

public final class HnDIModule_ProvideGoodsSearchPresenterFactory implements Factory<GoodsSearchContract.Presenter> {
    private final HnDIModule module;

    public HnDIModule_ProvideGoodsSearchPresenterFactory(HnDIModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public GoodsSearchContract.Presenter get() {
        GoodsSearchContract.Presenter provided = module.provideGoodsSearchPresenter();
        // A null result becomes a NullPointerException here, so a normal return from get() always
        // carries a non-null presenter.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<GoodsSearchContract.Presenter> create(HnDIModule module) {
        return new HnDIModule_ProvideGoodsSearchPresenterFactory(module);
    }
}
