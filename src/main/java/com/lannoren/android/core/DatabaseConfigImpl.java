/*
 * Table configuration that declares no tables, reports schema version 1 and returns false for any
 * migration request.
 */
package com.lannoren.android.core;

import android.database.sqlite.SQLiteDatabase;

import com.lannoren.android.repository.db.TableConfig;

import java.io.Serializable;
import java.util.List;

/**
 * base数据表配置信息.
 */
public class DatabaseConfigImpl implements TableConfig {

	/**
	 * 数据表版本信息
	 */
	private static final int DB_VERSION = 1;

	/**
	 * base业务无任何数据表存储需求.
	 */
	@Override
	public List<Class<? extends Serializable>> getDatabaseTables() {
		// Callers get null here, not an empty list.
		return null;
	}

	/***
	 * 返回数据表版本信息
	 */
	@Override
	public int getDatabaseVersion() {
		return DB_VERSION;
	}

	/***
	 * 数据表版本升级时触发回调
	 */
	@Override
	public boolean doDatabaseMigration(SQLiteDatabase database,
			int oldVersionCode, int newVersionCode) {
		return false;
	}

}
