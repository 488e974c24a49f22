/*
 * Holds one shared instance that starts screens by class, copying an optional Bundle into the
 * Intent. intent works from any Context. intentForResult casts the context to Activity, so it
 * needs an Activity to receive the result.
 */
package com.nc.any800.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** 界面跳转 */
public class Navigator {
    private static final Navigator sInstance = new Navigator();

    public static Navigator getInstance() {
        return sInstance;
    }

    public void intent(Context context, Class<?> target, Bundle bundle) {
        Intent intent = new Intent(context, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A non-Activity context such as a service or the application has no task to join, so the
        // Intent needs NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void intentForResult(Context context, Class<?> target, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
