/*
 * Supplies OperatingStatisticsContract.Presenter objects to Dagger by calling the matching
 * HnDIModule provider on each request.
 */
package com.lannoren.android.di;

import com.lannoren.android.module.mine.OperatingStatisticsContract;

import dagger.internal.Factory;

public final class HnDIModule_ProvideOperatingStatisticsPresenterFactory implements Factory<OperatingStatisticsContract.Presenter> {
    /**
     * Final and set once in the constructor, so the factory always delegates to the module it was
     * created with.
     */
    private final HnDIModule module;

    public HnDIModule_ProvideOperatingStatisticsPresenterFactory(HnDIModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public OperatingStatisticsContract.Presenter get() {
        OperatingStatisticsContract.Presenter provided = module.provideOperatingStatisticsPresenter();
        // Guards the non-null contract of the provider method.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<OperatingStatisticsContract.Presenter> create(HnDIModule module) {
        return new HnDIModule_ProvideOperatingStatisticsPresenterFactory(module);
    }
}
