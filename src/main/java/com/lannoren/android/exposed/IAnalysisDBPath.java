/*
 * Declares a single callback that supplies the full path of the analysis database file.
 */
package com.lannoren.android.exposed;

/**
 * 提供数据库文件的完整路径
 */
public interface IAnalysisDBPath {

    String getDBPath();

}
