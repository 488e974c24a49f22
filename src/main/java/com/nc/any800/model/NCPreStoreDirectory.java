/*
 * Stores canned-reply directories; pk is the key that NCPreStoreContent.pid refers to, and findAll
 * returns every row with no ordering applied.
 */
package com.nc.any800.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

/** ActiveAndroid 表 nc_prestore_directory：常用预存回复的目录 */
@Table(name = "nc_prestore_directory")
public class NCPreStoreDirectory extends Model {
    @Column
    public String pk;
    @Column
    public String name;

    public static List<NCPreStoreDirectory> findAll() {
        return new Select().from(NCPreStoreDirectory.class).execute();
    }
}
