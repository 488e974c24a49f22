/*
 * Base for the rows saved through Repository. Each new instance gets a random UUID string key and
 * a formatted creation time, and it carries an update counter and a sync flag. Repository sets the
 * flag and calls the two empty hooks before saving, so subclasses override the hooks to prepare
 * related data.
 */
package com.lannoren.android.db.repostory;

import android.annotation.SuppressLint;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public abstract class BaseSyncObject implements Serializable{

    private static final long serialVersionUID = 3057946422770006179L;
    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_INSERTTIME = "insertTime";
    public static final String COLUMN_NAME_UPDATETIME = "updateTime";
    public static final String COLUMN_SYNCTIMESTAMP = "syncTimestamp";
    public static final String COLUMN_NAME_ISSYNCHRONIZED = "isSynchronized";

    /**
     * Declared first because the insertTime initializer uses it. Instance fields initialize in
     * textual order, so if this were declared later, format would still be null there and the call
     * would throw.
     */
    @SuppressLint("SimpleDateFormat")
    protected SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Each object gets a fresh key, so createOrUpdate inserts a new row unless setId restores an
     * existing key.
     */
    @DatabaseField(id = true)
    protected String id = UUID.randomUUID().toString();

    @DatabaseField
    protected String insertTime = format.format(new Date());

    /**
     * Copies insertTime at construction, so both fields start as the same string.
     */
    @DatabaseField
    protected String updateTime = insertTime;

    @DatabaseField
    protected int isUpdate = 0;//是否行数据已经更新，0表示未更新，1表示非0

    /**
     * Package-private. Repository's newOrUpdate overwrites it on every save.
     */
    @DatabaseField
    boolean isSynchronized;//未同步的为false

    /**
     * 构建表之间的关系
     */
    public void buildTableRelations() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setSynchronized(boolean synchronized1) {
        isSynchronized = synchronized1;
    }

    public boolean isSynchronized() {
        return isSynchronized;
    }

    /**
     * 同步数据注册时调用
     */
    public void prepareSynchronisationRelations() {

    }

    /**
     * Plain holder that pairs a row id with a numeric sync timestamp. It carries no ORMLite
     * annotations.
     */
    public static class DTOSyncTimeStamp {

        private String id;
        private long syncTimestamp;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public long getSyncTimestamp() {
            return syncTimestamp;
        }

        public void setSyncTimestamp(long syncTimestamp) {
            this.syncTimestamp = syncTimestamp;
        }

    }

}
