/*
 * Repository bound to one entity class and shared through a static cache keyed by that class.
 * Besides the inherited operations it runs raw SQL for the day's highest retail and return
 * numbers. It also offers deprecated query-builder lookups on order, return and member columns.
 */
package com.lannoren.android.repository.db;

import android.content.Context;

import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.utilities.TimeUtil;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbManager<T extends BaseSyncObject> extends Repository<T> {
	/**
	 * One manager per entity class, built on first request. DBController.closeDB empties it, as
	 * each manager keeps the helper it closes.
	 */
	static Map<Class<?>, DbManager<?>> mCache = new HashMap<Class<?>, DbManager<?>>();

	/**
	 * 
	 * @param clz
	 */
	public DbManager(Context context, Class<T> clz) {
		super(context, clz);
	}

	@SuppressWarnings("unchecked")
	public static <K extends BaseSyncObject> DbManager<K> getDbManager(
			Class<K> clz) {

		// The first request for a class builds a manager with the application context; later
		// requests return the cached one.
		DbManager<K> result = null;
		if (mCache.containsKey(clz))
			result = (DbManager<K>) mCache.get(clz);
		else {
			result = new DbManager<K>(NDBApplication.getApplication(), clz);
			mCache.put(clz, result);
		}
		return result;
	}

	/**
	 * 查询当天零售单的最大单号
	 * 
	 * @return
	 */
	public long queryMaxForRetailNo() {
		// Matches numbers containing the string TimeUtil.toYYYYMMDD gives for now and takes MAX of
		// their last 11 characters; the raw SQL names table dborder whatever T is, and a
		// SQLException is printed and 0 returned.
		try {
			String today = TimeUtil.toYYYYMMDD(System.currentTimeMillis());
			return getDao()
					.queryRawValue(
							"select MAX(substr(retailNo,-11)) from dborder where retailNo like \"%"
									+ today + "%\"");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 查询退货单的最大退货单号
	 * 
	 * @return
	 */
	public long queryMaxForReturnNo() {
		// Same approach as the retail query, applied to returnNo in DBReturnOrder.
		try {
			String today = TimeUtil.toYYYYMMDD(System.currentTimeMillis());
			return getDao()
					.queryRawValue(
							"select MAX(substr(returnNo,-11)) from DBReturnOrder where returnNo like \"%"
									+ today + "%\"");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 查询退货单的最大退货单号
	 * 
	 * @return
	 * @throws SQLException
	 */
	@Deprecated
	@SuppressWarnings("unchecked")
	public T queryForReturnNo() throws SQLException {
		// Sorting returnNo descending and keeping one row gives the greatest number starting with
		// PH.
		return getDao().queryBuilder().orderBy("returnNo", false)
				.limit(1L).where().like("returnNo", "PH%").queryForFirst();
	}

	@Deprecated
	@SuppressWarnings("unchecked")
	public T queryForReturnUpdateTime() throws SQLException {
		return getDao().queryBuilder().orderBy("returnDate", false)
				.queryForFirst();

	}

	/**
	 * 获取当前的订单信息
	 * 
	 * @param currentDate
	 * @return
	 * @throws SQLException
	 */
	@Deprecated
	public List<T> queryCurrentOrder(String currentDate) throws SQLException {
		// SQL BETWEEN is inclusive, so status 2 and 3 both match; insertTime is matched by date
		// prefix.
		return getDao().queryBuilder().where()
				.like("insertTime", currentDate + "%").and()
				.between("status", 2, 3).query();
	}

	/**
	 * 获取当前的赊账订单信息
	 * 
	 * @param currentDate
	 * @return
	 * @throws SQLException
	 */
	@Deprecated
	public List<T> queryCurrentCreditOrder(String currentDate)
			throws SQLException {
		// Adds a strictly positive creditAmount to the current-order filter.
		return getDao().queryBuilder().where()
				.like("insertTime", currentDate + "%").and()
				.gt("creditAmount", 0).and().between("status", 2, 3).query();
	}

	/**
	 * 获取当前的退货信息
	 * 
	 * @param currentDate
	 * @return
	 * @throws SQLException
	 */
	@Deprecated
	public List<T> queryCurrentReturnOrder(String currentDate)
			throws SQLException {
		return getDao().queryBuilder().where()
				.like("returnDate", currentDate + "%").query();
	}

	@Deprecated
	public List<T> queryCurrentAddMember(String currentDate)
			throws SQLException {
		return getDao().queryBuilder().where()
				.like("insertTime", currentDate + "%").query();
	}

	/**
	 * 返回当前的会员总数
	 * 
	 * @return
	 * @throws SQLException
	 */
	@Deprecated
	public int queryMemberSize() throws SQLException {
		// Counts by loading every row of the table.
		return getDao().queryBuilder().query().size();

	}
}
