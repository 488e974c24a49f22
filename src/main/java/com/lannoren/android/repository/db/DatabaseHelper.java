/*
 * ORMLite SQLite helper that creates tables and records in mTables the ones it created. On first
 * creation it makes each table that the global table config lists, and on a version upgrade it
 * hands migration to that config. getDao creates any table not yet recorded before it returns the
 * DAO. clearTable empties one table; clearAllData empties the recorded tables and then deletes the
 * rows of every non-internal table found in sqlite_master.
 */
package com.lannoren.android.repository.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.lannoren.android.core.GlobalContext;
import com.lannoren.android.utilities.Trace;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

/**
 * 用户库：建库时创建 {@link TableConfig#getDatabaseTables()} 配置的表，升级时由其迁移；
 * 未配置的表在第一次取Dao时创建.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Filled only by successful creations in this helper instance and never saved, so after a
     * restart it starts empty and getDao runs createTableIfNotExists again, once per class.
     */
    private final Set<Class<?>> mTables = new HashSet<Class<?>>();

    public DatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // With no table config, nothing is created here, and every table is created on demand by
        // getDao.
        TableConfig config = GlobalContext.getTableConfig();
        if (config != null) {
            for (Class<? extends Serializable> clz : config.getDatabaseTables()) {
                createTableIfNotExists(clz);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        TableConfig config = GlobalContext.getTableConfig();
        if (config != null) {
            // Migration runs only through the config; without one, an upgrade leaves the schema
            // unchanged.
            config.doDatabaseMigration(database, oldVersion, newVersion);
        }
    }

    private void createTableIfNotExists(Class<?> clz) {
        try {
            // Uses IF NOT EXISTS, so for an existing table this call only records the table. On
            // failure the error is logged and the class stays unrecorded, so the next getDao tries
            // again.
            TableUtils.createTableIfNotExists(getConnectionSource(), clz);
            mTables.add(clz);
        } catch (SQLException e) {
            Trace.e("DatabaseHelper", "create table " + clz.getSimpleName() + " failed: " + e);
        }
    }

    @SafeVarargs
    public final void createTable(Class<? extends BaseSyncObject>... targetClz) {
        for (Class<? extends BaseSyncObject> clz : targetClz) {
            createTableIfNotExists(clz);
        }
    }

    public void clearTable(Class<? extends BaseSyncObject> clz) {
        try {
            TableUtils.clearTable(getConnectionSource(), clz);
        } catch (SQLException e) {
            Trace.e("DatabaseHelper", "clear table " + clz.getSimpleName() + " failed: " + e);
        }
    }

    /**
     * 清空所有已创建的表
     */
    public void clearAllData() {
        for (Class<?> clz : mTables) {
            try {
                TableUtils.clearTable(getConnectionSource(), clz);
            } catch (SQLException e) {
                Trace.e("DatabaseHelper", "clear table " + clz.getSimpleName() + " failed: " + e);
            }
        }
        // This pass also empties tables that are not in mTables, such as ones created before a
        // restart. Tables named sqlite_ and android_metadata are skipped.
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'", null);
        try {
            while (cursor.moveToNext()) {
                // Double quotes inside a name are doubled so that it stays one quoted identifier:
                // a table named my"t becomes "my""t".
                db.execSQL("DELETE FROM \"" + cursor.getString(0).replace("\"", "\"\"") + "\"");
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        if (!mTables.contains(clazz)) {
            createTableIfNotExists(clazz);
        }
        return super.getDao(clazz);
    }
}
