/*
 * Base Activity that registers each live screen with ScreenManager between onCreate and onDestroy,
 * restarts the application instead of showing itself when isAppAlive is false, and offers instance
 * and static helpers for opening and closing screens. The launch helpers copy only the first
 * Bundle of their varargs and set clear-top flags; some variants add new-task and clear-task. It
 * implements LoadingAble with one dialog fragment held in mLoadingProgress, and it hides the soft
 * keyboard whenever it stops.
 */
package com.lannoren.android.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lannoren.android.utilities.InputUtil;
import com.lannoren.android.utilities.SystemUtil;
import com.lannoren.android.utilities.Trace;

import java.util.List;

public class LifeCycleActivity extends AppCompatActivity implements LoadingAble {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the static flag is false, the Activity hands off to restartApplicationAfterKilled
        // and finishes without being pushed onto ScreenManager.
        if (!NDBApplication.isAppAlive) {
            NDBApplication.getApplication().restartApplicationAfterKilled(this);
            Trace.e("NDBApplication isAppAlive been killed, will restart application automatically");
            finish();
        } else {
            ScreenManager.getScreenManager().pushActivity(this);
        }
    }

    /**
     * Only bd[0] is used and any further bundles are ignored; CLEAR_TOP brings an existing target
     * instance in the task forward and finishes the Activities above it.
     */
    public void launchScreen(Class<? extends Activity> target, Bundle... bd) {
        Intent it = new Intent();
        it.setClass(this, target);
        if (bd != null && bd.length > 0) {
            it.putExtras(bd[0]);
        }
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(it);
    }

    public void launchScreen(Class<? extends Activity> target, BundleBuilder bundleBuilder) {
        Intent it = new Intent();
        it.setClass(this, target);
        // A null builder starts target with no extras.
        if (bundleBuilder != null) {
            it.putExtras(bundleBuilder.build());
        }
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(it);
    }

    /**
     * target may be any class here, but startActivityForResult still needs it to resolve to an
     * Activity.
     */
    public void launchScreenForResult(Class<?> target, int requestCode, Bundle... bd) {
        Intent it = new Intent();
        it.setClass(this, target);
        if (bd != null && bd.length > 0) {
            it.putExtras(bd[0]);
        }
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(it, requestCode);
    }

    public void launchScreenInNewTask(Class<? extends Activity> target, Bundle... bd) {
        launchScreenInNewTask(this, target, bd);
    }


    /**
     * 启动一个新界面
     *
     * @param packageContext
     * @param target
     * @param bd
     */
    public static void launchScreenInNewTask(
                                              Context packageContext, Class<? extends Activity> target, Bundle... bd) {
        Intent it = new Intent(packageContext, target);
        if (bd != null && bd.length > 0) {
            it.putExtras(bd[0]);
        }
        // setFlags replaces any earlier flags; NEW_TASK with CLEAR_TASK empties the task first, so
        // target becomes its root.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        packageContext.startActivity(it);
    }

    /**
     * 利用这个消除指定界面.
     */
    public final static void popSpecificActivity(Class<? extends Activity> target) {
        ScreenManager.getScreenManager().popSpecificActivity(target);
    }

    /**
     * 启动一个新界面
     *
     * @param packageContext
     * @param target
     * @param bd
     */
    public static void launchScreen(
                                     Context packageContext, Class<? extends Activity> target, Bundle... bd) {
        Intent it = new Intent(packageContext, target);
        if (bd != null && bd.length > 0) {
            it.putExtras(bd[0]);
        }
        // NEW_TASK lets packageContext be a non-Activity context such as the Application.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        packageContext.startActivity(it);
    }

    /**
     * 利用这个消除当前界面.
     */
    public static boolean popCurrentTopActivity() {
        // Returns false only when SystemUtil reports no top Activity; finish is asynchronous, so
        // that Activity can still be alive on return.
        boolean result;
        Activity activity = SystemUtil.getCurrentTopActivity();
        if (activity != null) {
            activity.finish();
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 利用这个消除所有界面.
     *
     * @return true or false
     */
    public static boolean popAllActivities() {
        boolean result;
        List<Activity> activityList = SystemUtil.getAllActivities();
        // A null list gives false, while an empty list still gives true.
        if (activityList == null) {
            result = false;
        } else {
            for (Activity activity : activityList) {
                activity.finish();
            }
            result = true;
        }
        return result;
    }

    /**
     * 启动新界面并且消除当前界面.
     *
     * @param packageContext
     * @param target
     * @param bd
     */
    public static void launchScreenEx(
            Context packageContext, Class<? extends Activity> target, Bundle... bd) {
        // The launch comes first and the finish second; which Activity is finished depends on what
        // SystemUtil reports as top at that moment.
        launchScreen(packageContext, target, bd);
        popCurrentTopActivity();
    }


    /**
     * 启动新界面并且移除所有界面..
     *
     * @param packageContext
     * @param target
     * @param bd
     */
    public static void launchSoleScreen(
            Context packageContext, Class<? extends Activity> target, Bundle... bd) {
        // Starts target, then finishes every Activity that SystemUtil lists; a null list finishes
        // nothing.
        launchScreen(packageContext, target, bd);
        popAllActivities();
    }


    @Override
    public void showLoadingProgress(String... message) {
        // Each call creates a new dialog and replaces the stored reference, so an earlier one is
        // dismissed first; otherwise dismiss would only reach the latest one.
        if (mLoadingProgress != null) {
            mLoadingProgress.dismissAllowingStateLoss();
        }
        mLoadingProgress = LoadingDiaglogFragment.newInstance();
        if (null != message && message.length > 0) {
            // Only message[0] is used, and it must be set before show because the fragment reads
            // it once in onCreateView.
            mLoadingProgress.setMessage(message[0]);
        }
        // With a null tag the dialog can't be found by tag later, so mLoadingProgress is its only
        // handle.
        mLoadingProgress.show(getSupportFragmentManager(), null);
    }

    @Override
    public void dismissLoadingProgress() {
        // Posting to the UI thread lets worker threads call this; the isUIActive check comes from
        // BaseDialogFragment.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingProgress != null && mLoadingProgress.isUIActive()) {
                    // dismissAllowingStateLoss avoids an IllegalStateException when this runs
                    // after the state has been saved.
                    mLoadingProgress.dismissAllowingStateLoss();
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes a fixed entry before the superclass saves its state, so outState always holds at
        // least one key.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
        Trace.i("Activity onSaveInstanceState: " + getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with pushActivity in onCreate, but it also runs for an Activity that finished at
        // startup and was never pushed.
        ScreenManager.getScreenManager().popActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Errors from hiding the keyboard are printed and swallowed, so onStop always
            // completes.
            InputUtil.hideSoftInputFromWindow(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The most recent dialog from showLoadingProgress; null until the first call.
     */
    private LoadingDiaglogFragment mLoadingProgress;
}
