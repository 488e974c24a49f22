// Stand-in for ActiveAndroid (ActiveAndroid): opens the SQLite database named by the manifest meta-data AA_DB_NAME /
// AA_DB_VERSION and runs transactions on it.
package com.activeandroid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class ActiveAndroid {
    private ActiveAndroid() { }

    /** Opens the database; called again with another application (a new process), it opens it anew. */
    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Cache.isInitialized() && Cache.getContext() == app) return;
        Cache.dispose();
        String name = "Application.db";
        int version = 1;
        try {
            ApplicationInfo ai = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            if (meta != null) {
                if (meta.get("AA_DB_NAME") != null) name = String.valueOf(meta.get("AA_DB_NAME"));
                if (meta.get("AA_DB_VERSION") != null) version = Integer.parseInt(String.valueOf(meta.get("AA_DB_VERSION")));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        Cache.initialize(app, name, version);
    }

    public static synchronized void dispose() { Cache.dispose(); }

    public static void beginTransaction() { Cache.openDatabase().beginTransaction(); }

    public static void setTransactionSuccessful() { Cache.openDatabase().setTransactionSuccessful(); }

    public static void endTransaction() { Cache.openDatabase().endTransaction(); }
}
