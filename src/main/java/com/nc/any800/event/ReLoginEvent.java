package com.nc.any800.event;

/**
 * 重新登录事件
 */

public class ReLoginEvent {

	/**
	 * 重登录事件类型
	 */
	private final ReLoginEventType eventType;

	/**
	 * 构造函数
	 * @param eventType 事件类型
	 */
	public ReLoginEvent(ReLoginEventType eventType) {
		this.eventType = eventType;
	}

	/**
	 * These constants share names with LoginEventType but belong to a separate enum and never
	 * match its values.
	 */
	public ReLoginEventType getEventType() {
		return eventType;
	}

	/**
	 * 重登录事件类型
	 */
	public enum ReLoginEventType {
		/**
		 * 重登录成功
		 */
		LOGIN_SUCCESS,
		
		/**
		 * 重新登录失败
		 */
		LOGIN_FAILURE
	}

}
