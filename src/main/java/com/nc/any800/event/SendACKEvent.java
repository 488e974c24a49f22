/*
 * Holds the ID of a sent message that the other side received; setMessage replaces that stored ID.
 */
package com.nc.any800.event;

/**
 * 发送消息被接收的事件
 */
public class SendACKEvent {

	/**
	 * 被接收消息的 ID
	 */
	private String messageId;

	public SendACKEvent(String messageId) {
		this.messageId = messageId;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessage(String messageId) {
		this.messageId = messageId;
	}
}
