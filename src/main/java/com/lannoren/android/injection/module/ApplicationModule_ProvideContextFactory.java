/*
 * Dagger Factory that delegates each get() to the module instance it was built with. A null from
 * provideContext becomes a NullPointerException with a fixed message, so a null Context is never
 * injected.
 */
package com.lannoren.android.injection.module;

import android.content.Context;

import dagger.internal.Factory;

/**
 * Calls ApplicationModule.provideContext() on every get(); this binding is not scoped.
 */
public final class ApplicationModule_ProvideContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideContextFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    Context provided = module.provideContext();
    // Rejects null so consumers of this non-nullable binding never receive one.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(ApplicationModule module) {
    return new ApplicationModule_ProvideContextFactory(module);
  }
}
