package com.lannoren.android.core;

/**
 * 集合下拉选择框需要实现该接口.
 * 
 *
 */
public interface MutipleItemInterface {

	/**
	 * 返回选择条目的Id.
	 * 
	 * @return
	 */
	public String getId();

	/**
	 * 返回选择条目的标题.
	 * 
	 * @return
	 */
	public String getTitle();

	/***
	 * 标记整数类型的唯一标识.
	 */
	public String getInteger();

}
