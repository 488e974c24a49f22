/*
 * Picks the lifecycle transformer of whichever base Rx screen type the view is, so a stream
 * composed with it stops with that screen.
 */
package com.lannoren.android.base;

import com.trello.rxlifecycle2.LifecycleTransformer;

public class RxUtils {

    public static <T> LifecycleTransformer<T> bindToLifecycle(Object view) {
        // A null view fails fast with NullPointerException, and any object that is none of the
        // three base types gets IllegalArgumentException.
        if (view == null)
            throw new NullPointerException("BaseView is null");
        LifecycleTransformer transformer;
        if (view instanceof BaseRxActivity)
            transformer = ((BaseRxActivity) view).bindToLifecycle();
        else if (view instanceof BaseRxFragment)
            transformer = ((BaseRxFragment) view).bindToLifecycle();
        else if (view instanceof BaseRxDialogFragment)
            transformer = ((BaseRxDialogFragment) view).bindToLifecycle();
        else
            throw new IllegalArgumentException("view isn't activity or fragment");
        return transformer;
    }

}
