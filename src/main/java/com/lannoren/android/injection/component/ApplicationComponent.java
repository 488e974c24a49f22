/*
 * Root singleton component built from ApplicationModule. Its provision methods are the only
 * application bindings that dependent components such as ActivityComponent and FragmentComponent
 * can see, and the way other code reaches the shared context, preferences, remote service, bus and
 * DataService.
 */
package com.lannoren.android.injection.component;

import android.content.Context;

import com.lannoren.android.base.RxBus;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.injection.DataService;
import com.lannoren.android.injection.module.ApplicationModule;
import com.lannoren.android.injection.scope.ApplicationContext;
import com.lannoren.android.module.profile.UserPreference;
import com.lannoren.android.net.impl.RemoteService;
import com.lannoren.android.repository.GlobalPreference;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ApplicationModule.class})
public interface ApplicationComponent {

    // The generated implementation runs a no-op injector here, so this call fills no fields.
    void inject(NDBApplication nongdianbangApplication);
    @ApplicationContext Context context();//扩展类的字段，方便调用；
    UserPreference userPreference();//扩展类的字段，方便调用；
    GlobalPreference globalPreference();//扩展类

    RemoteService remoteService();

    RxBus rxEventBus();//事件总线，外部统一使用

    DataService dataService();//统一管理数据的类；


}
