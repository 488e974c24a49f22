// Part of the stand-in for the app's server (see StubServer): the store's wallet and its log, SMS and points-balance
// orders (paid from the wallet at once; other ways of paying stay unpaid here), the SMS sent (notices, dunning) charged to
// the SMS balance, the points mall's orders, the points rules and the goods and members they cover, the partner bills by month and type.
package devserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static devserver.Sales.find;
import static devserver.Sales.keep;
import static devserver.Sales.money;
import static devserver.Sales.of;
import static devserver.Sales.ofStore;
import static devserver.Sales.page;

final class Wallet {
    /** How the app names a payment from the wallet (PayEnum.WALLET). */
    static final String WALLET = "钱包支付";

    private Wallet() {
    }

    static void register(Store s) {
        s.handlers.put("server_createStoreSmsOrder", (st, r, in, ctx, srv) -> {
            Map<String, Object> o = storeOrder(st, in, ctx, "sms", 4, in.get("smsAmount"));
            return of("id", o.get("id"), "descr", in.get("smsNumber") + "条");
        });
        s.handlers.put("server_addStoreRechargeOrder", (st, r, in, ctx, srv) -> of("id", storeOrder(st, in, ctx, "integral", 3, in.get("amount")).get("id")));
        s.handlers.put("server_addStoreWalletOrder", (st, r, in, ctx, srv) -> Store.norm(storeOrder(st, in, ctx, "wallet", 2, in.get("amount")).get("id")));
        s.handlers.put("server_queryStoreWalletLogs", (st, r, in, ctx, srv) -> ofStore(st, "walletlog", in, ctx));
        s.handlers.put("server_notices_releaseNotice", (st, r, in, ctx, srv) -> { // a notice goes to its members by SMS
            try {
                sendSms(st, in.get("storeId"), in.get("contacts"));
            } catch (Store.Refused e) { // the app reads a notice refused for its SMS in success and msg (PublishNoticeActivity)
                if (e.code != 8013) throw e;
                return of("status", "0", "success", "fail", "msg", "短信余额不足，请充值后再发送");
            }
            in.put("reSend", 0); // sent: a pending notice it resends (reSendId) is pending no more
            Map<String, Object> n = st.save(r.table, in, ctx);
            return st.eval(r.template, r.table, in, ctx, Collections.singletonList(n), n);
        });
        s.handlers.put("server_querySmsOrders", (st, r, in, ctx, srv) -> paid(st, in, ctx, "sms"));
        s.handlers.put("server_queryRechargeLogs", (st, r, in, ctx, srv) -> paid(st, in, ctx, "integral"));
        s.handlers.put("server_getOrders", Wallet::mallOrders);
        s.handlers.put("server_storeConfirmOrder", Wallet::confirmOrder);
        s.handlers.put("server_getIntegralGoods_query", Wallet::pointsGoods);
        s.handlers.put("server_getIntegralObject_query", Wallet::pointsMembers);
        s.handlers.put("server_goodsAmountIntegralRules_query", Wallet::pointsRules);
        for (String n : new String[]{"server_statistics_rebate", "server_statistics_bill_amount", "server_statistics_monthly_bill_amount",
                "server_statistics_purchasing_amount", "server_statistics_rebate_amount", "server_statistics_billing_details_list"})
            s.handlers.put(n, (st, r, in, ctx, srv) -> bills(st, n, in, ctx));
    }

    /** A line of the wallet's log: type as RecordType codes it (2 top-up in; 3 points, 4 SMS, 6 an order paid: out). */
    static void log(Store st, Map<String, Object> ctx, Object storeId, int type, double amount, String method) {
        String title = type == 2 ? "钱包充值成功" : type == 3 ? "积分商城充值" : type == 4 ? "短信充值" : "订单支付";
        st.insert("walletlog", of("storeId", storeId, "type", type, "title", title, "amount", money(amount), "method", method,
                "insertTime", Store.now()), ctx);
    }

    /**
     * An order of the store for SMS, points balance or a wallet top-up. Paid from the wallet (method 钱包支付) it is paid at
     * once, as PayAPI reports a wallet payment done without a further call: the wallet goes down, the SMS or points go up.
     */
    private static Map<String, Object> storeOrder(Store st, Map<String, Object> in, Map<String, Object> ctx, String kind, int type, Object amount) {
        Map<String, Object> store = find(st, "store", in.get("storeId"));
        if (store == null) throw new Store.Refused(2002, "门店不存在");
        Map<String, Object> o = new LinkedHashMap<>(in);
        o.put("kind", kind);
        o.put("type", type);
        o.put("amount", money(Store.num(amount)));
        o.put("insertTime", Store.now());
        o.put("paid", "N");
        if (WALLET.equals(in.get("method")) && !kind.equals("wallet")) {
            if (Store.num(store.get("walletAmount")) < Store.num(amount)) throw new Store.Refused(2011, "钱包余额不足");
            Sales.add(store, "walletAmount", -Store.num(amount));
            if (kind.equals("sms")) Sales.add(store, "smsNumber", Store.num(in.get("smsNumber")));
            else Sales.add(store, "storeRecharge", Store.num(amount));
            o.put("paid", "Y");
            log(st, ctx, store.get("id"), type, Store.num(amount), WALLET);
        }
        return st.insert("storeorder", o, ctx);
    }

    /**
     * SMS sent for a store to the members whose ids are listed (comma-separated), one to each member with a phone, each
     * charged to the store's SMS balance (smsNumber, which the wallet and the welfare screen read). Short of the balance
     * none is sent: refused with 8013, the code on which the app opens its reminder to recharge.
     */
    static int sendSms(Store st, Object storeId, Object memberIds) {
        Map<String, Object> store = find(st, "store", storeId);
        if (store == null) throw new Store.Refused(2002, "门店不存在");
        int n = 0;
        for (String id : Store.norm(memberIds).split(",")) {
            Map<String, Object> m = id.trim().isEmpty() ? null : find(st, "member", id.trim());
            if (m != null && !Store.norm(m.get("customerPhone")).isEmpty()) n++;
        }
        if (Store.num(store.get("smsNumber")) < n) throw new Store.Refused(8013, "短信余额不足");
        Sales.add(store, "smsNumber", -n);
        return n;
    }

    /** The store's paid orders of a kind. */
    private static Object paid(Store st, Map<String, Object> in, Map<String, Object> ctx, String kind) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> o : ofStore(st, "storeorder", in, ctx)) if (kind.equals(o.get("kind")) && "Y".equals(o.get("paid"))) l.add(o);
        return l;
    }

    /** server_getOrders: the points mall's orders: ALL, STATUS_DISTRIBUTING (2) or STATUS_ARRIVED (3). */
    private static Object mallOrders(Store st, Store.Route r, Map<String, Object> in, Map<String, Object> ctx, StubServer srv) {
        String code = Store.norm(in.get("statusCode"));
        String status = code.equals("STATUS_DISTRIBUTING") ? "2" : code.equals("STATUS_ARRIVED") ? "3" : null;
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> o : ofStore(st, "order", in, ctx)) if (keep(o.get("status"), status, false)) l.add(o);
        return of("results", page(l, in), "total", l.size());
    }

    /** server_storeConfirmOrder: order rId moves from one status to another (statFromTo "2-3": delivered, to be picked up). */
    private static Object confirmOrder(Store st, Store.Route r, Map<String, Object> in, Map<String, Object> ctx, StubServer srv) {
        Map<String, Object> o = find(st, "order", in.get("rId"));
        String[] move = Store.norm(in.get("statFromTo")).split("-");
        if (o == null || move.length != 2) throw new Store.Refused(2002, "订单不存在");
        if (!move[0].equals(Store.norm(o.get("status")))) throw new Store.Refused(2012, "订单状态已变更");
        o.put("status", Long.parseLong(move[1]));
        o.put("statusV", move[1].equals("3") ? "待提货" : move[1].equals("4") ? "已提货" : o.get("statusV"));
        return true;
    }

    /** The points rule of a goods: its own (goodsId), else its category's. */
    private static Map<String, Object> ruleOf(Store st, Map<String, Object> g) {
        Map<String, Object> byCategory = null;
        for (Map<String, Object> rule : st.table("integralrule")) {
            if (!keep(rule.get("storeId"), g.get("storeId"), false)) continue;
            if (Store.norm(rule.get("goodsId")).equals(Store.norm(g.get("id")))) return rule;
            if (Store.norm(rule.get("goodsId")).isEmpty() && Store.norm(rule.get("goodsCategory")).equals(Store.norm(g.get("goodsCategory")))) byCategory = rule;
        }
        return byCategory;
    }

    /** server_getIntegralGoods_query: the store's goods that earn points, with the rule each earns them by; condition searches. */
    private static Object pointsGoods(Store st, Store.Route r, Map<String, Object> in, Map<String, Object> ctx, StubServer srv) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> g : ofStore(st, "goods", in, ctx)) {
            Map<String, Object> rule = ruleOf(st, g);
            if (rule == null || !(keep(g.get("goodsName"), in.get("condition"), true) || keep(g.get("goodsBrand"), in.get("condition"), true))) continue;
            l.add(of("goodsName", g.get("goodsName"), "goodsSpeci", g.get("goodsSpeci"), "goodsBrand", g.get("goodsBrand"),
                    "integrationType", Store.norm(rule.get("integrationType")), "amount", rule.get("amount"),
                    "goodsVarietyNum", rule.get("goodsVarietyNum"), "integration", rule.get("integration")));
        }
        Map<String, Object> p = new LinkedHashMap<>(in);
        p.put("pageSize", 15); // the page the app reads (IntegralGoodsPresenter)
        return of("result", page(l, p), "total", l.size());
    }

    /** server_getIntegralObject_query: the store's members (IntergralCustomerAdapter's rows): the amount bought (as the members list),
     *  the first crop, whether it takes part in the points rules (as pointsRules counts them); condition searches name or phone. */
    private static Object pointsMembers(Store st, Store.Route r, Map<String, Object> in, Map<String, Object> ctx, StubServer srv) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : ofStore(st, "member", in, ctx)) {
            Map<String, Object> row = Stock.memberRow(st, m);
            if (!(keep(row.get("customerName"), in.get("condition"), true) || keep(m.get("customerPhone"), in.get("condition"), true))) continue;
            List<Map<String, Object>> crops = Analysis.cropsOf(st, m);
            l.add(of("customerName", row.get("customerName"), "amount", row.get("amount"), "cropName", crops.isEmpty() ? "" : crops.get(0).get("cropName"),
                    "participateIntegralRules", !"false".equals(Store.norm(m.get("participateIntegralRules")))));
        }
        Map<String, Object> p = new LinkedHashMap<>(in);
        p.put("pageSize", 15); // the page the app reads (IntegralCustomerPresenter)
        return of("result", page(l, p), "total", l.size());
    }

    /** server_goodsAmountIntegralRules_query: the store's rules by amount per category, the numbers of goods and members they cover. */
    private static Object pointsRules(Store st, Store.Route r, Map<String, Object> in, Map<String, Object> ctx, StubServer srv) {
        List<Map<String, Object>> rules = new ArrayList<>();
        for (Map<String, Object> rule : ofStore(st, "integralrule", in, ctx)) if ("0".equals(Store.norm(rule.get("integrationType")))) rules.add(rule);
        int goods = 0, members = 0;
        for (Map<String, Object> g : ofStore(st, "goods", in, ctx)) if (ruleOf(st, g) != null) goods++;
        for (Map<String, Object> m : ofStore(st, "member", in, ctx)) if (!"false".equals(Store.norm(m.get("participateIntegralRules")))) members++;
        return of("storeIntegralGoodsCountNmu", String.valueOf(goods), "storeIntegralCustomerCountNmu", String.valueOf(members), "cap", of("result", rules));
    }

    /**
     * The partner bills (table bill: type 1 purchasing agent, 2 rebate; amount, nowTime, arrival). Totals over all bills of a
     * type and over the month of the date sent (month / nowDate, "yyyy-MM-dd"); the list of a type (0: all) in that month.
     */
    private static Object bills(Store st, String name, Map<String, Object> in, Map<String, Object> ctx) {
        String month = Store.norm(in.get("month") != null ? in.get("month") : in.get("nowDate"));
        month = month.length() >= 7 ? month.substring(0, 7) : Store.now().substring(0, 7);
        String type = name.endsWith("purchasing_amount") ? "1" : name.endsWith("rebate_amount") ? "2"
                : name.endsWith("details_list") && Store.num(in.get("type")) != 0 ? Store.norm(in.get("type")) : null;
        double all = 0, inMonth = 0, arrived = 0, agent = 0, rebate = 0;
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> b : ofStore(st, "bill", in, ctx)) {
            if (!keep(b.get("type"), type, false)) continue;
            double a = Store.num(b.get("amount"));
            all += a;
            if ("true".equals(Store.norm(b.get("arrival")))) arrived += a;
            if ("1".equals(Store.norm(b.get("type")))) agent += a;
            if ("2".equals(Store.norm(b.get("type")))) rebate += a;
            if (Store.norm(b.get("nowTime")).startsWith(month)) {
                inMonth += a;
                l.add(b);
            }
        }
        if (name.endsWith("details_list")) return of("resultList", page(l, in), "total", l.size());
        if (name.endsWith("bill_amount") && !name.contains("monthly"))
            return of("billAmount", money(all), "arrivalAmount", money(arrived), "notArrivalAmount", money(all - arrived));
        if (name.endsWith("statistics_rebate")) return of("billAmount", money(all), "rebateAmount", money(rebate), "purchasingAmount", money(agent));
        return of("amount", money(all), "amountMonth", money(inMonth));
    }
}
