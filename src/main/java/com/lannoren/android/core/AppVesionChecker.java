/*
 * Checks the server for a newer build and carries the update from prompt to install, through one
 * lazily created instance. checkVesion sends the installed versionCode via RestApi; when the reply
 * says an update is needed, AppVersionCheckDialog is shown at most once per day-of-year value
 * stored in GlobalPreference. Tapping load checks the URL, then AsyncTaskProgressDialogSimple
 * downloads it with ApkLoader behind a ProgressDialog and opens the package installer on success.
 * setmContext must be given an activity first, since the dialogs, toast and install all use
 * getmContext(). Dismissing the progress dialog kills the process, unless a non-forced download
 * was cancelled.
 */
package com.lannoren.android.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.repository.GlobalPreference;
import com.lannoren.android.utilities.SystemUtil;
import com.lannoren.android.utilities.Trace;
import com.lannoren.android.widget.AppVersionCheckDialog;
import com.nc.any800.model.DTOAppVersion;

import java.io.File;

public class AppVesionChecker {
    //app update timestamp
    private static final String KEY_UPDATE_TIMESTAMP = "update_timestamp";
    private final String TAG = getClass().getSimpleName();
    private static AppVesionChecker mInstance = null;
    public static final String OS = "android";
    /**
     * 是否强制更新
     */
    private boolean needForceUpdate = true;
    /**
     * Activity used for every dialog, toast and install intent; it is null until setmContext is
     * called.
     */
    private LifeCycleActivity mContext;
    /**
     * Rewritten on each check with the installed versionCode as text, so code 57 becomes "57".
     */
    private String oldVersion = "1.0";
    private AppVersionCheckDialog checkDialog;
    private ProgressDialog progressDialog;

    /**
     * These three keep their defaults until a reply makes a prompt due, then hold that reply's
     * version name, message and download URI.
     */
    private String version = "1.0";
    private String desc="更新";
    private String loadUrl = "";
    /**
     * Set only when process()'s callback runs, after which process() does nothing; tapping load
     * runs no callback, so it stays false in that case.
     */
    private boolean bInvalid = false;
    private ApkLoader loader;

    public static AppVesionChecker getInstance() {
        synchronized (AppVesionChecker.class) {
            if (mInstance == null) {
                mInstance = new AppVesionChecker();
            }
        }
        return mInstance;
    }

    /**
     * Runs one check with isforceCheck true, so a non-forced update still shows the dialog instead
     * of only reporting back.
     */
    public void process() {
        if (!bInvalid) {
            checkVesion(true, new VersionCallback() {
                @Override
                public void onVesionCheck(boolean needUpdate, String versionCode) {
                    bInvalid = true;
                    if (needUpdate) {
                        Trace.v(TAG, "needUpdate, versioncode = " + versionCode);
                    } else {
                        Trace.v(TAG, "no needUpdate, versioncode = " + versionCode);
                    }
                }
            });
        }
    }

    /**
     * Returns true at once and the outcome arrives later. If need is not "Y" the callback gets
     * (false, ""), and a request error gives (false, "-1"). An update already prompted today gives
     * (true, name) with no dialog. Otherwise a forced update or isforceCheck shows the dialog, and
     * any other case gives (true, name).
     */
    public boolean checkVesion(final boolean isforceCheck, final VersionCallback vCallback) {
        oldVersion = (getVersionCode() + "");
        Trace.d(TAG, "checkVesion_currentVersion:" + oldVersion);
        RestApi.get().checkVersion(OS, oldVersion, new RequestCallback<DTOAppVersion>() {

            @Override
            public void onSuccess(Object tag, DTOAppVersion appVersion) {
                Trace.i(TAG, "appVersion　= " + appVersion.toString());
                String need = appVersion.getIsNeed();

                String force = appVersion.getIsforce();
                // The comparison ignores case, so "y" also counts; null or any other value means
                // no update.
                if (need != null && "Y".equalsIgnoreCase(need)) {
                    int dayofYear = SystemUtil.getDayofYear();
                    // Example: with 45 saved and today 45, the no-dialog callback runs; with today
                    // 46, 46 is saved and the prompt decision goes on. The default 0 covers a day
                    // that was never saved.
                    int originaldayofYear = GlobalPreference.getInstance().getInt(KEY_UPDATE_TIMESTAMP, 0);
                    Trace.i(TAG, "dayofYear = " + dayofYear + ", originalDayofYear = " + originaldayofYear);
                    // need update one time once per day
                    if (dayofYear != originaldayofYear) {
                        // Saved before the dialog appears, so cancelling the dialog still
                        // suppresses another prompt on the same day.
                        GlobalPreference.getInstance().saveInt(KEY_UPDATE_TIMESTAMP, dayofYear);
                        loadUrl = appVersion.getUri();
                        desc = appVersion.getUpdateMessage();
                        version = appVersion.getVersionName();
                        needForceUpdate = force != null && "Y".equalsIgnoreCase(force);
                        if (needForceUpdate){
                            showUpdateDialog(needForceUpdate,vCallback);
                        }else {
                            if (isforceCheck)
                                showUpdateDialog(needForceUpdate,vCallback);
                            else
                                vCallback.onVesionCheck(true, version);
                        }
                    } else {
                        vCallback.onVesionCheck(true, appVersion.getVersionName());
                    }
                } else {
                    vCallback.onVesionCheck(false,"");
                }
            }

            @Override
            public void onResponseError(int code, String message) {
                Trace.d(TAG, "checkVersion onResponseError"+message);
                vCallback.onVesionCheck(false,"-1");
            }
        });
        return true;
    }

    /**
     * 显示更新对话框
     */
    private void showUpdateDialog(final boolean _needForceUpdate, final VersionCallback vCallback) {
        // Recreates the dialog content with the current activity on each call. Cancel reports
        // (false, "") and closes the dialog; load goes to checkUrl without reporting.
        if (checkDialog == null) {
            checkDialog = new AppVersionCheckDialog();
        }
        checkDialog.creatAppVersionDialog(getmContext());
        checkDialog.setOldVersion(getVersionName(getmContext()));
        checkDialog.setVersion(version);
        checkDialog.setVersionDesc(desc);
        checkDialog.setCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vCallback.onVesionCheck(false,"");
                checkDialog.dismiss();

            }
        });
        checkDialog.setLoadClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                checkUrl(_needForceUpdate);
            }
        });

        checkDialog.setForce(_needForceUpdate);



        checkDialog.show();
    }

    /**
     * Accepts loadUrl if ".apk" appears anywhere in it; an empty string or any other URL only
     * shows a toast quoting it.
     */
    public void checkUrl(boolean _needForceUpdate) {
        checkDialog.dismiss();
        if (!loadUrl.contains(".apk")) {
            Toast.makeText(getmContext(), "无效下载地址：" + loadUrl, Toast.LENGTH_SHORT).show();
        } else {
            showProgress(_needForceUpdate,version);
        }
    }

    public LifeCycleActivity getmContext() {
        return mContext;
    }

    public void setmContext(LifeCycleActivity mContext) {
        this.mContext = mContext;
    }


    // 提示对话框
    public void showProgress(final boolean _needForceUpdate, String ver) {
        progressDialog = new ProgressDialog(getmContext(), com.lannoren.ndb.android.R.style.loading_dialog);
        progressDialog.setMessage("更新版本：" + ver);
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCanceledOnTouchOutside(false);
        //  非强制升级时可取消下载
        if (!_needForceUpdate) {

            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // loader is null until doInBackground creates it. The button dismisses
                            // the dialog after this listener has run, so onDismiss already sees
                            // isCancelled() as true.
                            if (task != null) {
                                task.cancel(true);
                                if (loader != null) {
                                    loader.cancelLoad();
                                }

                            }
                        }
                    });
        }

        progressDialog
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface v) {
                        //对话框关闭时结束应用（非强制升级取消下载时除外）
                        if (!_needForceUpdate && task != null && task.isCancelled()) {
                            return;
                        }
                        // Every other dismissal pops the activity and ends the process.
                        LifeCycleActivity.popSpecificActivity(getmContext().getClass());
                        android.os.Process.killProcess(android.os.Process.myPid());

                    }
                });
        task = new AsyncTaskProgressDialogSimple();
        task.execute();

    }

    private AsyncTaskProgressDialogSimple task;

    public class AsyncTaskProgressDialogSimple extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (null != progressDialog && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }


        @Override
        protected String doInBackground(Void... params) {
            loader = new ApkLoader();

            loader.loadApk(loadUrl, new ApkLoader.ProgressListener() {

                @Override
                public void update(int progress, long contentLength) {
                    // The value passed here is ignored: onProgressUpdate adds 1 per call, so the
                    // bar fills only after 100 calls.
                    publishProgress(progress);

                }

                @Override
                public void success() {


                    // Runs install on the activity's UI thread rather than on whichever thread the
                    // loader reports from.
                    getmContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            install();

                        }
                    });
                }

            });
            return "下载完成";
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Locks the task itself, the same object closeDialog locks, so this null check and the
            // nulling there do not interleave.
            synchronized (this) {
                if (progressDialog != null) {
                    progressDialog.incrementProgressBy(1);
                }
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // AsyncTask skips onPostExecute for a cancelled task, so this close, and the process
            // exit that onDismiss then makes, follows only an uncancelled download.
            closeDialog();

        }
    }


    /**
     * Nulling progressDialog makes later progress updates and repeat calls skip it.
     */
    private void closeDialog() {
        //处于关闭窗口过程中
        if (task != null) {
            synchronized (task) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        }
    }

    //安装应用
    private void install() {
        // Opens the downloaded file with the APK MIME type, using the path that loader still
        // holds.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(loader.getFilePath())),
                "application/" + "vnd.android.package-archive");
        getmContext().startActivity(intent);
    }

    /**
     * 获取app的版本号
     *
     * @return
     */
    public static int getVersionCode() {
      return getPackageInfo().versionCode;
    }

    private String getVersionName(Context context) {
        return getPackageInfo().versionName;
    }

    /**
     * Looks up this app's own package; any exception is printed and null is returned.
     */
    private static PackageInfo getPackageInfo() {

        PackageInfo pi = null;

        try {
            PackageManager pm = NDBApplication.getApplication().getPackageManager();
            pi = pm.getPackageInfo(NDBApplication.getApplication().getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }




    /**
     * 查询是否强制更新回调
     */
    public interface VersionCallback {
        /**
         * @param IsCheckVersion 不是最新版本返回true，否则返回false
         * @param versioncode    版本号
         */
        void onVesionCheck(boolean IsCheckVersion, String versioncode);
    }

    public interface ProgressListener {
        void update(int progress, long contentLength);

        void success();
    }

}
