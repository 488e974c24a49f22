/*
 * Builds the app's folder layout under the internal files directory: one root per server address,
 * with log, serializable, builtin and per-user folders below it. The root path is worked out once
 * into sRootFolder and then reused. getFolder works it out on first use and creates each folder
 * when it is asked for. deleteFileDir and copyFolder walk directory trees recursively.
 */
package com.lannoren.android.repository.file;

import com.lannoren.android.core.ApplicationConfigImpl;
import com.lannoren.android.core.NDBApplication;

import java.io.File;
import java.io.IOException;

/**
 * 应用文件目录：每个服务器地址一个根目录（切换服务器后数据互不影响），其下为日志、缓存、内置库与各用户目录.
 */
public class FileUtil {
    private static String sRootFolder;

    /**
     * 按当前服务器地址（{@link ApplicationConfigImpl#SERVERPATH}）设置根目录
     */
    public static void updateApplicationRootFolderWithServerDiffer() {
        // Each character other than a letter, digit, dot, underscore or hyphen becomes an
        // underscore, so the address turns into one folder name: a:b/c gives a_b_c.
        String server = ApplicationConfigImpl.SERVERPATH.replaceAll("[^A-Za-z0-9._-]", "_");
        sRootFolder = new File(NDBApplication.getApplication().getFilesDir(), server).getAbsolutePath();
        new File(sRootFolder).mkdirs();
    }

    private static String getFolder(String name) {
        // The root is cached, so after a server change this method must be called again or folders
        // keep resolving under the old root.
        if (sRootFolder == null) {
            updateApplicationRootFolderWithServerDiffer();
        }
        File folder = new File(sRootFolder, name);
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    public static String getLogPath() {
        return getFolder("log");
    }

    public static String getSerializableImageFolder() {
        return getFolder("serializable");
    }

    public static String getBuildInDBPath() {
        return getFolder("builtin");
    }

    public static String getUserRootFolder(String userId) {
        // userId is used as the folder name as it stands, so each user gets a separate folder
        // under the same server root.
        return getFolder(userId);
    }

    /**
     * 用户数据库文件的绝对路径
     */
    public static String getDBFilePath(String userId) {
        return getUserRootFolder(userId) + File.separator + "ndb.db";
    }

    /**
     * 删除目录下的所有文件
     *
     * @param deleteSelf 是否同时删除目录本身
     */
    public static void deleteFileDir(String path, boolean deleteSelf) {
        File dir = new File(path);
        // listFiles returns null when path is missing or is not a directory, which skips the loop;
        // a plain file path is then deleted only if deleteSelf is true.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteFileDir(file.getAbsolutePath(), true);
                } else {
                    // Delete results are ignored, so a file that cannot be removed stays in place
                    // silently, and its folder then fails to delete as well.
                    file.delete();
                }
            }
        }
        if (deleteSelf) {
            dir.delete();
        }
    }

    public static void copyFolder(File from, File to) throws IOException {
        if (from.isDirectory()) {
            to.mkdirs();
            String[] names = from.list();
            if (names != null) {
                for (String name : names) {
                    copyFolder(new File(from, name), new File(to, name));
                }
            }
        } else if (from.exists()) {
            IOUtilities.copyFile(from.getAbsolutePath(), to.getAbsolutePath());
        }
    }
}
