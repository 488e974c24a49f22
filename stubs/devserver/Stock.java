// Part of the stand-in for the app's server (see StubServer): the routes of stores, members, goods and stock,
// prescriptions, hot sales, VIP service, dunning SMS, loans and the knowledge base whose work the route templates
// can't express. Each handler stores what the app sends under the names it sends them, and answers under the names
// the app reads, computed from the stored records.
package devserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Stock {
    private Stock() {
    }

    static void register(Store s) {
        s.handlers.put("server_createOrUpdateStoreById", (st, r, in, ctx, srv) -> saveStore(st, in, ctx));
        s.handlers.put("server_getReleaseInfo", (st, r, in, ctx, srv) -> release(st, in));
        s.handlers.put("server_generateApkForC", (st, r, in, ctx, srv) ->
                "http://{host}/api/pages/download/farmerApp.html?storeId=" + Store.norm(in.get("storeId")));
        s.handlers.put("server_queryFarmerCustomersByStoreId", (st, r, in, ctx, srv) -> members(st, in));
        s.handlers.put("server_queryFarmerCustomerById", (st, r, in, ctx, srv) -> member(st, in));
        s.handlers.put("server_checkFarmerCustomers", (st, r, in, ctx, srv) -> knownPhones(st, in));
        s.handlers.put("server_importFarmerCustomer", (st, r, in, ctx, srv) -> importMembers(st, in, ctx));
        s.handlers.put("sever_addFarmerDetail", (st, r, in, ctx, srv) -> memberCrops(st, in, ctx));
        s.handlers.put("server_queryFarmerRetailAndCreditPay", (st, r, in, ctx, srv) -> creditHistory(st, in));
        s.handlers.put("server_queryCustomerIntegration", (st, r, in, ctx, srv) -> pointsHistory(st, in));
        s.handlers.put("server_deductionCustomerIntegration", (st, r, in, ctx, srv) -> redeemPoints(st, in, ctx));
        s.handlers.put("server_findGoodCategoryByPid", (st, r, in, ctx, srv) -> categories(st, in));
        s.handlers.put("server_queryTwoGoodsCategory", (st, r, in, ctx, srv) -> categoriesAndCrops(st, in));
        s.handlers.put("server_findGoodsByCondition", (st, r, in, ctx, srv) -> goodsList(st, in));
        s.handlers.put("server_mergeGoodsPos", (st, r, in, ctx, srv) -> saveGoods(st, in, ctx));
        s.handlers.put("server_queryCbdGoodsById", (st, r, in, ctx, srv) -> goodsDetail(st, in));
        s.handlers.put("server_searchStockGoods", (st, r, in, ctx, srv) -> stock(st, in));
        s.handlers.put("server_queryGoodsByCategory", (st, r, in, ctx, srv) -> goodsOfCategory(st, in));
        s.handlers.put("server_updateStoreGoodsProfitRate", (st, r, in, ctx, srv) -> setRebates(st, in));
        s.handlers.put("server_addstorecorp", (st, r, in, ctx, srv) -> addCrop(st, in, ctx));
        s.handlers.put("server_queryStorePrescriptions", (st, r, in, ctx, srv) -> prescriptions(st, in, false));
        s.handlers.put("server_queryStorePrescription", (st, r, in, ctx, srv) -> prescription(st, in.get("prescriptionId")));
        s.handlers.put("server_queryStorePrescriptionSpec", (st, r, in, ctx, srv) -> specs(st, in));
        s.handlers.put("server_addPrescription", (st, r, in, ctx, srv) -> savePrescription(st, in, ctx));
        s.handlers.put("server_queryHotGoodsList", (st, r, in, ctx, srv) -> hotGoods(st, in));
        s.handlers.put("server_queryHotGoods", (st, r, in, ctx, srv) -> hotGoodsDetail(st, in));
        s.handlers.put("server_createOrupdateHotGoods", (st, r, in, ctx, srv) -> publishGoods(st, in));
        s.handlers.put("server_cancelHotGoods", (st, r, in, ctx, srv) -> saleType(st, "goods", in.get("goodsId"), "hotgoods002", "已下架"));
        s.handlers.put("server_queryHotPrescriptionList", (st, r, in, ctx, srv) -> resultList(prescriptions(st, in, true)));
        s.handlers.put("server_queryHotPrescription", (st, r, in, ctx, srv) -> hotPrescription(st, in));
        s.handlers.put("server_createOrupdateHotPrescription", (st, r, in, ctx, srv) -> publishPrescription(st, in));
        s.handlers.put("server_cancelHotPrescription", (st, r, in, ctx, srv) ->
                saleType(st, "prescription", in.get("prescriptionId"), "hotpres002", "已下架"));
        s.handlers.put("server_getMemberListBySearch", (st, r, in, ctx, srv) -> vipMembers(st, "vip_memberList", in, ctx, srv));
        s.handlers.put("server_getMembersByStoreId", (st, r, in, ctx, srv) -> vipMembers(st, "notice_memberList", in, ctx, srv));
        s.handlers.put("server_getMemberServiceTrackByStoreIdAndUserId", (st, r, in, ctx, srv) -> tracker(st, in));
        s.handlers.put("server_getRetailsByStoreIdAndUserId", (st, r, in, ctx, srv) -> Collections.singletonMap("resultList", bought(st, in.get("customerId"))));
        s.handlers.put("server_addServiceRecord", (st, r, in, ctx, srv) -> addService(st, in, ctx, "serviceRecord"));
        s.handlers.put("server_addServiceRemind", (st, r, in, ctx, srv) -> addService(st, in, ctx, "serviceRemind"));
        s.handlers.put("server_queryServiceRemindByDay", (st, r, in, ctx, srv) -> remindsOn(st, in));
        s.handlers.put("server_queryServiceRemindsByCustomerId", (st, r, in, ctx, srv) -> remindDays(st, in));
        s.handlers.put("server_queryCreditCustomerList", (st, r, in, ctx, srv) -> debtors(st, in));
        s.handlers.put("server_sendCustomerCreditSmsAndSave", (st, r, in, ctx, srv) -> sendDunning(st, in, ctx));
        s.handlers.put("server_queryCreditSmsNoticeHistory", (st, r, in, ctx, srv) -> dunningHistory(st, in));
        s.handlers.put("server_getLoans", (st, r, in, ctx, srv) -> loans(st, in));
        s.handlers.put("server_confirmLoan", (st, r, in, ctx, srv) -> confirmLoan(st, in));
        s.handlers.put("server_knowl_listAll", (st, r, in, ctx, srv) -> knowledge(st, in, "all"));
        s.handlers.put("server_knowl_listMyrel", (st, r, in, ctx, srv) -> knowledge(st, in, "rel"));
        s.handlers.put("server_knowl_listMyfav", (st, r, in, ctx, srv) -> knowledge(st, in, "fav"));
        s.handlers.put("server_knowl_listMessTranspond", (st, r, in, ctx, srv) -> knowledge(st, in, "tran"));
        s.handlers.put("server_knowl_findKnowl", (st, r, in, ctx, srv) -> readKnowledge(st, in));
        s.handlers.put("server_knowl_addType", (st, r, in, ctx, srv) -> addKnowledgeType(st, in, ctx));
        s.handlers.put("server_knowl_favKnowl", (st, r, in, ctx, srv) -> favourite(st, in, ctx));
        s.handlers.put("server_knowl_favCancelKnowl", (st, r, in, ctx, srv) -> unfavourite(st, in));
    }

    // ---- helpers

    static String str(Object o) {
        return Store.norm(o);
    }

    private static boolean truth(Object o) {
        return str(o).equals("1") || str(o).equalsIgnoreCase("true");
    }

    /** The first present (non-empty) value among the fields. */
    private static Object first(Map<String, Object> m, String... keys) {
        for (String k : keys) if (m != null && !str(m.get(k)).isEmpty()) return m.get(k);
        return null;
    }

    private static Map<String, Object> byId(Store st, String table, Object id) {
        Map<String, Object> key = new LinkedHashMap<>();
        key.put("", id);
        List<Map<String, Object>> l = st.byId(table, key);
        return l == null || l.isEmpty() ? null : l.get(0);
    }

    /** The records of table, newest first, whose field f is v (all of them when v is empty). */
    private static List<Map<String, Object>> where(Store st, String table, String f, Object v) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : st.table(table)) if (str(v).isEmpty() || str(v).equals(str(m.get(f)))) l.add(0, m);
        return l;
    }

    /** A field sent as JSON text (Gson of a DTO or list), parsed. */
    private static Object parsed(Object v) {
        return v instanceof String && str(v).matches("[\\[{].*") ? Json.parse((String) v) : v;
    }

    private static Map<String, Object> reply(String code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("successCode", code);
        m.put("successMsg", msg);
        return m;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> l, Map<String, Object> in) {
        int size = (int) Store.num(first(in, "pageSize")), no = Math.max((int) Store.num(first(in, "pageNo")), 1);
        if (size <= 0) return l;
        int from = Math.min((no - 1) * size, l.size());
        return new ArrayList<>(l.subList(from, Math.min(from + size, l.size())));
    }

    private static Map<String, Object> resultList(List<Map<String, Object>> l) {
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("resultList", l);
        list.put("total", l.size());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", list);
        return m;
    }

    private static void sort(List<Map<String, Object>> l, String field, boolean desc) {
        Comparator<Map<String, Object>> c = (a, b) -> Double.compare(Store.num(a.get(field)), Store.num(b.get(field)));
        l.sort(desc ? c.reversed() : c);
    }

    // ---- stores and regions

    /** The area as the app reads it (DTOArea) from a town id (or a district id: then the town is the village). */
    static Map<String, Object> area(Store st, Object areaId, Object village) {
        Map<String, Object> town = null, inDistrict = null;
        for (Map<String, Object> r : st.table("region")) {
            if (str(areaId).equals(str(r.get("id"))) && r.get("district") != null) town = r;
            if (str(areaId).equals(str(r.get("areaId"))) && r.get("district") != null) inDistrict = r;
        }
        Map<String, Object> from = town != null ? town : inDistrict;
        if (from == null) return null;
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("areaId", (long) Store.num(areaId));
        for (String f : new String[]{"province", "city", "district"}) a.put(f, from.get(f));
        a.put("town", town != null ? town.get("name") : village);
        a.put("village", village);
        return a;
    }

    private static String fullAddress(Map<String, Object> area, Object address) {
        if (area == null) return str(address);
        String s = str(area.get("province")) + str(area.get("city")) + str(area.get("district"));
        if (!str(area.get("town")).equals(str(area.get("village")))) s += str(area.get("town"));
        return s + str(area.get("village")) + str(address);
    }

    /** The latest release; isNeed: Y when its versionCode is above the one the app runs (sent as versionCode). */
    private static Object release(Store st, Map<String, Object> in) {
        Map<String, Object> rel = new LinkedHashMap<>(st.table("release").get(0));
        rel.put("isNeed", Store.num(rel.get("versionCode")) > Store.num(in.get("versionCode")) ? "Y" : "N");
        return rel;
    }

    /** A new or edited store (AddOutletActivity): its area from the region table; the owner's name on the user. */
    private static Object saveStore(Store st, Map<String, Object> in, Map<String, Object> ctx) {
        Map<String, Object> rec = new LinkedHashMap<>(in);
        Object owner = rec.remove("userName");
        rec.put("applyDevice", truth(in.get("isApplyDevice")));
        Map<String, Object> area = area(st, in.get("areaId"), in.get("village"));
        if (area != null) rec.put("areaDto", area);
        rec.put("fullAddress", fullAddress(area, in.get("address")));
        Map<String, Object> store = st.save("store", rec, ctx);
        Map<String, Object> user = byId(st, "user", in.get("userId"));
        if (owner != null && user != null) {
            user.put("userName", owner);
            user.put("realName", owner);
        }
        Map<String, Object> m = reply("store003", "保存成功");
        m.put("result", store.get("id"));
        return m;
    }

    // ---- members

    private static String name(Map<String, Object> m) {
        return str(first(m, "customerNme", "customerName", "name"));
    }

    private static boolean ofMember(Map<String, Object> rec, Object memberId) {
        for (String k : new String[]{"customerId", "farmCustomer", "farmerId"}) if (str(memberId).equals(str(rec.get(k)))) return true;
        return false;
    }

    /** The member's sales orders, newest first. */
    private static List<Map<String, Object>> ordersOf(Store st, Object memberId) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> o : st.table("retail")) if (ofMember(o, memberId)) l.add(0, o);
        return l;
    }

    /** A member as the lists read it (DTOCustomer): the name under both names, the amount bought (of the orders that count as sales). */
    static Map<String, Object> memberRow(Store st, Map<String, Object> m) {
        Map<String, Object> row = new LinkedHashMap<>(m);
        row.put("customerNme", name(m));
        row.put("customerName", name(m));
        double amount = 0;
        for (Map<String, Object> o : ordersOf(st, m.get("id"))) if (Analysis.sale(o)) amount += Store.num(first(o, "finalAmount", "totalAmount"));
        row.put("amount", Math.round(amount * 100) / 100.0);
        row.put("creditAmount", Store.num(m.get("creditAmount")));
        row.put("integration", (long) Store.num(m.get("integration")));
        return row;
    }

    /** The store's members, found by name or phone, ordered by amount or credit as asked (MemberListPresenter). */
    private static Object members(Store st, Map<String, Object> in) {
        String key = str(first(in, "searchkey", "keyword"));
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : where(st, "member", "storeId", in.get("storeId"))) {
            if (key.isEmpty() || name(m).contains(key) || str(m.get("customerPhone")).contains(key)) l.add(memberRow(st, m));
        }
        String by = str(in.get("orderby"));
        if (by.equals("amount") || by.equals("creditamount")) sort(l, by.equals("amount") ? "amount" : "creditAmount", !"asc".equals(str(in.get("orderType"))));
        Map<String, Object> res = new LinkedHashMap<>();
        List<Map<String, Object>> p = page(l, in);
        res.put("resultList", p);
        res.put("result", p);
        res.put("total", l.size());
        res.put("totalCount", l.size());
        res.put("pageNo", Math.max((int) Store.num(first(in, "pageNo")), 1));
        return res;
    }

    /** The member's detail (DTOMemberDetail): the address from the area and village kept with the member. */
    private static Object member(Store st, Map<String, Object> in) {
        Map<String, Object> m = byId(st, "member", in.get("customerId"));
        if (m == null) throw new Store.Refused(404, "会员不存在");
        Map<String, Object> area = m.get("areaDto") instanceof Map ? Store.map(m.get("areaDto")) : area(st, m.get("areaId"), m.get("village"));
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", m.get("id"));
        c.put("customerNme", name(m));
        c.put("customerPhone", m.get("customerPhone"));
        c.put("type", m.get("type"));
        c.put("address", m.get("address"));
        c.put("fullAddress", str(m.get("fullAddress")).isEmpty() ? fullAddress(area, m.get("address")) : m.get("fullAddress"));
        c.put("areaDto", area);
        c.put("integration", str(Store.num(m.get("integration"))));
        c.put("creditAmount", Store.num(m.get("creditAmount")));
        c.put("amount", memberRow(st, m).get("amount"));
        c.put("vip", truth(m.get("isVip")));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("customer", c);
        d.put("retailCount", String.valueOf(ordersOf(st, m.get("id")).size()));
        d.put("farmerLevel", (long) Store.num(m.get("vip")));
        d.put("prepayAmount", str(Store.num(m.get("prepayAmount"))));
        List<Map<String, Object>> crops = where(st, "membercrop", "customerId", m.get("id"));
        Collections.reverse(crops); // in the order saved, which the crops screen sends back: its first stays the member's crop
        d.put("crops", crops);
        return d;
    }

    private static String phone(String s) {
        return s.replaceAll("[^0-9]", "").replaceFirst("^86(?=1\\d{10}$)", ""); // +86: the country code
    }

    /** Of the phones sent ("p1_p2_"), those of the store's members already. */
    private static Object knownPhones(Store st, Map<String, Object> in) {
        Set<String> have = new LinkedHashSet<>();
        for (Map<String, Object> m : where(st, "member", "storeId", in.get("storeId"))) have.add(str(m.get("customerPhone")));
        List<String> l = new ArrayList<>();
        for (String p : str(in.get("inputList")).split("_")) if (!p.isEmpty() && have.contains(phone(p))) l.add(p);
        return l;
    }

    /** Contacts imported as members: one member for each "phone_name;" entry whose phone the store doesn't have yet. */
    private static Object importMembers(Store st, Map<String, Object> in, Map<String, Object> ctx) {
        int n = 0;
        for (String entry : str(in.get("inputList")).split(";")) {
            int i = entry.indexOf('_');
            if (i < 0 || phone(entry.substring(0, i)).isEmpty()) continue;
            String p = phone(entry.substring(0, i));
            boolean known = false;
            for (Map<String, Object> m : where(st, "member", "storeId", in.get("storeId"))) known |= p.equals(str(m.get("customerPhone")));
            if (known) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("storeId", in.get("storeId"));
            m.put("customerNme", entry.substring(i + 1));
            m.put("customerName", entry.substring(i + 1));
            m.put("customerPhone", p);
            m.put("datafrom", "store");
            st.insert("member", m, ctx);
            n++;
        }
        return String.valueOf(n);
    }

    /** A member's crops (details: the whole list the crops screen holds) take the place of those it had. */
    private static Object memberCrops(Store st, Map<String, Object> in, Map<String, Object> ctx) {
        st.table("membercrop").removeIf(c -> str(c.get("customerId")).equals(str(in.get("customerId"))));
        Map<String, Object> m = byId(st, "member", in.get("customerId"));
        if (m != null) m.keySet().removeAll(Arrays.asList("cropName", "crop")); // the crops saved replace the crop on its own record (the lists' first crop)
        Object details = parsed(in.get("details"));
        for (Object o : details instanceof List ? (List<?>) details : Collections.emptyList()) {
            Map<String, Object> c = new LinkedHashMap<>(Store.map(o));
            for (Map.Entry<String, Object> e : in.entrySet()) if (!e.getKey().equals("details")) c.putIfAbsent(e.getKey(), e.getValue());
            st.insert("membercrop", c, ctx);
            if (m != null) m.putIfAbsent("cropName", c.get("cropName"));
        }
        return true;
    }

    /** A member's credit (DTODebtResponseEntity): credit sales (type 0, of the orders that count as sales), repayments (1) and credit returns (2), newest first. */
    private static Object creditHistory(Store st, Map<String, Object> in) {
        Map<String, Object> m = byId(st, "member", in.get("farmerId"));
        if (m == null) throw new Store.Refused(404, "会员不存在");
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> o : ordersOf(st, m.get("id"))) {
            if (Analysis.sale(o) && Store.num(o.get("creditAmount")) > 0) l.add(creditItem("0", o, first(o, "retailNo", "id"), o.get("creditAmount")));
        }
        for (Map<String, Object> rp : where(st, "repayment", "farmerId", m.get("id"))) l.add(creditItem("1", rp, null, rp.get("repayAmount")));
        for (Map<String, Object> rt : st.table("return")) {
            if (ofMember(rt, m.get("id")) && Store.num(rt.get("deduCredAmount")) > 0) l.add(creditItem("2", rt, first(rt, "returnNo", "id"), rt.get("deduCredAmount")));
        }
        l.sort((a, b) -> str(b.get("payDate")).compareTo(str(a.get("payDate"))));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("farmer", memberRow(st, m));
        d.put("creditDtos", l);
        return d;
    }

    private static Map<String, Object> creditItem(String type, Map<String, Object> rec, Object no, Object amount) {
        Map<String, Object> i = new LinkedHashMap<>();
        i.put("id", rec.get("id"));
        i.put("creditId", rec.get("id"));
        i.put("type", type);
        i.put("purchaseNo", no);
        i.put("payDate", first(rec, "insertTime", "createTime"));
        i.put("insertTime", first(rec, "insertTime", "createTime"));
        i.put("creditAmount", Store.num(amount));
        i.put("remark", rec.get("remark"));
        return i;
    }

    /** A member's points records (deduction, return, import) and its sales' points (retail), newest first. */
    private static Object pointsHistory(Store st, Map<String, Object> in) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> p : where(st, "integral", "customerId", in.get("customerId"))) {
            Map<String, Object> row = new LinkedHashMap<>(p);
            row.put("insertTime", first(p, "insertTime", "createTime"));
            l.add(row);
        }
        for (Map<String, Object> o : ordersOf(st, in.get("customerId"))) { // the points of the member's sales (Analysis.points)
            double points = Analysis.sale(o) ? Analysis.points(st, o) : 0;
            if (points <= 0) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("type", "retail");
            row.put("purchaseNo", first(o, "retailNo", "id"));
            row.put("integration", (long) points);
            row.put("insertTime", first(o, "insertTime", "createTime"));
            l.add(row);
        }
        l.sort((a, b) -> str(b.get("insertTime")).compareTo(str(a.get("insertTime"))));
        return l;
    }

    /** Points redeemed: the member's points go down and a deduction record is kept. */
    private static Object redeemPoints(Store st, Map<String, Object> in, Map<String, Object> ctx) {
        Map<String, Object> m = byId(st, "member", in.get("customerId"));
        if (m == null) throw new Store.Refused(404, "会员不存在");
        m.put("integration", (long) (Store.num(m.get("integration")) - Store.num(in.get("integration"))));
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("customerId", m.get("id"));
        p.put("storeId", m.get("storeId"));
        p.put("type", "deduction");
        p.put("integration", str(in.get("integration")));
        st.insert("integral", p, ctx);
        return reply("integration001", "兑换成功");
    }

    // ---- goods, categories, stock

    /** The goods categories in their stored order (types first, each before its sub-categories), or those under pid. */
    private static Object categories(Store st, Map<String, Object> in) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> c : st.table("category")) if (str(in.get("pid")).isEmpty() || str(in.get("pid")).equals(str(c.get("pid")))) l.add(c);
        return l;
    }

    /** The goods categories and the store's crops, whose packages are chosen as a category (DTOCategory), in their stored order. */
    private static Object categoriesAndCrops(Store st, Map<String, Object> in) {
        List<Map<String, Object>> crops = new ArrayList<>();
        for (Map<String, Object> c : where(st, "crop", "storeId", in.get("storeId"))) { // a crop's packages: code taocan, prescription
            Map<String, Object> row = new LinkedHashMap<>(c);
            row.put("code", "taocan");
            row.put("prescription", true);
            crops.add(0, row);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("categories", categories(st, new LinkedHashMap<>()));
        m.put("crops", crops);
        return m;
    }

    /** Whether goods of this category (an id, else a category's goodsCategory code) fall under the category asked for
     *  (the same one, or one of its children). */
    private static boolean inCategory(Store st, Object goodsCategory, Object asked) {
        if (str(asked).isEmpty() || str(asked).equals(str(goodsCategory))) return true;
        Map<String, Object> c = byId(st, "category", goodsCategory);
        for (Map<String, Object> x : st.table("category")) if (c == null && str(goodsCategory).equals(str(x.get("goodsCategory")))) c = x;
        return c != null && (str(asked).equals(str(c.get("id"))) || str(asked).equals(str(c.get("pid"))));
    }

    private static Object goodsOf(Store st, Map<String, Object> in) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> g : where(st, "goods", "storeId", in.get("storeId"))) {
            if (truth(in.get("online")) && !truth(g.get("online"))) continue;
            if (!str(first(g, "goodsName", "goods_name")).contains(str(in.get("goodsName")))) continue;
            if (!str(in.get("goodsCategory")).equals("0") && !inCategory(st, g.get("goodsCategory"), in.get("goodsCategory"))) continue;
            l.add(g);
        }
        return l;
    }

    /** The store's goods (DTOGoodsManageItem, and SearchActivity's bare array): on sale, part of a name, a category. */
    @SuppressWarnings("unchecked")
    private static Object goodsList(Store st, Map<String, Object> in) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : (List<Map<String, Object>>) goodsOf(st, in)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", g.get("id"));
            row.put("goods_name", first(g, "goodsName", "goods_name"));
            row.put("goods_brand", first(g, "goodsBrand", "goods_brand"));
            row.put("goods_speci", first(g, "goodsSpeci", "goods_speci"));
            row.put("output_sale", Store.num(first(g, "outputSale", "output_sale")));
            row.put("goods_category", g.get("goodsCategory"));
            row.put("saleType", str(g.get("saleType")).isEmpty() ? "common" : g.get("saleType"));
            for (String f : new String[]{"content", "contentUnit", "nitrogen", "phosphorus", "potassium", "stockNum", "imageUrl"}) row.put(f, g.get(f));
            out.add(row);
        }
        return out;
    }

    /** Goods added or edited (CbdGoods as JSON text): the stock entered is the stock the lists show. */
    private static Object saveGoods(Store st, Map<String, Object> in, Map<String, Object> ctx) {
        Map<String, Object> g = Store.map(parsed(in.get("goods")));
        if (g.containsKey("stock")) g.put("stockNum", g.get("stock"));
        if (str(g.get("saleType")).isEmpty()) g.put("saleType", "common");
        g.put("multiStandards", parsed(in.get("multiStandards")));
        Map<String, Object> m = st.save("goods", g, ctx);
        if (str(m.get("qrcodeNumber")).isEmpty()) m.put("qrcodeNumber", String.format("%013d", (long) Store.num(m.get("id")))); // its code, once saved
        return m;
    }

    /** One goods item (CbdGoods): its stock is the stock kept (sales and purchases change stockNum). */
    private static Object goodsDetail(Store st, Map<String, Object> in) {
        Map<String, Object> g = byId(st, "goods", in.get("goodsId"));
        if (g == null) return null;
        Map<String, Object> row = new LinkedHashMap<>(g);
        row.put("stock", (long) Store.num(g.get("stockNum")));
        return row;
    }

    /** The store's stock (DTOStockSearchWrapper): found by name or brand, ordered by stock as asked. */
    private static Object stock(Store st, Map<String, Object> in) {
        String key = str(in.get("searchKey"));
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> g : where(st, "goods", "storeId", in.get("storeId"))) {
            if (!(str(g.get("goodsBrand")) + str(g.get("goodsName"))).contains(key)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            for (String f : new String[]{"id", "goodsName", "goodsBrand", "goodsSpeci"}) row.put(f, g.get(f));
            row.put("stockNum", (long) Store.num(g.get("stockNum")));
            l.add(row);
        }
        if (!str(in.get("order")).isEmpty()) sort(l, "stockNum", "desc".equals(str(in.get("order"))));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", page(l, in));
        m.put("total", l.size());
        return m;
    }

    /** The goods of a category (DTOChosenGoodsList), each with its rebate rate; type 1: the packages of a crop. */
    private static Object goodsOfCategory(Store st, Map<String, Object> in) {
        List<Map<String, Object>> goods = new ArrayList<>();
        List<Map<String, Object>> packages = new ArrayList<>();
        if ("1".equals(str(in.get("type")))) {
            Map<String, Object> q = new LinkedHashMap<>(in);
            q.put("storeCorpId", in.get("category"));
            packages = prescriptions(st, q, false);
        } else {
            for (Map<String, Object> g : where(st, "goods", "storeId", in.get("storeId"))) {
                if (!inCategory(st, g.get("goodsCategory"), in.get("category"))) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("goodsId", g.get("id"));
                for (String f : new String[]{"goodsBrand", "goodsName", "outputSale", "inputSale", "nitrogen", "phosphorus", "potassium",
                        "content", "contentUnit", "goodsCategory"}) row.put(f, g.get(f));
                row.put("goodsSpec", first(g, "goodsSpec", "goodsSpeci"));
                Map<String, Object> rate = byId(st, "rebate", g.get("rateId"));
                row.put("rate", rate == null ? 0 : (long) Store.num(rate.get("rate")));
                goods.add(row);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("goods", goods);
        m.put("prescriptions", packages);
        m.put("results", new ArrayList<>());
        return m;
    }

    /** Rebate rates set (dataList: goodsId, rateId): each goods item takes its rate. */
    private static Object setRebates(Store st, Map<String, Object> in) {
        int n = 0;
        Object changes = parsed(in.get("dataList"));
        for (Object o : changes instanceof List ? (List<?>) changes : Collections.emptyList()) {
            Map<String, Object> g = byId(st, "goods", Store.map(o).get("goodsId"));
            if (g != null) {
                g.put("rateId", Store.map(o).get("rateId"));
                n++;
            }
        }
        return "已修改" + n + "件商品的返利";
    }

    // ---- crops and prescription packages

    /** A crop added to the store (corpName, and the base crop's corpId): kept under its name, once a store. */
    private static Object addCrop(Store st, Map<String, Object> in, Map<String, Object> ctx) {
        for (Map<String, Object> c : where(st, "crop", "storeId", in.get("storeId"))) if (str(in.get("corpName")).equals(str(c.get("name")))) return c.get("id");
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("storeId", in.get("storeId"));
        c.put("name", in.get("corpName"));
        c.put("cropName", in.get("corpName"));
        c.put("baseCropId", in.get("corpId"));
        c.put("pid", 0);
        return st.insert("crop", c, ctx).get("id");
    }

    /** A package (DTOPrescription) as the lists read it: its goods' names and count from its goods. */
    private static Map<String, Object> packageRow(Map<String, Object> p) {
        Map<String, Object> row = new LinkedHashMap<>(p);
        List<String> names = new ArrayList<>();
        Object detail = p.get("detail");
        for (Object g : detail instanceof List ? (List<?>) detail : Collections.emptyList()) names.add(str(Store.map(g).get("goodsName")));
        row.put("prescriptionId", str(p.get("id")));
        row.put("goodsNames", String.join("、", names));
        row.put("goodsTypeNumber", String.valueOf(names.size()));
        row.put("salePrice", Store.num(p.get("salePrice")));
        row.put("detail", detail instanceof List ? detail : new ArrayList<>());
        return row;
    }

    /** The store's packages of a crop (storeCorpId), or its hot-sale ones. */
    private static List<Map<String, Object>> prescriptions(Store st, Map<String, Object> in, boolean hot) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> p : where(st, "prescription", "storeId", in.get("storeId"))) {
            if (!str(in.get("storeCorpId")).isEmpty() && !str(in.get("storeCorpId")).equals(str(p.get("storeCorpId")))) continue;
            if (!hot || "hot".equals(str(p.get("saleType")))) l.add(packageRow(p));
        }
        return l;
    }

    private static Object prescription(Store st, Object id) {
        Map<String, Object> p = byId(st, "prescription", id);
        return p == null ? null : packageRow(p);
    }

    /** The package sizes the store has used (DTOPrescriptionSpec). */
    private static Object specs(Store st, Map<String, Object> in) {
        Map<String, Map<String, Object>> l = new LinkedHashMap<>();
        for (Map<String, Object> p : where(st, "prescription", "storeId", in.get("storeId"))) {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("prescriptionSpecId", p.get("prescriptionSpecId"));
            s.put("prescriptionSpecName", p.get("prescriptionSpecName"));
            if (p.get("prescriptionSpecId") != null) l.putIfAbsent(str(p.get("prescriptionSpecId")), s);
        }
        return new ArrayList<>(l.values());
    }

    /** A package created or edited (CreatePrescriptionActivity): name, crop, size, price and its goods (JSON text). */
    private static Object savePrescription(Store st, Map<String, Object> in, Map<String, Object> ctx) {
        Map<String, Object> p = new LinkedHashMap<>(in);
        p.put("prescriptionName", in.get("name"));
        p.put("detail", parsed(p.remove("goodsList")));
        if (str(in.get("prescriptionSpecId")).isEmpty()) { // a size typed in: the id of the same size used before, else a new one
            long id = 0, max = 0;
            for (Map<String, Object> o : st.table("prescription")) {
                max = Math.max(max, (long) Store.num(o.get("prescriptionSpecId")));
                if (str(in.get("prescriptionSpecName")).equals(str(o.get("prescriptionSpecName")))) id = (long) Store.num(o.get("prescriptionSpecId"));
            }
            p.put("prescriptionSpecId", id != 0 ? id : max + 1);
        }
        return st.save("prescription", p, ctx).get("id");
    }

    // ---- hot sales: goods and packages whose saleType is hot

    private static Object hotGoods(Store st, Map<String, Object> in) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> g : where(st, "goods", "storeId", in.get("storeId"))) {
            if (!"hot".equals(str(g.get("saleType")))) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            for (String f : new String[]{"id", "goodsBrand", "goodsName", "goodsSpeci"}) row.put(f, g.get(f));
            row.put("outputsale", Store.num(g.get("outputSale")));
            row.put("imageUrl", str(g.get("imageUrl")));
            l.add(row);
        }
        return resultList(l);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> deliveryTerms(Store st) {
        Object t = st.table("dict").isEmpty() ? null : st.table("dict").get(0).get("deliveryTerms");
        return t instanceof List ? (List<Object>) t : new ArrayList<>();
    }

    /** A hot goods item as the editing screen reads it (GoodsInfo) and the delivery terms to choose from. */
    private static Object hotGoodsDetail(Store st, Map<String, Object> in) {
        Map<String, Object> g = byId(st, "goods", in.get("goodsId"));
        Map<String, Object> res = new LinkedHashMap<>();
        if (g != null) {
            Map<String, Object> goods = new LinkedHashMap<>(g);
            goods.put("Id", str(g.get("id")));
            goods.put("stock", str(g.get("stockNum")));
            res.put("goods", goods);
        }
        res.put("deliveryTerms", deliveryTerms(st));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", res);
        return m;
    }

    /** Goods published as a hot sale (HotGoodsEdit as JSON text): the price and terms go to the goods item. */
    private static Object publishGoods(Store st, Map<String, Object> in) {
        Map<String, Object> h = Store.map(parsed(in.get("hotGoods")));
        Map<String, Object> g = byId(st, "goods", h.get("id"));
        if (g == null) throw new Store.Refused(404, "商品不存在");
        for (Map.Entry<String, Object> e : h.entrySet()) if (!e.getKey().equals("id") && !str(e.getValue()).isEmpty()) g.put(e.getKey(), e.getValue());
        if (h.get("outputSale") != null) g.put("output_sale", h.get("outputSale"));
        Map<String, Object> m = reply("hotgoods001", "新增或修改热卖商品信息成功");
        m.put("result", g.get("id"));
        return m;
    }

    private static Object saleType(Store st, String table, Object id, String code, String msg) {
        Map<String, Object> rec = byId(st, table, id);
        if (rec != null) rec.put("saleType", "common");
        return reply(code, msg);
    }

    /** A hot package as the editing screen reads it (PresDetail), with the delivery terms to choose from. */
    private static Object hotPrescription(Store st, Map<String, Object> in) {
        Map<String, Object> p = Store.map(prescription(st, in.get("prescriptionId")));
        p.put("deliveryTermList", deliveryTerms(st));
        p.put("salepriceHid", truth(p.get("salepriceHid")));
        p.put("prescriptionSpecId", (long) Store.num(p.get("prescriptionSpecId")));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", p);
        return m;
    }

    /** A package published as a hot sale (HotPresEdit, sent as the whole input). */
    private static Object publishPrescription(Store st, Map<String, Object> in) {
        Map<String, Object> p = byId(st, "prescription", in.get("id"));
        if (p == null) throw new Store.Refused(404, "套餐不存在");
        for (Map.Entry<String, Object> e : in.entrySet()) if (!e.getKey().equals("id") && e.getValue() != null) p.put(e.getKey(), e.getValue());
        return reply("hotpres001", "新增或修改热卖配方信息成功");
    }

    // ---- VIP service: records and reminders (table service, kind record / remind), the calendar

    private static Object addService(Store st, Map<String, Object> in, Map<String, Object> ctx, String field) {
        Map<String, Object> rec = new LinkedHashMap<>(Store.map(parsed(in.get(field))));
        rec.remove("id");
        rec.put("kind", field.equals("serviceRecord") ? "record" : "remind");
        rec.put("customerId", in.get("customerId"));
        rec.put("storeId", in.get("storeId"));
        rec.put("insertTime", Store.now());
        return st.insert("service", rec, ctx).get("id");
    }

    private static List<Map<String, Object>> services(Store st, Object customerId, String kind) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> s : where(st, "service", "customerId", customerId)) {
            if (!kind.equals(str(s.get("kind")))) continue;
            Map<String, Object> row = new LinkedHashMap<>(s);
            int relayed = 0;
            for (Map<String, Object> r : where(st, "relay", "recordId", s.get("id")))
                for (String id : str(r.get("customerIds")).split(",")) if (!id.trim().isEmpty()) relayed++;
            row.put("relayNum", String.valueOf(relayed));
            l.add(row);
        }
        return l;
    }

    /** server_getMemberListBySearch and server_getMembersByStoreId: the members list (route vip_memberList, notice_memberList) searched by name for Customer; Crop keeps the
     *  growers of the crop named (of none for "" or 无), Recent_Purchase with its condition (the filter's label) those whose
     *  orders count a sale (Analysis.sale), latest purchase first, and without one (the list's first load) all; each with
     *  the amount bought (累计消费, of the orders that count as sales, as memberRow). */
    private static Object vipMembers(Store st, String list, Map<String, Object> in, Map<String, Object> ctx, StubServer srv) {
        String type = str(in.get("searchType")), crop = type.equals("Customer") ? "" : str(in.remove("condition")).replace("无", "");
        Map<String, Object> res = Store.map(st.call(list, in, ctx, srv));
        List<?> l = (List<?>) res.get("resultList");
        Map<Object, Integer> last = new IdentityHashMap<>(); // where each member's latest sale stands among the stored orders (-1: none)
        for (Object m : l) {
            Store.map(m).put(list.startsWith("vip") ? "amounts" : "amount", memberRow(st, Store.map(m)).get("amount"));
            last.put(m, ordersOf(st, Store.map(m).get("id")).stream().filter(Analysis::sale).mapToInt(st.table("retail")::indexOf).findFirst().orElse(-1));
        }
        if (type.equals("Recent_Purchase") && !crop.isEmpty()) {
            l.removeIf(m -> last.get(m) < 0);
            l.sort(Comparator.comparingInt(last::get).reversed());
        } else if (type.equals("Crop")) l.removeIf(m -> {
            List<String> grows = new ArrayList<>();
            for (Map<String, Object> c : Analysis.cropsOf(st, Store.map(m))) if (!str(c.get("cropName")).isEmpty()) grows.add(str(c.get("cropName")));
            return crop.isEmpty() ? !grows.isEmpty() : !grows.contains(crop);
        });
        else return res;
        res.put("total", l.size());
        return res;
    }

    /** A member's service tracking (DTOTrackerDetail): what the member bought and the service records. */
    private static Object tracker(Store st, Map<String, Object> in) {
        Map<String, Object> m = byId(st, "member", in.get("customerId"));
        if (m == null) throw new Store.Refused(404, "会员不存在");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("customerId", m.get("id"));
        d.put("customerName", name(m));
        d.put("address", first(m, "fullAddress", "address"));
        d.put("customerPhone", m.get("customerPhone"));
        d.put("retails", bought(st, m.get("id")));
        d.put("serviceRecords", services(st, m.get("id"), "record"));
        return d;
    }

    /** What a member bought (DTORetail), latest first: the goods of the orders that count as sales (Analysis.sale) and of their packages. */
    private static List<Map<String, Object>> bought(Store st, Object memberId) {
        List<Map<String, Object>> bought = new ArrayList<>();
        for (Map<String, Object> o : ordersOf(st, memberId)) if (Analysis.sale(o)) {
            Object own = first(o, "details", "retailDetail");
            List<Object> lines = new ArrayList<>(own instanceof List ? (List<?>) own : Collections.emptyList());
            for (Map<String, Object> p : Sales.prescriptions(st, o.get("retailPrescription"))) lines.addAll(Sales.list(p.get("detail"))); // its packages' goods
            for (Object x : lines) {
                Map<String, Object> d = Store.map(x), goods = byId(st, "goods", d.get("goodsId"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("goodsId", str(d.get("goodsId")));
                row.put("goodsName", first(d, "goodsName") != null ? d.get("goodsName") : goods == null ? null : goods.get("goodsName"));
                row.put("goodsBrand", first(d, "goodsBrand") != null ? d.get("goodsBrand") : goods == null ? null : goods.get("goodsBrand"));
                row.put("count", str(first(d, "retailNum", "count", "goodsNum")));
                row.put("speci", first(d, "goodsSpeci", "goodsSpec") != null ? first(d, "goodsSpeci", "goodsSpec") : goods == null ? null : goods.get("goodsSpeci"));
                row.put("retailTime", first(o, "insertTime", "createTime"));
                bought.add(row);
            }
        }
        return bought;
    }

    /** A member's reminders on a day (yyyy-MM-dd). */
    private static Object remindsOn(Store st, Map<String, Object> in) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> s : services(st, in.get("customerId"), "remind")) if (str(s.get("remindDate")).startsWith(str(in.get("date")))) l.add(s);
        return l;
    }

    /** The days of a member's reminders, marked on the calendar (CalendarInfo). */
    private static Object remindDays(Store st, Map<String, Object> in) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> s : services(st, in.get("customerId"), "remind")) {
            String[] ymd = str(s.get("remindDate")).split("[- ]");
            if (ymd.length < 3) continue;
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("year", Integer.parseInt(ymd[0]));
            day.put("month", Integer.parseInt(ymd[1]));
            day.put("day", Integer.parseInt(ymd[2]));
            day.put("des", s.get("title"));
            l.add(day);
        }
        return l;
    }

    // ---- dunning SMS

    /** The store's members who owe money, and have owed it at least day days (since their oldest credit sale). */
    private static Object debtors(Store st, Map<String, Object> in) {
        String key = str(in.get("optionName"));
        java.util.Calendar since = java.util.Calendar.getInstance();
        since.add(java.util.Calendar.DAY_OF_MONTH, -(int) Store.num(in.get("day")));
        String before = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(since.getTime());
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : where(st, "member", "storeId", in.get("storeId"))) {
            if (Store.num(m.get("creditAmount")) <= 0 || !name(m).contains(key) && !str(m.get("customerPhone")).contains(key)) continue;
            String start = str(m.get("createTime"));
            for (Map<String, Object> o : ordersOf(st, m.get("id"))) {
                if (Store.num(o.get("creditAmount")) > 0) start = str(first(o, "insertTime", "createTime"));
            }
            if (start.compareTo(before) > 0) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", m.get("id"));
            row.put("customerName", name(m));
            row.put("customerPhone", m.get("customerPhone"));
            row.put("creditAmount", Store.num(m.get("creditAmount")));
            l.add(row);
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("result", page(l, in));
        res.put("total", l.size());
        return res;
    }

    /** A dunning SMS sent to the members chosen, charged to the SMS balance: one record of the sending, with the number of messages. */
    private static Object sendDunning(Store st, Map<String, Object> in, Map<String, Object> ctx) {
        Map<String, Object> s = new LinkedHashMap<>(in);
        s.put("type", "credit");
        s.put("num", Wallet.sendSms(st, in.get("storeId"), in.get("customerIds")));
        s.put("insertTime", Store.now());
        return str(st.insert("sms", s, ctx).get("id"));
    }

    private static Object dunningHistory(Store st, Map<String, Object> in) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> s : where(st, "sms", "storeId", in.get("storeId"))) {
            if (!"credit".equals(s.get("type"))) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("insertTime", s.get("insertTime"));
            row.put("num", s.get("num"));
            row.put("content", s.get("content"));
            l.add(row);
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("result", page(l, in));
        res.put("total", l.size());
        return res;
    }

    // ---- loans: the store's decision is storeConfirmStatus (0 pending, 1 approved, 2 refused)

    private static Object loans(Store st, Map<String, Object> in) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> loan : where(st, "loan", "storeId", in.get("storeId"))) {
            if (str(in.get("status")).equals(str(Store.num(loan.get("storeConfirmStatus"))))) l.add(loan);
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("results", page(l, in));
        res.put("total", l.size());
        return res;
    }

    private static Object confirmLoan(Store st, Map<String, Object> in) {
        Map<String, Object> loan = byId(st, "loan", in.get("id"));
        if (loan == null) throw new Store.Refused(404, "贷款申请不存在");
        loan.put("storeConfirmStatus", (long) Store.num(in.get("status")));
        loan.put("remark", in.get("remark"));
        return Boolean.TRUE;
    }

    // ---- knowledge base

    private static final String[] KNOWLEDGE = {"id", "title", "summary", "mainBody", "cover", "label", "status", "typeId", "typeName",
            "userid", "userName", "releaseTime", "updateTime", "cntFav", "cntRead", "cntShare", "contacts"};

    /** A knowledge entry as the lists read it: every field present, counts from the favourites and forwards kept. */
    private static Map<String, Object> knowledgeRow(Store st, Map<String, Object> k) {
        Map<String, Object> row = new LinkedHashMap<>();
        Map<String, Object> type = byId(st, "ktype", k.get("typeId")), user = byId(st, "user", k.get("userid"));
        row.put("mainBody", first(k, "mainBody", "mainbody", "content"));
        row.put("typeName", type != null ? type.get("typeName") : k.get("typeName"));
        row.put("userName", first(user, "userName", "realName", "mobile"));
        row.put("releaseTime", first(k, "releaseTime", "createTime"));
        row.put("updateTime", first(k, "updateTime", "releaseTime", "createTime"));
        row.put("cntFav", where(st, "knowfav", "knowlId", k.get("id")).size());
        row.put("cntShare", where(st, "knowtran", "knowid", k.get("id")).size());
        row.put("cntRead", (long) Store.num(k.get("cntRead")));
        row.put("status", str(k.get("status")).isEmpty() ? "1" : k.get("status"));
        for (String f : KNOWLEDGE) row.put(f, str(row.containsKey(f) ? row.get(f) : k.get(f)));
        return row;
    }

    /** all / rel (published by the user) / fav (the user's favourites) / tran (forwarded to the user); quStr searches, orderType 0 time, 1 reads, 2 favourites. */
    private static Object knowledge(Store st, Map<String, Object> in, String which) {
        String user = str(in.get("userid")), q = str(in.get("quStr"));
        Map<String, Object> me = byId(st, "user", user);
        Set<String> ids = new LinkedHashSet<>();
        for (Map<String, Object> f : where(st, "knowfav", "userid", user)) if (which.equals("fav")) ids.add(str(f.get("knowlId")));
        for (Map<String, Object> t : st.table("knowtran")) {
            List<String> to = Arrays.asList(str(t.get("contacts")).split(","));
            if (which.equals("tran") && (to.contains(user) || me != null && to.contains(str(me.get("mobile"))))) ids.add(str(t.get("knowid")));
        }
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> k : where(st, "knowledge", null, null)) {
            if (which.equals("rel") && !user.equals(str(k.get("userid"))) || (which.equals("fav") || which.equals("tran")) && !ids.contains(str(k.get("id")))) continue;
            Map<String, Object> row = knowledgeRow(st, k);
            if (q.isEmpty() || (row.get("title") + " " + row.get("label") + " " + row.get("summary") + " " + row.get("mainBody")).contains(q)) l.add(row);
        }
        String order = str(in.get("orderType"));
        if (order.equals("1") || order.equals("2")) sort(l, order.equals("1") ? "cntRead" : "cntFav", true);
        return l;
    }

    /** An entry opened: read once more; its type's name. */
    private static Object readKnowledge(Store st, Map<String, Object> in) {
        Map<String, Object> k = byId(st, "knowledge", in.get("id"));
        if (k == null) throw new Store.Refused(404, "知识不存在");
        k.put("cntRead", String.valueOf((long) Store.num(k.get("cntRead")) + 1));
        return knowledgeRow(st, k);
    }

    private static Object addKnowledgeType(Store st, Map<String, Object> in, Map<String, Object> ctx) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("userid", in.get("userid"));
        t.put("typeName", in.get("typename"));
        t.put("showOrder", str(in.get("order")));
        t.put("isDeleted", "0");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msg", "保存成功");
        m.put("id", st.insert("ktype", t, ctx).get("id"));
        return m;
    }

    private static Object favourite(Store st, Map<String, Object> in, Map<String, Object> ctx) {
        Map<String, Object> m = new LinkedHashMap<>();
        boolean had = false;
        for (Map<String, Object> f : where(st, "knowfav", "userid", in.get("userid"))) had |= str(in.get("id")).equals(str(f.get("knowlId")));
        if (!had) {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("knowlId", in.get("id"));
            f.put("userid", in.get("userid"));
            st.insert("knowfav", f, ctx);
        }
        m.put("msg", had ? "已收藏" : "收藏成功");
        m.put("success", "true");
        return m;
    }

    private static Object unfavourite(Store st, Map<String, Object> in) {
        st.table("knowfav").removeIf(f -> str(in.get("knowid")).equals(str(f.get("knowlId"))) && str(in.get("userid")).equals(str(f.get("userid"))));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msg", "已取消收藏");
        m.put("success", "true");
        return m;
    }
}
