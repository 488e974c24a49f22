/*
 * Wraps one connection-state value, connected, disconnected or trying to reconnect, which is fixed
 * in the constructor and only read afterwards.
 */
package com.nc.any800.event;

/**
 * 网络连接状态
 */

public class NetEvent {

	/**
	 * 事件类型
	 */
	private final NetEventType type;

	public NetEventType getType() {
		return type;
	}

	/**
	 * 构造
	 * @param type
	 */
	public NetEvent(NetEventType type) {
		this.type = type;
	}

	/**
	 * 网络状态类型（TRYCONNECTION尝试重连）
	 */
	public enum NetEventType {
		
		NET_CONNECTED,
		NET_DISCONNECTED,
		NET_TRYCONNECTION
	}
}
