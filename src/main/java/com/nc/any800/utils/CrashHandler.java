/*
 * Installs an uncaught-exception handler that, for any thread's uncaught error, prints the stack
 * trace, calls App's exit, then kills its own process.
 */
package com.nc.any800.utils;

import com.lannoren.android.core.App;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private CrashHandler mDefaultHandler;

	public void init() {
		mDefaultHandler = new CrashHandler();
		Thread.setDefaultUncaughtExceptionHandler(mDefaultHandler);
	}

	/**
	 * 当UncaughtException发生时会转入该函数来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {

		ex.printStackTrace();
		
		App.getAppInstance().exit();

		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
