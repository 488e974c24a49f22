/*
 * Holds a message body fixed at construction; it declares no getter.
 */
package com.nc.any800.event;

/** 钱包消息 */
public class WalletEvent {
    private String body;

    public WalletEvent(String body) {
        this.body = body;
    }
}
