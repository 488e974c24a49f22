// Stand-in for the TinkerPatch SDK (com.tinkerpatch.sdk.TinkerPatch). There is no patch cloud here: it keeps its
// settings, fetches nothing and reports that no patch is loaded.
package com.tinkerpatch.sdk;

import android.util.Log;

import com.tencent.tinker.loader.app.ApplicationLike;

public final class TinkerPatch {
    private static TinkerPatch instance;
    private final ApplicationLike applicationLike;
    private boolean rollbackOnScreenOff, restartOnScreenOff;
    private int fetchIntervalHours;

    private TinkerPatch(ApplicationLike like) { applicationLike = like; }

    public static synchronized TinkerPatch init(ApplicationLike like) {
        instance = new TinkerPatch(like);
        return instance;
    }

    public static synchronized TinkerPatch with() {
        if (instance == null) throw new IllegalStateException("TinkerPatch.init was not called");
        return instance;
    }

    public TinkerPatch reflectPatchLibrary() { return this; }

    public TinkerPatch setPatchRollbackOnScreenOff(boolean b) {
        rollbackOnScreenOff = b;
        return this;
    }

    public TinkerPatch setPatchRestartOnSrceenOff(boolean b) {
        restartOnScreenOff = b;
        return this;
    }

    public TinkerPatch setFetchPatchIntervalByHours(int hours) {
        fetchIntervalHours = hours;
        return this;
    }

    /** The version of the loaded patch: none is ever loaded here. */
    public Integer getPatchVersion() { return null; }

    public TinkerPatch fetchPatchUpdateAndPollWithInterval() {
        Log.i("TinkerPatch", "no patch server here: nothing fetched (interval " + fetchIntervalHours + " h)");
        return this;
    }
}
