/*
 * Keeps one lazily created InternalDatabaseHelper for the bundled area database. On the first
 * getDB call the file is copied from assets into the built-in DB directory if it is missing, and
 * then the helper is created. Later calls return the cached instance until closeDB clears it.
 */
package com.lannoren.android.repository.inner;

import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.repository.file.FileUtil;

import java.io.File;

public class InternalDBController {

    private static InternalDatabaseHelper mDatabase = null;

    /**
     * Synchronized and null-checked, so concurrent first callers of getDB create only one helper.
     */
    private static synchronized void initialDB(String destDBPath) {
	if (mDatabase == null) {
	    mDatabase = new InternalDatabaseHelper(NDBApplication.getApplication(), destDBPath,
		    null, 1);
	}
    }

    public final static String ASSERT_DB_FILE_NAME = "area_v1.4.3.db";

    /**
     * 确保数据库文件存在，不存在时从assets拷贝
     * 
     * @return 数据库文件的绝对路径
     */
    private static String ensureExternalDatabaseCopied() throws DBNotExsitException {

	final String destDbPath = FileUtil.getBuildInDBPath();

	final String absPath = destDbPath + File.separator + ASSERT_DB_FILE_NAME;

	if (!new File(absPath).exists()) {

	    // 从assets目录拷贝数据库
	    AssertsUtil.copyAssertToExternal(NDBApplication.getApplication(), ASSERT_DB_FILE_NAME,
		    destDbPath);
	}

	// Re-checked after the copy so that a file that still does not exist surfaces as
	// DBNotExsitException.
	if (!new File(absPath).exists()) {
	    throw new DBNotExsitException("DB not exsits, please check if the copy succeed.");
	}

	return absPath;
    }

    /**
     * 获取数据库实例对象
     */
    public static InternalDatabaseHelper getDB() throws DBOpenException, DBNotExsitException {
	if (mDatabase != null) {
	    return mDatabase;
	} else {
	    String absPath = ensureExternalDatabaseCopied();
	    initialDB(absPath);
	    if (mDatabase == null) {
		throw new DBOpenException("DB not created.");
	    }
	    return mDatabase;
	}
    }

    /**
     * 关闭数据库实例对象
     */
    public static synchronized void closeDB() {
	if (mDatabase != null) {
	    mDatabase.close();
	    // Resetting the field makes the next getDB reopen the file and create a new helper.
	    mDatabase = null;
	}
    }

}
