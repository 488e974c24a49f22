// Stand-in for ActiveAndroid (Model): a row of the table its class names; save inserts or updates it, delete removes it.
package com.activeandroid;

import com.activeandroid.query.Select;

import java.util.List;

public abstract class Model {
    private Long mId;

    public Model() { }

    /** The row's id; 0, which no stored row has, while the row is not stored (a message just sent, say). */
    public final Long getId() { return mId != null ? mId : 0L; }

    final void setId(Long id) { mId = id; }

    public final Long save() {
        TableInfo info = Cache.getTableInfo(getClass());
        try {
            android.content.ContentValues values = info.toValues(this);
            if (mId != null && Cache.openDatabase().update(info.getTableName(), values,
                    TableInfo.ID + " = ?", new String[]{String.valueOf(mId)}) > 0) {
                return mId;
            }
            if (mId != null) values.put(TableInfo.ID, mId);
            mId = Cache.openDatabase().insert(info.getTableName(), null, values);
            return mId;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public final void delete() {
        if (mId == null) return;
        Cache.openDatabase().delete(Cache.getTableName(getClass()), TableInfo.ID + " = ?", new String[]{String.valueOf(mId)});
    }

    public static <T extends Model> T load(Class<T> type, long id) {
        return new Select().from(type).where(Cache.getTableName(type) + "." + TableInfo.ID + " = ?", id).executeSingle();
    }

    /** The rows of type whose column foreignKey refers to this row. */
    protected final <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        return new Select().from(type).where(Cache.getTableName(type) + "." + foreignKey + " = ?", getId()).execute();
    }

    @Override
    public String toString() { return Cache.getTableName(getClass()) + "@" + mId; }
}
