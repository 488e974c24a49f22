// Stand-in for the TinkerPatch SDK (com.tinkerpatch.sdk.loader.TinkerPatchApplicationLike). The app is not built with
// the Tinker build step, so no ApplicationLike wraps it: there is none to hand out.
package com.tinkerpatch.sdk.loader;

import com.tencent.tinker.loader.app.ApplicationLike;

public final class TinkerPatchApplicationLike {
    private TinkerPatchApplicationLike() { }

    public static ApplicationLike getTinkerPatchApplicationLike() { return null; }
}
