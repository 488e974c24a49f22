package com.lannoren.android.db.repostory;

import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.List;

/**
 * * 创建数据库表格使用的配置接口类
 *
 * @Description: TableConfig
 */
public interface TableConfig {
    /**
     * 获取数据库中所有表的class
     *
     * @return List<Class < ? extends Serializable>>
     * @Description: 获取数据库中所有表的class
     */
    public List<Class<? extends Serializable>> getDatabaseTables();

    /**
     * 获取数据库版本
     *
     * @return int
     * @Description: 获取数据库版本
     */
    public int getDatabaseVersion();

    /**
     * 执行数据库升级
     *
     * @param db         数据库
     * @param oldVersion 旧版本
     * @param newVersion 新版本
     * @return boolean true：升级数据库成功，false：升级数据库失败
     * @Description: 执行数据库升级
     */
    public boolean doDatabaseMigration(SQLiteDatabase db, int oldVersion,
                                       int newVersion);
}
