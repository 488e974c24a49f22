/*
 * Event class with no fields; its type alone is the signal.
 */
package com.nc.any800.event;

/**
 * 抢单成功或失败通知
 */

public class GrapEvent {

	public GrapEvent(){}
}
