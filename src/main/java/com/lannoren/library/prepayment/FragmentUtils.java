/*
 * Swaps and looks up fragments through a host fragment's child fragment manager, so nested screens
 * are held by their parent fragment and not by the activity.
 */
package com.lannoren.library.prepayment;

import android.support.v4.app.Fragment;

import com.lannoren.android.core.BaseFragment;

public class FragmentUtils {

    public static final int RECHARGE_CONTAINER = R.id.frame_container;

    public static final String TAG_SET_PASSWORD = "SetPassword";
    public static final String TAG_ENTER_PASSWORD = "EnterPassword";
    public static final String TAG_RESET_PASSWORD = "ResetPassword";

    public static void replace(Fragment sourceFragment, int targetFrame, BaseFragment fragment) {
        sourceFragment.getChildFragmentManager().beginTransaction().replace(targetFrame, fragment).commit();
    }

    public static BaseFragment getFragmentByTag(Fragment sourceFragment, String tag) {
        // Returns null when no child fragment carries the tag; a child of another type makes the
        // cast throw ClassCastException.
        return (BaseFragment) sourceFragment.getChildFragmentManager().findFragmentByTag(tag);
    }
}
