/*
 * Checks the stock search screen against an in-process StubServer. setUp starts the server on a
 * free port, points the app's server settings at it and logs in through post. It then stores the
 * returned token and store id 101 in UserProfileService before the screen is built. The test
 * checks the title, waits for three rows and fakes a pull-down gesture to start a refresh. It then
 * waits for the refresh to end. waitFor keeps running the main looper between sleeps because the
 * server's answers arrive on other threads.
 */
package com.lannoren.swipetoloadlayout;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.lannoren.android.bean.ext.DTOUserLoginToken;
import com.lannoren.android.core.ApplicationConfigImpl;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.goods.stocksearch.StockSearchActivity;
import com.lannoren.ndb.android.R;
import com.nc.any800.model.DTOStoreInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import devserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 库存查询 (@AutoLayout + @AutoWire, NDBRecyclerView 的 SwipeToLoadLayout): 标题, 注入的 presenter 取到的列表,
 * 下拉刷新回调 onRefresh 并在服务端回复后结束刷新.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StockSearchScreenTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port; port() reports the one chosen, and every URL
        // below uses it.
        server = StubServer.start(0);
        // Both settings get the same bare host:port, without a scheme.
        ApplicationConfigImpl.SERVERPATH = ApplicationConfigImpl.JTALKSERVERURL = "127.0.0.1:" + server.port();
        // The login answer's result.token is the session the screen's requests start with.
        JSONObject login = new JSONObject(post("server_login", "{\"mobile\":\"13800138000\"}"));
        DTOUserLoginToken token = new DTOUserLoginToken();
        token.setToken(login.getJSONObject("result").getString("token"));
        UserProfileService.newOrUpdateUserToken(token);
        DTOStoreInfo store = new DTOStoreInfo();
        store.setId(101);
        UserProfileService.newOrUpdateStoreInfo(store);
    }

    @After
    public void tearDown() {
        // Runs what is still queued on the main looper before the server goes away.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    @Test
    public void showsTitleAndStockAndPullRefreshesThroughPresenter() throws Exception {
        StockSearchActivity activity = Robolectric.buildActivity(StockSearchActivity.class).setup().get();

        assertEquals("库存查询", ((TextView) activity.findViewById(R.id.mTitleText)).getText().toString());
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.swipe_target);
        waitFor(new Condition() {
            public boolean met() {
                return list.getAdapter().getItemCount() == 3;
            }
        });

        final SwipeToLoadLayout layout = (SwipeToLoadLayout) activity.findViewById(R.id.swipeToLoadLayout);
        // One start time serves as the down time of every event; each event time grows with y, so
        // the events stay in order.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Thirty moves, y from 30 to 610 in steps of 20, make a 600-pixel downward drag from the
        // touch-down point.
        for (int y = 30; y <= 610; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 610, 0));
        // Refreshing must already be set when the finger lifts, before any server answer is
        // processed.
        assertTrue(layout.isRefreshing());

        waitFor(new Condition() {
            public boolean met() {
                return !layout.isRefreshing();
            }
        });
        // After the refresh the list still holds the same three rows.
        assertEquals(3, list.getAdapter().getItemCount());
        // A downward pull must start only the refresh, never load-more.
        assertFalse(layout.isLoadingMore());
    }

    private interface Condition {
        boolean met();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        // Up to 600 rounds of 50 ms, about 30 s, stopping as soon as the condition holds.
        for (int i = 0; i < 600 && !condition.met(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A last idle and assert make a timeout fail as an assertion instead of passing silently.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.met());
    }

    private String post(String serverName, String input) throws Exception {
        // Posts a form to callServer with serverName, serverVersion=1 and the JSON input
        // URL-encoded as inputParam.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                + "/wccserver/server/callServer").openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(("serverName=" + serverName + "&serverVersion=1&inputParam=" + URLEncoder.encode(input, "UTF-8"))
                .getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads until read returns no more bytes, then decodes the whole body as UTF-8.
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
