/*
 * Builds per-day usage statistics from the local SQLite tables DBAnalysisEventModel and
 * DBAnalysisNetWorkModel, and deletes rows from them. Each public getter first runs ORDER_SQL to
 * collect every distinct non-empty day before today, then passes that list to a private builder.
 * For each day, the builder fills one model object from a series of single-value aggregate queries
 * produced by the create*Sql helpers. Those helpers share two rules: a duration is endTime -
 * startTime, and only rows with endTime > 0 count as finished. The date string today is fixed when
 * the class loads and bounds both the day list and the delete methods. A getter returns null
 * instead of a list when DBController throws DBNotInitializeException.
 */
package com.lannoren.android.db.model;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.lannoren.android.core.NDBAnalysis;
import com.lannoren.android.db.repostory.DBController;
import com.lannoren.android.db.repostory.DBNotInitializeException;
import com.lannoren.android.model.APPAccessModel;
import com.lannoren.android.model.CreateGoodStatics;
import com.lannoren.android.model.CreateMemberStatics;
import com.lannoren.android.model.OrderQuickStatics;
import com.lannoren.android.model.OrderStandardStatics;
import com.lannoren.android.model.POSAccessModel;
import com.lannoren.android.model.RunStateModel;
import com.lannoren.android.model.StartTimeModel;
import com.lannoren.android.util.NetWorkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Has only static members and keeps no per-call state; everything else is read from the database
 * reached through DBController.getDB() on each query.
 */
public class DBEventController {
	/**
	 * Used only to produce today; the zero-padded yyyy-MM-dd pattern makes these strings compare
	 * as text in the same order as the dates they name, which the "day < today" filters rely on.
	 */
	private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Computed once, during class initialization, and never refreshed: a process that stays alive
	 * past midnight keeps using the earlier date in ORDER_SQL and in every delete below.
	 */
	private static String today = format.format(new Date());
	//一天的毫秒数
	private static final int DAY_MILLIONS = 86400000;
	/**
	 * Without GROUP BY, count(*) returns exactly one row even when nothing matches (the value is
	 * then 0), so cursors built on COUNT always hold one row.
	 */
	private static final String COUNT = "count(*)";
	//每天的平均时间
	private static final String AVG = "avg(endTime - startTime)";
	//每天的总流量
	private static final String SUM_RATE = "sum(dataRateEnd - dataRateStart)";
	//每天的总时间
	private static final String SUM_ROUND = "sum(endTime - startTime)";
	/**
	 * Paired in createALLWifiConnectTime with wifiConnectEndTime > 0, so connections that have no
	 * end time yet do not add a negative duration to the sum.
	 */
	private static final String SUM_WIFI = "sum(wifiConnectEndTime - wifiConnectStartTime)";
	/**
	 *按天为单位，取出各类的Model
	 */
	private static final String ORDER_SQL = "select distinct day " +
			"from DBAnalysisEventModel " +
			"where day < " + "'" + today +
			"'" + " order by day";
	
	/**
	 * Collects the days from ORDER_SQL, ascending because of its order by, and builds one
	 * StartTimeModel per day through getStartTime; returns null when the database is not
	 * initialized, including when getStartTime throws.
	 */
	public static List<StartTimeModel> getStartTimeModel() {
		List<StartTimeModel> startTimeList = null;
		List<String> days = new ArrayList<String>();
		try {
			Cursor orderCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(ORDER_SQL, null);
			// The count check only skips the loop on an empty result; moveToNext would return
			// false at once anyway.
			if (orderCursor.getCount() != 0) {
				while (orderCursor.moveToNext()) {
					// Null or empty day values are dropped so no builder ever runs its per-day
					// queries with day = ''.
					if (!TextUtils.isEmpty(orderCursor.getString(0))) {
						days.add(orderCursor.getString(0));
					}
				}
			}
			// Closed before getStartTime opens its own cursors, so at most this one ORDER_SQL
			// cursor is open across the builder call.
			orderCursor.close();
			// Assignment happens only if the builder completes; a DBNotInitializeException thrown
			// inside it leaves startTimeList null.
			startTimeList = getStartTime(days);
		} catch (DBNotInitializeException e) {
			e.printStackTrace();
		}
		return startTimeList;
	}
	/**
	 * get APP meta data
	 */
	public static List<RunStateModel> getAppRunStateModel() {
		// Same day collection as getStartTimeModel, but through getWritableDatabase and with a
		// null check on the cursor; the days feed getAppRunStateModelList, which builds one
		// "b_app" RunStateModel per day.
		List<RunStateModel> appRunStateList = null;
		Log.d("DBEventController","get App Run state Model");
		List<String> days = new ArrayList<String>();
		try {
			Cursor orderCursor = DBController.getDB()
					.getWritableDatabase().rawQuery(ORDER_SQL, null);
			if (orderCursor != null && orderCursor.getCount() != 0) {
				while (orderCursor.moveToNext()) {
					if (!TextUtils.isEmpty(orderCursor.getString(0))) {
						days.add(orderCursor.getString(0));
					}
				}
			}
			if (orderCursor != null) {
				orderCursor.close();
			}
			// Only reached after the day cursor is closed; a failure in the builder leaves the
			// result null.
			appRunStateList = getAppRunStateModelList(days);
		} catch (DBNotInitializeException e) {
			e.printStackTrace();
		}
		return appRunStateList;
	}
	/**
	 * get POS meta data
	 */
	public static List<RunStateModel> getPOSRunStateModel() {
		// Builds POS run-state rows per day; the catch below prints nothing, so an uninitialized
		// database shows up only as a null return value.
		List<RunStateModel> posRunStateList = null;
		Log.d("DBEventController","get POS RunState Model");
		List<String> days = new ArrayList<String>();
		try {
			Cursor orderCursor = DBController.getDB()
					.getWritableDatabase().rawQuery(ORDER_SQL, null);
			if (orderCursor != null && orderCursor.getCount() != 0) {
				while (orderCursor.moveToNext()) {
					if (!TextUtils.isEmpty(orderCursor.getString(0))) {
						days.add(orderCursor.getString(0));
					}
				}
			}
			if (orderCursor != null) {
				orderCursor.close();
			}
			// Also refreshes network figures through NetWorkUtils once per day inside the builder
			// before reading them.
			posRunStateList = getPOSRunStateModelList(days);
		} catch (DBNotInitializeException e) {

		}
		return posRunStateList;
	}

	/**
	 * get APP AccessModule meta data
	 */
	public static List<APPAccessModel> getAppAccessModel() {
		// Collects days before today and builds one APPAccessModel per day; unlike the POS
		// builders, the result keeps days whose storeId could not be found.
		List<APPAccessModel> appAccessList = null;
		Log.d("DBEventController", "getAppAccessModel");
		List<String> days = new ArrayList<String>();
		try {
			Cursor orderCursor = DBController.getDB()
					.getWritableDatabase().rawQuery(ORDER_SQL, null);
			if (orderCursor != null && orderCursor.getCount() != 0) {
				while (orderCursor.moveToNext()) {
					if (!TextUtils.isEmpty(orderCursor.getString(0))) {
						days.add(orderCursor.getString(0));
					}
				}
			}
			if (orderCursor != null) {
				orderCursor.close();
			}
			// getAppAccessModelList runs more than twenty aggregate queries for each day in the
			// list.
			appAccessList = getAppAccessModelList(days);
		} catch (DBNotInitializeException e) {
			e.printStackTrace();
		}
		return appAccessList;
	}

	/**
	 * get POS AccessModule data
	 */
	public static List<POSAccessModel> getPosAccessModel() {
		// Collects days before today and builds POSAccessModel rows; days lacking a storeId or
		// posId for the pos_access_module label are dropped by the builder.
		List<POSAccessModel> posAccessList = null;
		List<String> days = new ArrayList<String>();
		try {
			Cursor orderCursor = DBController.getDB()
					.getWritableDatabase().rawQuery(ORDER_SQL, null);
			if (orderCursor != null && orderCursor.getCount() != 0) {
				while (orderCursor.moveToNext()) {
					if (!TextUtils.isEmpty(orderCursor.getString(0))) {
						days.add(orderCursor.getString(0));
					}
				}
			}
			if (orderCursor != null) {
				orderCursor.close();
			}
			// Each surviving day carries average durations and start counts for the member, cash,
			// goods, deliver and recon modules.
			posAccessList = getPosAccessModelList(days);
		} catch (DBNotInitializeException e) {
			e.printStackTrace();
		}
		return posAccessList;
	}

	/**
	 * get POS create goods data
	 */
	public static List<CreateGoodStatics> getCreateGoodsModel() {
		// Reads the day list through getReadableDatabase and builds CreateGoodStatics rows; only
		// days with both a storeId and a posId under pos_create_goods survive.
		List<CreateGoodStatics> createGoodsModelList = null;
		List<String> days = new ArrayList<String>();
		try {
			Cursor orderCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(ORDER_SQL, null);
			if (orderCursor != null && orderCursor.getCount() != 0) {
				while (orderCursor.moveToNext()) {
					if (!TextUtils.isEmpty(orderCursor.getString(0))) {
						days.add(orderCursor.getString(0));
					}
				}
			}
			if (orderCursor != null) {
				orderCursor.close();
			}
			createGoodsModelList = getCreateGoodsModelList(days);
		} catch (DBNotInitializeException e) {
			e.printStackTrace();
		}
		return createGoodsModelList;
	}

	/**
	 * get POS create member data
	 */
	public static List<CreateMemberStatics> getCreateMemberModel() {
		// Same flow for member creation; only days that have both ids under the pos_create_member
		// label remain in the result.
		List<CreateMemberStatics> createMemberList = null;
		List<String> days = new ArrayList<String>();
		try {
			Cursor orderCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(ORDER_SQL, null);
			if (orderCursor != null && orderCursor.getCount() != 0) {
				while (orderCursor.moveToNext()) {
					if (!TextUtils.isEmpty(orderCursor.getString(0))) {
						days.add(orderCursor.getString(0));
					}
				}
			}
			if (orderCursor != null) {
				orderCursor.close();
			}
			createMemberList = getCreateMemberModelList(days);
		} catch (DBNotInitializeException e) {
			e.printStackTrace();
		}
		return createMemberList;
	}

	/**
	 * get quick CreateOrder Model data
	 */
	public static List<OrderQuickStatics> getOrderQuickModel() {
		// Returns null, not an empty list, when no row has other = 'quick' at all; otherwise it
		// builds quick-order statistics for every day before today.
		List<OrderQuickStatics> orderQuickList = null;
		List<String> days = new ArrayList<String>();
		try {
			// Only this probe's row count is used; its columns are never read.
			String quickOrderSql = "select * from DBAnalysisEventModel where other = 'quick'";
			Cursor quickCursor = DBController.getDB().getReadableDatabase()
					.rawQuery(quickOrderSql, null);
			if (quickCursor != null && quickCursor.getCount() != 0) {
				// The day list is not restricted to quick rows; days without a quick order drop
				// out later through the builder's storeId/posId check.
				Cursor orderCursor = DBController.getDB()
						.getReadableDatabase()
						.rawQuery(ORDER_SQL, null);
				if (orderCursor != null && orderCursor.getCount() != 0) {
					while (orderCursor.moveToNext()) {
						if (!TextUtils.isEmpty(orderCursor.getString(0))) {
							days.add(orderCursor.getString(0));
						}
					}
				}
				if (orderCursor != null) {
					orderCursor.close();
				}
				// Assigned only inside the probe branch, which is why a table without quick rows
				// yields null.
				orderQuickList = getOrderQuickModelList(days);
			}
			// The probe cursor stays open during the whole nested build and is closed only here.
			if (quickCursor != null) {
				quickCursor.close();
			}
		} catch (DBNotInitializeException e) {
			e.printStackTrace();
		}
		return orderQuickList;
	}

	/**
	 * get standard createOrder Model data
	 */
	public static List<OrderStandardStatics> getOrderStandardModel() {
		// Mirrors getOrderQuickModel for other = 'standard': null when no standard row exists at
		// all, otherwise one OrderStandardStatics per qualifying day.
		List<OrderStandardStatics> orderStandardList = null;
		List<String> days = new ArrayList<String>();
		try {
			String standardOrderSql = "select * from DBAnalysisEventModel where other = 'standard'";
			Cursor standardCursor = DBController
					.getDB()
					.getReadableDatabase()
					.rawQuery(standardOrderSql, null);
			if (standardCursor != null && standardCursor.getCount() != 0) {
				Cursor orderCursor = DBController
						.getDB()
						.getReadableDatabase()
						.rawQuery(ORDER_SQL, null);
				// No getCount check is needed here; on an empty cursor moveToNext returns false
				// and the loop body never runs.
				if (orderCursor != null) {
					while (orderCursor.moveToNext()) {
						if (!TextUtils.isEmpty(orderCursor.getString(0))) {
							days.add(orderCursor.getString(0));
						}
					}
					orderCursor.close();
				}
				// Days with no standard order by a known store and POS are removed inside
				// getOrderStandardModelList.
				orderStandardList = getOrderStandardModelList(days);
			}
			if (standardCursor != null) {
				standardCursor.close();
			}
		} catch (DBNotInitializeException e) {
			e.printStackTrace();
		}
		return orderStandardList;
	}
	/**
	 * get start time model
	 * @param days,所有要统计的日期
	 */
	private static List<StartTimeModel> getStartTime(List<String> days) throws DBNotInitializeException {
		// For each day, sets type and ids, then records the hour of every start_time event; the
		// platform flag decides both the type string and whether a posId is looked up.
		List<StartTimeModel> startTimeList = new ArrayList<StartTimeModel>();
		for (String day : days) {
			StartTimeModel model = new StartTimeModel();
			model.setDay(day);
			// NDBAnalysis.mPlatform is read on every iteration, so the type and the posId lookup
			// follow the platform value at the time of the call.
			if (NDBAnalysis.mPlatform == NDBAnalysis.PlatForm.POS) {
				model.setType("pos");
				// Only rows labelled label_start_time are considered, so a day whose other events
				// carry a posId still gets none from here.
				String posSql = "select distinct posId " +
						"from DBAnalysisEventModel " +
						"where day = " + "'" + day +
						"'" + " and eventLabel = 'label_start_time'";
				Cursor posCursor = DBController.getDB()
						.getReadableDatabase()
						.rawQuery(posSql, null);
				if (posCursor != null) {
					// Each non-empty value overwrites the last; with several distinct posIds on
					// one day the model keeps whichever SQLite returns last, since the query has
					// no order by.
					while (posCursor.moveToNext()) {
						if (!TextUtils.isEmpty(posCursor.getString(0))) {
							model.setPosId(posCursor.getString(0));
						}
					}
					posCursor.close();
				}
			} else {
				model.setType("b_app");
			}
			// Runs on both platforms; the same last-non-empty-wins rule applies to storeId.
			String shopSql = "select distinct storeId " +
					"from DBAnalysisEventModel " +
					"where day = " + "'" + day +
					"'" + " and eventLabel = 'label_start_time'";
			Cursor shopCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(shopSql, null);
			if (shopCursor != null) {
				while (shopCursor.moveToNext()) {
					if (!TextUtils.isEmpty(shopCursor.getString(0))) {
						model.setStoreId(shopCursor.getString(0));
					}
				}
				shopCursor.close();
			}
			// createStartTimeSql filters on eventId = 'start_time', while the id lookups above
			// filter on eventLabel, so the two can match different rows.
			Cursor cursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createStartTimeSql(day, "start_time"), null);
			List<String> hourList = new ArrayList<String>();
			// An empty cursor leaves hourList empty, and the model is still added with no hours.
			if (cursor.getCount() != 0) {
				while (cursor.moveToNext()) {
					// Keeps characters 11 and 12 of insertTime; for a value laid out as yyyy-MM-dd
					// HH:mm:ss those are the two hour digits, and one entry is added per event,
					// duplicates included.
					hourList.add(cursor.getString(0).substring(11,13));
				}
			}
			cursor.close();
			// The model is always added first, then removed on the POS platform when an id is
			// missing.
			model.setStartTimeList(hourList);
			startTimeList.add(model);
			// On POS only days with both a storeId and a posId stay in the list; on the other
			// platform posId is never set and every day is kept.
			if (NDBAnalysis.mPlatform == NDBAnalysis.PlatForm.POS) {
				if (TextUtils.isEmpty(model.getStoreId()) ||
						TextUtils.isEmpty(model.getPosId())) {
					startTimeList.remove(model);
				}
			}
		}
		return startTimeList;
	}
	private static List<RunStateModel> getAppRunStateModelList(List<String> days) throws DBNotInitializeException {
		// One RunStateModel per day with type "b_app", the SDK version, a storeId, and foreground
		// and background totals; no shutdown time or network figures are set here.
		List<RunStateModel> runStateModelList = new ArrayList<RunStateModel>();
		for (String day : days) {
			RunStateModel mRunStateModel = new RunStateModel();
			mRunStateModel.setType("b_app");
			mRunStateModel.setDay(day);
			mRunStateModel.setVersion(NDBAnalysis.version);
			// No label filter: any event row of that day can supply the storeId.
			String shopSql = "select distinct storeId " +
					"from DBAnalysisEventModel " +
					"where day = " + "'" + day +
					"'";
			Cursor shopCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(shopSql, null);
			if (shopCursor != null) {
				while (shopCursor.moveToNext()) {
					if (!TextUtils.isEmpty(shopCursor.getString(0))) {
						mRunStateModel.setStoreId(shopCursor.getString(0));
					}
				}
				shopCursor.close();
			}
			// createForeGroundTime sums endTime - startTime over finished b_app_foreground_module
			// rows of the day; the single aggregate row becomes the online time.
			Cursor forCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createForeGroundTime(day, "b_app_foreground_module"), null);
			// A sum with no matching rows still returns one row, holding NULL, so this branch runs
			// even on days without foreground events.
			if (forCursor != null && forCursor.getCount() != 0) {
				while (forCursor.moveToNext()) {
					mRunStateModel.setOnlineTime(forCursor.getLong(0));
				}
				forCursor.close();
			}
			// Same sum for b_app_background_module, stored as stand time.
			Cursor backCursor= DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createForeGroundTime(day, "b_app_background_module"), null);
			if (backCursor!= null && backCursor.getCount() != 0) {
				while (backCursor.moveToNext()) {
					mRunStateModel.setStandTime(backCursor.getLong(0));
				}
				backCursor.close();
			}
			// Added unconditionally; a day without any storeId is still reported.
			runStateModelList.add(mRunStateModel);
		}
		return runStateModelList;
	}
	/**
	 * @param days,all dates of the data
	 */
	private static List<RunStateModel> getPOSRunStateModelList(List<String> days) throws DBNotInitializeException {
		// Builds one "pos" RunStateModel per day with ids, version, network totals, foreground and
		// background totals, and a derived shutdown time.
		List<RunStateModel> runStateModelList = new ArrayList<RunStateModel>();
		for (String day : days) {
			RunStateModel mRunStateModel = new RunStateModel();
			mRunStateModel.setType("pos");
			mRunStateModel.setDay(day);
			String shopSql = "select distinct storeId " +
					"from DBAnalysisEventModel " +
					"where day = " + "'" + day +
					"'";
			Cursor shopCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(shopSql, null);
			if (shopCursor != null) {
				while (shopCursor.moveToNext()) {
					if (!TextUtils.isEmpty(shopCursor.getString(0))) {
						mRunStateModel.setStoreId(shopCursor.getString(0));
					}
				}
				shopCursor.close();
			}
			// posId taken from any event of the day, with no label filter, and the last non-empty
			// value wins.
			String posSql = "select distinct posId " +
					"from DBAnalysisEventModel " +
					"where day = " + "'" + day +
					"'";
			Cursor posCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(posSql, null);
			if (posCursor != null) {
				while (posCursor.moveToNext()) {
					if (!TextUtils.isEmpty(posCursor.getString(0))) {
						mRunStateModel.setPosId(posCursor.getString(0));
					}
				}
				posCursor.close();
			}
			mRunStateModel.setVersion(NDBAnalysis.version);
			// Runs before the network queries below, once per day in the loop, and depends on the
			// device's connection at call time rather than on the day being reported: wifi takes
			// precedence, data is updated only when wifi is not connected.
			if (NetWorkUtils.getInstance(NDBAnalysis.mContext).isWifiConnect()) {
				Log.d("NetWorkUtils","update wifi connect time");
				NetWorkUtils.getInstance(NDBAnalysis.mContext).updateWifiConnectTime();
			} else if (NetWorkUtils.getInstance(NDBAnalysis.mContext).isDataConnect()) {
				NetWorkUtils.getInstance(NDBAnalysis.mContext).updateDataRate();
			}
			// Sum of finished wifi connection spans for the day from DBAnalysisNetWorkModel,
			// stored as wifi connection time.
			Cursor wifiCursor = DBController.getDB().getReadableDatabase().rawQuery(createALLWifiConnectTime(day), null);
			if (wifiCursor != null && wifiCursor.getCount() != 0) {
				while (wifiCursor.moveToNext()) {
					mRunStateModel.setWifiConnectionTime(wifiCursor.getLong(0));
					Log.d("NetWorkUtils","wifi connect duration == " + wifiCursor.getLong(0));
				}
				wifiCursor.close();
			}
			// Sum of dataRateEnd - dataRateStart over every network row of the day; there is no
			// end-value filter here, unlike the wifi query.
			Cursor dataRateCursor = DBController.getDB().getReadableDatabase().rawQuery(createDataRate(day), null);
			if (dataRateCursor != null && dataRateCursor.getCount() != 0) {
				while (dataRateCursor.moveToNext()) {
					mRunStateModel.setXgRate(dataRateCursor.getLong(0));
				}
				dataRateCursor.close();
			}
			// POS uses the event ids app_foreground_module and app_background_module, not the
			// b_app_ ones used by getAppRunStateModelList.
			Cursor foreGroundTimeCursor = DBController.getDB().getReadableDatabase().rawQuery(createForeGroundTime(day, "app_foreground_module"), null);
			if (foreGroundTimeCursor != null && foreGroundTimeCursor.getCount() != 0) {
				while (foreGroundTimeCursor.moveToNext()) {
					mRunStateModel.setOnlineTime(foreGroundTimeCursor.getLong(0));
				}
				foreGroundTimeCursor.close();
			}
			Cursor backGroundTimeCursor = DBController.getDB().getReadableDatabase().rawQuery(createForeGroundTime(day, "app_background_module"), null);
			if (backGroundTimeCursor != null && backGroundTimeCursor.getCount() != 0) {
				while (backGroundTimeCursor.moveToNext()) {
					mRunStateModel.setStandTime(backGroundTimeCursor.getLong(0));
				}
				backGroundTimeCursor.close();
			}
			// Shutdown = day length - online - stand. For example, online 30,000,000 ms and stand
			// 20,000,000 ms give 86,400,000 - 50,000,000 = 36,400,000 ms; if the two sums exceed a
			// day, the result is negative.
			long totalTimeOfYesterDay = DAY_MILLIONS;
			mRunStateModel.setShutdownTime(totalTimeOfYesterDay -
					mRunStateModel.getOnlineTime()
					- mRunStateModel.getStandTime());
			runStateModelList.add(mRunStateModel);
		}
		return runStateModelList;
	}

	/**
	 * @param dateList,所有要统计的日期列表
	 */
	private static List<OrderStandardStatics> getOrderStandardModelList(List<String> dateList) throws DBNotInitializeException {
		// Builds one OrderStandardStatics per day from rows with other = 'standard', combining
		// average durations (finished rows only) with start and finish counts for each order step.
		List<OrderStandardStatics> orderStandardList = new ArrayList<OrderStandardStatics>();
		for (String day : dateList) {
			OrderStandardStatics mModel = new OrderStandardStatics();
			mModel.setType("standard");
			mModel.setDay(day);
			// storeId and posId are limited to pos_create_order rows of the standard type; these
			// ids decide later whether the day is kept.
			String shopSql = "select distinct storeId " +
					"from DBAnalysisEventModel " +
					"where day = " + "'" + day +
					"'" + " and eventLabel = '" + "pos_create_order" +
					"' and other = '" + "standard" + "'";
			Cursor shopCursor = DBController.getDB().getReadableDatabase().rawQuery(shopSql, null);
			if (shopCursor != null) {
				while (shopCursor.moveToNext()) {
					if (!TextUtils.isEmpty(shopCursor.getString(0))) {
						mModel.setStoreId(shopCursor.getString(0));
					}
				}
				shopCursor.close();
			}
			String posSql = "select distinct posId " +
					"from DBAnalysisEventModel " +
					"where day = " + "'" + day +
					"'" + " and eventLabel = '" + "pos_create_order" +
					"' and other = '" + "standard" + "'";
			Cursor posCursor = DBController.getDB().getReadableDatabase().rawQuery(posSql, null);
			if (posCursor != null) {
				while (posCursor.moveToNext()) {
					if (!TextUtils.isEmpty(posCursor.getString(0))) {
						mModel.setPosId(posCursor.getString(0));
					}
				}
				posCursor.close();
			}
			// createOrderAVGSql averages endTime - startTime of finished rows; the cursor always
			// holds one row, which is NULL when nothing finished.
			Cursor openOrderTimeCursor = DBController.getDB().getReadableDatabase().rawQuery(createOrderAVGSql(day, "order_open_module", "standard"), null);
			if (openOrderTimeCursor != null) {
				while (openOrderTimeCursor.moveToNext()) {
					mModel.setOpenOrderAccessTime(openOrderTimeCursor.getLong(0));
				}
				openOrderTimeCursor.close();
			}
			Cursor enterMemberChooseTimeCursor = DBController.getDB().getReadableDatabase().rawQuery(createOrderAVGSql(day, "order_select_member_module", "standard"), null);
			if (enterMemberChooseTimeCursor != null) {
				while (enterMemberChooseTimeCursor.moveToNext()) {
					mModel.setChooseMemberAccessTime(enterMemberChooseTimeCursor.getLong(0));
				}
				enterMemberChooseTimeCursor.close();
			}
			// Counts every order_select_member_module row of the day, finished or not, as the
			// number of times member selection was entered.
			Cursor enterMemberChooseCountCursor = DBController.getDB().getReadableDatabase().rawQuery(createStartOrderCountSql(day, "order_select_member_module", "standard"), null);
			if (enterMemberChooseCountCursor != null && enterMemberChooseCountCursor.getCount() > 0) {
				while (enterMemberChooseCountCursor.moveToNext()) {
					mModel.setChooseMemberCount(enterMemberChooseCountCursor.getLong(0));
				}
				enterMemberChooseCountCursor.close();
			}
			Cursor enterGoodsChooseTimeCursor = DBController.getDB().getReadableDatabase().rawQuery(createOrderAVGSql(day, "order_select_goods_module", "standard"), null);
			if (enterGoodsChooseTimeCursor != null) {
				while (enterGoodsChooseTimeCursor.moveToNext()) {
					mModel.setChooseGoodsAccessTime(enterGoodsChooseTimeCursor.getLong(0));
				}
				enterGoodsChooseTimeCursor.close();
			}
			Cursor enterGoodsChooseCountCursor = DBController.getDB().getReadableDatabase().rawQuery(createStartOrderCountSql(day, "order_select_goods_module", "standard"), null);
			if (enterGoodsChooseCountCursor != null) {
				while (enterGoodsChooseCountCursor.moveToNext()) {
					mModel.setChooseGoodsCount(enterGoodsChooseCountCursor.getLong(0));
				}
				enterGoodsChooseCountCursor.close();
			}
			Cursor enterSettleTimeCursor = DBController.getDB().getReadableDatabase().rawQuery(createOrderAVGSql(day, "order_settle_module", "standard"), null);
			if (enterSettleTimeCursor != null) {
				while (enterSettleTimeCursor.moveToNext()) {
					mModel.setSettleAccessTime(enterSettleTimeCursor.getLong(0));
				}
				enterSettleTimeCursor.close();
			}
			// The same start count of the settle module is stored both as the settle-entry count
			// and as the cash-ensure count.
			Cursor enterSettleCountCursor = DBController.getDB().getReadableDatabase().rawQuery(createStartOrderCountSql(day, "order_settle_module", "standard"), null);
			if (enterSettleCountCursor != null) {
				while (enterSettleCountCursor.moveToNext()) {
					mModel.setEnterSettleCount(enterSettleCountCursor.getLong(0));
					mModel.setCashEnsureCount(enterSettleCountCursor.getLong(0));
				}
				enterSettleCountCursor.close();
			}
			// Finish counts use createFinishOrderCountSql, which adds endTime > 0; for example, 5
			// settle rows of which 3 finished give an entry count of 5 and a success count of 3.
			Cursor finishSettleCursor = DBController.getDB().getReadableDatabase().rawQuery(createFinishOrderCountSql(day, "order_settle_module", "standard"), null);
			if (finishSettleCursor != null) {
				while (finishSettleCursor.moveToNext()) {
					mModel.setSettleSuccessCount(finishSettleCursor.getLong(0));
				}
				finishSettleCursor.close();
			}
			Cursor finishDeliverCountCursor = DBController.getDB().getReadableDatabase().rawQuery(createFinishOrderCountSql(day, "order_deliver_module", "standard"), null);
			if (finishDeliverCountCursor != null) {
				while (finishDeliverCountCursor.moveToNext()) {
					mModel.setDeliverSuccessCount(finishDeliverCountCursor.getLong(0));
				}
				finishDeliverCountCursor.close();
			}
			Cursor deliverAccessCursor = DBController.getDB().getReadableDatabase().rawQuery(createOrderAVGSql(day, "order_deliver_module", "standard"), null);
			if (deliverAccessCursor != null) {
				while (deliverAccessCursor.moveToNext()) {
					mModel.setDeliverAccessTime(deliverAccessCursor.getLong(0));
				}
				deliverAccessCursor.close();
			}
			// Added, then removed again unless both ids were found, so only days with a standard
			// order from a known store and POS remain.
			orderStandardList.add(mModel);
			if (TextUtils.isEmpty(mModel.getPosId()) ||
					TextUtils.isEmpty(mModel.getStoreId())) {
				orderStandardList.remove(mModel);
			}
		}
		return orderStandardList;
	}

	/**
	 * @param dayList,所有要统计的日期列表
	 */
	private static List<OrderQuickStatics> getOrderQuickModelList(List<String> dayList) throws DBNotInitializeException {
		// Quick-order counterpart of getOrderStandardModelList: it adds a cash module average and
		// a deliver entry count, and has no goods-selection or member-count queries.
		List<OrderQuickStatics> orderQuickList = new ArrayList<OrderQuickStatics>();
		for (String day : dayList) {
			OrderQuickStatics mModel = new OrderQuickStatics();
			mModel.setType("quick");
			mModel.setDay(day);
			// The where clauses here list other before eventLabel; the filter is the same as in
			// posSql below.
			String shopSql = "select distinct storeId " +
					"from DBAnalysisEventModel " +
					"where day = " + "'" + day +
					"' and other = '" + "quick" + "' and eventLabel = '" + "pos_create_order" +
					"'";
			Cursor shopCursor = DBController.getDB().getReadableDatabase().rawQuery(shopSql, null);
			if (shopCursor != null) {
				while (shopCursor.moveToNext()) {
					if (!TextUtils.isEmpty(shopCursor.getString(0))) {
						mModel.setStoreId(shopCursor.getString(0));
					}
				}
				shopCursor.close();
			}
			String posSql = "select distinct posId " +
					"from DBAnalysisEventModel " +
					"where day = " + "'" + day +
					"'" + " and eventLabel = '" + "pos_create_order" +
					"' and other = '" + "quick" + "'";
			Cursor posCursor = DBController.getDB().getReadableDatabase().rawQuery(posSql, null);
			if (posCursor != null) {
				while (posCursor.moveToNext()) {
					if (!TextUtils.isEmpty(posCursor.getString(0))) {
						mModel.setPosId(posCursor.getString(0));
					}
				}
				posCursor.close();
			}
			Cursor openOrderTimeCursor = DBController.getDB().getReadableDatabase().rawQuery(createOrderAVGSql(day, "order_open_module", "quick"), null);
			if (openOrderTimeCursor != null) {
				while (openOrderTimeCursor.moveToNext()) {
					mModel.setOpenOrderAccessTime(openOrderTimeCursor.getLong(0));
				}
				openOrderTimeCursor.close();
			}
			Cursor enterMemberChooseTimeCursor = DBController.getDB().getReadableDatabase().rawQuery(createOrderAVGSql(day, "order_select_member_module", "quick"), null);
			if (enterMemberChooseTimeCursor != null) {
				while (enterMemberChooseTimeCursor.moveToNext()) {
					mModel.setChooseMemberAccessTime(enterMemberChooseTimeCursor.getLong(0));
				}
				enterMemberChooseTimeCursor.close();
			}
			// order_cash_module appears only in the quick flow; the standard builder has no
			// cash-step query.
			Cursor enterCashChooseTimeCursor = DBController.getDB().getReadableDatabase().rawQuery(createOrderAVGSql(day, "order_cash_module", "quick"), null);
			if (enterCashChooseTimeCursor != null) {
				while (enterCashChooseTimeCursor.moveToNext()) {
					mModel.setCashAccessTime(enterCashChooseTimeCursor.getLong(0));
				}
				enterCashChooseTimeCursor.close();
			}
			Cursor enterSettleTimeCursor = DBController.getDB().getReadableDatabase().rawQuery(createOrderAVGSql(day, "order_settle_module", "quick"), null);
			if (enterSettleTimeCursor != null) {
				while (enterSettleTimeCursor.moveToNext()) {
					mModel.setSettleAccessTime(enterSettleTimeCursor.getLong(0));
				}
				enterSettleTimeCursor.close();
			}
			// Start count of the settle module for quick orders, stored as settle-enter count;
			// settle success comes from the finished-only count below.
			Cursor enterSettleCountCursor = DBController.getDB().getReadableDatabase().rawQuery(createStartOrderCountSql(day, "order_settle_module", "quick"), null);
			if (enterSettleCountCursor != null) {
				while (enterSettleCountCursor.moveToNext()) {
					mModel.setSettleEnterCount(enterSettleCountCursor.getLong(0));
				}
				enterSettleCountCursor.close();
			}
			Cursor finishSettleCursor = DBController.getDB().getReadableDatabase().rawQuery(createFinishOrderCountSql(day, "order_settle_module", "quick"), null);
			if (finishSettleCursor != null) {
				while (finishSettleCursor.moveToNext()) {
					mModel.setSettleSuccessCount(finishSettleCursor.getLong(0));
				}
				finishSettleCursor.close();
			}
			// Deliver entry is counted for quick orders only; the standard builder records deliver
			// success and average time but no entry count.
			Cursor enterDeliverCountCursor = DBController.getDB().getReadableDatabase().rawQuery(createStartOrderCountSql(day, "order_deliver_module", "quick"), null);
			if (enterDeliverCountCursor != null) {
				while (enterDeliverCountCursor.moveToNext()) {
					mModel.setDeliverEnterCount(enterDeliverCountCursor.getLong(0));
				}
				enterDeliverCountCursor.close();
			}
			Cursor finishDeliverCountCursor = DBController.getDB().getReadableDatabase().rawQuery(createFinishOrderCountSql(day, "order_deliver_module", "quick"), null);
			if (finishDeliverCountCursor != null) {
				while (finishDeliverCountCursor.moveToNext()) {
					mModel.setDeliverSuccessCount(finishDeliverCountCursor.getLong(0));
				}
				finishDeliverCountCursor.close();
			}
			Cursor deliverAccessCursor = DBController.getDB().getReadableDatabase().rawQuery(createOrderAVGSql(day, "order_deliver_module", "quick"), null);
			if (deliverAccessCursor != null) {
				while (deliverAccessCursor.moveToNext()) {
					mModel.setDeliverAccessTime(deliverAccessCursor.getLong(0));
				}
				deliverAccessCursor.close();
			}
			// A day stays only when both a storeId and a posId were found for quick
			// pos_create_order rows.
			orderQuickList.add(mModel);
			if (TextUtils.isEmpty(mModel.getStoreId()) ||
					TextUtils.isEmpty(mModel.getPosId())) {
				orderQuickList.remove(mModel);
			}
		}
		return orderQuickList;
	}

	/**
	 * @param dayList,所有要统计的日期列表
	 */
	private static List<CreateMemberStatics> getCreateMemberModelList(List<String> dayList) throws DBNotInitializeException {
		// One CreateMemberStatics per day with device "pos": average durations of member creation,
		// member edit and crop edit, plus click and save counts.
		List<CreateMemberStatics> createMemberList = new ArrayList<CreateMemberStatics>();
		for (String day : dayList) {
			CreateMemberStatics mModel = new CreateMemberStatics();
			mModel.setDay(day);
			mModel.setDevice("pos");
			String shopSql = "select distinct storeId " +
					"from DBAnalysisEventModel " +
					"where day = " + "'" + day +
					"'" + " and eventLabel = '" + "pos_create_member" +
					"'";
			Cursor shopCursor = DBController.getDB().getReadableDatabase().rawQuery(shopSql, null);
			if (shopCursor != null) {
				while (shopCursor.moveToNext()) {
					if (!TextUtils.isEmpty(shopCursor.getString(0))) {
						mModel.setStoreId(shopCursor.getString(0));
					}
				}
				shopCursor.close();
			}
			String posSql = "select distinct posId " +
					"from DBAnalysisEventModel " +
					"where day = " + "'" + day +
					"'" + " and eventLabel = '" + "pos_create_member" +
					"'";
			Cursor posCursor = DBController.getDB().getReadableDatabase().rawQuery(posSql, null);
			if (posCursor != null) {
				while (posCursor.moveToNext()) {
					if (!TextUtils.isEmpty(posCursor.getString(0))) {
						mModel.setPosId(posCursor.getString(0));
					}
				}
				posCursor.close();
			}
			// Average over finished pos_member_module rows; unfinished rows (endTime 0) are
			// excluded by createAVGSql.
			Cursor createMemberTimeCursor = DBController.getDB().getReadableDatabase().rawQuery(createAVGSql(day, "pos_member_module"), null);
			if (createMemberTimeCursor != null) {
				while (createMemberTimeCursor.moveToNext()) {
					mModel.setMemberCreateDuration(createMemberTimeCursor.getLong(0));
				}
				createMemberTimeCursor.close();
			}
			// createCOUNTSql counts every pos_member_module row, so unfinished attempts are
			// included in the click count.
			Cursor createMemberCountCursor = DBController.getDB().getReadableDatabase().rawQuery(createCOUNTSql(day, "pos_member_module"), null);
			if (createMemberCountCursor != null) {
				while (createMemberCountCursor.moveToNext()) {
					mModel.setClickMemberCreateCount(createMemberCountCursor.getLong(0));
				}
				createMemberCountCursor.close();
			}
			// createAVGCountSql returns a count of finished rows, not an average; for example, 4
			// rows of which 3 have endTime > 0 give a click count of 4 and a save count of 3.
			Cursor saveMemberCountCursor = DBController.getDB().getReadableDatabase().rawQuery(createAVGCountSql(day, "pos_member_module"), null);
			if (saveMemberCountCursor!= null) {
				while (saveMemberCountCursor.moveToNext()) {
					mModel.setSaveMemberCount(saveMemberCountCursor.getLong(0));
				}
				saveMemberCountCursor.close();
			}
			Cursor memberEditCursor = DBController.getDB().getReadableDatabase().rawQuery(createAVGSql(day, "pos_member_edit_module"), null);
			if (memberEditCursor != null) {
				while (memberEditCursor.moveToNext()) {
					mModel.setMemberEditDuration(memberEditCursor.getLong(0));
				}
				memberEditCursor.close();
			}
			// pos_crop_edit_module is averaged the same way and stored as crop edit duration.
			Cursor addCropCursor = DBController.getDB().getReadableDatabase().rawQuery(createAVGSql(day, "pos_crop_edit_module"), null);
			if (addCropCursor != null) {
				while (addCropCursor.moveToNext()) {
					mModel.setCropEditDuration(addCropCursor.getLong(0));
				}
				addCropCursor.close();
			}
			// Days without both a pos_create_member storeId and posId are removed right after
			// being added.
			createMemberList.add(mModel);
			if (TextUtils.isEmpty(mModel.getPosId()) ||
					TextUtils.isEmpty(mModel.getStoreId())) {
				createMemberList.remove(mModel);
			}
		}
		return createMemberList;
	}

	/**
	 * @param dayList,所有要统计的日期列表
	 */
	private static List<CreateGoodStatics> getCreateGoodsModelList(List<String> dayList) throws DBNotInitializeException {
		// One CreateGoodStatics per day with device "pos", holding average creation time, click
		// count (all rows) and save count (finished rows) for pos_create_goods_module.
		List<CreateGoodStatics> createGoodsList = new ArrayList<CreateGoodStatics>();
		for (String day : dayList) {
			CreateGoodStatics mCreateGoodModel = new CreateGoodStatics();
			mCreateGoodModel.setDay(day);
			mCreateGoodModel.setDevice("pos");
			// Ids come from rows labelled pos_create_goods, while the metrics below filter on the
			// eventId pos_create_goods_module.
			String shopSql = "select distinct storeId " +
					"from DBAnalysisEventModel " +
					"where day = " + "'" + day +
					"'" + " and eventLabel = '" + "pos_create_goods" +
					"'";
			Cursor shopCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(shopSql, null);
			if (shopCursor != null) {
				while (shopCursor.moveToNext()) {
					if (!TextUtils.isEmpty(shopCursor.getString(0))) {
						mCreateGoodModel.setStoreId(shopCursor.getString(0));
					}
				}
				shopCursor.close();
			}
			String posSql = "select distinct posId " +
					"from DBAnalysisEventModel " +
					"where day = " + "'" + day +
					"'" + " and eventLabel = '" + "pos_create_goods" +
					"'";
			Cursor posCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(posSql, null);
			if (posCursor != null) {
				while (posCursor.moveToNext()) {
					if (!TextUtils.isEmpty(posCursor.getString(0))) {
						mCreateGoodModel.setPosId(posCursor.getString(0));
					}
				}
				posCursor.close();
			}
			Cursor createGoodsTimeCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createAVGSql(day, "pos_create_goods_module"), null);
			if (createGoodsTimeCursor != null) {
				while (createGoodsTimeCursor.moveToNext()) {
					mCreateGoodModel.setGoodsCreateDuration(createGoodsTimeCursor.getLong(0));
				}
				createGoodsTimeCursor.close();
			}
			Cursor createGoodsCountCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createCOUNTSql(day, "pos_create_goods_module"), null);
			if (createGoodsCountCursor != null) {
				while (createGoodsCountCursor.moveToNext()) {
					mCreateGoodModel.setClickGoodsCreateCount(createGoodsCountCursor.getLong(0));
				}
				createGoodsCountCursor.close();
			}
			// Same finished-rows count as the member builder; the count exceeds the click count
			// only if rows change between the two queries.
			Cursor saveGoodsCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createAVGCountSql(day, "pos_create_goods_module"), null);
			if (saveGoodsCursor != null) {
				while (saveGoodsCursor.moveToNext()) {
					mCreateGoodModel.setSaveGoodsCount(saveGoodsCursor.getLong(0));
				}
				saveGoodsCursor.close();
			}
			// Kept only when both ids are non-empty.
			createGoodsList.add(mCreateGoodModel);
			if (TextUtils.isEmpty(mCreateGoodModel.getStoreId()) ||
					TextUtils.isEmpty(mCreateGoodModel.getPosId())) {
				createGoodsList.remove(mCreateGoodModel);
			}
		}
		return createGoodsList;
	}

	/**
	 * @param dateList,所有要统计的日期列表
	 */
	private static List<POSAccessModel> getPosAccessModelList(List<String> dateList) throws DBNotInitializeException {
		// One POSAccessModel per day, with average access time and start count for each of five
		// modules; ids come from rows labelled pos_access_module.
		List<POSAccessModel> posModelList = new ArrayList<POSAccessModel>();
		for (String date : dateList) {
			POSAccessModel mPosModel = new POSAccessModel();
			mPosModel.setDay(date);
			String shopSql = "select distinct storeId " +
					"from DBAnalysisEventModel " +
					"where day = " + "'" + date +
					"'" + " and eventLabel = '" + "pos_access_module" + "'";
			Cursor shopCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(shopSql, null);
			if (shopCursor != null) {
				while (shopCursor.moveToNext()) {
					if (!TextUtils.isEmpty(shopCursor.getString(0))) {
						mPosModel.setStoreId(shopCursor.getString(0));
					}
				}
				shopCursor.close();
			}
			String posSql = "select distinct posId " +
					"from DBAnalysisEventModel " +
					"where day = " + "'" + date +
					"'" + " and eventLabel = '" + "pos_access_module" + "'";
			Cursor posCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(posSql, null);
			if (posCursor != null) {
				while (posCursor.moveToNext()) {
					if (!TextUtils.isEmpty(posCursor.getString(0))) {
						mPosModel.setPosId(posCursor.getString(0));
					}
				}
				posCursor.close();
			}
			// Each module is queried twice: createAVGSql for the mean duration of finished visits
			// and createCOUNTSql for the number of visits started.
			Cursor memberAccessCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createAVGSql(date, "member_module"), null);
			if (memberAccessCursor != null) {
				while (memberAccessCursor.moveToNext()) {
					mPosModel.setMemberAccessTime(memberAccessCursor.getLong(0));
				}
				memberAccessCursor.close();
			}
			Cursor memberCountCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createCOUNTSql(date, "member_module"), null);
			if (memberCountCursor != null) {
				while (memberCountCursor.moveToNext()) {
					mPosModel.setMemberStartCount(memberCountCursor.getLong(0));
				}
				memberCountCursor.close();
			}
			Cursor cashAccessCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createAVGSql(date, "cash_module"), null);
			if (cashAccessCursor != null) {
				while (cashAccessCursor.moveToNext()) {
					mPosModel.setCashAccessTime(cashAccessCursor.getLong(0));
				}
				cashAccessCursor.close();
			}
			Cursor cashCountCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createCOUNTSql(date, "cash_module"), null);
			if (cashCountCursor != null) {
				while (cashCountCursor.moveToNext()) {
					mPosModel.setCashStartCount(cashCountCursor.getLong(0));
				}
				cashCountCursor.close();
			}
			Cursor goodsAccessCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createAVGSql(date, "goods_module"), null);
			if (goodsAccessCursor != null) {
				while (goodsAccessCursor.moveToNext()) {
					mPosModel.setGoodsAccessTime(goodsAccessCursor.getLong(0));
				}
				goodsAccessCursor.close();
			}
			Cursor goodsCountCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createCOUNTSql(date, "goods_module"), null);
			if (goodsCountCursor!= null) {
				while (goodsCountCursor.moveToNext()) {
					mPosModel.setGoodsStartCount(goodsCountCursor.getLong(0));
				}
				goodsCountCursor.close();
			}
			Cursor deliverAccessCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createAVGSql(date, "deliver_module"), null);
			if (deliverAccessCursor != null) {
				while (deliverAccessCursor.moveToNext()) {
					mPosModel.setDeliverAccessTime(deliverAccessCursor.getLong(0));
				}
				deliverAccessCursor.close();
			}
			Cursor deliverCountCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createCOUNTSql(date, "deliver_module"), null);
			if (deliverCountCursor != null) {
				while (deliverCountCursor.moveToNext()) {
					mPosModel.setDeliverStartCount(deliverCountCursor.getLong(0));
				}
				deliverCountCursor.close();
			}
			Cursor reconAccessCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createAVGSql(date, "recon_module"), null);
			if (reconAccessCursor != null) {
				while (reconAccessCursor.moveToNext()) {
					mPosModel.setReconAccessTime(reconAccessCursor.getLong(0));
				}
				reconAccessCursor.close();
			}
			Cursor reconCountCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createCOUNTSql(date, "recon_module"), null);
			if (reconCountCursor != null) {
				while (reconCountCursor.moveToNext()) {
					mPosModel.setReconStartCount(reconCountCursor.getLong(0));
				}
				reconCountCursor.close();
			}
			// Removed again unless both ids were found.
			posModelList.add(mPosModel);
			if (TextUtils.isEmpty(mPosModel.getPosId()) ||
					TextUtils.isEmpty(mPosModel.getStoreId())) {
				posModelList.remove(mPosModel);
			}
		}
		return posModelList;
	}

	/**
	 * @param dateList所有要统计的时间
	 */
	private static List<APPAccessModel> getAppAccessModelList(List<String> dateList) throws DBNotInitializeException {
		// One APPAccessModel per day, covering many modules with an average duration and a start
		// count each; only a storeId is looked up, and every day is kept, even one with no
		// storeId.
		List<APPAccessModel> appModelList = new ArrayList<APPAccessModel>();
		for (String date : dateList) {
			APPAccessModel mAPPModel = new APPAccessModel();
			mAPPModel.setDay(date);
			// storeId comes from rows labelled app_access_module.
			String shopSql = "select distinct storeId " +
					"from DBAnalysisEventModel " +
					"where day = " + "'" + date +
					"'" + " and eventLabel = '" + "app_access_module" + "'";
			Cursor shopCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(shopSql, null);
			if (shopCursor != null) {
				while (shopCursor.moveToNext()) {
					if (!TextUtils.isEmpty(shopCursor.getString(0))) {
						mAPPModel.setStoreId(shopCursor.getString(0));
					}
				}
				shopCursor.close();
			}
			Cursor analysisCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createAVGSql(date, "analysis_module"), null);
			if (analysisCursor != null) {
				while (analysisCursor.moveToNext()) {
					mAPPModel.setAnalysisAccessTime(analysisCursor.getLong(0));
				}
				analysisCursor.close();
			}
			Cursor analysisStartCountCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createCOUNTSql(date, "analysis_module"), null);
			if (analysisStartCountCursor != null) {
				while (analysisStartCountCursor.moveToNext()) {
					// Start counts here are read with getInt, while the POS builders read counts
					// with getLong; the setters on APPAccessModel receive int values.
					mAPPModel.setAnalysisStartCount(analysisStartCountCursor.getInt(0));
				}
				analysisStartCountCursor.close();
			}
			Cursor memberAccessCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createAVGSql(date, "member_module"), null);
			if (memberAccessCursor != null) {
				while (memberAccessCursor.moveToNext()) {
					mAPPModel.setMemberAccessTime(memberAccessCursor.getLong(0));
				}
				memberAccessCursor.close();
			}
			Cursor memberStartCountCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createCOUNTSql(date, "member_module"), null);
			if (memberStartCountCursor != null) {
				while (memberStartCountCursor.moveToNext()) {
					mAPPModel.setMemberStartCount(memberStartCountCursor.getInt(0));
				}
				memberStartCountCursor.close();
			}
			Cursor tradeAccessCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createAVGSql(date, "trade_module"), null);
			if (tradeAccessCursor != null) {
				while (tradeAccessCursor.moveToNext()) {
					mAPPModel.setTradeAccessTime(tradeAccessCursor.getLong(0));
				}
				tradeAccessCursor.close();
			}
			Cursor tradeStartCountCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createCOUNTSql(date, "trade_module"), null);
			if (tradeStartCountCursor != null) {
				while (tradeStartCountCursor.moveToNext()) {
					mAPPModel.setTradeStartCount(tradeStartCountCursor.getInt(0));
				}
				tradeStartCountCursor.close();
			}
			Cursor goodsAccessCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createAVGSql(date, "goods_module"), null);
			if (goodsAccessCursor != null) {
				while (goodsAccessCursor.moveToNext()) {
					mAPPModel.setGoodsAccessTime(goodsAccessCursor.getLong(0));
				}
				goodsAccessCursor.close();
			}
			Cursor goodsStartCountCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createCOUNTSql(date, "goods_module"), null);
			if (goodsStartCountCursor != null) {
				while (goodsStartCountCursor.moveToNext()) {
					mAPPModel.setGoodsStartCount(goodsStartCountCursor.getInt(0));
				}
				goodsStartCountCursor.close();
			}
			Cursor deliverAccessCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createAVGSql(date, "deliver_module"), null);
			if (deliverAccessCursor != null) {
				while (deliverAccessCursor.moveToNext()) {
					mAPPModel.setDeliverAccessTime(deliverAccessCursor.getLong(0));
				}
				deliverAccessCursor.close();
			}
			Cursor deliverStartCountCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createCOUNTSql(date, "deliver_module"), null);
			if (deliverStartCountCursor != null) {
				while (deliverStartCountCursor.moveToNext()) {
					mAPPModel.setDeliverStartCount(deliverStartCountCursor.getInt(0));
				}
				deliverStartCountCursor.close();
			}
			Cursor noticeAccessCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createAVGSql(date, "notice_module"), null);
			if (noticeAccessCursor != null) {
				while (noticeAccessCursor.moveToNext()) {
					mAPPModel.setNoticeAccessTime(noticeAccessCursor.getLong(0));
				}
				noticeAccessCursor.close();
			}
			Cursor noticeStartCountCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createCOUNTSql(date, "notice_module"), null);
			if (noticeStartCountCursor != null) {
				while (noticeStartCountCursor.moveToNext()) {
					mAPPModel.setNoticeStartCount(noticeStartCountCursor.getInt(0));
				}
				noticeStartCountCursor.close();
			}
			// Success for notices means finished rows, counted through createAVGCountSql.
			Cursor noticeSuccessCountCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createAVGCountSql(date, "notice_module"), null);
			if (noticeSuccessCountCursor != null && noticeStartCountCursor.getCount() > 0) {
				while (noticeSuccessCountCursor.moveToNext()) {
					mAPPModel.setNoticeSuccessCount(noticeSuccessCountCursor.getLong(0));
				}
				noticeSuccessCountCursor.close();
			}
			// app_add_outlet_module has only an average-time query, stored as create-store time;
			// no start count is read for it.
			Cursor createStoreAccessCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createAVGSql(date, "app_add_outlet_module"), null);
			if (createStoreAccessCursor != null && createStoreAccessCursor.getCount() > 0) {
				while (createStoreAccessCursor.moveToNext()) {
					mAPPModel.setCreateStoreTime(createStoreAccessCursor.getLong(0));
				}
				createStoreAccessCursor.close();
			}
			Cursor prescriptionAccessCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createAVGSql(date, "prescription_module"), null);
			if (prescriptionAccessCursor != null) {
				while (prescriptionAccessCursor.moveToNext()) {
					mAPPModel.setPrescriptionAccessTime(prescriptionAccessCursor.getLong(0));
				}
				prescriptionAccessCursor.close();
			}

			Cursor prescriptionStartCountCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createCOUNTSql(date, "prescription_module"), null);
			if (prescriptionStartCountCursor != null) {
				while (prescriptionStartCountCursor.moveToNext()) {
					mAPPModel.setPrescriptionStartCount(prescriptionStartCountCursor.getInt(0));
				}
				prescriptionStartCountCursor.close();
			}

			Cursor vipAccessCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createAVGSql(date, "vip_module"), null);
			if (vipAccessCursor != null) {
				while (vipAccessCursor.moveToNext()) {
					mAPPModel.setVipAccessTime(vipAccessCursor.getLong(0));
				}
				vipAccessCursor.close();
			}
			Cursor vipStartCountCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createCOUNTSql(date, "vip_module"), null);
			if (vipStartCountCursor != null) {
				while (vipStartCountCursor.moveToNext()) {
					mAPPModel.setVipStartCount(vipStartCountCursor.getInt(0));
				}
				vipStartCountCursor.close();
			}
			Cursor subscribeAccessCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createAVGSql(date, "subscribe_module"), null);
			if (subscribeAccessCursor != null) {
				while (subscribeAccessCursor.moveToNext()) {
					mAPPModel.setSubscribeAccessTime(subscribeAccessCursor.getLong(0));
				}
				subscribeAccessCursor.close();
			}
			Cursor subscribeStartCountCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createCOUNTSql(date, "subscribe_module"), null);
			if (subscribeStartCountCursor != null) {
				while (subscribeStartCountCursor.moveToNext()) {
					mAPPModel.setSubscribeStartCount(subscribeStartCountCursor.getInt(0));
				}
				subscribeStartCountCursor.close();
			}
			Cursor analysisAccountAccessCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createAVGSql(date, "analysis_account_module"), null);
			if (analysisAccountAccessCursor != null) {
				while (analysisAccountAccessCursor.moveToNext()) {
					mAPPModel.setAnalysisAccountAccessTime(analysisAccountAccessCursor.getLong(0));
				}
				analysisAccountAccessCursor.close();
			}
			Cursor analysisAccountStartCountCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createCOUNTSql(date, "analysis_account_module"), null);
			if (analysisAccountStartCountCursor != null) {
				while (analysisAccountStartCountCursor.moveToNext()) {
					mAPPModel.setAnalysisAccountCount(analysisAccountStartCountCursor.getInt(0));
				}
				analysisAccountStartCountCursor.close();
			}
			Cursor analysisMemberAccessCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createAVGSql(date, "analysis_member_module"), null);
			if (analysisMemberAccessCursor != null) {
				while (analysisMemberAccessCursor.moveToNext()) {
					mAPPModel.setAnalysisMemberAccessTime(analysisMemberAccessCursor.getLong(0));
				}
				analysisMemberAccessCursor.close();
			}
			Cursor analysisMemberStartCountCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createCOUNTSql(date, "analysis_member_module"), null);
			if (analysisMemberStartCountCursor != null) {
				while (analysisMemberStartCountCursor.moveToNext()) {
					mAPPModel.setAnalysisMemberCount(analysisMemberStartCountCursor.getInt(0));
				}
				analysisMemberStartCountCursor.close();
			}
			Cursor analysisTradeAccessCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createAVGSql(date, "analysis_trade_module"), null);
			if (analysisTradeAccessCursor != null) {
				while (analysisTradeAccessCursor.moveToNext()) {
					mAPPModel.setAnalysisTradeAccessTime(analysisTradeAccessCursor.getLong(0));
				}
				analysisTradeAccessCursor.close();
			}
			Cursor analysisTradeStartCountCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createCOUNTSql(date, "analysis_trade_module"), null);
			if (analysisTradeStartCountCursor != null) {
				while (analysisTradeStartCountCursor.moveToNext()) {
					mAPPModel.setAnalysisTradeCount(analysisTradeStartCountCursor.getInt(0));
				}
				analysisTradeStartCountCursor.close();
			}
			Cursor analysisGoodAccessCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createAVGSql(date, "analysis_good_module"), null);
			if (analysisGoodAccessCursor != null) {
				while (analysisGoodAccessCursor.moveToNext()) {
					mAPPModel.setAnalysisGoodsAccessTime(analysisGoodAccessCursor.getLong(0));
				}
				analysisGoodAccessCursor.close();
			}
			Cursor analysisGoodStartCountCursor = DBController.getDB()
					.getReadableDatabase()
					.rawQuery(createCOUNTSql(date, "analysis_good_module"), null);
			if (analysisGoodStartCountCursor != null) {
				while (analysisGoodStartCountCursor.moveToNext()) {
					mAPPModel.setAnalysisGoodsCount(analysisGoodStartCountCursor.getInt(0));
				}
				analysisGoodStartCountCursor.close();
			}
			// No id check follows, unlike the POS builders.
			appModelList.add(mAPPModel);
		}
		return appModelList;
	}

	/**
	 * created startTime data
	 * @param day
	 * @param lable,the eventId to query
	 */
	private static String createStartTimeSql(String day, String lable) {
		// Selects insertTime of every row whose eventId equals the given value; getStartTime cuts
		// the hour out of each result.
		String sql =
				"select " +
						"insertTime " +
						"from DBAnalysisEventModel " +
						"where day = "+ "'" + day +
						"'" + " and eventId = " + "'" + lable + "'";
		return sql;
	}
	/**
	 * get standard,quick order,平均时间
	 */
	private static String createOrderAVGSql(String day, String module, String other) {
		// Average finished duration for one step of one order type; getLong drops the fraction, so
		// durations of 2000 and 3001 ms average 2500.5 and are read as 2500.
		String sql =
				"select " +
						AVG +
						" from " +
						"DBAnalysisEventModel " +
						"where day = "+ "'" + day +
						"'" + " and eventId = " + "'" + module +
						"' and other = " + "'" + other + "'" + " and endTime > 0";
		return sql;
	}

	/**
	 * get standard and quick, 开始的次数
	 */
	private static String createStartOrderCountSql(String day, String module, String other) {
		// Counts every row of the step and order type, finished or not, as the number of starts.
		String sql =
				"select " +
						COUNT +
						" from " +
						"DBAnalysisEventModel " +
						"where day = "+ "'" + day +
						"'" + " and eventId = " + "'" + module +
						"' and other = " + "'" + other + "'";
		return sql;
	}

	/**
	 * 完成这个模块的量
	 */
	private static String createFinishOrderCountSql(String day, String module, String other) {
		// Same filter as createStartOrderCountSql plus endTime > 0, so it counts only finished
		// steps.
		String sql =
				"select " +
						COUNT +
						" from " +
						"DBAnalysisEventModel " +
						"where day = "+ "'" + day +
						"'" + " and eventId = " + "'" + module +
						"' and other = " + "'" + other + "'" +
						" and endTime > 0";
		return sql;
	}

	/**
	 * created avgTime
	 */
	private static String createAVGSql(String day, String module) {
		// Mean of endTime - startTime over finished rows of one module; rows with endTime 0 are
		// excluded, since they would otherwise add a large negative duration.
		String sql =
				"select " +
						AVG +
						" from " +
						"DBAnalysisEventModel " +
						"where day = "+ "'" + day +
						"'" + " and eventId = " + "'" + module +
						"'" + " and endTime > 0";
		return sql;
	}

	/**
	 * create count sql, 开始的次数
	 */
	private static String createCOUNTSql(String day, String module) {
		// Counts all rows of the module for the day, used as the start or click count.
		String sql =
				"select " +
						COUNT +
						" from " +
						"DBAnalysisEventModel " +
						"where day = "+ "'" + day +
						"'" + " and eventId = " + "'" + module + "'";
		return sql;
	}

	/**
	 * create save count sql
	 */
	private static String createAVGCountSql(String day, String module) {
		// Despite its name, this returns a count of finished rows (endTime > 0), not an average.
		String sql =
				"select " +
						COUNT +
						" from " +
						"DBAnalysisEventModel " +
						"where day = "+ "'" + day +
						"'" + " and eventId = " + "'" + module + "'" +
						" and endTime > 0";
		return sql;
	}

	/**
	 * created Data rate sql 总的流量
	 */
	private static String createDataRate(String day) {
		// Sums data usage over all network rows of the day; the table is DBAnalysisNetWorkModel,
		// not the event table.
		String sql =
				"select " +
						SUM_RATE +
						"from " +
						"DBAnalysisNetWorkModel " +
						"where day = "+ "'" + day +
						"'";
		return sql;
	}

	/**
	 * created wifi connect time sql
	 */
	private static String createALLWifiConnectTime(String day) {
		// Only rows with wifiConnectEndTime > 0 are summed.
		String sql =
				"select " +
						SUM_WIFI +
						" from " +
						"DBAnalysisNetWorkModel " +
						"where day = "+ "'" + day +
						"'" + " and wifiConnectEndTime > 0";
		return sql;
	}

	/**
	 * created foreground and backgoround sql,总的时间
	 */
	private static String createForeGroundTime(String day, String module) {
		// Sum, not average, of finished durations for one module, used for foreground and
		// background totals.
		String sql =
				"select " +
						SUM_ROUND +
						" from " +
						"DBAnalysisEventModel " +
						"where day = "+ "'" + day +
						"'" + " and eventId = " + "'"  + module +
						"'" + " and endTime > 0";
		return sql;
	}
	/**
	 * 删除全部数据
	 */
	public static void deleteAllData(){
		// Empties DBAnalysisEventModel completely, today's rows included; DBAnalysisNetWorkModel
		// is not touched.
		try {
			DBController
					.getDB()
					.getWritableDatabase()
					.delete("DBAnalysisEventModel", null, null);
		} catch (DBNotInitializeException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 删除label对应的今天以前的数据
	 */
	public static void deleteDataByLabel(String label){
		// Values are passed as bind arguments, so the label is never spliced into the SQL text;
		// rows of today and later stay.
		String deleteSql = "delete from DBAnalysisEventModel" +
				" where eventLabel = ?" +
				" and day < ?";
		try {
			DBController
					.getDB()
					.getWritableDatabase()
					.execSQL(deleteSql, new Object[]{label, today});
		} catch (DBNotInitializeException e) {
			e.printStackTrace();
		}
	}
	/**
	 *删除type 对应的"other"字段
	 */
	public static void deleteDataByType(String type) {
		// Same as deleteDataByLabel, but matched on the other column, e.g. "quick" or "standard"
		// as used by the order queries.
		String deleteSql = "delete from DBAnalysisEventModel" +
				" where other = ?" +
				" and day < ?";
		try {
			DBController
					.getDB()
					.getWritableDatabase()
					.execSQL(deleteSql, new Object[]{type, today});
		} catch (DBNotInitializeException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 删除网络统计中今天以前的数据
	 */
	public static void deleteRunStateData(){
		// Removes network rows before the class-load date; here today is concatenated into the SQL
		// rather than bound.
		String sql = "delete from DBAnalysisNetWorkModel" +
				" where day < '" + today +
				"'";
		try {
			DBController
					.getDB()
					.getWritableDatabase()
					.execSQL(sql);
		} catch (DBNotInitializeException e) {
			e.printStackTrace();
		}
	}
}
