/*
 * Activity-scoped component that depends on ApplicationComponent, so beyond ActivityModule it sees
 * only the bindings that component exposes through provision methods.
 */
package com.lannoren.android.injection.component;

import com.lannoren.android.injection.module.ActivityModule;
import com.lannoren.android.injection.scope.PerActivity;
import com.lannoren.android.module.home.MainActivity2;

import dagger.Component;

@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {ActivityModule.class})
public interface ActivityComponent {



    // Fills injectable fields of MainActivity2 from this component's bindings.
    void inject(MainActivity2 mainActivity);


}
