/*
 * Opens the analysis SQLite database through ORMLite and makes sure each table exists before use.
 * onCreate builds the event and network tables, createTable can add further BaseSyncObject tables,
 * and getDao creates a table on demand before handing back its Dao.
 */
package com.lannoren.android.db.repostory;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.lannoren.android.db.model.DBAnalysisEventModel;
import com.lannoren.android.db.model.DBAnalysisNetWorkModel;
import com.lannoren.android.utilities.Trace;

import java.sql.SQLException;

/**
 * 统计库（analysis.db）：事件表与网络表在建库时创建；其它表在第一次取Dao时创建.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    public DatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        createTable(DBAnalysisEventModel.class, DBAnalysisNetWorkModel.class);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    @SafeVarargs
    public final void createTable(Class<? extends BaseSyncObject>... targetClz) {
        // Each class is tried on its own; a failure is only logged and the loop goes on, so one
        // bad table does not stop the rest and the caller sees no exception.
        for (Class<? extends BaseSyncObject> clz : targetClz) {
            try {
                // IfNotExists makes repeated calls harmless for tables that are already there.
                TableUtils.createTableIfNotExists(getConnectionSource(), clz);
            } catch (SQLException e) {
                Trace.e("DatabaseHelper", "create table " + clz.getSimpleName() + " failed: " + e);
            }
        }
    }

    @Override
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        // Runs before every Dao lookup, so any entity gets its table on first use; unlike
        // createTable, an SQLException here reaches the caller.
        TableUtils.createTableIfNotExists(getConnectionSource(), clazz);
        return super.getDao(clazz);
    }
}
