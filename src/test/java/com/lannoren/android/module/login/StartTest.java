/*
 * Checks start-up for a user who already has a session. signedInAs stores a token and profile for
 * 13800138000 through the app's rest calls. The splash screen is then built, and the test runs the
 * main looper until UserService reports a login. It taps the countdown label and starts the intent
 * that the tap sends.
 */
package com.lannoren.android.module.login;

import android.content.Intent;

import com.lannoren.android.core.UserService;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.ndb.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends ScreensTestBase {

    /** J01: a stored session is restored at start (BizLogin on the stand-in); a tap on the countdown opens the main screen. */
    @Test
    public void storedSessionIsRestoredAndMainOpens() throws Exception {
        signedInAs("13800138000");
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("biz login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserService.getInstance().getUserLogined();
            }
        });
        // Only the 跳过 prefix is asserted, but the whole label is kept so that tap can find the
        // view by its exact text.
        String skip = ((android.widget.TextView) splash.findViewById(R.id.image_countdown)).getText().toString();
        assertEquals(true, skip.startsWith("跳过"));
        // Clears the activities started so far, so nextStarted returns the one this tap opens.
        drainStarted();
        tap(splash, skip);
        Intent main = nextStarted("main");
        assertEquals(MainActivity2.class.getName(), main.getComponent().getClassName());
        MainActivity2 home = launch(main);
        assertEquals("张店长", UserProfileService.getUserName());
        assertEquals(true, viewWithText(home, "扫一扫") != null);
    }
}
