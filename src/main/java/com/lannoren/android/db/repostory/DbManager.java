package com.lannoren.android.db.repostory;

import java.util.HashMap;
import java.util.Map;

public class DbManager<T extends BaseSyncObject> extends Repository<T> {

    static Map<Class<?>, DbManager<?>> mCache = new HashMap<>();

    public DbManager(Class<T> clz) {
        super(clz);
    }

    /**
     * Returns one shared manager per class, made on first request; each keeps the database helper
     * it received when created, so DBController.closeDB drops them with the helper.
     */
    public static <K extends BaseSyncObject> DbManager<K> getDbManager(Class<K> clz) {
        DbManager<K> manager = null;
        if (mCache.containsKey(clz)) {
            manager = (DbManager<K>) mCache.get(clz);
        } else {
            manager = new DbManager<K>(clz);
            mCache.put(clz, manager);
        }
        return manager;
    }


}
