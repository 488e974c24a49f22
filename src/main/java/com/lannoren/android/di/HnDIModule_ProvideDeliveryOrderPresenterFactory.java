/*
 * Delivers DeliveryOrderContract.Presenter instances to Dagger by forwarding get() to the module's
 * provider method.
 */
package com.lannoren.android.di;

import com.lannoren.android.module.work.trade.deliveryorder.DeliveryOrderContract;

import dagger.internal.Factory;

public final class HnDIModule_ProvideDeliveryOrderPresenterFactory implements Factory<DeliveryOrderContract.Presenter> {
    private final HnDIModule module;

    public HnDIModule_ProvideDeliveryOrderPresenterFactory(HnDIModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public DeliveryOrderContract.Presenter get() {
        // The module builds a new presenter on every call and throws ClassCastException if its
        // Activity lacks DeliveryOrderContract.View; that exception passes straight out of get().
        DeliveryOrderContract.Presenter provided = module.provideDeliveryOrderPresenter();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<DeliveryOrderContract.Presenter> create(HnDIModule module) {
        return new HnDIModule_ProvideDeliveryOrderPresenterFactory(module);
    }
}
