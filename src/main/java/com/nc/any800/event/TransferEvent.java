/*
 * Carries the ID of a message tied to a transfer, fixed at construction.
 */
package com.nc.any800.event;

/**
 * 转接事件
 */
public class TransferEvent {
    private String messageId;

    public String getMessageId() {
        return messageId;
    }

    public TransferEvent(String messageId) {
        this.messageId = messageId;
    }
}
