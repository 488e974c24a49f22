package com.nc.any800;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.lannoren.android.core.ApplicationConfigImpl;
import com.lannoren.android.core.UserService;
import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.android.module.login.SplashActivity;
import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.ndb.android.R;
import com.nc.any800.service.NCService;
import com.nc.any800.smack.Smack;
import com.nc.any800.utils.MD5;
import com.nc.any800.utils.PreferenceConstants;

import devserver.StubServer;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat jobs' common start: the server stand-in in-process, Prosody (stubs/prosody) on loopback, the app's
 * server setting pointed at them, a returning shop owner signed in, and the app started from SplashActivity
 * to MainActivity2 with the chat account logged in to Prosody through NCService.
 */
public final class ChatTestEnv {
    /** A shop owner of this run only (registered like RegisterActivity does), so no other test's login clashes. */
    public String mobile = newMobile("137");
    /** The XMPP resource is "android-" + device id: one of its own, so no other run's login replaces this one. */
    public static final String DEVICE = newMobile("8600000");

    public StubServer server;
    public NCService service;
    public ActivityController<MainActivity2> main;

    public static ChatTestEnv start() throws Exception {
        ChatTestEnv env = new ChatTestEnv();
        env.server = StubServer.start(0);
        String host = "127.0.0.1:" + env.server.port();
        ApplicationConfigImpl.SERVERPATH = host;
        ApplicationConfigImpl.JTALKSERVERURL = host;
        PreferenceConstants.HTTP_OTHER_URL = "http://" + host + "/JtalkManager/resteasy/Other/";
        PreferenceConstants.HTTP_AGENT_URL = "http://" + host + "/JtalkManager/resteasy/Agent/";
        startProsody();
        return env;
    }

    /** stubs/prosody/start.sh is idempotent: it leaves a running Prosody alone. */
    static void startProsody() throws Exception {
        File dir = new File(".").getAbsoluteFile();
        while (dir != null && !new File(dir, "stubs/prosody/start.sh").exists()) {
            dir = dir.getParentFile();
        }
        Process p = new ProcessBuilder("bash", new File(dir, "stubs/prosody/start.sh").getPath())
                .redirectErrorStream(true).start();
        assertEquals("prosody start", 0, p.waitFor());
    }

    /** The seeded shop owner (stubs/devserver/seed.json) instead of a new one. */
    public ChatTestEnv asSeededOwner() {
        mobile = "13800138000";
        return this;
    }

    /** Signs the shop owner in as RegisterActivity does, starts the app and opens the main screen. */
    public ChatTestEnv signInAndOpenMain() throws Exception {
        bindNcService();
        final String[] userId = new String[1];
        RestApi.get().bizRegister(mobile, DEVICE, new RequestCallback<String>() {
            @Override
            public void onSuccess(Object tag, String id) {
                userId[0] = String.valueOf(id);
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                throw new AssertionError("server_wccUser_register " + errorCode + " " + message);
            }
        });
        await("registered", () -> userId[0] != null);
        com.lannoren.android.module.work.WorkTestEnv.storeSession(mobile);

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        await("business login", () -> UserService.getInstance().getUserLogined());
        await("chat login", () -> service.isAuthenticated());
        // the countdown shows 跳过 and its seconds: the owner taps it to skip
        android.widget.TextView skip = (android.widget.TextView) splash.get().findViewById(R.id.image_countdown);
        ShownSteps.touch(splash.get(), skip.getText().toString());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity2.class, next).setup();
        idle();
        return this;
    }

    /** Robolectric starts no service on bindService: the app's NCService is created here and handed to every binding. */
    public ChatTestEnv bindNcService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(DEVICE);
        // the owner has let the app use the microphone and camera: the chat screens ask for them when they open
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
        service = com.lannoren.android.TestApp.bindChatService(app);
        return this;
    }

    /** Opens the activity a screen started last. */
    public static <T extends Activity> ActivityController<T> openNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /** Taps the main screen's 消息 tab, where the conversations and the chat screens' entries show. */
    public MainActivity2 messageTab() {
        ShownSteps.touch(main.get(), "消息");
        return main.get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network and XMPP answers arrive on other threads). */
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

    /** The network drops: the app's socket closes under its chat connection. */
    public void dropConnection() throws Exception {
        Field smack = NCService.class.getDeclaredField("mSmack"), socket = XMPPConnection.class.getDeclaredField("socket");
        smack.setAccessible(true);
        socket.setAccessible(true);
        ((Socket) socket.get(((Smack) smack.get(service)).getConnection())).close();
        await("connection lost", () -> !service.isAuthenticated());
    }

    /** NCService's reconnect alarm (the app has others) goes off: returns signed in again, with the main looper run 2 s more for what follows. */
    public void fireReconnectAlarm() throws Exception {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getScheduledAlarms().stream()
                .filter(a -> "com.nc.any800.RECONNECT_ALARM".equals(shadowOf(a.operation).getSavedIntent().getAction())).findFirst().orElse(null);
        assertNotNull("reconnect alarm set after login", alarm);
        alarm.operation.send();
        await("logged in again", () -> service.isAuthenticated());
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
        }
    }

    public static String newMobile(String prefix) {
        return prefix + String.format("%08d", (long) (Math.random() * 1e8));
    }

    /** The company pk that the back office gives the company code "hn" the app signs in with: chat accounts are COMPANY-mobile. */
    public static final String COMPANY = "ff808081567e071201567e1270420006";

    /** Another signed-in user on his own device: his chat account from the back office, a plain XMPP client. */
    public XMPPConnection peer() throws Exception {
        return peer(newMobile("139"));
    }

    /** The user with this mobile on a device of his own, signed in as his app does (back office, then XMPP host). */
    public XMPPConnection peer(String mobile) throws Exception {
        return peer(mobile, newMobile("peer"));
    }

    public XMPPConnection peer(String mobile, String resource) throws Exception {
        backOffice("resteasy/Agent/SignIn/1?c=hn&u=" + mobile + "&p=" + MD5.encode("123456") + "&rs=android");
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 5222, "openfire-test");
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        XMPPConnection xmpp = new XMPPConnection(config);
        xmpp.connect();
        xmpp.login(COMPANY + "-" + mobile, MD5.encode("123456"), resource);
        return xmpp;
    }

    /** A GET to the chat back office (a path below /JtalkManager/); its answer. */
    public String backOffice(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + ApplicationConfigImpl.JTALKSERVERURL + "/JtalkManager/" + path).openConnection();
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").hasNext() ? in.next() : "";
        }
    }

    /** peer (a signed-in user's XMPP client) sends text to the shop owner in the IM room; returns when the app stored it. */
    public void sendIm(XMPPConnection peer, String room, String nickName, String text) throws Exception {
        org.jivesoftware.smack.packet.Message m = new org.jivesoftware.smack.packet.Message(
                COMPANY + "-" + mobile + "@openfire-test", org.jivesoftware.smack.packet.Message.Type.chat);
        m.setBody(text);
        m.addExtension(new com.nc.any800.extension.ImChatExtension(room, "0", nickName));
        peer.sendPacket(m);
        await("message in " + room, () -> com.nc.any800.model.NCDialogue.findByRoom(room) != null
                && !com.nc.any800.model.NCDialogue.findByRoom(room).messages().isEmpty());
    }

    public void stop() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        if (service != null) {
            service.logout();
        }
        if (server != null) {
            server.stop();
        }
    }
}
