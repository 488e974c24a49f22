/*
 * Dagger Factory for GlobalPreference that holds the module given to create() and delegates get()
 * to it. It keeps no cache of its own, so the single instance comes only from the ScopedProvider
 * around it.
 */
package com.lannoren.android.injection.module;

import com.lannoren.android.repository.GlobalPreference;

import dagger.internal.Factory;

/**
 * Calls ApplicationModule.provideGlobalPreference() on every get(); the component wraps it in a ScopedProvider
 * where the binding is a singleton.
 */
public final class ApplicationModule_ProvideGlobalPreferenceFactory implements Factory<GlobalPreference> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideGlobalPreferenceFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public GlobalPreference get() {
    GlobalPreference provided = module.provideGlobalPreference();
    // A null from the module fails here with NullPointerException, so the scoped provider never
    // stores a null instance.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GlobalPreference> create(ApplicationModule module) {
    return new ApplicationModule_ProvideGlobalPreferenceFactory(module);
  }
}
