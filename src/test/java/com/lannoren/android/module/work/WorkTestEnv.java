package com.lannoren.android.module.work;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.lannoren.android.bean.ext.DTOUserLoginToken;
import com.lannoren.android.bean.ext.DTOUserProfile;
import com.lannoren.android.core.App;
import com.lannoren.android.core.ApplicationConfigImpl;
import com.lannoren.android.core.HnWorkHandler;
import com.lannoren.android.core.UserService;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.android.module.login.SplashActivity;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.ndb.android.R;
import com.nc.any800.service.NCService;

import devserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The work jobs' common start: the server stand-in in-process, the app's server setting pointed at it, the seeded
 * shop owner signed in, the app started from SplashActivity to MainActivity2 (Work tab), and helpers to go on as a
 * user would: tap a text, open the screen started last, wait for the stand-in's answers.
 */
public final class WorkTestEnv {
    public static final String MOBILE = "13800138000";
    public static final String DEVICE = "860000000000001";

    public StubServer server;
    public ActivityController<MainActivity2> main;

    public static WorkTestEnv start() throws Exception {
        WorkTestEnv env = new WorkTestEnv();
        // A tall screen, so that every work app of the Work tab's grids is laid out.
        RuntimeEnvironment.setQualifiers("w360dp-h1600dp");
        env.server = StubServer.start(0);
        String host = "127.0.0.1:" + env.server.port();
        ApplicationConfigImpl.SERVERPATH = host;
        ApplicationConfigImpl.JTALKSERVERURL = host;
        return env;
    }

    /** Signs the shop owner in as RegisterActivity leaves it, starts the app and opens the main screen on the Work tab. */
    public WorkTestEnv openWorkTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(TelephonyManager.class)).setDeviceId(DEVICE);
        // Robolectric starts no service on bindService: the app's chat service is created here and handed to the main screen.
        NCService service = Robolectric.setupService(NCService.class);
        IBinder binder = service.onBind(new Intent(NCService.LOGIN_ACTION));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NCService.class), binder);
        final DTOUserLoginToken[] token = new DTOUserLoginToken[1];
        RestApi.get().requestLoginToken(MOBILE, DEVICE, "APP", new RequestCallback<DTOUserLoginToken>() {
            @Override
            public void onSuccess(Object tag, DTOUserLoginToken t) {
                token[0] = t;
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                throw new AssertionError("server_login " + errorCode + " " + message);
            }
        });
        await("login token", () -> token[0] != null);
        UserProfileService.newOrUpdateUserToken(token[0]);
        DTOUserProfile profile = new DTOUserProfile();
        profile.setMobile(MOBILE);
        profile.setDeviceId(DEVICE);
        UserProfileService.newOrUpdateUserProfile(profile);

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        await("business login", () -> UserService.getInstance().getUserLogined());
        // App.onCreate asks for the user's stores at start; here the session was restored after it ran, so ask again.
        ((App) app).getWorkHandler().sendOrder(HnWorkHandler.MSG_INIT_DATA);
        splash.get().findViewById(R.id.image_countdown).performClick();
        main = openNext(splash.get(), MainActivity2.class);
        await("current store", () -> UserProfileService.isStoreAvailiable());
        idle();
        return this;
    }

    /** Taps the Work tab's entry with this title (grid cell, menu row, button...). */
    public <T extends Activity> ActivityController<T> openFromWork(String title, Class<T> type) throws Exception {
        tapText(main.get(), title);
        return openNext(main.get(), type);
    }

    /** Opens the activity a screen started last. */
    public static <T extends Activity> ActivityController<T> openNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, next).setup();
        idle();
        return c;
    }

    /** Taps the shown view whose text is exactly this (or its nearest clickable parent), as a finger would. */
    public static void tapText(Activity a, String text) {
        View v = findText(a.getWindow().getDecorView(), text);
        if (v == null) dump(a.getWindow().getDecorView(), "");
        assertNotNull("\"" + text + "\" shown", v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            ViewParent p = v.getParent();
            if (p instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) p;
                int pos = list.getPositionForView(v);
                list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                idle();
                return;
            }
            v = (View) p;
        }
        System.out.println("DBG click " + v + " clickable=" + v.isClickable() + " hasL=" + v.hasOnClickListeners());
        v.performClick();
        idle();
        System.out.println("DBG toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    public static View findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void dump(View v, String ind) {
        System.out.println("DBG " + ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the stand-in answers on volley's threads). */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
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
