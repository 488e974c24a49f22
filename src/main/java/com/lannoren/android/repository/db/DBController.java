/*
 * Holds one process-wide DatabaseHelper opened on a file derived from the logged-in user id. getDB
 * creates it lazily under the class lock once a user id is known. closeDB closes it and empties
 * the DbManager cache, and the table helpers act on whichever helper is open.
 */
package com.lannoren.android.repository.db;

import com.lannoren.android.core.GlobalContext;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.repository.file.FileUtil;

/**
 * Database 管理类
 */
public class DBController {
	private static DatabaseHelper mDatabase = null;

	private static final int DEFAULT_DB_VERSION = 1;

	private static synchronized void initialDB(String dbfilePath) {
		// Only the first call creates the helper; later calls reuse it even when the path argument
		// differs, until closeDB resets it.
		if (mDatabase == null) {
			mDatabase = new DatabaseHelper(NDBApplication.getApplication(),
					FileUtil.getDBFilePath(dbfilePath), null, getDBVersion());

		}
	}

	/**
	 * 获取正确配置的数据库版本
	 * 
	 * @return
	 */
	private static int getDBVersion() {
		TableConfig config = GlobalContext.getTableConfig();
		// Without a table config the version falls back to 1.
		return null != config ? config.getDatabaseVersion()
				: DEFAULT_DB_VERSION;
	}

	/**
	 * 获得一个数据库管理类
	 * 
	 * @return
	 */
	public static DatabaseHelper getDB() throws DBNotInitializeException {
		String uniqueUserId = GlobalContext.getUniqueUserId();
		if (uniqueUserId == null || uniqueUserId.isEmpty())
			throw new DBNotInitializeException(
					"User not logined in yet, you should not use database before login. please try to save it to disk or shared preference instead.");

		DatabaseHelper db;
		// Same lock as the static synchronized methods, so creation cannot interleave with
		// closeDB.
		synchronized (DBController.class) {
			initialDB(uniqueUserId);
			db = mDatabase;
		}

		if (db == null)
			throw new DBNotInitializeException("DB not created.");
		return db;
	}

	public static synchronized void closeDB() {
		if (mDatabase != null) {
			mDatabase.close();
			mDatabase = null;
			DbManager.mCache.clear();
		}
	}

	/**
	 * 清空表
	 * 
	 * @param targetClz
	 */
	@SafeVarargs
	public static synchronized void clearTable(Class<? extends BaseSyncObject>... targetClz) {
		// mDatabase is set only through getDB, so these helpers need a getDB call after the last
		// closeDB.
		for (Class<? extends BaseSyncObject> clz : targetClz)
			mDatabase.clearTable(clz);
	}

	/**
	 * Creates the tables for the given classes.
	 * 
	 * @param targetClz
	 */
	@SafeVarargs
	public static synchronized void createTable(
			Class<? extends BaseSyncObject>... targetClz) {
		mDatabase.createTable(targetClz);
	}

	/**
	 * Clears all data in the database.
	 */
	public static synchronized void recreateAllTables() {
		mDatabase.clearAllData();
	}
}
