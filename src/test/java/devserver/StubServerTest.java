/*
 * Starts a server on a free port (0) for each test and calls it as the app does: a POST form to
 * callServer naming the operation, a version and URL-encoded JSON input, with a Login-Token header
 * once one is held. Replies are parsed from JSON into maps; the assertions expect whole numbers as
 * Long and 150.5 as Double. signIn registers and then logs in a fixed mobile, keeping the issued
 * token for every later call in that test.
 */
package devserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The rules of the server stand-in that the jobs' tests rest on: the token, list filter and paging, today's sums. */
public class StubServerTest {
    private StubServer server;
    /**
     * Null until signIn or a test sets it; call sends no token header while it is null.
     */
    private String token;

    @Before
    public void setUp() {
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Map<String, Object> call(String serverName, String input) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                + "/wccserver/server/callServer").openConnection();
        c.setDoOutput(true);
        if (token != null) c.setRequestProperty("Login-Token", token);
        try (OutputStream o = c.getOutputStream()) {
            // Only the input is URL-encoded; serverName goes as given, so it must be safe in a
            // form body.
            o.write(("serverName=" + serverName + "&serverVersion=1&inputParam=" + URLEncoder.encode(input, "UTF-8")).getBytes("UTF-8"));
        }
        return Store.map(Json.parse(new String(StubServer.readAll(c.getInputStream()), "UTF-8")));
    }

    private void signIn() throws Exception {
        call("server_wccUser_register", "{\"mobile\":\"13800138000\"}");
        // The token is read from result.token of the login reply.
        token = (String) Store.map(call("server_login", "{\"mobile\":\"13800138000\"}").get("result")).get("token");
        assertNotNull(token);
    }

    @Test
    public void callsNeedTheTokenIssuedAtSignIn() throws Exception {
        Map<String, Object> r = call("server_queryStoresByUser", "{\"userId\":1}");
        // Without a token the reply is status -1 with error 1001; a token the server never issued
        // gives 1002 instead.
        assertEquals(-1L, r.get("status"));
        assertEquals(1001L, r.get("errorCode"));
        token = "not-issued";
        assertEquals(1002L, call("server_queryStoresByUser", "{\"userId\":1}").get("errorCode"));
        signIn();
        r = call("server_queryStoresByUser", "{\"userId\":1}");
        assertEquals(0L, r.get("status"));
        // Once signed in, user 1 gets status 0 and two stores.
        assertEquals(2, ((List<?>) Store.map(r.get("result")).get("stores")).size());
    }

    @Test
    public void listsFilterByKeywordAndPage() throws Exception {
        signIn();
        Map<String, Object> r = Store.map(call("server_queryFarmerCustomersByStoreId",
                "{\"storeId\":101,\"searchkey\":\"王\",\"pageNo\":1,\"pageSize\":20}").get("result"));
        // Keyword 王 matches one of store 101's farmer customers.
        assertEquals(1L, r.get("total"));
        r = Store.map(call("server_queryFarmerCustomersByStoreId", "{\"storeId\":101,\"pageNo\":2,\"pageSize\":2}").get("result"));
        // With no keyword total is 3, so page 2 of size 2 holds only the third customer: 3 − 2 = 1
        // row, which is 王大叔.
        assertEquals(3L, r.get("total"));
        List<?> page = (List<?>) r.get("resultList");
        assertEquals(1, page.size());
        assertEquals("王大叔", Store.map(page.get(0)).get("customerName"));
    }

    @Test
    public void todaysSalesAreSummedFromStoredOrders() throws Exception {
        signIn();
        // as SalesOrderPresenter sends it: the order and its lines as JSON text
        call("server_salesBilling", "{\"retail\":\"{\\\"storeId\\\":101,\\\"farmCustomer\\\":401,\\\"finalAmount\\\":120.5,\\\"creditAmount\\\":20}\",\"retailDetail\":\"[]\"}");
        call("server_salesBilling", "{\"retail\":\"{\\\"storeId\\\":101,\\\"farmCustomer\\\":402,\\\"finalAmount\\\":30,\\\"creditAmount\\\":0}\",\"retailDetail\":\"[]\"}");
        Map<String, Object> r = Store.map(call("server_storeanalysemain", "{\"storeId\":101}").get("result"));
        // Sums over the two orders: 120.5 + 30 = 150.5 sold, 2 orders, and credit 20 + 0 = 20.
        assertEquals(150.5, r.get("todayamount"));
        assertEquals(2L, r.get("orderCount"));
        assertEquals(20L, r.get("todayCreditAmount"));
    }
}
