/*
 * Copies one asset file into a folder under the same name and removes the partial file if the copy
 * fails.
 */
package com.lannoren.android.repository.inner;

import android.content.Context;

import com.lannoren.android.repository.file.IOUtilities;
import com.lannoren.android.utilities.Trace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AssertsUtil {

    /**
     * 把assets中的文件拷贝到目录destDir下（同名）；失败时不留下文件
     */
    public static void copyAssertToExternal(Context context, String assetName, String destDir) {
        File dest = new File(destDir, assetName);
        // assetName may contain subfolders, so the target's own parent folder is created, not only
        // destDir.
        dest.getParentFile().mkdirs();
        try {
            InputStream in = context.getAssets().open(assetName);
            OutputStream out = new FileOutputStream(dest);
            try {
                IOUtilities.copy(in, out);
            } finally {
                in.close();
                out.close();
            }
        } catch (Exception e) {
            Trace.e("AssertsUtil", "copy " + assetName + " failed: " + e);
            // Any failure, a missing asset included, is logged rather than thrown, so callers
            // can't tell from the call whether the copy worked.
            dest.delete();
        }
    }
}
