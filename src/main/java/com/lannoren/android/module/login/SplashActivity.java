/*
 * Launch screen: with a network it marks the app alive, shows a configured start image, queues
 * background work, checks storage permission and reports start statistics, while a CountdownView
 * runs. With no network it only shows a toast and skips this setup. When the countdown ends, a
 * logged-in user goes to the main screen and anyone else sees a toast and the process exits;
 * tapping the countdown skips ahead only for logged-in users. On Android 6 and later without
 * storage write permission, a dialog that cannot be cancelled sends the user to app settings or
 * closes the screen, and the location service is not started.
 */
package com.lannoren.android.module.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lannoren.android.bean.ext.DTOStatistics;
import com.lannoren.android.core.App;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.core.UserService;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.location.LocationManage;
import com.lannoren.android.manager.SystemConfigManager;
import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.android.repository.file.GlideService;
import com.lannoren.android.utilities.LogUtils;
import com.lannoren.android.utilities.SystemUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.CountdownView;
import com.lannoren.android.widget.CustomDialog;
import com.lannoren.dialog.GeneralDialog;
import com.lannoren.dialog.listener.OnClickListener;
import com.lannoren.ndb.android.R;
import com.nc.any800.activity.BaseActivity;
import com.nc.any800.utils.NetStateTools;
import com.nc.any800.utils.P;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动Activity
 *
 */
public class SplashActivity extends BaseActivity implements CountdownView.CountdownEvent, View.OnClickListener {
    private final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Time of the last back press; starting at 0 means the first press always shows the exit
     * prompt.
     */
    private long mCurrentTime = 0L;

    private String updateUrl = "";
    private String updateHint = "";
    private CountdownView mCountDownView;
    private CountDownTimer countDownTimer;
    ImageView mImageView;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        Log.d(TAG, "[onCreate]");
        App.isAppAlive = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mImageView = (ImageView) findViewById(R.id.splash_img);
        mCountDownView = (CountdownView) findViewById(R.id.image_countdown);
        mCountDownView.setTimeoutCallback(this);
        mCountDownView.setOnClickListener(this);
        if (!NetStateTools.isConnectInternet(this)) {
            ToastUtil.showToast(this, "网络不可用即将退出应用，请确认网络后重启应用!");
        } else {
            SystemConfigManager systemConfigManager = SystemConfigManager.getInstance().getLocationConfig();
            // The image loads only when a stored config exists with a non-empty start image;
            // otherwise the layout's own image stays.
            if (systemConfigManager != null && !TextUtils.isEmpty(systemConfigManager.getmStartImage())) {

                GlideService.with().load(mImageView, systemConfigManager.getmStartImage());
            }
            ((App) NDBApplication.getApplication()).getWorkHandler().sendOrder(2);
            ((App) NDBApplication.getApplication()).getWorkHandler().sendOrder(3);
            // Runtime permission checks apply only from API 23; older versions start the location
            // service directly.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !SystemUtil.isWritePermission()) {
                createDialog();
            }else {
                LocationManage.startLocationService();
            }
            emitUserStatisticsState();
        }
    }

    /**
     * 启动状态
     */
    private void emitUserStatisticsState(){
        App.sendStatisticsStatus(DTOStatistics.ActionType.START);
        // Without a valid token an ACTIVATE event is sent in addition to START.
        if(!UserProfileService.isTokenAvailable()){
            App.sendStatisticsStatus(DTOStatistics.ActionType.ACTIVATE);
        }
    }

    private void createDialog() {
        final GeneralDialog dialog = CustomDialog.createDialog(this);
        dialog.setContent("没有打开储存权限?");
        dialog.setPositiveButton("打开权限设置",  new OnClickListener() {
            @Override
            public void onClick() {
                getAppDetailSettingIntent();
            }
        });
        dialog.setNegativeButton("关闭",new OnClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                finish();
            }
        });
        // Neither an outside tap nor back can close the dialog, so the user must pick settings or
        // close.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 打开应用详情设置
     */
    private void getAppDetailSettingIntent() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The two branches together cover every SDK value; the older branch opens the legacy
        // app-details screen with the package name passed as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }

    @Deprecated
    private void showDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("有更新啦!");
        builder.setMessage(updateHint);
        builder.setCancelable(false);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                downloadUpdate(updateUrl);
            }
        });
        builder.setNeutralButton("下次更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        builder.show();
    }

    private void downloadUpdate(String updateUrl) {
        Uri uri = Uri.parse(updateUrl);
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(browserIntent);
        finish();
    }

    @Deprecated
    private String isNeedUpdate(JSONArray json) {
        String url = "";
        for (int i = 0; i < json.length(); i++) {
            try {
                JSONObject obj = json.getJSONObject(i);
                if (obj.optString("type").equalsIgnoreCase("client")
                        && obj.optString("resource").equalsIgnoreCase("android")
                        && !obj.optString("versionNumber").equalsIgnoreCase(getVersionCode())) {
                    url = obj.optString("url");
                    updateUrl = url;
                    P.setPrefString(this.getApplicationContext(), "updateUrl", url);
                    P.setPrefBoolean(this.getApplicationContext(), "isNeedUpdate", true);
                } else {
                    P.setPrefBoolean(this.getApplicationContext(), "isNeedUpdate", false);
                }
                if (obj.optString("type").equalsIgnoreCase("memo")) {
                    updateHint = obj.optString("versionNumber");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    @Deprecated
    public String getVersionCode() {
        String pName = "com.nc.any800";
        String versionName = "";
        PackageManager pm = this.getPackageManager();

        try {
            PackageInfo packageInfo = pm.getPackageInfo(pName, 16384);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 点击两下 退出App
     */
    @Override
    public void onBackPressed() {
        LogUtils.d(TAG, "[onBackPressed] ");

        // Two presses within 2000 ms finish and exit the process: presses at t and t+1500 exit,
        // while a press at t+2500 only shows the toast again and resets the timestamp.
        if ((System.currentTimeMillis() - mCurrentTime) < 2000) {
            finish();
            System.exit(0);
        } else {
            mCurrentTime = System.currentTimeMillis();
            Toast.makeText(this, "再按一次退出农丁掌柜", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTimeoutCallback() {
        // Reaching the end of the countdown without a logged-in user shows a long toast, then
        // exits the process.
        if (UserService.getInstance().getUserLogined()) {
            launchScreen(MainActivity2.class);
        } else {
            Toast.makeText(this, "用户登录失败，APP即将退出!", Toast.LENGTH_LONG).show();
            finish();
            System.exit(0);
        }
    }

    @Override
    public void onClick( View view) {
        // For a user who is not logged in the tap is ignored, and the timeout decides what
        // happens.
        if (UserService.getInstance().getUserLogined()) {
            launchScreen(MainActivity2.class);
        }
    }
}
