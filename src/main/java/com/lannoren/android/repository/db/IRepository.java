package com.lannoren.android.repository.db;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

/**
 * Storage contract for BaseSyncObject tables.
 */
public interface IRepository<T extends BaseSyncObject> {

	/**
	 * 插入或更新一个对象
	 * 
	 * @param obj
	 * @throws SQLException
	 */
	public void newOrUpdate(T obj) throws SQLException;
	
	public void newOrUpdate(T obj, boolean isSynchronized) throws SQLException;

	/**
	 * 插入或更新多个对象
	 * 
	 * @param list
	 * @throws SQLException
	 */
	public void newOrUpdate(List<? extends T> list) throws SQLException;
	
	/**
	 * The flag comes first here but last in the single-object overload.
	 */
	public void newOrUpdate(boolean syncedFlag, List<? extends T> list)
			throws SQLException;

	/**
	 * 通过id来获得对象
	 * 
	 * @param id
	 * @return
	 */
	public Serializable queryById(String id);

	/**
	 * 查询多个字段
	 */
	List<T> queryForField(String paramKey, Object paramValue)
			throws SQLException;

	/**
	 * 查找单个结果
	 */
	Object queryForFieldValue(String paramKey, Object paramValue)
			throws SQLException;

	/**
	 * 根据字段删除
	 */
	void deleteForField(String key, Object value);

	/**
	 * 查询全部
	 * 
	 * @return
	 */
	public List<T> queryForAll();

	/**
	 * 根据制定表达式进行模糊查询
	 * 
	 * @param paramKey
	 * @param paramValue
	 * @return
	 * @throws SQLException
	 */
	public List<T> queryLike(String paramKey, String paramValue)
			throws SQLException;

	/**
	 * 通过id删除
	 * 
	 * @param id
	 * @throws SQLException
	 */
	public void deleteById(String id) throws SQLException;

	/**
	 * 获得最新的更新时间
	 * 
	 * @return
	 */
	public String queryForUpdateTime();

	/**
	 * Queries for all records matching the given raw where statement.
	 * 
	 * @param whereStatement
	 *            where statement to execute. May contain ?s for arguments.
	 * @param arguments
	 *            Arguments that will be escaped and substituted into the ?s in
	 *            the statement.
	 * @return {@link List} of {@link T} objects.
	 */
	public List<T> queryRawWhereStatement(String whereStatement,
			String... arguments);

	/**
	 * Queries for all records matching the given raw where statement.
	 * 
	 * @param whereStatement
	 *            where statement to execute.
	 * @return {@link List} of {@link T} objects.
	 */
	public List<T> queryRawWhereStatement(String whereStatement);

	/**
	 * Queries for all records using arbitrary raw sql statement.
	 * 
	 * @param sqlStatement
	 *            SQL statement to execute to gather the results.
	 * @return {@link List} of {@link T} objects.
	 */
	public List<T> queryRawSqlStatement(String sqlStatement);

	/**
	 * 获取类对应表中的条数
	 * 
	 * @return
	 */
	public long countOf();

	/**
	 * 获去表中没有同步的数据列表。用标记字段来判断
	 * 
	 * @return
	 * @throws SQLException
	 */
	public List<T> queryUnSyncedRecords() throws SQLException;

	public List<T> queryUnSyncedRecords(long syncTimeStamp)
			throws SQLException;

	/**
	 * Get the max sync timestamp from the table.
	 * 
	 * @return the highest syncTimestamp.
	 */
	long queryMaxSyncTimeStamp();

	public void updateAllSynchronizedStatus(List<T> list, boolean isSynchronized) throws SQLException;

}
