/*
 * Starts activities by class or by package and class name through one shared, eagerly created
 * instance. Both intent overloads end in start, which copies extras and adds the new-task flag
 * when the caller is not an Activity. intentForResult skips that step and needs an Activity.
 */
package com.lannoren.android.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 界面跳转
 */
public class Navigator {
    private static final Navigator sInstance = new Navigator();

    public static Navigator getInstance() {
        return sInstance;
    }

    public void intent(Context context, Class<?> target, Bundle bundle) {
        Intent intent = new Intent(context, target);
        start(context, intent, bundle);
    }

    /**
     * 按包名与类名跳转
     */
    public void intent(Context context, String packageName, String className, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClassName(packageName, className);
        start(context, intent, bundle);
    }

    /**
     * The context must be an Activity or the cast throws ClassCastException; the result comes back
     * to that Activity with requestCode.
     */
    public void intentForResult(Context context, Class<?> target, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    private void start(Context context, Intent intent, Bundle bundle) {
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the Application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
