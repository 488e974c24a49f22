package com.lannoren.android.module.mine;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannoren.android.core.App;
import com.lannoren.android.core.ApplicationConfigImpl;
import com.lannoren.android.core.HnWorkHandler;
import com.lannoren.android.core.UserService;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.android.module.login.SplashActivity;
import com.lannoren.ndb.android.R;

import devserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Common start of the Mine-tab and member jobs (modelled on WorkTestEnv): the server stand-in in-process,
 * the seeded shop owner signed in, the app started from SplashActivity to MainActivity2, then taps as a user would.
 */
public final class MineTestEnv {
    public StubServer server;
    public ActivityController<MainActivity2> main;

    /** Signs the seeded owner in, starts the app from the launcher and waits for the main screen and its store. */
    public static MineTestEnv start() throws Exception {
        MineTestEnv env = new MineTestEnv();
        RuntimeEnvironment.setQualifiers("w360dp-h1600dp");
        env.server = StubServer.start(0);
        ApplicationConfigImpl.SERVERPATH = ApplicationConfigImpl.JTALKSERVERURL = "127.0.0.1:" + env.server.port();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(com.lannoren.android.module.work.WorkTestEnv.DEVICE);
        com.lannoren.android.TestApp.bindChatService(app);
        com.lannoren.android.module.work.WorkTestEnv.storeSession(com.lannoren.android.module.work.WorkTestEnv.MOBILE);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        await("business login", () -> UserService.getInstance().getUserLogined());
        ((App) app).getWorkHandler().sendOrder(HnWorkHandler.MSG_INIT_DATA);
        tap(splash.get(), ((TextView) splash.get().findViewById(R.id.image_countdown)).getText().toString());
        env.main = openNext(splash.get(), MainActivity2.class);
        await("current store", () -> UserProfileService.isStoreAvailiable());
        return env;
    }

    /** Taps the bottom bar's "我的" tab. */
    public MineTestEnv mineTab() {
        tap(main.get(), "我的");
        return this;
    }

    /** Picks this store in the Work tab's store dropdown (the members of the seed are in 丰收农资店). */
    public MineTestEnv store(String name) {
        if (!name.equals(UserProfileService.getStoreName())) {
            tap(main.get(), UserProfileService.getStoreName());
            tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), name);
        }
        assertEquals(name, UserProfileService.getStoreName());
        return this;
    }

    /** Work tab > "会员管理" > the member's row: the member's detail (J22's path), in store 丰收农资店. */
    public com.lannoren.library.member.view.MemberMainDetailActivity member(String name) throws Exception {
        store("丰收农资店");
        Activity list = open("会员管理", com.lannoren.library.member.view.MemberListActivity.class).get();
        await("members", () -> find(list.getWindow().getDecorView(), name) != null);
        tap(list, name);
        com.lannoren.library.member.view.MemberMainDetailActivity d =
                openNext(list, com.lannoren.library.member.view.MemberMainDetailActivity.class).get();
        await("member detail", () -> text(d, R.id.lib_tv_name).length() > 0);
        return d;
    }

    /** Taps a text on the main screen and opens the screen it starts. */
    public <T extends Activity> ActivityController<T> open(String text, Class<T> type) {
        tap(main.get(), text);
        return openNext(main.get(), type);
    }

    public static <T extends Activity> ActivityController<T> openNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, next).setup();
        idle();
        return c;
    }

    /** Taps the shown view with exactly this text (or its nearest clickable parent, or its list row). */
    public static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    public static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("\"" + text + "\" shown", v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int pos = list.getPositionForView(v);
                list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                idle();
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.getWidth() > 0 && root.getHeight() > 0) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Text of a view of the activity. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Asks the stand-in directly (as the app's gateway calls do) and returns the reply body: to check what a job stored. */
    public String call(String serverName, String inputJson) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + server.port()
                + "/wccserver/server/callServer").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Login-Token", UserProfileService.getUserToken());
        c.getOutputStream().write(("serverName=" + serverName + "&serverVersion=1&inputParam="
                + java.net.URLEncoder.encode(inputJson, "UTF-8")).getBytes("UTF-8"));
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the stand-in answers on volley's threads). */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    public void stop() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        if (server != null) {
            server.stop();
        }
        idle();
    }
}
