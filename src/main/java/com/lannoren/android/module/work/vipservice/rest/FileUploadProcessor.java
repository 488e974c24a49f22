/*
 * Compresses the images selected in SelectBitmapUtil.tempSelectBitmap into the app image
 * directory, and uploads files to the server_notices_uploadNoticeImg operation with one request
 * per file. compressImage records each saved copy's path as that item's thumbnail path. uploadFile
 * sends each file's encoded contents and extension, then reports every URL the server returns
 * through FileUploadCallback. URLs collect in imageDesPath for the lifetime of the instance, so a
 * processor reused for several uploads keeps the earlier URLs.
 */
package com.lannoren.android.module.work.vipservice.rest;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.lannoren.android.widget.SelectMutiImage.SelectBitmapUtil;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.utils.CallServerHttp;
import com.nc.any800.utils.FileUtils;
import com.nc.any800.utils.ImageCompressUtils;
import com.nc.any800.utils.PathUtil;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件上传工具类
 */
public class FileUploadProcessor {
    /**
     * The same list object is passed to every onUploadSuccess call, and this class only ever adds
     * to it.
     */
    final List<String> imageDesPath = new ArrayList<String>();
    private Context mContext;

    public interface FileUploadCallback {
        /**
         * Called once per uploaded file: filepath is that file's URL, taken from the response's
         * msg field, and path is the running list of all URLs gathered so far on this instance.
         */
        void onUploadSuccess(String filepath, List<String> path);

        void onUploadFailed(int statusCode, String message);
    }

    public FileUploadProcessor(Context context) {
        mContext = context;
    }

    public static void compressImage() {

        for (int i = 0; i < SelectBitmapUtil.tempSelectBitmap.size(); i++) {
            String filename;
            // A path already inside the image directory gets a random UUID name plus its extension
            // (x.png becomes <uuid>.png), so the compressed copy is written under a new name
            // rather than the source file's own. Other paths keep their last segment, so
            // /sdcard/DCIM/a.jpg becomes a.jpg.
            if (SelectBitmapUtil.tempSelectBitmap.get(i).getPath().contains(PathUtil.getInstance().getImagePath() + "")) {
                filename = UUID.randomUUID() + SelectBitmapUtil.tempSelectBitmap.get(i).getPath().substring(SelectBitmapUtil.tempSelectBitmap.get(i).getPath().lastIndexOf("."));
            } else {
                filename = SelectBitmapUtil.tempSelectBitmap.get(i).getPath().substring(SelectBitmapUtil.tempSelectBitmap.get(i).getPath().lastIndexOf("/") + 1);
            }
            Log.e("filename", filename);
            String thumbPath = PathUtil.getInstance().getImagePath() + "/" + filename;
            Log.e("文件压缩的路径", thumbPath);
            try {

                Bitmap mBitmap = ImageCompressUtils.getSmallBitmap(SelectBitmapUtil.tempSelectBitmap.get(i).getPath());
                boolean save = ImageCompressUtils.saveBitmap(mBitmap, thumbPath);
                // If the save fails or an exception is thrown, the item's thumbnail path is left
                // unchanged and the loop goes on to the next image.
                if (save) {
                    SelectBitmapUtil.tempSelectBitmap.get(i).setThumbnailPath(thumbPath);
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("文件压缩错误的原因", e.toString());
            }

        }

    }

    public void uploadFile(List<String> path, FileUploadCallback callback) {
        Log.i("UploadingQueue", path.toString());

        for (String imageSourcePath : path) {
            Log.i("Uploading", imageSourcePath);
            File file = new File(imageSourcePath);

            // Missing or zero-length files are skipped with no callback, so there can be fewer
            // callbacks than paths.
            if (file.exists() && file.length() > 0) {
                CallServerHttp http = new CallServerHttp();
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("imgStr", FileUtils.file2String(file));
                param.put("expName", FileUtils.getFileExpend(file));
                http.serverPostMapText("server_notices_uploadNoticeImg", param, new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String response) {
                        try {
                            JSONObject mResultJsonObject = new JSONObject(response);
                            // optString gives an empty string when msg is absent, and that empty
                            // string is still stored and reported as a success.
                            String url = mResultJsonObject.optString("msg");
                            imageDesPath.add(url);
                            callback.onUploadSuccess(url, imageDesPath);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not valid JSON is reported as a failure, carrying the
                            // HTTP status the success handler received.
                            callback.onUploadFailed(arg0, e.getMessage());
                        }
                        Log.e("callback", response);

                    }


                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString,
                                          Throwable throwable) {
                        Toast.makeText(mContext, throwable.getMessage(), Toast.LENGTH_LONG).show();
                        callback.onUploadFailed(statusCode, throwable.getMessage());
                    }
                });

            }
        }
    }

}
