/*
 * Checked exception for when no user is logged in; each constructor only forwards its arguments to
 * the matching Exception constructor.
 */
package com.lannoren.android.repository.db;

public class UserNotLoginException extends Exception {

	private static final long serialVersionUID = -6298810080942905180L;

	
	public UserNotLoginException() {
		super();
	}

	public UserNotLoginException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	

	}

	public UserNotLoginException(final String detailMessage) {
		super(detailMessage);
	}

	public UserNotLoginException(final Throwable throwable) {
		super(throwable);
	}

}
