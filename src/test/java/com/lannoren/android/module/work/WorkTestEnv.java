package com.lannoren.android.module.work;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.gprinter.service.GpPrintService;
import com.lannoren.android.TestApp;
import com.lannoren.android.bluetooth.BlueToothListActivity;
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
import com.nc.any800.model.DTOStoreInfo;

import devserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The work jobs' common start: the server stand-in (TestApp's), the seeded
 * shop owner signed in, the app started from SplashActivity to MainActivity2 (Work tab), and helpers to go on as a
 * user would: tap a text, open the screen started last, wait for the stand-in's answers.
 */
public final class WorkTestEnv {
    public static final String MOBILE = "13800138000";
    /** The chat resource is "android-" + device id: one of this run's own, so a class running beside it (same owner) can't replace its chat sign-in. */
    public static final String DEVICE = com.nc.any800.ChatTestEnv.DEVICE;
    public static final int STORE_ID = 101;

    public StubServer server;
    public ActivityController<MainActivity2> main;

    public static WorkTestEnv start() throws Exception {
        WorkTestEnv env = new WorkTestEnv();
        // A tall screen, so that every work app of the Work tab's grids is laid out.
        RuntimeEnvironment.setQualifiers("w360dp-h1600dp");
        // TestApp has started the server stand-in and pointed the app's server setting at it.
        env.server = TestApp.server;
        return env;
    }

    /** Signs the shop owner in as RegisterActivity leaves it, starts the app and opens the main screen on the Work tab. */
    public WorkTestEnv openWorkTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(DEVICE);
        // Robolectric starts no service on bindService: the app's chat service is created here and handed to the main screen.
        TestApp.bindChatService(app);
        // The same for the printer service (stubs/com/gprinter), which records what the screens print.
        GpPrintService.received().clear();
        ComponentName printer = new ComponentName(app, GpPrintService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.gprinter.aidl.GpPrintService").setComponent(printer), printer,
                Robolectric.setupService(GpPrintService.class).onBind(new Intent()));
        storeSession(MOBILE);

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // the profile set above has no user id: the app's business login (UserService) fills it in
        await("business login", () -> UserService.getInstance().getUserLogined() && UserProfileService.getUserId() != null);
        tapText(splash.get(), ((TextView) splash.get().findViewById(R.id.image_countdown)).getText().toString());
        // the store this owner worked in last time (the seed's goods, members and orders are in store 101)
        DTOStoreInfo last = new DTOStoreInfo();
        last.setId(STORE_ID);
        UserProfileService.newOrUpdateStoreInfo(last);
        main = openNext(splash.get(), MainActivity2.class);
        // App.onCreate asks for the user's stores at start; here the session was restored after it ran, so ask again.
        ((App) app).getWorkHandler().sendOrder(HnWorkHandler.MSG_INIT_DATA);
        await("current store", () -> UserProfileService.getStoreInfo() != null && UserProfileService.getStoreInfo().isStoreInfoAvailable());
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

    /** Taps the shown view whose text is exactly this (its nearest clickable parent, or its row of a list), as a finger would. */
    public static void tapText(Activity a, String text) {
        java.util.List<View> found = new java.util.ArrayList<>();
        collect(a.getWindow().getDecorView(), text, found);
        for (View v : found) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.getParent() instanceof android.widget.AdapterView) {
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) p.getParent();
                    int pos = list.getPositionForView(p);
                    list.performItemClick(p, pos, list.getItemIdAtPosition(pos));
                    idle();
                    return;
                }
                if (p.isClickable()) {
                    p.performClick();
                    idle();
                    return;
                }
            }
        }
        dump(a.getWindow().getDecorView(), "");
        throw new AssertionError("\"" + text + "\" shown and tappable");
    }

    /** In the list row showing this text, taps the first view of this type (the row's check box, button...). */
    public static void tapInRow(Activity a, String text, Class<? extends View> type) {
        View row = findText(a.getWindow().getDecorView(), text);
        assertNotNull("\"" + text + "\" shown", row);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView || row.getParent() instanceof android.widget.AbsListView)) {
            row = (View) row.getParent();
        }
        View v = find(row, type);
        assertNotNull(type.getSimpleName() + " in the row of " + text, v);
        v.performClick();
        idle();
    }

    /** In the list row showing this text, taps the view with this id. */
    public static void tapInRow(View list, String text, int id) {
        View row = findText(list, text);
        assertNotNull("\"" + text + "\" shown", row);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView || row.getParent() instanceof android.widget.AbsListView)) {
            row = (View) row.getParent();
        }
        View v = row.findViewById(id);
        assertNotNull("view " + id + " in the row of " + text, v);
        v.performClick();
        idle();
    }

    private static View find(View root, Class<? extends View> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    public static View findText(View root, String text) {
        java.util.List<View> found = new java.util.ArrayList<>();
        collect(root, text, found);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void collect(View root, String text, java.util.List<View> found) {
        if (root.getVisibility() != View.VISIBLE) {
            return;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.getWidth() > 0 && root.getHeight() > 0) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), text, found);
            }
        }
    }

    public static void dump(View v, String ind) {
        System.out.println("DBG " + ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asks the server stand-in for this user's session on the test device and stores it with the profile, as the sign-in screen does. */
    public static void storeSession(String mobile) throws Exception {
        final DTOUserLoginToken[] token = new DTOUserLoginToken[1];
        RestApi.get().requestLoginToken(mobile, DEVICE, "APP", new RequestCallback<DTOUserLoginToken>() {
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
        profile.setMobile(mobile);
        profile.setDeviceId(DEVICE);
        UserProfileService.newOrUpdateUserProfile(profile);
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

    /** Asks the server stand-in directly, as the app would (signed in, current store), e.g. to see what a job stored. */
    public static String call(String serverName, String inputJson) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + ApplicationConfigImpl.SERVERPATH
                + "/wccserver/server/callServer").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Login-Token", UserProfileService.getUserToken());
        c.setRequestProperty("STOREID", UserProfileService.getStoreId());
        String form = "serverName=" + serverName + "&serverVersion=1&inputParam=" + URLEncoder.encode(inputJson, "UTF-8");
        OutputStream out = c.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
        String body = in.hasNext() ? in.next() : "";
        in.close();
        return body;
    }

    /** Hands the result of a screen that finished (a chooser) back to the screen that started it for a result. */
    public static void returnResult(Activity caller, Activity finished) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("started for a result", started);
        shadowOf(caller).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** Hands in what a chooser screen returns, for the request the caller made. */
    public static void returnResult(Activity caller, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("started for a result", started);
        shadowOf(caller).getNextStartedActivity(); // the chooser itself is not opened here
        shadowOf(caller).receiveResult(started.intent, Activity.RESULT_OK, data);
        idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Connects the shop's Bluetooth printer as a user does: the screen has opened the printer list (BlueToothListActivity)
     * for a result; the paired printer (a device paired here) is tapped there, and the list's result is handed back.
     */
    public static void connectPrinter(Activity caller, int commandType) throws Exception {
        GpPrintService.setCommandType(commandType);
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice printer = bt.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("GP-58");
        shadowOf(bt).setBondedDevices(new java.util.HashSet<>(java.util.Collections.singletonList(printer)));
        ActivityController<BlueToothListActivity> list = openNext(caller, BlueToothListActivity.class);
        // the tapped row opens the port and closes the list, whose result the system hands back at once: no looper run
        // between, or on a loaded machine the link's broadcast (up a second after) could come first and 连接中... stay
        View row = findText(list.get().getWindow().getDecorView(), "GP-58\n00:11:22:33:44:55");
        android.widget.AdapterView<?> rows = (android.widget.AdapterView<?>) row.getParent();
        rows.performItemClick(row, rows.getPositionForView(row), rows.getItemIdAtPosition(rows.getPositionForView(row)));
        returnResult(caller, list.get());
        await("printer connected", () -> App.getAppInstance().getPortParams() != null && App.getAppInstance().getPortParams().getPortOpenState());
    }

    /** Waits until the screen shows this text (the stand-in's answer has arrived and been drawn). */
    public static void awaitText(Activity a, String text) throws Exception {
        try {
            await("\"" + text + "\" shown", () -> findText(a.getWindow().getDecorView(), text) != null);
        } catch (AssertionError e) {
            dump(a.getWindow().getDecorView(), "");
            throw new AssertionError(e.getMessage() + " (last toast: " + toast() + ")");
        }
    }

    public void stop() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        // signs out as the app does (the profile lives in static fields, which outlive a test)
        UserProfileService.clearCache();
        idle();
    }
}
