package com.lannoren.android.module.work.vipservice.apdater;

import java.util.List;

/**
 * 给adapter绑定一个数据
 * 
 * @param <T>
 */
public interface AttachListAdapterDataListener<T> {
	/**
	 * 给Adapter绑定一个数据源
	 * 
	 * @param mList
	 */
	public void setList(List<T> mList);

}
