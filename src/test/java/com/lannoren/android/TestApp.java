package com.lannoren.android;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.webkit.WebView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lannoren.android.analysis.AnalysisApi;
import com.lannoren.android.core.App;
import com.lannoren.android.module.devtool.DevConfigActivity;
import com.lannoren.android.module.mine.authorization.rest.AuthorizationApi;
import com.lannoren.android.module.work.analysis.goods.rest.GoodsApi;
import com.lannoren.android.module.work.analysis.member.rest.MemberApi;
import com.lannoren.android.module.work.analysis.reconciliation.rest.ReconciliationApi;
import com.lannoren.android.module.work.analysis.trade.rest.TradeApi;
import com.lannoren.android.module.work.integration.rest.IntegrationApi;
import com.lannoren.android.module.work.rules.rest.PrepaymentRulesApi;
import com.lannoren.android.module.work.vipservice.rest.VipServiceRestApi;
import com.lannoren.android.net.BaseClientApi;
import com.lannoren.android.net.common.CommonRestApi;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.library.rest.PrePaymentRestApi;

import com.nc.any800.service.IMUserService;
import com.nc.any800.service.NCService;

import de.greenrobot.event.EventBus;

import devserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's own Application, started by Robolectric after the server setting (the developer screen's switch,
 * hidden in this build) has been pointed at the server stand-in on this machine (one per test JVM), with the chat
 * service bound as on a device.
 * Robolectric ends it after each test (onTerminate); what it still runs in the background ends with it, as with
 * the process, so that nothing of one test lands in the next test's App.
 */
public class TestApp extends App {
    public static StubServer server;
    /** The chat services bound in this test. */
    private static final List<NCService> chatServices = new ArrayList<>();

    @Override
    public void onCreate() {
        if (server == null) {
            server = StubServer.start(0);
        }
        DevConfigActivity.switchServer(this, "127.0.0.1:" + server.port());
        bindChatService(this);
        super.onCreate();
    }

    /**
     * The chat service as a device binds it (created, then bound with the sign-in's action). Robolectric hands a
     * bound service no binder unless told: the binder is handed over first, since creating the service runs the
     * main looper, where a bind may be answered.
     */
    public static NCService bindChatService(Application app) {
        ServiceController<NCService> service = Robolectric.buildService(NCService.class, new Intent(NCService.LOGIN_ACTION));
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NCService.class),
                service.get().new NCBinder());
        chatServices.add(service.get());
        return service.create().bind().get();
    }

    @Override
    public void onTerminate() {
        super.onTerminate(); // the app's own: its work thread quits after the order it is running
        try {
            join(getWorkHandler().getLooper().getThread());
            // the chat sign-in's threads (NCService, IMHistoryService), then the chat connections
            java.lang.reflect.Method all = org.robolectric.shadows.ShadowPausedLooper.class.getDeclaredMethod("getLoopers");
            all.setAccessible(true);
            java.util.Collection<?> loopers = (java.util.Collection<?>) all.invoke(null);
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.getName().equals("loginThread") || t.getName().equals("rejoinRooms")) {
                    // MainActivity2.onLogin, posted on the chat sign-in's thread, loops there: its loop ends with the App
                    for (Object looper : loopers) {
                        if (((android.os.Looper) looper).getThread() == t) {
                            ((android.os.Looper) looper).quit();
                        }
                    }
                    join(t);
                }
            }
            for (NCService service : chatServices) {
                service.logout();
            }
            chatServices.clear();
            // the chat sign-in of this App stays subscribed to the event bus: the next App makes its own
            Field im = IMUserService.class.getDeclaredField("mInstance");
            im.setAccessible(true);
            Object signIn = im.get(null);
            if (signIn != null && EventBus.getDefault().isRegistered(signIn)) {
                EventBus.getDefault().unregister(signIn);
            }
            im.set(null, null);
            // requests still in flight would answer into the next App
            for (RequestQueue queue : queues()) {
                queue.cancelAll(new RequestQueue.RequestFilter() {
                    @Override
                    public boolean apply(Request<?> request) {
                        return true;
                    }
                });
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The request queues of the app's rest clients made so far. */
    private static List<RequestQueue> queues() throws ReflectiveOperationException {
        List<RequestQueue> queues = new ArrayList<>();
        Field queue = BaseClientApi.class.getDeclaredField("mRequestQueue");
        queue.setAccessible(true);
        for (Class<?> api : new Class<?>[]{RestApi.class, PrePaymentRestApi.class, CommonRestApi.class, AuthorizationApi.class,
                VipServiceRestApi.class, IntegrationApi.class, PrepaymentRulesApi.class, MemberApi.class, GoodsApi.class,
                ReconciliationApi.class, TradeApi.class, AnalysisApi.class}) {
            Field instance = api.getDeclaredField("instance");
            instance.setAccessible(true);
            if (instance.get(null) != null) {
                queues.add((RequestQueue) queue.get(instance.get(null)));
            }
        }
        return queues;
    }

    /**
     * Whether every request the app sent has been answered (its answer handed to the screen that asked). A cancelled
     * one has none to wait for: an earlier App's, cancelled at its end, may never leave the queue (its answer, posted
     * to the main looper as that test ended, is dropped with the looper's queue).
     */
    public static boolean answered() throws ReflectiveOperationException {
        Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
        current.setAccessible(true);
        for (RequestQueue queue : queues()) {
            java.util.Set<?> requests = (java.util.Set<?>) current.get(queue);
            synchronized (requests) {
                for (Object request : requests) {
                    if (!((Request<?>) request).isCanceled()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /** Waits for a thread of this App to end (a slow, shared machine may take long). */
    private static void join(Thread t) {
        try {
            t.join(30000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The device's WebView engine: a page that is loaded starts and finishes, telling the page's client, as on a
     * device with a network; a javascript: URL runs in the page that is shown.
     */
    @Implements(WebView.class)
    public static class DeviceWebView extends ShadowWebView {
        @Override
        @Implementation
        protected void loadUrl(String url, Map<String, String> headers) {
            if (url.startsWith("javascript:")) {
                performNoPageLoadClientCallbacks();
            } else {
                performSuccessfulPageLoadClientCallbacks();
            }
            super.loadUrl(url, headers);
        }
    }
}
