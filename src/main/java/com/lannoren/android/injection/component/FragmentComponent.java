/*
 * Fragment-scoped component that depends on ApplicationComponent and uses FragmentModule bindings;
 * it declares no inject or provision methods.
 */
package com.lannoren.android.injection.component;

import com.lannoren.android.injection.module.FragmentModule;
import com.lannoren.android.injection.scope.PerFragment;

import dagger.Component;

@PerFragment
@Component(dependencies = ApplicationComponent.class, modules = {FragmentModule.class})
public interface FragmentComponent {
}
