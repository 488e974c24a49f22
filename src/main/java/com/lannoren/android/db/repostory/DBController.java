/*
 * Holds one shared DatabaseHelper for the analysis.db file, in the directory reported by
 * NDBAnalysis.analysisManager. getDB creates it lazily and throws while that path is unavailable.
 * closeDB closes it and empties the DbManager cache, so no cached manager keeps the closed helper.
 */
package com.lannoren.android.db.repostory;

import android.text.TextUtils;

import com.lannoren.android.core.NDBAnalysis;

import java.io.File;

/**
 * DB管理控制器
 *
 * @Description: DB管理控制器
 */
public class DBController {

    private static DatabaseHelper mDatabase = null;
    private static final String DB_NAME = "analysis.db";


    /**
     * Does nothing once a helper exists, or while the manager or its path is missing. The helper
     * is opened at schema version 1.
     */
    private synchronized static void initialDB() {
        if (mDatabase == null
                && NDBAnalysis.analysisManager != null
                && !TextUtils.isEmpty(NDBAnalysis.analysisManager.getDBPath())) {
            mDatabase = new DatabaseHelper(NDBAnalysis.mContext, NDBAnalysis.analysisManager.getDBPath() + File.separator + DB_NAME, null,
                    1);
        }
    }

    /**
     * 获取DB（没有DB则抛异常）
     *
     * @return DB
     * @throws DBNotInitializeException
     * @Description: 获取DB（没有DB则抛异常）
     */
    public static DatabaseHelper getDB() throws DBNotInitializeException {
        initialDB();
        if (mDatabase == null) {
            throw new DBNotInitializeException("DB not created.");
        }
        return mDatabase;
    }

    /**
     * DB关闭
     *
     * @Description: DB关闭
     */
    public static synchronized void closeDB() {
        if (mDatabase != null) {
            mDatabase.close();
            mDatabase = null;
            DbManager.mCache.clear();
        }
    }


    /**
     * 创建表格
     *
     * @param targetClz 表格对应的model
     */
    public synchronized static void createTable(@SuppressWarnings("unchecked") Class<? extends BaseSyncObject>... targetClz) {
        // Uses the field directly without calling initialDB, so getDB must have succeeded before
        // this is called.
        mDatabase.createTable(targetClz);
    }
}
