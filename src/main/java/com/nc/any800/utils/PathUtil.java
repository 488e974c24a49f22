/*
 * Keeps one shared holder of three per-account media folders. initDirs must run before the
 * getters, which return null until then. VoiceRecorder checks for that null and calls initDirs
 * itself.
 */
package com.nc.any800.utils;

import android.content.Context;

import java.io.File;

/** 聊天图片、语音、视频的本地目录 */
public class PathUtil {
    private static final PathUtil sInstance = new PathUtil();
    private File imagePath;
    private File voicePath;
    private File mediaPath;

    public static PathUtil getInstance() {
        return sInstance;
    }

    /** 在应用的外部（没有时用内部）文件目录下建 appKey/user 的 image、voice、media 目录 */
    public void initDirs(String appKey, String user, Context context) {
        // The external files dir can be null when shared storage is not available, so the internal
        // files dir is used instead.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        // The layout is base/appKey/user/{image,voice,media}.
        File root = new File(new File(base, appKey), user);
        imagePath = mkdir(new File(root, "image"));
        voicePath = mkdir(new File(root, "voice"));
        mediaPath = mkdir(new File(root, "media"));
    }

    private static File mkdir(File dir) {
        // The mkdirs result is ignored; the File is returned even if it could not be created.
        dir.mkdirs();
        return dir;
    }

    public File getImagePath() {
        return imagePath;
    }

    public File getVoicePath() {
        return voicePath;
    }

    public File getMediaPath() {
        return mediaPath;
    }
}
