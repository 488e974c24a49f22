package com.lannoren.android.repository.db;

import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.List;

/**
 * 数据库表配置
 */
public interface TableConfig {

    /**
     * @return 配置数据库表结构
     */
    @SuppressWarnings("unchecked")
    List<Class<? extends Serializable>> getDatabaseTables();

    /**
     * 数据库版本，参看 {@link SQLiteOpenHelper#SQLiteOpenHelper(android.content.Context, String, CursorFactory, int)}
     */
    int getDatabaseVersion();

    /**
     * 数据库迁移操作，依据老版本以及新版本，执行各自迁移过程。
     *
     * @param db
     * @param oldVersion
     * @param newVersion
     * @return true 执行成功，false 执行失败
     */
    boolean doDatabaseMigration(SQLiteDatabase db, int oldVersion, int newVersion);
}
