package com.nc.any800.event;

/**
 * 登录事件
 */

public class LoginEvent {

	/**
	 * 登录事件类型
	 */
	private final LoginEventType eventType;

	/**
	 * 构造函数
	 * @param eventType 事件类型
	 */
	public LoginEvent(LoginEventType eventType) {
		// The type is final, so one instance always reports one outcome; null is stored unchecked.
		this.eventType = eventType;
	}

	public LoginEventType getEventType() {
		return eventType;
	}

	/**
	 * 登录事件类型
	 */
	public enum LoginEventType {
		/**
		 * 登录成功
		 */
		LOGIN_SUCCESS,

		/**
		 * 登录失败
		 */
		LOGIN_FAILURE,
		
		/**
		 * 该账号已经登录
		 */
		LOGIN_ALREADY_LOGGED
	}

}
