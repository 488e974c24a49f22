/*
 * Supplies the folder for the statistics database as the root folder that FileUtil gives for the
 * current unique user id.
 */
package com.lannoren.android.analysis;

import com.lannoren.android.core.GlobalContext;
import com.lannoren.android.exposed.IAnalysisDBPath;
import com.lannoren.android.repository.file.FileUtil;

/**
 * 统计库（analysis.db）放在当前用户的目录下
 */
public class AnalysisPath implements IAnalysisDBPath {

    @Override
    public String getDBPath() {
        return FileUtil.getUserRootFolder(GlobalContext.getUniqueUserId());
    }
}
