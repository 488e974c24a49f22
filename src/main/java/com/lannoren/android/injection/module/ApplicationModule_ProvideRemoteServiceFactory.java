/*
 * Dagger Factory for RemoteService with one dependency: it holds the module and a Context
 * provider, and resolves the Context anew on each get() before calling provideRemoteService.
 * Nothing is cached here, so each get() returns whatever the module returns for that call, and a
 * null result raises NullPointerException.
 */
package com.lannoren.android.injection.module;

import android.content.Context;

import com.lannoren.android.net.impl.RemoteService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Passes the context from its provider to ApplicationModule.provideRemoteService() on every get().
 */
public final class ApplicationModule_ProvideRemoteServiceFactory implements Factory<RemoteService> {
  private final ApplicationModule module;
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideRemoteServiceFactory(ApplicationModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public RemoteService get() {
    // The context is fetched first, so a failure in the context provider surfaces before
    // provideRemoteService runs.
    RemoteService provided = module.provideRemoteService(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RemoteService> create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideRemoteServiceFactory(module, contextProvider);
  }
}
