/*
 * Dagger module that supplies app-wide dependencies from the Application passed to its
 * constructor: the application Context under the ApplicationContext qualifier, plus
 * singleton-scoped preferences, event bus and remote service.
 */
package com.lannoren.android.injection.module;

import android.app.Application;
import android.content.Context;

import com.lannoren.android.base.RxBus;
import com.lannoren.android.http.RemoteServiceFactory;
import com.lannoren.android.injection.scope.ApplicationContext;
import com.lannoren.android.module.profile.UserPreference;
import com.lannoren.android.net.impl.RemoteService;
import com.lannoren.android.repository.GlobalPreference;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ApplicationModule {

	private final Application application;

	public ApplicationModule(Application application) {
		this.application = application;
	}

	@Provides
	@ApplicationContext
	Context provideContext() {
		return application;
	}

	@Provides
	@Singleton
	UserPreference provideUserPreference() {
		return UserPreference.getInstance();
	}
	
	@Provides
	@Singleton
	GlobalPreference provideGlobalPreference() {
		return GlobalPreference.getInstance();
	}

	@Provides
	@Singleton
	RemoteService provideRemoteService(@ApplicationContext Context context) {
		return RemoteServiceFactory.create(context,
				RemoteService.class);
	}

	@Provides
	@Singleton
	RxBus provideEventBus() {
		return RxBus.getInstance();
	}
}
