// Stand-in for ActiveAndroid (Cache): the open database and the tables known so far. A Model class is registered (its
// table created when missing) the first time it is used, as classes can't be scanned here.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Cache {
    private static final Map<Class<?>, TableInfo> tables = new LinkedHashMap<>();
    private static SQLiteOpenHelper helper;
    private static Context context;

    private Cache() { }

    static synchronized void initialize(Context ctx, String dbName, int version) {
        context = ctx;
        helper = new SQLiteOpenHelper(ctx, dbName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) { }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
        };
        tables.clear();
    }

    static synchronized void dispose() {
        if (helper != null) helper.close();
        helper = null;
        context = null;
        tables.clear();
    }

    static Context getContext() { return context; }

    public static synchronized boolean isInitialized() { return helper != null; }

    public static synchronized Collection<TableInfo> getTableInfos() { return tables.values(); }

    public static synchronized SQLiteDatabase openDatabase() {
        if (helper == null) throw new IllegalStateException("ActiveAndroid.initialize was not called");
        return helper.getWritableDatabase();
    }

    /** The table of a Model class; creates it on first use. */
    public static synchronized TableInfo getTableInfo(Class<? extends Model> type) {
        TableInfo info = tables.get(type);
        if (info == null) {
            info = new TableInfo(type);
            openDatabase().execSQL(info.createSql());
            tables.put(type, info);
        }
        return info;
    }

    public static String getTableName(Class<? extends Model> type) { return getTableInfo(type).getTableName(); }
}
