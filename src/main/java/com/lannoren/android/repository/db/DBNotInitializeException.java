/*
 * Checked exception thrown by DBController.getDB when no user id is set or no helper exists.
 */
package com.lannoren.android.repository.db;

public class DBNotInitializeException extends Exception {

	private static final long serialVersionUID = 5502128780973894350L;

	public DBNotInitializeException(String msg) {
		super(msg);
	}
}
