/*
 * Field-less event whose type is the entire message it carries.
 */
package com.nc.any800.event;

/**
 * 关闭结束聊天窗口
 */

public class LeaveMessageEvent {
	public LeaveMessageEvent(){}
}
