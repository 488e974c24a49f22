/*
 * Generated implementation of ApplicationComponent that wires all providers once in initialize and
 * answers each provision method by calling get on the matching provider. Every binding except the
 * context is wrapped in ScopedProvider, so those objects are made on first request and reused
 * after that, while the context provider calls the module each time. DataService's factory gets
 * the same provider objects used by the other methods, so the single DataService shares their
 * preferences, bus and remote service. Instances come only from Builder, which requires an
 * ApplicationModule.
 */
package com.lannoren.android.injection.component;

import android.content.Context;

import com.lannoren.android.base.RxBus;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.injection.DataService;
import com.lannoren.android.injection.DataService_Factory;
import com.lannoren.android.injection.module.ApplicationModule;
import com.lannoren.android.injection.module.ApplicationModule_ProvideContextFactory;
import com.lannoren.android.injection.module.ApplicationModule_ProvideEventBusFactory;
import com.lannoren.android.injection.module.ApplicationModule_ProvideGlobalPreferenceFactory;
import com.lannoren.android.injection.module.ApplicationModule_ProvideRemoteServiceFactory;
import com.lannoren.android.injection.module.ApplicationModule_ProvideUserPreferenceFactory;
import com.lannoren.android.module.profile.UserPreference;
import com.lannoren.android.net.impl.RemoteService;
import com.lannoren.android.repository.GlobalPreference;

import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<Context> provideContextProvider;
  private Provider<UserPreference> provideUserPreferenceProvider;
  private Provider<GlobalPreference> provideGlobalPreferenceProvider;
  private Provider<RemoteService> provideRemoteServiceProvider;
  private Provider<RxBus> provideEventBusProvider;
  private Provider<DataService> dataServiceProvider;

  /**
   * Builder is the only caller; the assert checks only when assertions are enabled.
   */
  private DaggerApplicationComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters: the context provider is assigned first because the RemoteService and
   * DataService factories capture it, and the five module providers must exist before
   * DataService_Factory receives them.
   */
  private void initialize(final Builder builder) {  
    // Not scoped, so every context() call and every consumer goes back to the module method.
    this.provideContextProvider = ApplicationModule_ProvideContextFactory.create(builder.applicationModule);
    // ScopedProvider keeps the first object produced, so userPreference() returns the same
    // instance for this component's lifetime.
    this.provideUserPreferenceProvider = ScopedProvider.create(ApplicationModule_ProvideUserPreferenceFactory.create(builder.applicationModule));
    this.provideGlobalPreferenceProvider = ScopedProvider.create(ApplicationModule_ProvideGlobalPreferenceFactory.create(builder.applicationModule));
    this.provideRemoteServiceProvider = ScopedProvider.create(ApplicationModule_ProvideRemoteServiceFactory.create(builder.applicationModule, provideContextProvider));
    this.provideEventBusProvider = ScopedProvider.create(ApplicationModule_ProvideEventBusFactory.create(builder.applicationModule));
    // The factory gets providers, not values, so DataService's dependencies are fetched on the
    // first dataService() call, and the result is then cached.
    this.dataServiceProvider = ScopedProvider.create(DataService_Factory.create(provideContextProvider, provideUserPreferenceProvider, provideGlobalPreferenceProvider, provideEventBusProvider, provideRemoteServiceProvider));
  }

  @Override 
  public void inject(NDBApplication nongdianbangApplication) {
    MembersInjectors.<NDBApplication>noOp().injectMembers(nongdianbangApplication);
  }

  @Override 
  public Context context() {
    return provideContextProvider.get();
  }

  @Override 
  public UserPreference userPreference() {
    return provideUserPreferenceProvider.get();
  }

  @Override 
  public GlobalPreference globalPreference() {
    return provideGlobalPreferenceProvider.get();
  }

  @Override 
  public RemoteService remoteService() {
    return provideRemoteServiceProvider.get();
  }

  @Override 
  public RxBus rxEventBus() {
    return provideEventBusProvider.get();
  }

  @Override 
  public DataService dataService() {
    return dataServiceProvider.get();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;
  
    private Builder() {  
    }
  
    public ApplicationComponent build() {  
      // build fails if applicationModule was never called, since every factory above needs the
      // module.
      if (applicationModule == null) {
        throw new IllegalStateException("applicationModule must be set");
      }
      return new DaggerApplicationComponent(this);
    }
  
    public Builder applicationModule(ApplicationModule applicationModule) {  
      // A null module is rejected here, at the call that passed it, rather than later in build.
      if (applicationModule == null) {
        throw new NullPointerException("applicationModule");
      }
      this.applicationModule = applicationModule;
      return this;
    }
  }
}
