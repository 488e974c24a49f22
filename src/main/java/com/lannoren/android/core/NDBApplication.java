/*
 * Base Application that keeps a static reference to itself and, at start, prepares the root
 * folder, calls BaseClientApi.deleteCache and installs a crash handler. Subclasses supply the app
 * config and the restart behavior through two abstract hooks. It owns two broadcast receivers, one
 * for network changes and one for the invalid-token action, each with paired register and
 * unregister methods, and exit() releases both before leaving through ScreenManager. Getters and
 * setters hold the callback and print interfaces that other code sets.
 */
package com.lannoren.android.core;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.lannoren.android.net.BaseClientApi;
import com.lannoren.android.net.HttpInvalidTokenReceiver;
import com.lannoren.android.repository.file.FileUtil;

public abstract class NDBApplication extends Application {
	private ApplicationConfig mApplicationConfig;
	/**
	 * Created once in the constructor and reused; a non-null listener on it marks it as
	 * registered.
	 */
	private NetStateReceiver mNetworkStateReceiver;
	/**
	 * Set in onCreate, so getApplication and enableApplicationForegroundEvent see null before
	 * that.
	 */
	private static NDBApplication sNDBApplication;
	private HttpInvalidTokenReceiver mHttpInvalidTokenReceiver;
	/**
	 * Within this class it is only set, to true, after a restart.
	 */
	public static boolean isAppAlive = false;

	private CoreBackCallInterface coreBackCallInterface;
	private PrePaymentPrintInterface prePaymentPrintInterface;
	private CreditPrintInterface creditPrintInterface;
	public static String saleSpec="500g/斤";
	public static String PLATFORM = "";

	public NDBApplication() {
		mNetworkStateReceiver = new NetStateReceiver();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first so the singleton exists before the remaining start-up calls run.
		sNDBApplication = this;
		FileUtil.updateApplicationRootFolderWithServerDiffer();
		BaseClientApi.deleteCache(this);
		setUpUncaughtExceptionHandler();
	}

	/**
	 * set up App's Exception Handler
	 */
	private void setUpUncaughtExceptionHandler() {
		CrashHandler cHandler = new CrashHandler();
		cHandler.init();
	}

	public static NDBApplication getApplication() {
		return sNDBApplication;
	}

	public void restartApplicationAfterKilled(LifeCycleActivity aimActivity) {
		ScreenManager.getScreenManager().popAllActivity();
		// All activities are popped before the subclass hook runs, and the alive flag is raised
		// only after the hook returns.
		getApplication().onRestartApplicationAfterKilled(aimActivity);
		isAppAlive = true;
	}

	protected abstract void onRestartApplicationAfterKilled(
			LifeCycleActivity aimActivity);

	/**
	 * 注册Token失效监听
	 * 
	 * @param invalidTokenListener
	 */
	public final void registerLoginStatusTokenListener(
			HttpInvalidTokenReceiver.OnInvalidTokenListener invalidTokenListener) {
		// Drops the previous receiver so each call leaves just one token receiver registered,
		// bound to the newest listener.
		if (mHttpInvalidTokenReceiver != null)
			unregisterReceiver(mHttpInvalidTokenReceiver);
		IntentFilter filter = new IntentFilter(
				"com.lannoren.android.http.invalidToken");
		mHttpInvalidTokenReceiver = new HttpInvalidTokenReceiver();
		mHttpInvalidTokenReceiver.setOnInvalidTokenListener(invalidTokenListener);
		registerReceiver(mHttpInvalidTokenReceiver, filter);
	}

	protected final void enableNetWorkChangeListening(NetStateReceiver.NetWorkChangeListener l) {
		// A null listener is ignored, so the receiver stays unregistered and disable has nothing
		// to undo.
		if (l != null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			mNetworkStateReceiver.setNetWorkChangeListener(l);
			registerReceiver(mNetworkStateReceiver, filter);
		}
	}

	public final void disableNetworkChangeListening() {
		if (mNetworkStateReceiver.getNetWorkChangeListener() != null) {
			unregisterReceiver(mNetworkStateReceiver);
			// Clearing the listener makes a second disable call a no-op.
			mNetworkStateReceiver.setNetWorkChangeListener(null);
		}
	}

	public static void enableApplicationForegroundEvent(
			Foreground.Listener foregroundListener) {
		// Relies on onCreate having set the static instance.
		Foreground.init(sNDBApplication);
		Foreground.get().addListener(foregroundListener);
	}

	public final void disableApplicationForegroundEvent(
			Foreground.Listener foregroundListener) {
		Foreground.get(this).removeListener(foregroundListener);
	}

	public void exit() {
		if (mHttpInvalidTokenReceiver != null) {
			unregisterReceiver(mHttpInvalidTokenReceiver);
		}
		disableNetworkChangeListening();
		ScreenManager.exitSystem();
	}

	public final ApplicationConfig getApplicationConfig() {
		if (mApplicationConfig == null) {
			// Built lazily by the subclass hook on the first call; a null result makes the next
			// call ask the hook again.
			mApplicationConfig = onInitializeApplicationConfig();
		}
		return mApplicationConfig;
	};

	protected abstract ApplicationConfig onInitializeApplicationConfig();

	/**
	 * These holders stay null until some code sets them.
	 */
	public CoreBackCallInterface getCoreBackCallInterface() {
		return coreBackCallInterface;
	}

	public void setCoreBackCallInterface(
			CoreBackCallInterface coreBackCallInterface) {
		this.coreBackCallInterface = coreBackCallInterface;
	}

	public PrePaymentPrintInterface getPrePaymentPrintInterface() {
		return prePaymentPrintInterface;
	}

	public void setPrePaymentPrintInterface(
			PrePaymentPrintInterface prePaymentPrintInterface) {
		this.prePaymentPrintInterface = prePaymentPrintInterface;
	}

	public void setCreditPrintInterface(CreditPrintInterface creditPrintInterface) {
		this.creditPrintInterface = creditPrintInterface;
	}
	public CreditPrintInterface getCreditPrintInterface() {
		return creditPrintInterface;
	}
}
