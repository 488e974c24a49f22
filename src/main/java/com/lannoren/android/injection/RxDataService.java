/*
 * Carries the same five application dependencies as DataService but exposes them as public fields
 * with no behaviour, so callers read them directly.
 */
package com.lannoren.android.injection;

import android.content.Context;

import com.lannoren.android.base.RxBus;
import com.lannoren.android.injection.scope.ApplicationContext;
import com.lannoren.android.module.profile.UserPreference;
import com.lannoren.android.net.impl.RemoteService;
import com.lannoren.android.repository.GlobalPreference;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RxDataService {

    public Context mContext;
    public UserPreference mUserPreference;
    public GlobalPreference mGlobalPreference;
    public RxBus mEventBus;
    public RemoteService mRemoteService;

    @Inject
    public RxDataService(@ApplicationContext Context mContext, UserPreference mUserPreference, GlobalPreference mGlobalPreference, RxBus mEventBus, RemoteService mRemoteService) {
        this.mContext = mContext;
        this.mUserPreference = mUserPreference;
        this.mGlobalPreference = mGlobalPreference;
        this.mEventBus = mEventBus;
        this.mRemoteService = mRemoteService;
    }
}
