/*
 * Checked exception holding only a message text, so callers must catch or declare it.
 */
package com.nc.any800.exception;

/**
 * 后台NC的错误
 */
public class NCAdressMalformedException extends Exception {

	private static final long serialVersionUID = 1L;

	public NCAdressMalformedException(String msg) {
		super(msg);
	}

}
