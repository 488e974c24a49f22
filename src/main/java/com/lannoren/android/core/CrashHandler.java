/*
 * Process-wide uncaught-exception handler: init installs a new instance, which prints the stack
 * trace and then calls the application's exit.
 */
package com.lannoren.android.core;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private CrashHandler mDefaultHandler;

	public void init() {
		mDefaultHandler = new CrashHandler();
		Thread.setDefaultUncaughtExceptionHandler(mDefaultHandler);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		ex.printStackTrace();
		NDBApplication.getApplication().exit();
	}

}
