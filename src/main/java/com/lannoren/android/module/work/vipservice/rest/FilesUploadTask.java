/*
 * Fixes the upload callback's result type to Object so that callers in this package can use a
 * short callback name. The constructor passes url, file and callback straight on to the library
 * task.
 */
package com.lannoren.android.module.work.vipservice.rest;

import java.io.File;

/**
 * 上传一个图片文件到图片服务器; 上传由 {@link com.lannoren.library.rest.FilesUploadTask} 完成,
 * 这里只给出本包调用方使用的回调类型.
 */
public class FilesUploadTask extends com.lannoren.library.rest.FilesUploadTask {

    public interface FileUploadCallback extends com.lannoren.library.rest.FilesUploadTask.FileUploadCallback<Object> {
    }

    public FilesUploadTask(String url, File file, FileUploadCallback callback) {
        super(url, file, callback);
    }
}
