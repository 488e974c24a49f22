package com.lannoren.android.widget.stickylistheader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 支持StickyListHeaders的适配器
 */
public interface StickyListHeadersAdapter extends ListAdapter {

	/**
	 * 获取指定项Header的Id
	 * 
	 * @param position
	 */
	public long getHeaderId(int position);

	/**
	 * 获取指定项的Header View
	 * 
	 * @param position
	 *            需要获取的View的页面项
	 * @param convertView
	 *            这里从method <code>getHeaderView</code> 得到，如果为null，则需要创建View
	 * @param parent
	 *            父视图组
	 */
	public View getHeaderView(int position, View convertView, ViewGroup parent);

}
