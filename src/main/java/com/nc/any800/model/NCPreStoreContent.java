/*
 * Stores canned reply texts, each tagged in pid with the pk of its directory row.
 */
package com.nc.any800.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

/** ActiveAndroid 表 nc_prestore_content：常用预存回复，pid 指向目录的 pk */
@Table(name = "nc_prestore_content")
public class NCPreStoreContent extends Model {
    @Column
    public String pid;
    @Column
    public String content;

    public static List<NCPreStoreContent> findAllByPID(String pid) {
        return new Select().from(NCPreStoreContent.class).where("pid = ?", pid).execute();
    }

    public static List<NCPreStoreContent> findAllByContent(String content) {
        // The text is wrapped in % and bound as a parameter, so an empty string matches every row,
        // and % or _ inside it act as wildcards.
        return new Select().from(NCPreStoreContent.class).where("content like ?", "%" + content + "%").execute();
    }
}
