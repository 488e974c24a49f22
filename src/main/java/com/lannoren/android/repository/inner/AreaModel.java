/*
 * ORMLite mapping of the area table, with the string id as primary key plus pid, name and an int
 * type. Only id, pid and name have getters.
 */
package com.lannoren.android.repository.inner;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 内置地区库（assets/area_v1.4.3.db）的地区：type 1省 2市 3区县，pid为上级id（省的pid为"0"）.
 */
@DatabaseTable(tableName = "area")
public class AreaModel implements Serializable {
    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String pid;
    @DatabaseField
    private String name;
    /**
     * type has no accessor here, so it can only be used through queries on the column.
     */
    @DatabaseField
    private int type;

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }
}
