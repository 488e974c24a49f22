/*
 * A static, process-wide list of Activity classes that need refreshing. Callers add a class when
 * its data changes, test it with hasNotification, and remove it or clear all once it has been
 * handled.
 */
package com.lannoren.android.core;

import java.util.ArrayList;
import java.util.List;

/**
 * 收集基础界面所有需要刷新的信息.
 */
public class DataSetNotification {

	/**
	 * 缓存当前所有需要刷新的界面.
	 */
	private static List<Class<? extends BasicActivity>> mNotifyTypes = new ArrayList<Class<? extends BasicActivity>>();

	/**
	 * 不允许外部创建该对象.
	 */
	private DataSetNotification() {
	}

	/**
	 * 添加通知类型.
	 *
	 * @param notificationType
	 */
	public static void addDataSetUpdated(Class<? extends BasicActivity> notificationType) {
		// The contains check keeps each class in the list at most once, so a single
		// removeNotification clears it.
		if (!mNotifyTypes.contains(notificationType)) {
			mNotifyTypes.add(notificationType);
		}
	}

	/**
	 * 删除通知类型.
	 *
	 * @param notificationType
	 */
	public static void removeNotification(Class<? extends BasicActivity> notificationType) {
		mNotifyTypes.remove(notificationType);
	}

	/**
	 * 清空集合.
	 */
	public static void clearAll() {
		mNotifyTypes.clear();
	}

	/**
	 * 检索是否需要通知.
	 *
	 * @param target
	 * @return true or false
	 */
	public static boolean hasNotification(Class<? extends BasicActivity> target) {
		// The isEmpty test only short-circuits; the result always equals contains(target).
		return !mNotifyTypes.isEmpty() && mNotifyTypes.contains(target);
	}

	/**
	 * 返回需要被通知的实体对象.
	 *
	 * @return
	 */
	public static List<Class<? extends BasicActivity>> getTypes() {
		// Returns the shared list itself, not a copy, so changes made by the caller alter the
		// global state.
		return mNotifyTypes;
	}
}
