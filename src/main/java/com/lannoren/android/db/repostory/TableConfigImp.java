/*
 * Implements TableConfig with fixed answers: a null table list, version 0, and a migration that
 * reports failure.
 */
package com.lannoren.android.db.repostory;

import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.List;

/**
 * * 创建数据库表格使用的配置实现类
 * 
 * @Description: TableConfigImp
 * @File: TableConfigImp.java
 */
public class TableConfigImp implements TableConfig {
	
	public TableConfigImp() {
	
	}
	
	@Override
	public List<Class<? extends Serializable>> getDatabaseTables() {
		// Returns null, not an empty list, so callers must check for null.
		return null;
	}
	
	@Override
	public int getDatabaseVersion() {
		return 0;
	}
	
	@Override
	public boolean doDatabaseMigration(SQLiteDatabase db, int oldVersion, int newVersion) {
		return false;
	}
	
}
