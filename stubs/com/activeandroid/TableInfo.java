// Stand-in for ActiveAndroid (TableInfo): the table of a Model class read from its annotations: name, columns and their
// SQLite types; it turns field values into column values and back.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TableInfo {
    public static final String ID = "Id";
    private final Class<? extends Model> type;
    private final String tableName;
    private final Map<String, Field> columns = new LinkedHashMap<>();

    TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        tableName = table != null ? table.name() : type.getSimpleName();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Column col = f.getAnnotation(Column.class);
                if (col == null) continue;
                f.setAccessible(true);
                String name = col.name().isEmpty() ? f.getName() : col.name();
                if (!columns.containsKey(name)) columns.put(name, f);
            }
        }
    }

    public Class<? extends Model> getType() { return type; }

    public String getTableName() { return tableName; }

    String createSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName)
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            sb.append(", ").append(e.getKey()).append(' ').append(sqlType(e.getValue().getType()));
        }
        return sb.append(')').toString();
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class || t.isEnum()) return "TEXT";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == byte[].class) return "BLOB";
        return "INTEGER";
    }

    /** A value as SQLite stores it: dates as milliseconds, booleans as 0/1, models as their id. */
    static Object toSql(Object v) {
        if (v instanceof Date) return ((Date) v).getTime();
        if (v instanceof Boolean) return (Boolean) v ? 1 : 0;
        if (v instanceof Model) return ((Model) v).getId();
        if (v instanceof Enum) return ((Enum<?>) v).name();
        if (v instanceof Character) return v.toString();
        return v;
    }

    ContentValues toValues(Model m) throws IllegalAccessException {
        ContentValues cv = new ContentValues();
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            Object v = toSql(e.getValue().get(m));
            String k = e.getKey();
            if (v == null) cv.putNull(k);
            else if (v instanceof Long) cv.put(k, (Long) v);
            else if (v instanceof Integer) cv.put(k, (Integer) v);
            else if (v instanceof Short) cv.put(k, (Short) v);
            else if (v instanceof Byte) cv.put(k, (Byte) v);
            else if (v instanceof Double) cv.put(k, (Double) v);
            else if (v instanceof Float) cv.put(k, (Float) v);
            else if (v instanceof byte[]) cv.put(k, (byte[]) v);
            else cv.put(k, v.toString());
        }
        return cv;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void load(Model m, Cursor c) throws IllegalAccessException {
        m.setId(c.getLong(c.getColumnIndexOrThrow(ID)));
        // A Model-typed field costs one more query per row through Model.load, and no instance is
        // shared between loads, whereas ActiveAndroid first looks the referenced row up in its
        // entity cache.
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            int i = c.getColumnIndex(e.getKey());
            if (i < 0) continue;
            Field f = e.getValue();
            Class<?> t = f.getType();
            if (c.isNull(i)) {
                if (!t.isPrimitive()) f.set(m, null);
            } else if (t == String.class) f.set(m, c.getString(i));
            else if (t == int.class || t == Integer.class) f.set(m, c.getInt(i));
            else if (t == long.class || t == Long.class) f.set(m, c.getLong(i));
            else if (t == short.class || t == Short.class) f.set(m, c.getShort(i));
            else if (t == byte.class || t == Byte.class) f.set(m, (byte) c.getInt(i));
            else if (t == double.class || t == Double.class) f.set(m, c.getDouble(i));
            else if (t == float.class || t == Float.class) f.set(m, c.getFloat(i));
            else if (t == boolean.class || t == Boolean.class) f.set(m, c.getInt(i) != 0);
            else if (t == char.class || t == Character.class) f.set(m, c.getString(i).charAt(0));
            else if (t == Date.class) f.set(m, new Date(c.getLong(i)));
            else if (t == byte[].class) f.set(m, c.getBlob(i));
            else if (t.isEnum()) f.set(m, Enum.valueOf((Class<Enum>) t, c.getString(i)));
            else if (Model.class.isAssignableFrom(t)) f.set(m, Model.load((Class<? extends Model>) t, c.getLong(i)));
        }
    }
}
