package com.lannoren.android.injection.module;

import com.lannoren.android.module.profile.UserPreference;

import dagger.internal.Factory;

/**
 * Calls ApplicationModule.provideUserPreference() on every get(); the component wraps it in a ScopedProvider
 * where the binding is a singleton.
 */
public final class ApplicationModule_ProvideUserPreferenceFactory implements Factory<UserPreference> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideUserPreferenceFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public UserPreference get() {
    UserPreference provided = module.provideUserPreference();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UserPreference> create(ApplicationModule module) {
    return new ApplicationModule_ProvideUserPreferenceFactory(module);
  }
}
