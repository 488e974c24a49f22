/*
 * Carries no data; the event's class is its whole meaning.
 */
package com.nc.any800.event;

/**
* 清空选择的聊天联系人
 */

public class GroupClearEvent {
	public GroupClearEvent(){}

}
