/*
 * Carries one NCMessage as the event that a message was received; the message can be swapped later
 * through its setter.
 */
package com.nc.any800.event;

import com.nc.any800.model.NCMessage;

/**
 * 消息已经被接收事件
 */
public class ACKEvent {

	/**
	 * 消息 thread 的最后一条消息
	 */
	private NCMessage message;

	public ACKEvent(NCMessage message) {
		this.message = message;
	}

	public NCMessage getMessage() {
		return message;
	}

	public void setMessage(NCMessage message) {
		this.message = message;
	}
}
