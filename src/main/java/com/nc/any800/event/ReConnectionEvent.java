/*
 * Reports the outcome of a reconnection re-login as one of two types, success or failure. The type
 * is set only through the constructor, since no setter exists.
 */
package com.nc.any800.event;

/**
 * 重连事件
 */
public class ReConnectionEvent {

	/**
	 * 重连事件类型
	 */
	private ReConnectionEventType eventType;

	/**
	 * 构造函数
	 * @param eventType 事件类型
	 */
	public ReConnectionEvent(ReConnectionEventType eventType) {
		this.eventType = eventType;
	}

	public ReConnectionEventType getEventType() {
		return eventType;
	}

	/**
	 * 事件类型类
	 */
	public enum ReConnectionEventType {
		/**
		 * 重登录成功
		 */
		RE_LOGIN_SUCCESS,
		
		/**
		 * 重新登录失败
		 */
		RE_LOGIN_FAILURE

	}

}
