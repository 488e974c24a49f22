/*
 * Holds one API error entry's int code and message, with getters and no setters.
 */
package com.lannoren.android.net.error;

import java.io.Serializable;

/**
 * 接口错误体中的一项 {"code":..,"message":..}
 */
public class DTOApiError implements Serializable {
	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
