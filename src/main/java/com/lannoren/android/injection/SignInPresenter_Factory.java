/*
 * Creates SignInPresenter by constructor injection and then runs the members injector on it; the
 * DataService comes from the given provider on each get.
 */
package com.lannoren.android.injection;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInPresenter_Factory implements Factory<SignInPresenter> {

    private final MembersInjector<SignInPresenter> membersInjector;
    private final Provider<DataService> rxDataServiceProvider;

    public SignInPresenter_Factory(MembersInjector<SignInPresenter> membersInjector, Provider<DataService> rxDataServiceProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert rxDataServiceProvider != null;
        this.rxDataServiceProvider = rxDataServiceProvider;
    }

    @Override
    public SignInPresenter get() {
        // The constructor, including its bus self-test, runs before member injection below, so
        // fields filled by membersInjector are still unset inside the constructor.
        SignInPresenter instance = new SignInPresenter(rxDataServiceProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Same as the constructor, returned as Factory.
     */
    public static Factory<SignInPresenter> create(MembersInjector<SignInPresenter> membersInjector, Provider<DataService> rxDataServiceProvider) {
        return new SignInPresenter_Factory(membersInjector, rxDataServiceProvider);
    }
}
