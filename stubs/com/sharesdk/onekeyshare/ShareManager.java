// Stand-in for the app's OnekeyShare wrapper over ShareSDK (com.sharesdk.onekeyshare.ShareManager). There is no share
// platform here: nothing is shared, and a toast says so.
package com.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public final class ShareManager {
    private ShareManager() { }

    public static void showShare(Context context, String title, String content, String imageUrl, String url) {
        Log.i("ShareManager", "not shared (no share platform): " + title + " " + url);
        Toast.makeText(context, "分享功能不可用", Toast.LENGTH_SHORT).show();
    }
}
