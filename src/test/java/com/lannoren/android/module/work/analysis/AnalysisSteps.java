package com.lannoren.android.module.work.analysis;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.lannoren.android.bean.ext.DTOPrescription;
import com.lannoren.android.dto.CbdGoods;
import com.lannoren.android.dto.DTOMemberCreationEntity;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.trade.salesorder.model.Retail;
import com.lannoren.android.module.work.trade.salesorder.model.RetailDetail;
import com.lannoren.android.module.work.trade.salesorder.model.RetailPrescription;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.library.rest.PrePaymentRestApi;

import devserver.StubServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the analysis jobs' tests do first, through the app's own calls, in shop 101: sales, a top-up, a repayment, a new
 * member, new goods; and a shop whose earlier sales are set aside, so that this month's figures are the test's own.
 */
public final class AnalysisSteps {
    private AnalysisSteps() {
    }

    /** A sale at the counter (server_salesBilling) of num goods at price, not delivered (status 3, an Alipay one 7, waiting for payment, as the sales screen sends it). */
    public static void sell(String farmerId, String method, double credit, String goodsId, double num, double price) throws Exception {
        RetailDetail line = new RetailDetail();
        line.setGoodsId(goodsId);
        line.setRetailNum(num);
        line.setRetailPrice(price);
        line.setRetailAmount(num * price);
        bill(farmerId, method, credit, num * price, Collections.singletonList(line), new ArrayList<>());
    }

    /** A sale in cash of num packages at price, no goods of their own. */
    public static void sellPackages(String farmerId, String prescriptionId, int num, double price) throws Exception {
        RetailPrescription p = new RetailPrescription();
        p.setPrescriptionId(prescriptionId);
        p.setNumber(num);
        bill(farmerId, "现金全款", 0, num * price, new ArrayList<>(), Collections.singletonList(p));
    }

    private static void bill(String farmerId, String method, double credit, double amount, List<RetailDetail> lines, List<RetailPrescription> packages) throws Exception {
        Retail retail = new Retail();
        retail.setStoreId(101);
        retail.setFarmCustomer(Long.parseLong(farmerId));
        retail.setMethod(method);
        retail.setStatus("支付宝".equals(method) ? "7" : "3");
        retail.setRetailAmount(amount);
        retail.setFinalAmount(amount);
        retail.setCreditAmount(credit);
        boolean[] done = new boolean[1];
        RestApi.get().createSalesOrder(farmerId, 101, 0, retail, lines, packages, until(done, "sale"));
        WorkTestEnv.await("the sale stored", () -> done[0]);
    }

    /** A package of the shop, num of the goods in each, points at its rule (N元1积分, 0 none), saved as the package editor sends it (server_addPrescription); its id. */
    public static String newPackage(StubServer server, String name, String price, int points, String goodsId, int num) throws Exception {
        DTOPrescription.DTOPrescriptionGoods g = new DTOPrescription.DTOPrescriptionGoods();
        g.setGoodsId(goodsId);
        g.setGoodsNumber(num);
        Map<String, Object> p = new HashMap<>();
        p.put("storeId", "101");
        p.put("name", name);
        p.put("prescriptionSpecName", "1亩");
        p.put("integration", points);
        p.put("salePrice", price);
        p.put("goodsList", JSON.toJSONString(Collections.singletonList(g)));
        boolean[] done = new boolean[1];
        RestApi.get().createOrUpdatePrescription(p, until(done, "package"));
        WorkTestEnv.await("the package stored", () -> done[0]);
        List<Map<String, Object>> all = rows(server, "prescription");
        return String.valueOf(all.get(all.size() - 1).get("id"));
    }

    /** The last sale left unpaid and revoked, as the payment screen's 暂不支付 does (server_setStoreRetailStatus, status 4). */
    public static void revokeLastSale(StubServer server) throws Exception {
        List<Map<String, Object>> sales = rows(server, "retail");
        boolean[] done = new boolean[1];
        RestApi.get().confirmReceiveRetail("4", String.valueOf(sales.get(sales.size() - 1).get("id")), until(done, "revoke"));
        WorkTestEnv.await("the sale revoked", () -> done[0]);
    }

    /** A member's prepayment topped up at the counter (server_recharg). */
    public static void topUp(String farmerId, double cash) throws Exception {
        boolean[] done = new boolean[1];
        PrePaymentRestApi.get().recharge("101", farmerId, cash, "123456", until(done, "top-up"));
        WorkTestEnv.await("the top-up stored", () -> done[0]);
    }

    /** A repayment of a member's credit (server_addCreditRepayment). */
    public static void repay(String farmerId, String amount) throws Exception {
        boolean[] done = new boolean[1];
        PrePaymentRestApi.get().addCreditRepayment(farmerId, amount, until(done, "repayment"));
        WorkTestEnv.await("the repayment stored", () -> done[0]);
    }

    /** A member added to the shop, as the new-member screen sends it. */
    public static void newMember(String name, String phone, String address) throws Exception {
        DTOMemberCreationEntity m = new DTOMemberCreationEntity();
        m.setStoreId("101");
        m.setCustomerNme(name);
        m.setCustomerPhone(phone);
        m.setAddress(address);
        boolean[] done = new boolean[1];
        PrePaymentRestApi.get().createOrUpdateFarmerCustomer(m, until(done, "member"));
        WorkTestEnv.await("the member stored", () -> done[0]);
    }

    /** Goods added to the shop (server_mergeGoodsPos) in a category. */
    public static void newGoods(String name, String category, String validityTime) throws Exception {
        CbdGoods g = new CbdGoods();
        g.setStoreId(101L);
        g.setGoodsName(name);
        g.setGoodsCategory(category);
        g.setGoodsSpeci("100ml/瓶");
        g.setInputSale(10.0);
        g.setOutputSale(15.0);
        g.setValidityTime(validityTime);
        saveGoods(g);
    }

    /** Goods saved for the shop as the goods editor sends them (server_mergeGoodsPos). */
    public static void saveGoods(CbdGoods g) throws Exception {
        boolean[] done = new boolean[1];
        PrePaymentRestApi.get().saveOrUpdataGoods(g, new ArrayList<>(), until(done, "goods"));
        WorkTestEnv.await("the goods stored", () -> done[0]);
    }

    /** The shop's earlier sales (the stand-in's seed) set aside. */
    public static void withoutEarlierSales(StubServer server) throws Exception {
        rows(server, "retail").clear();
    }

    /**
     * Opens the screen that a tap started, the stand-in answering (it serves one call at a time, under its store's lock)
     * only once the screen's first frame is laid out: on a device a network reply comes long after that frame.
     */
    public static <T extends Activity> T openBeforeReply(StubServer server, Activity from, Class<T> type) throws Exception {
        synchronized (store(server)) {
            return WorkTestEnv.openNext(from, type).get();
        }
    }

    /** The records the stand-in holds in a table. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> rows(StubServer server, String table) throws Exception {
        Object store = store(server);
        java.lang.reflect.Method m = store.getClass().getDeclaredMethod("table", String.class);
        m.setAccessible(true);
        return (List<Map<String, Object>>) m.invoke(store, table);
    }

    private static Object store(StubServer server) throws Exception {
        java.lang.reflect.Field f = StubServer.class.getDeclaredField("store");
        f.setAccessible(true);
        return f.get(server);
    }

    private static <T> RequestCallback<T> until(boolean[] done, String what) {
        return new RequestCallback<T>() {
            @Override
            public void onSuccess(Object tag, T t) {
                done[0] = true;
            }

            @Override
            public void onResponseError(int code, String message) {
                throw new AssertionError(what + ": " + code + " " + message);
            }
        };
    }
}
