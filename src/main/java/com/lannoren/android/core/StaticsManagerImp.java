/*
 * Records analysis events in a local database table. onEventStart stores a new
 * DBAnalysisEventModel stamped with the current time. onEventEnd looks up the newest row for the
 * same event id and label (and other value, in one overload) whose endTime is unset, then writes
 * the current time into that row. onResume and onPause act only for an Activity context reached
 * from an Activity subclass's method of the same name, found by scanning the call stack.
 */
package com.lannoren.android.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import com.lannoren.android.db.model.DBAnalysisEventModel;
import com.lannoren.android.db.repostory.DBController;
import com.lannoren.android.db.repostory.DBNotInitializeException;
import com.lannoren.android.db.repostory.DbManager;
import com.lannoren.android.util.NetWorkUtils;
import com.lannoren.android.util.PollingUtil;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Set;

public class StaticsManagerImp implements StaticsManager {

	private Context mContext;

	public StaticsManagerImp(Context mContext) {
		this.mContext = mContext;
	}

	public void onInit() {
		// Starts the polling service before initializing the network helper data.
		PollingUtil.getInstance(mContext).startPollingService();
		NetWorkUtils.getInstance(mContext).initData();
	}

	@Override
	public void onRecordAppStart() {
	}

	@Override
	public void onRecordAppResume() {
	}

	@Override
	public void onRecordAppStop() {
	}

	@Override
	public void onRecordAppEnd() {
	}

	@Override
	public void onPageStart(String pageName, String extraInfo) {
	}

	@Override
	public void onPageEnd(String pageName, String label, HashMap<String, String> targetIntent) {
	}

	@Override
	public void onResume(Context context) {
		if (judgeContentType(context) && isActivityCallback(Activity.class, "onResume")) {
			System.currentTimeMillis();
		}
	}

	@Override
	public void onPause(Context context) {
		if (judgeContentType(context) && isActivityCallback(Activity.class, "onPause")) {
			System.currentTimeMillis();
		}
	}

	@Override
	public void onEventStart(String eventID, String label, HashMap<String, String> others) {
		DBAnalysisEventModel model = new DBAnalysisEventModel();
		model.setEventId(eventID);
		model.setEventLabel(label);
		model.setStartTime(System.currentTimeMillis());
		// A null map leaves store id, pos id and other unset; keys other than storeId, posId and
		// other are ignored.
		if(others!=null){
			Set<String> keys = others.keySet();
			for(String key : keys){
				if(key.equals("storeId")){
					model.setStoreId(others.get(key));
				}
				if(key.equals("posId")){
					model.setPosId(others.get(key));
				}
				if(key.equals("other")){
					model.setOther(others.get(key));
				}
			}
		}
		// A SQLException from the insert is printed and swallowed, so the caller is not told the
		// event was lost.
		insertEventModel2DB(model);
	}

	@Override
	public void onEventStart(String eventID, String label, String others) {

	}

	@Override
	public void onEventEnd(String eventID, String label, String others) {
		String sql = "select startTime from DBAnalysisEventModel where eventId = ? and eventLabel = ? and other = ? and (endTime is null or endTime = 0) order by startTime desc limit 1";
		// The same array serves both statements because both use the same three placeholders in
		// the same order; String.valueOf turns a null others into the text "null", so it matches
		// only rows whose other column holds that text.
		String[] args = new String[] { String.valueOf(eventID), String.valueOf(label), String.valueOf(others) };
		long beginTime = 0;
		try {
			Cursor cursor = DBController.getDB().getReadableDatabase().rawQuery(sql, args);
			if(cursor!=null){
				// The query has limit 1, so this loop reads at most one row, and with no open row
				// beginTime stays 0. Example: open rows started at 1000 and 2000 give beginTime
				// 2000, and only the row with startTime 2000 receives the endTime.
				while(cursor.moveToNext()){
					beginTime = cursor.getLong(0);
				}
				cursor.close();
			}
			sql = "update DBAnalysisEventModel set endTime = "+System.currentTimeMillis()+" where eventId = ? and eventLabel = ? and other = ? and startTime = "+beginTime;
			DBController.getDB().getWritableDatabase().execSQL(sql, args);
		} catch (DBNotInitializeException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onEventEnd(String eventID, String label) {
		String sql = "select startTime from DBAnalysisEventModel where eventId = ? and eventLabel = ? and (endTime is null or endTime = 0) order by startTime desc limit 1";
		long beginTime = 0;
		try {
			// Same lookup as the three-argument overload but without the other column, so rows are
			// matched on id and label alone.
			Cursor cursor = DBController.getDB().getWritableDatabase().rawQuery(sql,
					new String[] { String.valueOf(eventID), String.valueOf(label) });
			if(cursor!=null){
				while(cursor.moveToNext()){
					beginTime = cursor.getLong(0);
				}
				cursor.close();
			}
			sql = "update DBAnalysisEventModel set endTime = "+System.currentTimeMillis()+" where eventId = ? and eventLabel = ? and startTime = "+beginTime;
			DBController.getDB().getWritableDatabase().execSQL(sql, new String[] { String.valueOf(eventID), String.valueOf(label) });
		} catch (DBNotInitializeException e) {
			e.printStackTrace();
		}
	}

	private boolean judgeContentType(Context context) {
		// True only for Activity instances.
		return !(context instanceof Application) && context instanceof Activity;
	}

	/**
	 * 检查当前调用栈上是否存在指定名称的方法
	 */
	private static boolean isActivityCallback(Class<?> targetClass, String methodName) {
		// A frame counts when its method name matches and Class.forName can load its class, which
		// must extend the target class. Frames whose class fails to load are skipped. The scan
		// starts at index 2.
		StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
		boolean result = false;
		for (int i = 2; i < stackTraceElements.length; i++) {
			StackTraceElement element = stackTraceElements[i];
			Class<?> target;
			if (element.getMethodName().equals(methodName)) {
				try {
					target = Class.forName(element.getClassName());
					// Walks up until the parent is targetClass, so subclasses at any depth count,
					// but a frame whose class is targetClass itself does not.
					while (target.getSuperclass() != null && target.getSuperclass() != targetClass) {
						target = target.getSuperclass();
					}
					if (target.getSuperclass() == targetClass) {
						result = true;
					}
				} catch (Exception e) {

				}
			}
		}
		return result;
	}

	private void insertEventModel2DB(DBAnalysisEventModel eventModel){
		try {
			DbManager.getDbManager(DBAnalysisEventModel.class).newOrUpdate(eventModel);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
