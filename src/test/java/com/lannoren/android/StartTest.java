/*
 * A Robolectric test that starts the launcher without any application override and checks that the
 * running application is the app's App class. It then waits for the splash screen to start its
 * next activity. With no signed-in user that activity must be GuideActivity, which is built from
 * the same intent, and the visible texts of its window are printed.
 */
package com.lannoren.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannoren.android.core.App;
import com.lannoren.android.module.login.GuideActivity;
import com.lannoren.android.module.login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher starts under the app's own Application and, signed out, leads to the sign-in guide. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsAndSignedOutUserIsGuidedToSignIn() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Polls up to 300 times at 100 ms, about 30 seconds, idling the main looper each round so
        // posted work runs, until an activity start is recorded.
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the start leads to a next screen", next);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // Built with the intent the splash screen sent, so the guide receives the same extras.
        Activity first = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        StringBuilder shown = new StringBuilder("First screen: " + first.getClass().getSimpleName() + "\n");
        texts(first.getWindow().getDecorView(), shown);
        System.out.println(shown);
        assertTrue(shown.length() > 0);
    }

    /**
     * Walks the view tree depth first and appends each visible TextView's non-empty text on its
     * own line. A view that is not visible skips its whole subtree.
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
