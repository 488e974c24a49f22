package com.lannoren.android.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lannoren.android.core.ApplicationConfigImpl;

import devserver.StubServer;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/**
 * Shared by the screens tests: the server stand-in in-process, the app's server setting pointed at it,
 * and waiting for the app's background work while the main looper runs.
 */
public abstract class ScreensTestBase {

    /** The server stand-in of this test JVM, which the test Application points the app at (TestApp). */
    protected static StubServer server;

    /**
     * One process runs one App; here each test has its own App in the same class loader, so the app's
     * singletons that keep the App they were made with are made anew for this test's App.
     */
    @org.junit.Before
    public void freshSingletons() throws Exception {
        for (Class<?> c : new Class<?>[]{com.nc.any800.service.IMUserService.class, com.lannoren.android.core.UserService.class,
                com.lannoren.android.module.push.HnPushService.class, com.lannoren.android.module.push.cornermark.HnMsgReminderService.class,
                com.lannoren.android.core.AppVesionChecker.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** TestApp has bound the chat service, and ends what a test leaves running before the next test's App starts. */
    @org.junit.Before
    public void standIn() {
        server = com.lannoren.android.TestApp.server;
        ApplicationConfigImpl.SERVERPATH = ApplicationConfigImpl.JTALKSERVERURL = "127.0.0.1:" + server.port();
    }

    @After
    public void idleMain() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until cond holds (network replies arrive there), at most 30 s (a slow, shared machine). */
    protected static void waitFor(String what, Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, false);
    }

    /** Waits for the next activity the app starts and returns its intent. */
    protected static Intent nextStarted(String what) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(what, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                found[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Contents of the SMS the stand-in was asked to send to mobile, oldest first (what the user reads on the phone). */
    private static java.util.List<String> smsTo(String mobile) throws Exception {
        java.util.List<String> contents = new java.util.ArrayList<>();
        for (java.util.Map<String, Object> sms : rows("sms")) {
            if (mobile.equals(sms.get("mobile"))) {
                contents.add((String) sms.get("content"));
            }
        }
        return contents;
    }

    /** On the sign-in screen: the mobile typed, 获取验证码 tapped, the code read from the SMS the user gets (a new one, not an earlier sign-in's). */
    protected static String smsCode(Activity reg, final String mobile) throws Exception {
        final int before = smsTo(mobile).size();
        type(reg, "请输入手机号", mobile);
        tap(reg, "获取验证码");
        waitFor("sms", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return smsTo(mobile).size() > before;
            }
        });
        java.util.List<String> sent = smsTo(mobile);
        java.util.regex.Matcher code = java.util.regex.Pattern.compile("(\\d{6})").matcher(sent.get(sent.size() - 1));
        code.find();
        return code.group(1);
    }

    /**
     * A session as a sign-in on this phone leaves it: the login token and the user profile of mobile, from the
     * stand-in through the app's own rest calls.
     */
    protected static void signedInAs(final String mobile) throws Exception {
        final String device = com.nc.any800.utils.PhoneTools.getIMEIDeviceId(RuntimeEnvironment.getApplication());
        final boolean[] done = new boolean[1];
        com.lannoren.android.net.impl.RestApi.get().requestLoginToken(mobile, device, "APP",
                new com.lannoren.android.net.RequestCallback<com.lannoren.android.bean.ext.DTOUserLoginToken>() {
                    @Override
                    public void onSuccess(Object url, com.lannoren.android.bean.ext.DTOUserLoginToken token) {
                        com.lannoren.android.core.profile.UserProfileService.newOrUpdateUserToken(token);
                        com.lannoren.android.net.impl.RestApi.get().bizLogin(mobile, device,
                                new com.lannoren.android.net.RequestCallback<com.lannoren.android.bean.ext.DTOUserProfile>() {
                                    @Override
                                    public void onSuccess(Object url, com.lannoren.android.bean.ext.DTOUserProfile p) {
                                        com.lannoren.android.core.profile.UserProfileService.newOrUpdateUserProfile(p);
                                        // what the sign-in screen asks next: the user's stores, then push setup
                                        com.lannoren.android.core.App app = (com.lannoren.android.core.App) RuntimeEnvironment.getApplication();
                                        app.getWorkHandler().sendOrder(com.lannoren.android.core.HnWorkHandler.MSG_INIT_DATA);
                                        app.getWorkHandler().sendOrder(com.lannoren.android.core.HnWorkHandler.MSG_PUSH_INIT);
                                        done[0] = true;
                                    }

                                    @Override
                                    public void onResponseError(int code, String message) {
                                        throw new AssertionError(message);
                                    }
                                });
                    }

                    @Override
                    public void onResponseError(int code, String message) {
                        throw new AssertionError(message);
                    }
                });
        waitFor("sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
    }

    /** Signed in as the seeded shop owner, on the main screen with the first store chosen (as after J01). */
    protected static com.lannoren.android.module.home.MainActivity2 home() throws Exception {
        signedInAs("13800138000");
        com.lannoren.android.module.home.MainActivity2 main =
                Robolectric.buildActivity(com.lannoren.android.module.home.MainActivity2.class).setup().get();
        waitFor("store chosen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return com.lannoren.android.core.profile.UserProfileService.isStoreAvailiable();
            }
        });
        return main;
    }

    /** Chooses a store from the Work tab's store dropdown, as the user does (J09). */
    protected static void chooseStore(com.lannoren.android.module.home.MainActivity2 main, final String storeName) throws Exception {
        final android.widget.TextView title = (android.widget.TextView) main.findViewById(com.lannoren.ndb.android.R.id.tv_title);
        waitFor("store list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return title.getText().length() > 0 && !"暂无门店".contentEquals(title.getText());
            }
        });
        if (storeName.contentEquals(title.getText())) {
            return;
        }
        tap(main, title.getText().toString());
        tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), storeName);
    }

    /** Taps a tab of the main screen's bottom bar by its label (0 工作, 1 资讯, 2 消息, 3 我的). */
    protected static void tab(com.lannoren.android.module.home.MainActivity2 main, int position) {
        tap(main, new String[]{"工作", "资讯", "消息", "我的"}[position]);
    }

    /** Waits until a TextView of the activity shows text. */
    protected static void waitText(final Activity a, final int id, final String text) throws Exception {
        waitFor(a.getResources().getResourceEntryName(id) + " = " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.widget.TextView view = (android.widget.TextView) a.findViewById(id);
                return view != null && text.contentEquals(view.getText());
            }
        });
    }

    /** Rows the stand-in holds in a table (what the app stored there). */
    @SuppressWarnings("unchecked")
    protected static java.util.List<java.util.Map<String, Object>> rows(String tableName) throws Exception {
        java.lang.reflect.Field f = StubServer.class.getDeclaredField("store");
        f.setAccessible(true);
        Object store = f.get(server);
        java.lang.reflect.Method table = store.getClass().getDeclaredMethod("table", String.class);
        table.setAccessible(true);
        return (java.util.List<java.util.Map<String, Object>>) table.invoke(store, tableName);
    }

    /** Finds the shown view whose text is text (laying the window out first, so list rows exist). */
    protected static View viewWithText(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return find(root, text);
    }

    private static View find(View v, String text) {
        java.util.List<View> found = new java.util.ArrayList<>();
        collect(v, text, found);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void collect(View v, String text, java.util.List<View> found) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText()) && v.getWidth() > 0 && v.getHeight() > 0) {
            found.add(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), text, found);
            }
        }
    }

    /** Taps the shown label text on the activity's screen (laying it out first) and lets the main looper run. */
    protected static void tap(Activity a, String text) {
        viewWithText(a, text);
        tap(a.getWindow().getDecorView(), text);
    }

    /** Taps the shown label text in this window: its nearest clickable parent, or its row of a list. */
    protected static void tap(View root, String text) {
        java.util.List<View> found = new java.util.ArrayList<>();
        collect(root, text, found);
        for (View v : found) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.isClickable()) {
                    assertTrue("\"" + text + "\" enabled", p.isEnabled());
                    p.performClick();
                    idleMainLooper();
                    return;
                }
                if (p.getParent() instanceof android.widget.AdapterView) {
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) p.getParent();
                    int position = list.getPositionForView(p);
                    list.performItemClick(p, position, list.getItemIdAtPosition(position));
                    idleMainLooper();
                    return;
                }
            }
        }
        assertTrue("\"" + text + "\" shown and tappable", false);
    }

    /** Types into the shown field whose hint is hint. */
    protected static void type(Activity a, String hint, String text) {
        View root = a.getWindow().getDecorView();
        viewWithText(a, hint);
        android.widget.EditText field = field(root, hint);
        assertTrue("field " + hint + " shown", field != null);
        field.setText(text);
        idleMainLooper();
    }

    private static android.widget.EditText field(View v, String hint) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof android.widget.EditText && v.getWidth() > 0 && ((android.widget.EditText) v).getHint() != null
                && hint.contentEquals(((android.widget.EditText) v).getHint())) {
            return (android.widget.EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.EditText found = field(((android.view.ViewGroup) v).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idleMainLooper() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the entry labelled text (the label or the nearest clickable parent) and starts the screen it opens. */
    protected static <T extends Activity> T openEntry(Activity from, String text) throws Exception {
        drainStarted();
        tap(from, text);
        return launch(nextStarted("screen of " + text));
    }

    /** Taps the view clickId in the list row that shows text, and starts the screen it opens. */
    protected static <T extends Activity> T openRow(Activity from, String text, int clickId) throws Exception {
        View v = viewWithText(from, text);
        assertTrue("no row " + text, v != null);
        while (!(v.getParent() instanceof android.widget.AdapterView) && !(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        drainStarted();
        v.findViewById(clickId).performClick();
        return launch(nextStarted("screen of row " + text));
    }

    /** Clicks a view of an activity and starts the activity that the click opens. */
    protected static <T extends Activity> T open(Activity from, int viewId) throws Exception {
        drainStarted();
        from.findViewById(viewId).performClick();
        return launch(nextStarted("screen after click on " + from.getResources().getResourceEntryName(viewId)));
    }

    /** Forgets the activities started so far (the next one looked for comes after this). */
    protected static void drainStarted() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
