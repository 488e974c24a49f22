/*
 * Adapts HnDIModule.provideChooseGoodsPresenter to Dagger's Factory interface, so the graph can
 * request a ChooseGoodsContract.Presenter on demand.
 */
package com.lannoren.android.di;

import com.lannoren.android.module.work.goods.ChooseGoodsContract;

import dagger.internal.Factory;

public final class HnDIModule_ProvideChooseGoodsPresenterFactory implements Factory<ChooseGoodsContract.Presenter> {
    private final HnDIModule module;

    public HnDIModule_ProvideChooseGoodsPresenterFactory(HnDIModule module) {
        // The assert runs only when Java assertions are enabled; otherwise a null module is stored
        // and fails later in get().
        assert module != null;
        this.module = module;
    }

    @Override
    public ChooseGoodsContract.Presenter get() {
        // Nothing is cached: every get() call asks the module again and so returns a new
        // presenter.
        ChooseGoodsContract.Presenter provided = module.provideChooseGoodsPresenter();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<ChooseGoodsContract.Presenter> create(HnDIModule module) {
        return new HnDIModule_ProvideChooseGoodsPresenterFactory(module);
    }
}
