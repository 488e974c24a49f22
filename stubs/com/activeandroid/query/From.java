// Stand-in for ActiveAndroid (query.From): builds the SQL of a Select or Delete (joins, where/and/or, group, order, limit)
// and runs it. Values are bound as parameters; a null value becomes the SQL NULL in place of its '?'.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private final StringBuilder joins = new StringBuilder(), where = new StringBuilder(), orderBy = new StringBuilder();
    private final List<String> args = new ArrayList<>();
    private String groupBy;
    private Integer limit;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public Join innerJoin(Class<? extends Model> table) { return new Join(this, Cache.getTableName(table)); }

    From join(String sql) {
        joins.append(' ').append(sql);
        return this;
    }

    public From where(String clause, Object... values) { return add(null, clause, values); }

    public From and(String clause, Object... values) { return add(" AND ", clause, values); }

    public From or(String clause, Object... values) { return add(" OR ", clause, values); }

    private From add(String op, String clause, Object[] values) {
        if (where.length() > 0) where.append(op == null ? " AND " : op);
        where.append('(');
        int k = 0;
        for (char ch : clause.toCharArray()) {
            if (ch == '?' && values != null && k < values.length) {
                Object v = values[k++];
                if (v == null) {
                    where.append("NULL");
                    continue;
                }
                if (v instanceof Date) v = ((Date) v).getTime();
                else if (v instanceof Boolean) v = (Boolean) v ? 1 : 0;
                else if (v instanceof Model) v = ((Model) v).getId();
                args.add(String.valueOf(v));
            }
            where.append(ch);
        }
        where.append(')');
        return this;
    }

    /** Each call adds a sort key after the earlier ones. */
    public From orderBy(String order) {
        // Appending differs from ActiveAndroid, where a later orderBy call replaces the earlier
        // order.
        if (orderBy.length() > 0) orderBy.append(", ");
        orderBy.append(order);
        return this;
    }

    public From groupBy(String group) {
        groupBy = group;
        return this;
    }

    public From limit(int n) {
        limit = n;
        return this;
    }

    public String toSql() {
        String table = Cache.getTableName(type);
        // A select reads only this table's columns (table.*), whereas ActiveAndroid's Select with
        // no columns selects *, which also brings back the joined tables' columns.
        StringBuilder sql = new StringBuilder(delete ? "DELETE FROM " : "SELECT " + table + ".* FROM ").append(table).append(joins);
        if (where.length() > 0) sql.append(" WHERE ").append(where);
        if (groupBy != null) sql.append(" GROUP BY ").append(groupBy);
        if (orderBy.length() > 0) sql.append(" ORDER BY ").append(orderBy);
        if (limit != null) sql.append(" LIMIT ").append(limit);
        return sql.toString();
    }

    /** Select: the matching rows as models. Delete: removes the matching rows and gives an empty list. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        List<T> list = new ArrayList<>();
        String[] a = args.toArray(new String[0]);
        if (delete) {
            Cache.openDatabase().execSQL(toSql(), a);
            // An empty list comes back here, whereas ActiveAndroid's execute gives null for a
            // Delete.
            return list;
        }
        TableInfo info = Cache.getTableInfo(type);
        Cursor c = Cache.openDatabase().rawQuery(toSql(), a);
        try {
            Constructor<? extends Model> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (c.moveToNext()) {
                Model m = ctor.newInstance();
                info.load(m, c);
                list.add((T) m);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + type.getName(), e);
        } finally {
            c.close();
        }
        return list;
    }

    public <T extends Model> T executeSingle() {
        if (!delete) limit = 1;
        List<T> list = execute();
        return list.isEmpty() ? null : list.get(0);
    }
}
