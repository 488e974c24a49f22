/*
 * Injects BaseHnActivity. It first runs the supertype injector for BaseAutoActivity's fields, then
 * stores whatever the presenter provider returns into mPresenter, calling get() once per
 * injection. create is the static factory that builds it.
 */
package com.lannoren.android.base;

import com.lannoren.base.BasePresenter;

import com.lannoren.android.di.BaseAutoActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets BaseHnActivity.mPresenter from the presenter provider, after the supertypes' injector has
 * run.
 */
public final class BaseHnActivity_MembersInjector<P extends BasePresenter> implements MembersInjector<BaseHnActivity<P>> {
  private final MembersInjector<BaseAutoActivity> supertypeInjector;
  private final Provider<P> mPresenterProvider;

  public BaseHnActivity_MembersInjector(MembersInjector<BaseAutoActivity> supertypeInjector, Provider<P> mPresenterProvider) {
    // These asserts only fire when JVM assertions are enabled; otherwise a null argument is stored
    // and fails later, on first use.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(BaseHnActivity<P> instance) {
    // A null target is rejected before either injector does any work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The field is written directly; that is possible because this class shares a package with
    // BaseHnActivity, where the field is protected.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static <P extends BasePresenter> MembersInjector<BaseHnActivity<P>> create(MembersInjector<BaseAutoActivity> supertypeInjector, Provider<P> mPresenterProvider) {
    return new BaseHnActivity_MembersInjector<P>(supertypeInjector, mPresenterProvider);
  }
}
