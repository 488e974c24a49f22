/*
 * Makes HnDIModule.provideOveralWorkModulePresenter available as a Factory, so Dagger creates
 * OveralWorkModuleContract.Presenter objects only when asked.
 */
package com.lannoren.android.di;

import com.lannoren.android.module.work.overal.OveralWorkModuleContract;

import dagger.internal.Factory;

public final class HnDIModule_ProvideOveralWorkModulePresenterFactory implements Factory<OveralWorkModuleContract.Presenter> {
    private final HnDIModule module;

    public HnDIModule_ProvideOveralWorkModulePresenterFactory(HnDIModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public OveralWorkModuleContract.Presenter get() {
        // Any exception from the module, such as a failed cast of its Activity to
        // OveralWorkModuleContract.View, propagates out of get() unchanged.
        OveralWorkModuleContract.Presenter provided = module.provideOveralWorkModulePresenter();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<OveralWorkModuleContract.Presenter> create(HnDIModule module) {
        return new HnDIModule_ProvideOveralWorkModulePresenterFactory(module);
    }
}
