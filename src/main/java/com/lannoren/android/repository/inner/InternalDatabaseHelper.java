/*
 * ORMLite helper over an existing database file given by its path. onCreate and onUpgrade do
 * nothing, so no table is created or altered and the file's schema is used as it is, whatever
 * version is passed.
 */
package com.lannoren.android.repository.inner;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

/**
 * 内置（只读的）地区库，表已存在于拷贝来的文件中.
 */
public class InternalDatabaseHelper extends OrmLiteSqliteOpenHelper {

    public InternalDatabaseHelper(Context context, String databasePath, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, databasePath, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
