/*
 * Holds the shared context, user and global preferences, event bus and remote service that the
 * injector passes in, and offers a self-test that subscribes to TestEvent on the bus and then
 * posts one. The @Singleton scope, together with the scoped provider in the application component,
 * gives one shared DataService per component.
 */
package com.lannoren.android.injection;

import android.content.Context;

import com.lannoren.android.base.RxBus;
import com.lannoren.android.injection.scope.ApplicationContext;
import com.lannoren.android.module.profile.UserPreference;
import com.lannoren.android.net.impl.RemoteService;
import com.lannoren.android.repository.GlobalPreference;
import com.lannoren.android.utilities.Trace;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * des:数据服务类
 */
@Singleton
public class DataService {

    Context mContext;//上下文；
    UserPreference mUserPreference;//用户数据偏好；
    GlobalPreference mGlobalPreference;//全局数据偏好；
    RxBus mEventBus;//事件总线；
    RemoteService mRemoteService;//Remote Service;

    @Inject
    public DataService(@ApplicationContext Context context, UserPreference userPreference,
                            GlobalPreference globalPreference, RxBus eventBus, RemoteService remoteService) {
        this.mContext = context;
        this.mUserPreference = userPreference;
        this.mGlobalPreference = globalPreference;
        this.mEventBus = eventBus;
        this.mRemoteService = remoteService;
    }


    /**
     * Empty event type: its class is the subscription key and an instance is the posted payload.
     */
    public static class TestEvent{
    }

    /**
     * Rx bus test case
     * 测试RxBus事件订阅和发布；
     */
    public void testPostEventAction() {

        // The consumer is registered before the post below, so the event posted next can reach it;
        // each call adds another subscription keyed on this object.
        mEventBus.subscribe(this, TestEvent.class, new Consumer<TestEvent>() {
            @Override
            public void accept(@NonNull TestEvent testEvent) throws Exception {
                Trace.e("testPostEventAction Consumer#accept received..");
            }
        });

        mEventBus.post(new TestEvent());
    }
}
