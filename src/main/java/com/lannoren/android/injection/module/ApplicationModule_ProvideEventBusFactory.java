package com.lannoren.android.injection.module;

import com.lannoren.android.base.RxBus;

import dagger.internal.Factory;

/**
 * Calls ApplicationModule.provideEventBus() on every get(); the component wraps it in a ScopedProvider
 * where the binding is a singleton.
 */
public final class ApplicationModule_ProvideEventBusFactory implements Factory<RxBus> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideEventBusFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RxBus get() {
    RxBus provided = module.provideEventBus();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RxBus> create(ApplicationModule module) {
    return new ApplicationModule_ProvideEventBusFactory(module);
  }
}
