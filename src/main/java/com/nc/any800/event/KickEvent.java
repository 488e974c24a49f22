/*
 * Has no fields, so only its class identifies the event.
 */
package com.nc.any800.event;

/**
 * 在聊天团队时，团队会查询组与会话组，若某组员在会话时而不在组里时，则踢出
 * 
 *
 */

public class KickEvent {
	public KickEvent(){}
}
