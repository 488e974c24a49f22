/*
 * Gives generic create, read, update and delete access to one ORMLite-mapped table whose rows are
 * BaseSyncObject subclasses with String ids. Every operation gets its Dao from getDao, which asks
 * a DatabaseHelper from DBController for the DAO of the class given at construction. The helper is
 * fetched in the constructor and fetched again on first use if that failed. Writes set each
 * object's isSynchronized flag, which queryUnSyncedRecords reads and updateAllSynchronizedStatus
 * changes. Some methods swallow SQLException and return an empty list, null or zero, while others
 * declare it.
 */
package com.lannoren.android.repository.db;

import android.content.Context;
import android.text.TextUtils;

import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.Trace;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class Repository<T extends BaseSyncObject> implements IRepository<T> {

    /**
     * Null while DBController has no database; getHelper fills it on first use.
     */
    private DatabaseHelper mDatabaseHelper;

    private Class<T> mClass;

    /**
     * Uses the application object as context, and builds a new Repository on each call.
     */
    public static <K extends BaseSyncObject> Repository<K> access(Class<K> clz) {
        return new Repository<K>(NDBApplication.getApplication(), clz);
    }

    /**
     * If DBController has no database yet, the exception is only printed and the helper is looked
     * up again on first use. The context argument is not used.
     */
    public Repository(Context context, Class<T> clz) {
        this.mClass = clz;
        try {
            this.mDatabaseHelper = DBController.getDB();
        } catch (DBNotInitializeException e) {
            e.printStackTrace();
        }

    }

    public Dao<T, String> getDao() throws SQLException {
        return getHelper().getDao(mClass);
    }

    /**
     * Converts DBNotInitializeException into SQLException, so callers of getDao deal with one
     * checked exception type.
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

    @Override
    public final void deleteById(String id) {
        try {
            getDao().deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void deleteForField(String fieldName, Object value) {
        try {
            // Deletes every row whose column equals the value, not just the first match.
            DeleteBuilder<T, String> deleteBuilder = getDao().deleteBuilder();
            deleteBuilder.where().eq(fieldName, value);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void newOrUpdate(T model) throws SQLException {
        // Stores the model with isSynchronized false, so queryUnSyncedRecords will return it until
        // its flag is changed.
        newOrUpdate(model, false);
    }

    @Override
    public final void newOrUpdate(T model, boolean isSynchronized) throws SQLException {
        // The flag is set before the relations are prepared and the row is written; createOrUpdate
        // inserts when no row has the id and updates otherwise.
        model.setSynchronized(isSynchronized);
        model.prepareSynchronisationRelations();
        getDao().createOrUpdate(model);
    }

    @Override
    public final void newOrUpdate(List<? extends T> list) throws SQLException {
        newOrUpdate(false, list);
    }

    @Override
    public final void newOrUpdate(final boolean isSynchronized, final List<? extends T> list)
            throws SQLException {
        // When CollectionUtil.isValidate rejects the list, no transaction is opened and nothing is
        // written.
        if (!CollectionUtil.isValidate(list)) {
            return;
        }

        //批量插入操作，使用事务操作
        TransactionManager.callInTransaction(getHelper().getConnectionSource(), new Callable<Void>() {

            // All rows are written in one transaction, so an exception on any element rolls back
            // the whole batch and reaches the caller as an SQLException.
            public Void call() throws Exception {
                for (int i = 0; i < list.size(); i++) {
                    T x = list.get(i);
                    x.setSynchronized(isSynchronized);
                    // Unlike the single-object path, relations are built only for rows marked
                    // synchronized, and with buildTableRelations instead of
                    // prepareSynchronisationRelations.
                    if (isSynchronized) {
                        x.buildTableRelations();
                    }
                    getDao().createOrUpdate(x);
                }
                return null;
            }
        });
    }

    @Override
    public final List<T> queryForAll() {
        List<T> list;
        try {
            list = getDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            // A failure yields an empty list, the same as an empty table.
            list = new ArrayList<T>();
        }
        return list;
    }

    @Override
    public final T queryById(String id) {
        T result = null;
        try {
            // Null means either no row with this id or a failed query.
            result = getDao().queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public final List<T> queryForField(String field, Object obj) throws SQLException {
        return getDao().queryForEq(field, obj);
    }

    @Override
    public Object queryForFieldValue(final String field, final Object obj) throws SQLException {

        return null;
    }

    @Override
    public final String queryForUpdateTime() {
        T dto;
        try {
            // Sorting updateTime in descending order and keeping one row gives the newest value;
            // null for an empty table, a null first row or an error.
            dto = getDao().queryBuilder().limit(1L).orderBy("updateTime", false).queryForFirst();
            if (dto != null) {
                return dto.getUpdateTime();
            }
            return null;
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public final long queryMaxSyncTimeStamp() {

        long maxId = 0;

        try {
            // The table is assumed to be named after the lower-cased simple class name, e.g. a
            // class OrderItem maps to table orderitem.
            String tableName = mClass.getSimpleName().toLowerCase();
            // The first column of the first result row is read as a long; maxId stays 0 when the
            // query fails.
            maxId = getDao().queryRawValue("select MAX(syncTimestamp) FROM " + tableName);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return maxId;

    }

    @Override
    public final List<T> queryLike(String columnName, String value) throws SQLException {
        // The value is wrapped as "%value%", so "ab" matches any cell containing ab; % or _ inside
        // the value also act as LIKE wildcards.
        return getDao().queryBuilder().where().like(columnName, "%" + value + "%").query();
    }

    @Override
    public final List<T> queryUnSyncedRecords() throws SQLException {
        return getDao().queryBuilder().where().eq("isSynchronized", false).query();
    }

    @Override
    public List<T> queryUnSyncedRecords(long limit) throws SQLException {
        // At most limit unsynchronized rows come back; with no ordering, which rows depends on the
        // database.
        return getDao().queryBuilder()
                       .limit(limit)
                       .where()
                       .eq("isSynchronized", false)
                       .query();
    }

    @Override
    public final void updateAllSynchronizedStatus(List<T> list,
                                                  boolean synchronizedStatus) throws SQLException {
        // A single UPDATE sets the flag for all listed objects, matched through an IN clause on
        // their ids.
        UpdateBuilder<T, String> updateBuilder = getDao().updateBuilder();
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            ids.add(list.get(i).getId());
        }
        updateBuilder.updateColumnValue("isSynchronized", synchronizedStatus);
        updateBuilder.where().in("id", ids);
        updateBuilder.update();
    }

    public final void updateSyncTimeStamp(List<BaseSyncObject.DTOSyncTimeStamp> list) throws SQLException {
        // One UPDATE runs per entry with no surrounding transaction, so a failure part-way leaves
        // the earlier timestamps written.
        for (BaseSyncObject.DTOSyncTimeStamp x : list) {
            UpdateBuilder<T, String> updateBuilder = getDao().updateBuilder();
            updateBuilder.updateColumnValue("syncTimestamp", x.getSyncTimestamp());
            updateBuilder.where().idEq(x.getId());
            updateBuilder.update();
        }

    }

    @Override
    public final List<T> queryRawWhereStatement(String sqlWhereCause) {
        return queryRawWhereStatement(sqlWhereCause, (String[]) null);
    }

    @Override
    public final List<T> queryRawWhereStatement(String sqlWhereCause, String... columns) {
        // Builds "SELECT <projection> FROM <table>" and appends the where clause text as given, so
        // "id = 'a'" gives "... FROM orderitem WHERE id = 'a'"; a null or empty clause selects
        // every row.
        String tableName = mClass.getSimpleName().toLowerCase();
        String projection = TextUtil.joinArr(columns, "*");
        StringBuffer sqlBuilder = new StringBuffer();
        sqlBuilder.append("SELECT ").append(projection).append(" FROM ").append(tableName);
        if (!TextUtils.isEmpty(sqlWhereCause)) {
            sqlBuilder.append(" WHERE ").append(sqlWhereCause);
        }
        String sql = sqlBuilder.toString();
        return queryRawSqlStatement(sql);
    }

    @Override
    public final List<T> queryRawSqlStatement(String statement) {
        List<T> list;
        try {
            Trace.i("Executing rawSQL = " + statement);
            list = new ArrayList<T>();
            Dao<T, String> dao = getDao();
            // The DAO's raw row mapper turns each result row into a T, and the iterator is drained
            // into the list.
            GenericRawResults<T> raw = dao.queryRaw(statement, dao.getRawRowMapper());
            CloseableIterator<T> iterator = raw.closeableIterator();
            while (iterator.hasNext()) {
                T object = iterator.next();
                list.add(object);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // Rows read before a failure are dropped and an empty list is returned.
            list = new ArrayList<T>();
        }
        return list;
    }

    @Override
    public long countOf() {
        // Stays 0 when counting fails, which looks the same as an empty table.
        long count = 0;
        try {
            count = getDao().countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

}
