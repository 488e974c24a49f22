// Part of the stand-in for the app's server (see StubServer): suppliers, purchases and purchase returns billed in the app
// (self-run orders), orders from the procurement mall (its cart, confirmation, delivery addresses, payment from the store's
// wallet). Mall orders are the purchase records that carry a wholeSaleRetailId; the others are self-run.
package devserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static devserver.Sales.find;
import static devserver.Sales.keep;
import static devserver.Sales.list;
import static devserver.Sales.money;
import static devserver.Sales.obj;
import static devserver.Sales.of;
import static devserver.Sales.ofStore;
import static devserver.Sales.page;

final class Purchase {
    private Purchase() {
    }

    static void register(Store s) {
        s.handlers.put("server_querySupplierList", Purchase::suppliers);
        s.handlers.put("server_mergeStorePurchase", Purchase::billPurchase);
        s.handlers.put("server_mergeWholesaleReturn", Purchase::billReturn);
        s.handlers.put("server_getToConfirmPurchasesByCond", (st, r, in, ctx, srv) -> selfOrders(st, in, ctx, false));
        s.handlers.put("server_getConfirmedPurchasesByCond", (st, r, in, ctx, srv) -> selfOrders(st, in, ctx, true));
        s.handlers.put("server_queryWholesaleReturn", (st, r, in, ctx, srv) -> returns(st, in, ctx, false));
        s.handlers.put("server_listWholeSaleReturnList", (st, r, in, ctx, srv) -> returns(st, in, ctx, true));
        s.handlers.put("server_queryStorePurchaseById", Purchase::purchaseDetail);
        s.handlers.put("server_queryWholesaleReturnById", Purchase::returnDetail);
        s.handlers.put("server_bigBRetailList", Purchase::mallOrders);
        s.handlers.put("server_queryPreRetail", Purchase::preOrder);
        s.handlers.put("server_mergeWholesaleRetail", Purchase::order);
        s.handlers.put("server_payByWallet", Purchase::payByWallet);
    }

    private static boolean mall(Map<String, Object> m) {
        return !Store.norm(m.get("wholeSaleRetailId")).isEmpty();
    }

    /** The supplier an order names (supplierId, or wholesaleId). */
    private static Map<String, Object> supplier(Store st, Map<String, Object> o) {
        Map<String, Object> s = find(st, "supplier", o.get("supplierId"));
        if (s == null) s = find(st, "supplier", o.get("wholesaleId"));
        return s == null ? of() : s;
    }

    private static Object name(Map<String, Object> s) {
        return s.get("name") != null ? s.get("name") : s.get("wholesaleNme");
    }

    /** server_querySupplierList: the store's suppliers; contact is the search text (name, contact or phone). */
    private static Object suppliers(Store st, Store.Route r, Map<String, Object> in, Map<String, Object> ctx, StubServer srv) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> s : ofStore(st, "supplier", in, ctx))
            if (keep(name(s), in.get("contact"), true) || keep(s.get("contactName"), in.get("contact"), true)
                    || keep(s.get("contactPhone"), in.get("contact"), true)) l.add(s);
        return l;
    }

    /** Stock of the store's goods goes up (a purchase, a sale put back) or down (a return, a sale) by the lines' numbers. */
    static void stock(Store st, List<Map<String, Object>> lines, String num, int sign) {
        for (Map<String, Object> l : lines) {
            Map<String, Object> g = find(st, "goods", l.get("goodsId"));
            if (g != null) g.put("stockNum", (long) (Store.num(g.get("stockNum")) + sign * Store.num(l.get(num))));
        }
    }

    /** The fields every order list row reads: number, date, supplier's name. */
    private static void dated(Store st, Map<String, Object> m, String numberField, String prefix, String table) {
        m.put(numberField, Sales.number(st, table, numberField, prefix));
        m.put("date", Store.now().substring(0, 10));
        m.put("insertTime", Store.now());
        m.put("wholesaleName", name(supplier(st, m)));
    }

    /** server_mergeStorePurchase: a purchase (stock-in) billed in the app, header and lines as JSON text. */
    private static Object billPurchase(Store st, Store.Route r, Map<String, Object> in, Map<String, Object> ctx, StubServer srv) {
        Map<String, Object> p = obj(in.get("purchase"));
        List<Map<String, Object>> lines = list(in.get("purchaseDetail"));
        p.put("wholesaleId", p.get("supplierId"));
        dated(st, p, "retailNo", "JH", "purchase");
        p.put("purchaseNo", p.get("retailNo"));
        p.put("purchaseDetail", lines);
        Map<String, Object> rec = st.insert("purchase", p, ctx);
        stock(st, lines, "purchaseNum", 1);
        return of("id", rec.get("id"));
    }

    /** server_mergeWholesaleReturn: a return to a supplier billed in the app. */
    private static Object billReturn(Store st, Store.Route r, Map<String, Object> in, Map<String, Object> ctx, StubServer srv) {
        Map<String, Object> p = obj(in.get("wholesaleReturn"));
        List<Map<String, Object>> lines = list(in.get("returnDetail"));
        p.put("wholesaleId", p.get("supplierId"));
        dated(st, p, "returnNo", "TH", "wreturn");
        p.put("cashAmount", money(Store.num(p.get("finalAmount")) - Store.num(p.get("dekouAmount"))));
        p.put("credit", "true".equals(Store.norm(p.get("isCredit")))); // the detail reads credit (DTOSelfOrderDetailPurchase)
        p.put("returnDetail", lines);
        Map<String, Object> rec = st.insert("wreturn", p, ctx);
        rec.put("wholesaleReturnId", rec.get("id"));
        stock(st, lines, "returnNum", -1);
        return rec.get("id");
    }

    /** Self-run purchases of the store, confirmed (status 3) or not, searched by number. */
    private static Object selfOrders(Store st, Map<String, Object> in, Map<String, Object> ctx, boolean confirmed) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : ofStore(st, "purchase", in, ctx))
            if (!mall(m) && "3".equals(Store.norm(m.get("status"))) == confirmed && keep(m.get("retailNo"), in.get("retailNo"), true)) l.add(m);
        return page(l, in);
    }

    /** Returns to suppliers: self-run ones, or those of mall orders (mall), searched by number and supplier. */
    private static Object returns(Store st, Map<String, Object> in, Map<String, Object> ctx, boolean mall) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : ofStore(st, "wreturn", in, ctx))
            if (mall(m) == mall && keep(m.get("returnNo"), in.get("returnNo") != null ? in.get("returnNo") : in.get("retailNo"), true)
                    && keep(m.get("wholesaleName"), in.get("wholeSaleName"), true)) l.add(m);
        return page(l, in);
    }

    /** The goods lines of a purchase or return as the detail screens read them (goodsNum, goodsPrice). */
    private static List<Map<String, Object>> lines(Store st, Object l, String num, String price) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : list(l)) {
            Map<String, Object> m = Sales.goodsLine(st, x);
            m.put("goodsNum", (long) Store.num(x.get(num)));
            m.put("goodsPrice", Store.num(x.get(price)));
            m.put("purchase_num", x.get(num));
            m.put("purchase_price", x.get(price));
            m.put("goods_name", m.get("goodsName"));
            m.put("goods_brand", m.get("goodsBrand"));
            m.put("goods_speci", m.get("goodsSpeci"));
            out.add(m);
        }
        return out;
    }

    private static Map<String, Object> supplierView(Store st, Map<String, Object> o) {
        Map<String, Object> s = new LinkedHashMap<>(supplier(st, o));
        s.put("name", name(s));
        s.putIfAbsent("contactPhone", s.get("phone"));
        s.put("insertTime", o.get("insertTime"));
        return s;
    }

    /** server_queryStorePurchaseById: a self-run purchase, its supplier and lines. */
    private static Object purchaseDetail(Store st, Store.Route r, Map<String, Object> in, Map<String, Object> ctx, StubServer srv) {
        Map<String, Object> o = find(st, "purchase", in.get("id"));
        if (o == null) throw new Store.Refused(2002, "订单不存在");
        Map<String, Object> p = new LinkedHashMap<>(o);
        p.put("credit", "true".equals(Store.norm(o.get("isCredit"))));
        return of("purchase", p, "supplier", supplierView(st, o), "details", lines(st, o.get("purchaseDetail"), "purchaseNum", "purchasePrice"));
    }

    /** server_queryWholesaleReturnById: a return to a supplier, the supplier and lines. */
    private static Object returnDetail(Store st, Store.Route r, Map<String, Object> in, Map<String, Object> ctx, StubServer srv) {
        Map<String, Object> o = find(st, "wreturn", in.get("returnId"));
        if (o == null) throw new Store.Refused(2002, "退货单不存在");
        return of("wholesaleRetrun", o, "wholesaleReturn", o, "supplier", supplierView(st, o),
                "details", lines(st, o.get("returnDetail"), "returnNum", "returnPrice"));
    }

    /** server_bigBRetailList: the store's mall orders of a status, searched by number. */
    private static Object mallOrders(Store st, Store.Route r, Map<String, Object> in, Map<String, Object> ctx, StubServer srv) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : ofStore(st, "purchase", in, ctx))
            if (mall(m) && keep(m.get("status"), in.get("status"), false) && keep(m.get("retailNo"), in.get("retailNo"), true)) l.add(m);
        return page(l, in);
    }

    /** The store's supplier in the mall. */
    private static Map<String, Object> storeSupplier(Store st, Map<String, Object> in, Map<String, Object> ctx) {
        List<Map<String, Object>> l = ofStore(st, "supplier", in, ctx);
        return l.isEmpty() ? of() : l.get(l.size() - 1);
    }

    private static double sum(List<Map<String, Object>> goods) {
        double d = 0;
        for (Map<String, Object> g : goods) d += Store.num(g.get("price")) * Store.num(g.get("count"));
        return money(d);
    }

    /** server_queryPreRetail: the order to confirm: one goods bought now (goodsId, goodsWrapId, count), else the cart's selected goods. */
    private static Object preOrder(Store st, Store.Route r, Map<String, Object> in, Map<String, Object> ctx, StubServer srv) {
        List<Map<String, Object>> groups = new ArrayList<>();
        if (!Store.norm(in.get("goodsId")).isEmpty()) {
            Map<String, Object> g = find(st, "goods", in.get("goodsId"));
            if (g == null) throw new Store.Refused(2002, "商品不存在");
            Map<String, Object> s = storeSupplier(st, in, ctx);
            groups.add(of("wholesaleId", s.get("id"), "wholesaleName", name(s), "goodsList", new ArrayList<>(java.util.Collections.singletonList(
                    of("goodsId", in.get("goodsId"), "goodsWrapId", in.get("goodsWrapId"), "count", (long) Store.num(in.get("count")),
                            "goodsName", g.get("goodsName"), "goodsSpeci", g.get("goodsSpeci"), "price", g.get("inputSale"))))));
        } else {
            for (Map<String, Object> c : ofStore(st, "cart", in, ctx)) {
                List<Map<String, Object>> goods = new ArrayList<>();
                for (Map<String, Object> g : list(c.get("goodsList"))) if ("true".equals(Store.norm(g.get("selected")))) goods.add(g);
                if (!goods.isEmpty()) groups.add(of("wholesaleId", c.get("wholesaleId"), "wholesaleName", c.get("wholesaleName"), "goodsList", goods));
            }
        }
        double total = 0;
        for (Map<String, Object> g : groups) total += sum(list(g.get("goodsList")));
        List<Map<String, Object>> addresses = ofStore(st, "storeaddress", in, ctx);
        Map<String, Object> a = addresses.isEmpty() ? null : addresses.get(addresses.size() - 1);
        return of("wholesaleOrder", groups, "totalAmount", money(total), "needInvoice", false, "receiverInfo", a == null ? null
                : of("addressId", a.get("id"), "name", a.get("receivePerson"), "mobile", a.get("receivePhone"), "address", a.get("fullAddress")));
    }

    /** server_mergeWholesaleRetail: the confirmed order, one mall order a supplier; the ordered goods leave the cart. */
    private static Object order(Store st, Store.Route r, Map<String, Object> in, Map<String, Object> ctx, StubServer srv) {
        Map<String, Object> o = obj(in.get("order"));
        if (Store.norm(o.get("payType")).isEmpty()) throw new Store.Refused(2009, "请选择支付方式");
        Map<String, Object> to = Store.map(o.get("receiverInfo"));
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> g : list(o.get("wholesaleOrder"))) {
            List<Map<String, Object>> goods = list(g.get("goodsList"));
            Map<String, Object> s = Store.norm(g.get("wholesaleId")).isEmpty() ? Sales.first(st, "supplier", "wholesaleNme", g.get("wholesaleName")) : find(st, "supplier", g.get("wholesaleId"));
            Map<String, Object> m = of("storeId", o.get("storeId"), "wholesaleId", s == null ? null : s.get("id"), "totalAmount", sum(goods),
                    "payType", o.get("payType"), "status", "线下支付".equals(o.get("payType")) ? 1L : 7L,
                    "receiveName", to.get("name"), "receivePhone", to.get("mobile"), "receiveAddress", to.get("address"),
                    "invoices", o.get("head"), "taxNo", o.get("taxNo"), "details", goods);
            dated(st, m, "retailNo", "CG", "purchase");
            if (s == null) m.put("wholesaleName", g.get("wholesaleName"));
            Map<String, Object> rec = st.insert("purchase", m, ctx);
            rec.put("wholeSaleRetailId", Store.norm(rec.get("id")));
            ids.add(Store.norm(rec.get("id")));
            for (Map<String, Object> c : new ArrayList<>(ofStore(st, "cart", of("storeId", o.get("storeId")), ctx))) {
                List<Object> left = new ArrayList<>();
                for (Map<String, Object> x : list(c.get("goodsList"))) {
                    boolean ordered = false;
                    for (Map<String, Object> y : goods) ordered |= Store.norm(x.get("goodsWrapId")).equals(Store.norm(y.get("goodsWrapId")));
                    if (!ordered) left.add(x);
                }
                c.put("goodsList", left);
                c.put("price", sum(list(left)));
                if (left.isEmpty()) st.table("cart").remove(c);
            }
        }
        return String.join(",", ids);
    }

    /** server_payByWallet: a mall order waiting for payment (7) is paid from the store's wallet and goes to be confirmed (1). */
    private static Object payByWallet(Store st, Store.Route r, Map<String, Object> in, Map<String, Object> ctx, StubServer srv) {
        Map<String, Object> o = Sales.first(st, "purchase", "wholeSaleRetailId", in.get("retailId"));
        if (o == null) throw new Store.Refused(2002, "订单不存在");
        if (!"7".equals(Store.norm(o.get("status")))) throw new Store.Refused(2010, "订单已支付");
        Map<String, Object> store = find(st, "store", o.get("storeId"));
        double amount = Store.num(o.get("totalAmount"));
        if (store == null || Store.num(store.get("walletAmount")) < amount) throw new Store.Refused(2011, "钱包余额不足");
        Sales.add(store, "walletAmount", -amount);
        o.put("status", 1L);
        o.put("payType", "钱包支付");
        Wallet.log(st, ctx, store.get("id"), 6, amount, "钱包支付");
        return true;
    }
}
