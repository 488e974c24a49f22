/*
 * Builds DataService for the Dagger graph from five providers, one per constructor argument.
 * create only wraps the providers, and each get pulls one value from every provider and passes
 * them straight to a new DataService. The factory caches nothing, so a single shared instance
 * comes only from a wrapper such as the ScopedProvider in DaggerApplicationComponent.
 */
package com.lannoren.android.injection;

import android.content.Context;

import com.lannoren.android.base.RxBus;
import com.lannoren.android.module.profile.UserPreference;
import com.lannoren.android.net.impl.RemoteService;
import com.lannoren.android.repository.GlobalPreference;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataService_Factory implements Factory<DataService> {

    private final Provider<Context> contextProvider;

    private final Provider<UserPreference> userPreferenceProvider;

    private final Provider<GlobalPreference> globalPreferenceProvider;

    private final Provider<RxBus> eventBusProvider;

    private final Provider<RemoteService> mRemoteServiceProvider;

    public DataService_Factory(Provider<Context> contextProvider,
            Provider<UserPreference> userPreferenceProvider,
            Provider<GlobalPreference> globalPreferenceProvider,
            Provider<RxBus> eventBusProvider,
            Provider<RemoteService> mRemoteServiceProvider) {
        // These asserts run only when assertions are enabled; otherwise a null provider is stored
        // and fails with a NullPointerException at the first get.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert userPreferenceProvider != null;
        this.userPreferenceProvider = userPreferenceProvider;
        assert globalPreferenceProvider != null;
        this.globalPreferenceProvider = globalPreferenceProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert mRemoteServiceProvider != null;
        this.mRemoteServiceProvider = mRemoteServiceProvider;
    }

    @Override
    public DataService get() {
        // Arguments must follow the DataService constructor order of context, user preference,
        // global preference, bus, then remote service.
        return new DataService(contextProvider.get(), userPreferenceProvider.get(), globalPreferenceProvider.get(), eventBusProvider.get(), mRemoteServiceProvider.get());
    }

    /**
     * Same as calling the constructor, typed as Factory so callers can pass it straight to
     * ScopedProvider.
     */
    public static Factory<DataService> create(Provider<Context> contextProvider,
            Provider<UserPreference> userPreferenceProvider,
            Provider<GlobalPreference> globalPreferenceProvider,
            Provider<RxBus> eventBusProvider,
            Provider<RemoteService> mRemoteServiceProvider) {
        return new DataService_Factory(contextProvider, userPreferenceProvider, globalPreferenceProvider, eventBusProvider, mRemoteServiceProvider);
    }
}
