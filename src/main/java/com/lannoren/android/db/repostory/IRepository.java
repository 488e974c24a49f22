package com.lannoren.android.db.repostory;

import java.sql.SQLException;
import java.util.List;

/**
 * @Description:本地数据库访问接口类
 */
public interface IRepository<T extends BaseSyncObject> {

    /**
     * 新建或更新记录,新添加为未同步的数据
     *
     * @param model
     * @throws SQLException
     */
    void newOrUpdate(T model) throws SQLException;

    /**
     * 新建或更新记录,isSynchronized对合同等不需要同步的数据要注意，需要设true，以避免同步
     *
     * @param model
     * @throws SQLException
     */
    void newOrUpdate(T model, boolean isSynchronized) throws SQLException;

    /**
     * 新建或更新记录
     *
     * @param list
     * @throws SQLException
     */
    void newOrUpdate(List<? extends T> list) throws SQLException;

    /**
     * List form of newOrUpdate(T, boolean): every element is saved with the given sync flag.
     */
    void newOrUpdate(boolean isSynchronized, List<? extends T> list) throws SQLException;
}
