/*
 * Saves BaseSyncObject rows of one class through that class's ORMLite Dao. The helper is taken
 * from DBController at construction and fetched again lazily if that failed. Each save first sets
 * the sync flag and runs a subclass hook, then calls createOrUpdate; list saves run inside one
 * transaction.
 */
package com.lannoren.android.db.repostory;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 本地数据库访问实现类
 *
 * @Description: Repository
 */
public class Repository<T extends BaseSyncObject> implements IRepository<T> {

    /**
     * Builds a new instance on every call, unlike DbManager.getDbManager, which caches one per
     * class.
     */
    public static <K extends BaseSyncObject> Repository<K> access(Class<K> clz) {
        return new Repository<>(clz);
    }

    /**
     * @Fields mDatabaseHelper : DB
     */
    private DatabaseHelper mDatabaseHelper;
    private Class<T> mClass;

    public Repository(Class<T> clz) {
        // If the database is not open, the exception is only printed and the helper is fetched
        // again on first use.
        mClass = clz;
        try {
            mDatabaseHelper = DBController.getDB();
        } catch (DBNotInitializeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a missing database into an SQLException, so callers handle only one exception type.
     */
    private DatabaseHelper getHelper() throws SQLException {
        if (mDatabaseHelper == null) {
            try {
                mDatabaseHelper = DBController.getDB();
            } catch (DBNotInitializeException e) {
                throw new SQLException(e);
            }
        }
        return mDatabaseHelper;
    }

    public Dao<T, String> getDao() throws SQLException {
        return getHelper().getDao(mClass);
    }

    @Override
    public final void newOrUpdate(T model) throws SQLException {
        newOrUpdate(model, false);
    }

    @Override
    public final void newOrUpdate(T model, boolean isSynchronized) throws SQLException {
        // The flag is set before createOrUpdate so the stored row carries it. createOrUpdate
        // updates when the id already exists and inserts otherwise.
        model.setSynchronized(isSynchronized);
        model.prepareSynchronisationRelations();
        getDao().createOrUpdate(model);
    }

    @Override
    public final void newOrUpdate(List<? extends T> list) throws SQLException {
        newOrUpdate(false, list);
    }

    @Override
    public final void newOrUpdate(final boolean isSynchronized, final List<? extends T> list) throws SQLException {
        // A null or empty list returns without opening a transaction.
        if (list == null || list.size() == 0) {
            return;
        }
        // If any row throws, the whole callable fails and the rows already written in this call
        // are rolled back.
        TransactionManager.callInTransaction(getHelper().getConnectionSource(), new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                for (int i = 0; i < list.size(); i++) {
                    T x = list.get(i);
                    x.setSynchronized(isSynchronized);
                    // Only synchronized list saves call buildTableRelations. The single-object
                    // path calls prepareSynchronisationRelations instead, whatever the flag.
                    if (isSynchronized) {
                        x.buildTableRelations();
                    }
                    getDao().createOrUpdate(x);
                }
                return null;
            }
        });
    }
}
