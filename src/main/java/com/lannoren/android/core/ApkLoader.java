/*
 * Downloads an APK over HTTP into external storage, copying in 1 KB chunks and reporting percent
 * progress to a listener. loadApk blocks the calling thread until the stream ends, an I/O error
 * occurs, or cancelLoad sets the shared volatile flag from another thread; cancelLoad also deletes
 * the file named by filePath.
 */
package com.lannoren.android.core;

import android.os.Environment;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 应用更新： 下载apk
 * Apk文件更新加载
 *
 */
public class ApkLoader {

    String fileName = "ndb";// 文件名
    String SDCard = "" + Environment.getExternalStorageDirectory();// SD卡路径
    // 保存到本地的路径
    String filePath = "";

    /**
     * Nothing here resets it, so once cancelled, a later loadApk on this instance writes one
     * chunk, then stops without calling success.
     */
    private volatile boolean interceptFlag = false;// 停用标识

    public String getFilePath() {
        return filePath;
    }

    /**
     * 下载
     *
     * @param path     下载APK的路径
     * @param listener 更新进度监听
     */
    public void loadApk(String path, final ProgressListener listener) {
        Log.d("loadApk", path);
        HttpURLConnection conn = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            URL url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            // Each call gets a fresh name, "ndb" plus the current epoch milliseconds plus ".apk",
            // so getFilePath returns the path of the most recent call.
            filePath = SDCard + File.separator + fileName + System.currentTimeMillis() + ".apk";
            File file = new File(filePath);
            is = conn.getInputStream();
            // getContentLength gives -1 when the server sends no length; then size is not positive
            // and no progress updates are sent.
            int size = conn.getContentLength();
            int loadSize = 0;
            String dir = SDCard + File.separator;
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            } else {
                File d = new File(dir);
                d.mkdir();
                file.createNewFile();
            }
            os = new FileOutputStream(file);
            int numread = 0;
            byte buf[] = new byte[1024];
            int pro = 0;
            do {
                numread = is.read(buf);
                if (size > 0) {
                    loadSize += numread;
                    // Percent of bytes so far, e.g. 1024 of 2048 gives 50; the listener gets it
                    // only when it rises above the last value.
                    int progress = (int) (((float) loadSize / size) * 100);
                    if (progress > pro) {
                        listener.update(progress, size);
                    }
                    pro = progress;
                }

                // read returns -1 at end of stream, which ends the loop.
                if (numread <= 0) {
                    break;
                }

                os.write(buf, 0, numread);

            } while (!interceptFlag); // 点击取消就停止下载.

            // A cancelled download skips success; its file is deleted by cancelLoad.
            if (!interceptFlag) {
                listener.success();
            }

            os.close();
            is.close();
        } catch (MalformedURLException e) {

            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();


        } finally {
            // Repeats the closes above; a second close has no effect, and this path also frees the
            // streams after an exception.
            closeQuietly(os);
            closeQuietly(is);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消下载
     */
    public void cancelLoad() {
        if (!interceptFlag) {
            interceptFlag = true;
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();

            }

        }
    }

    /**
     * 下载情况回调监听
     */
    public interface ProgressListener {

        /**
         * 更新下载进度
         *
         * @param progress
         * @param size
         */
        public void update(int progress, long size);

        public void success();


    }
}
