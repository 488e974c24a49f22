/*
 * Carries no data; receiving it is itself the signal.
 */
package com.nc.any800.event;

/** 在线会话数变化 */
public class OnlineDialogNumEvent {

    public OnlineDialogNumEvent() {
    }
}
