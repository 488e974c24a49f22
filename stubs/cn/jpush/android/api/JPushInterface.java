// Stand-in for the JPush client SDK (cn.jpush.android.api.JPushInterface). There is no push cloud here: the service
// keeps its started/stopped state and the alias, answers setAlias at once, and no message arrives by itself.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class JPushInterface {
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    private static final String TAG = "JPush";
    private static boolean debug, stopped = true;
    private static String alias;

    private JPushInterface() { }

    public static void setDebugMode(boolean b) { debug = b; }

    public static void init(Context context) {
        stopped = false;
        if (debug) Log.d(TAG, "init: no push cloud here, messages come only from the app's own server");
    }

    public static void resumePush(Context context) { stopped = false; }

    public static void stopPush(Context context) { stopped = true; }

    public static boolean isPushStopped(Context context) { return stopped; }

    public static String getAlias() { return alias; }

    /** Keeps the alias and answers the callback on the main thread with code 0 (done). */
    public static void setAlias(Context context, final String aliasName, final TagAliasCallback callback) {
        alias = aliasName;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() { if (callback != null) callback.gotResult(0, aliasName, null); }
        });
    }
}
