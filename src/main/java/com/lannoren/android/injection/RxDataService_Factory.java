/*
 * Builds RxDataService for the Dagger graph from five providers, one per constructor argument.
 * create wraps the providers, and each get pulls a fresh value from every provider in constructor
 * order and builds a new RxDataService. Nothing is cached here, so two get calls give two
 * different objects unless the caller wraps this factory in a scoped provider.
 */
package com.lannoren.android.injection;

import android.content.Context;

import com.lannoren.android.base.RxBus;
import com.lannoren.android.module.profile.UserPreference;
import com.lannoren.android.net.impl.RemoteService;
import com.lannoren.android.repository.GlobalPreference;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RxDataService_Factory implements Factory<RxDataService> {

    private final Provider<Context> mContextProvider;

    private final Provider<UserPreference> mUserPreferenceProvider;

    private final Provider<GlobalPreference> mGlobalPreferenceProvider;

    private final Provider<RxBus> mEventBusProvider;

    private final Provider<RemoteService> mRemoteServiceProvider;

    public RxDataService_Factory(Provider<Context> mContextProvider,
                                 Provider<UserPreference> mUserPreferenceProvider, 
                                 Provider<GlobalPreference> mGlobalPreferenceProvider, 
                                 Provider<RxBus> mEventBusProvider, 
                                 Provider<RemoteService> mRemoteServiceProvider) {  
    // Null checks apply only when assertions are enabled; otherwise a null provider is kept and
    // fails at get with a NullPointerException.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mUserPreferenceProvider != null;
    this.mUserPreferenceProvider = mUserPreferenceProvider;
    assert mGlobalPreferenceProvider != null;
    this.mGlobalPreferenceProvider = mGlobalPreferenceProvider;
    assert mEventBusProvider != null;
    this.mEventBusProvider = mEventBusProvider;
    assert mRemoteServiceProvider != null;
    this.mRemoteServiceProvider = mRemoteServiceProvider;
  }

  @Override
  public RxDataService get() {
    // Provider order must match the RxDataService constructor: context, user preference, global
    // preference, bus, remote service.
    return new RxDataService(mContextProvider.get(), mUserPreferenceProvider.get(), mGlobalPreferenceProvider.get(), mEventBusProvider.get(), mRemoteServiceProvider.get());
  }

  /**
   * Same as the constructor, returned as Factory for use in generated wiring.
   */
  public static Factory<RxDataService> create(Provider<Context> mContextProvider,
      Provider<UserPreference> mUserPreferenceProvider,
      Provider<GlobalPreference> mGlobalPreferenceProvider, 
      Provider<RxBus> mEventBusProvider, 
      Provider<RemoteService> mRemoteServiceProvider) {
    return new RxDataService_Factory(mContextProvider, mUserPreferenceProvider, mGlobalPreferenceProvider, mEventBusProvider, mRemoteServiceProvider);
  }
}
