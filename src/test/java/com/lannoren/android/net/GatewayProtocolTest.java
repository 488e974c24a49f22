/*
 * Checks RestApi's request and response handling against a local HttpServer on a free port. setUp
 * first signs in against the app's configured server, then points ApplicationConfigImpl.SERVERPATH
 * at the local server. Each test sets a canned reply and makes one queryStoreByUser call through
 * call. It then inspects what the handler captured (the form body and two headers) and what the
 * callback received. The static volatile fields carry data between the server's handler thread and
 * the test thread.
 */
package com.lannoren.android.net;

import android.content.Intent;
import android.os.Looper;

import com.lannoren.android.bean.ext.DTOStores;
import com.lannoren.android.bean.ext.DTOUserLoginToken;
import com.lannoren.android.core.ApplicationConfigImpl;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.net.impl.RestApi;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gateway protocol under every job, through RestApi/GsonRequest: the form and
 * headers a call sends, the envelope parsing, and the token-error broadcast of J08 (signed out when
 * the token is invalid).
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayProtocolTest {
    /**
     * Shared by all tests: created once in startServer and stopped in stopServer.
     */
    private static HttpServer server;
    /**
     * The JSON the handler returns for every request; call replaces it before each request. The
     * default is a success envelope with an empty result.
     */
    private static volatile String reply = "{\"status\":0,\"errorCode\":0,\"errorMessage\":\"\",\"result\":\"\"}";
    /**
     * Captured only for the store query, so other requests the app sends cannot overwrite what the
     * tests assert on.
     */
    private static volatile String body;
    private static volatile String token;
    private static volatile String deviceType;
    /**
     * Filled by the callbacks in call: a DTOStores on success, or the text "code:message" on
     * error.
     */
    private final List<Object> results = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back later with
        // getAddress().getPort(); a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) b.write(buf, 0, n);
            // The whole body is URL-decoded at once, so the assertions can match JSON such as
            // inputParam={"userId":"7"} as plain text.
            String form = URLDecoder.decode(b.toString("UTF-8"), "UTF-8");
            if (form.contains("serverName=server_queryStoresByUser")) {
                body = form;
                token = exchange.getRequestHeaders().getFirst("Login-Token");
                deviceType = exchange.getRequestHeaders().getFirst("Device-Type");
            }
            byte[] out = reply.getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            // The length sent is the count of encoded bytes, not characters, because the replies
            // hold non-ASCII text.
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /**
     * Signed in at the app's server (its own start-up requests keep a valid token), then the server
     * setting points at this test's server.
     */
    @Before
    public void setUp() throws Exception {
        // Holds either the token on success or the error message; the cast further down expects
        // the token.
        final Object[] token = new Object[1];
        RestApi.get().requestLoginToken("13800138000", "000000000000000", "APP", new RequestCallback<DTOUserLoginToken>() {
            @Override
            public void onSuccess(Object url, DTOUserLoginToken resp) {
                token[0] = resp;
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                token[0] = message;
            }
        });
        // Up to 1500 rounds of idling the main looper and sleeping 20 ms, about 30 seconds, until
        // a callback fills the slot. Idling lets callbacks posted to the main looper run.
        for (int i = 0; i < 1500 && token[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        UserProfileService.newOrUpdateUserToken((DTOUserLoginToken) token[0]);
        // Switched only after sign-in, so the token request still reaches the app's own server
        // while every later call goes to the local one.
        ApplicationConfigImpl.SERVERPATH = "127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Clearing results first means the size check below sees only this call's callback; two
     * callbacks would fail it.
     */
    private void call(String serverReply) throws Exception {
        reply = serverReply;
        results.clear();
        RestApi.get().queryStoreByUser("7", new RequestCallback<DTOStores>() {
            @Override
            public void onSuccess(Object url, DTOStores resp) {
                results.add(resp);
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                results.add(errorCode + ":" + message);
            }
        });
        for (int i = 0; i < 1500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, results.size());
    }

    private boolean invalidTokenBroadcast() {
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Matches by action only, across every broadcast the application has sent during this
            // test.
            if ("com.lannoren.android.http.invalidToken".equals(i.getAction())) return true;
        }
        return false;
    }

    @Test
    public void formsTheRequestAndParsesTheResult() throws Exception {
        // The reply carries one store, whose name is read back from the parsed DTOStores below.
        call("{\"status\":0,\"errorCode\":0,\"errorMessage\":\"\",\"result\":{\"stores\":[{\"id\":101,\"storeName\":\"丰收农资店\"}]}}");
        assertTrue(body, body.contains("serverName=server_queryStoresByUser"));
        assertTrue(body, body.contains("inputParam={\"userId\":\"7\"}"));
        assertTrue(body, body.contains("serverVersion="));
        // The Login-Token header must equal the token stored at sign-in in setUp.
        assertEquals(UserProfileService.getUserToken(), token);
        assertEquals("APP", deviceType);
        DTOStores stores = (DTOStores) results.get(0);
        assertEquals("丰收农资店", stores.getStores().get(0).getStoreName());
    }

    @Test
    public void serverErrorGivesItsCodeAndMessage() throws Exception {
        call("{\"status\":-1,\"errorCode\":3005,\"errorMessage\":\"门店不存在\",\"result\":\"\"}");
        assertEquals("3005:门店不存在", results.get(0));
        assertFalse(invalidTokenBroadcast());
    }

    @Test
    public void tokenErrorIsBroadcastExceptMissingToken() throws Exception {
        // Code 1001 reaches the callback without the broadcast, and 1002 reaches it with the
        // broadcast. The 1001 call runs first, so the absence is checked before any broadcast
        // exists.
        call("{\"status\":-1,\"errorCode\":1001,\"errorMessage\":\"缺少令牌\",\"result\":\"\"}");
        assertEquals("1001:缺少令牌", results.get(0));
        assertFalse(invalidTokenBroadcast());

        call("{\"status\":-1,\"errorCode\":1002,\"errorMessage\":\"令牌失效\",\"result\":\"\"}");
        assertEquals("1002:令牌失效", results.get(0));
        assertTrue(invalidTokenBroadcast());
    }
}
