// Part of the stand-in for the app's server (see StubServer): the analysis, reconciliation and statistics routes
// (routes.tsv op "java"). Every figure is computed from the stored records of the shop (or of the owner's shops) for the
// day (queryDate yyyy-MM-dd) or the month (queryDate / date, yyyy-MM or yyyy-MM-dd) that the app sends: sales in retail
// as the sales order sends them (finalAmount, creditAmount, status, method, farmCustomer, retailDetail), returns,
// delivery bills, top-ups in prepay (cash), repayments (repayAmount), members and their crops (membercrop), goods with
// their categories, prescriptions and stores.
package devserver;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.ToDoubleFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every route here is a lambda that register puts into the Store's handler map under its route
 * name. Each takes the Store, the request, the request fields (in), the session context (ctx,
 * which carries storeId and userId) and the server. Every figure is worked out again from the
 * stored tables on each call; nothing is cached between requests.
 */
final class Analysis {
    /** Order states that are no sale: cancelled (4, 6), awaiting payment (7). */
    private static final List<String> NO_SALE = Arrays.asList("4", "6", "7");
    /** Order states in the month's profit (the dashboard's tip): to deliver (2), received (3), and 5, which the sales
     *  screen sends for an order that it delivers. */
    private static final List<String> PROFIT = Arrays.asList("2", "3", "5");
    /**
     * TOWN takes the first run of characters holding no 省/市/县/区/镇/乡/村 and no whitespace that ends
     * in 镇 or 乡. VILLAGE does the same for a run ending in 村. In "东山镇西岭村", TOWN finds "东山镇" and
     * VILLAGE finds "西岭村", because 镇 cannot sit inside a village's run.
     */
    private static final Pattern TOWN = Pattern.compile("([^省市县区镇乡村\\s]+[镇乡])"), VILLAGE = Pattern.compile("([^省市县区镇乡村\\s]+村)");

    private Analysis() {
    }

    /**
     * This must run before any of these routes is served. A later put under the same route name
     * replaces an earlier handler.
     */
    static void register(Store s) {
        Map<String, Store.Handler> h = s.handlers;
        // The dashboard uses own rather than shop, so a request whose store is empty or "0" still
        // gets one of the user's stores.
        h.put("server_storeanalysemain", (st, r, in, ctx, srv) -> {
            String shop = own(st, in, ctx, srv);
            return board(st, sales(st, shop), of(st, "return", "storeId", shop));
        });
        // Purchase records of the wholesaler go through board as if they were sales, with no
        // returns. So the status, amount and day rules for sales apply to them as well.
        h.put("server_wholesalebusinessanalyse", (st, r, in, ctx, srv) ->
                board(st, of(st, "purchase", "wholesaleId", Store.norm(in.get("wholesaleId"))), new ArrayList<>()));
        // --- the day's reconciliation
        h.put("server_checkAccount_sumInfo", (st, r, in, ctx, srv) -> daySum(st, shop(in, ctx), day(in)));
        // Only the day's orders that count as sales are listed, and the whole list is then paged.
        h.put("server_checkAccount_saleDetailTodaySaleOrder", (st, r, in, ctx, srv) -> page(in, each(on(sales(st, shop(in, ctx)), day(in)),
                x -> obj("retail_no", no(x), "retailtime", when(x), "final_amount", paid(x)))));
        // Only the day's sales with a creditAmount above 0 are kept here.
        h.put("server_checkAccount_creditDetailTodayCreditOrder", (st, r, in, ctx, srv) -> page(in, each(credited(on(sales(st, shop(in, ctx)), day(in))),
                x -> obj("insert_time", when(x), "customer_nme", name(buyer(st, x)), "credit_amount", credit(x)))));
        // Lists every return made on the day.
        h.put("server_checkAccount_saleDetailTodayReturnOrder", (st, r, in, ctx, srv) -> returnPage(st, in, ctx, false));
        // Keeps only the returns whose original sale carried credit.
        h.put("server_checkAccount_creditDetailTodayReturnOrder", (st, r, in, ctx, srv) -> returnPage(st, in, ctx, true));
        // A member is listed by the day it was created. Its amount sums all of its sales at the
        // shop over all time, not just that day's.
        h.put("server_checkAccount_increasedMember", (st, r, in, ctx, srv) -> page(in, each(on(of(st, "member", "storeId", shop(in, ctx)), day(in)),
                m -> obj("customer_nme", name(m), "customer_phone", m.get("customerPhone"), "address", first(m, "address", "fullAddress"),
                        "amount", sum(bought(st, sales(st, shop(in, ctx)), m), Analysis::paid)))));
        // The day's orders still waiting for delivery; see awaiting for the rule.
        h.put("server_checkAccount_unsendOrder", (st, r, in, ctx, srv) -> page(in, each(awaiting(st, on(sales(st, shop(in, ctx)), day(in))),
                x -> obj("deliverNo", no(x), "finalAmount", paid(x)))));
        // A status of "2" lists the orders still waiting. Any other status lists the delivery
        // bills made that day.
        h.put("server_getTodayDeliverBillByStatus", (st, r, in, ctx, srv) -> page(in, delivers(st, shop(in, ctx), day(in), Store.norm(in.get("status")))));
        // Only top-ups, meaning records with positive cash, are listed and summed.
        h.put("server_getPreapyInfo", (st, r, in, ctx, srv) -> {
            List<Map<String, Object>> l = topUps(on(of(st, "prepay", "storeId", shop(in, ctx)), day(in)));
            Map<String, Object> o = page(in, each(l, x -> obj("customerName", name(one(st, "member", x.get("farmerId"))), "prepayAmount",
                    Store.num(x.get("cash")), "benefitPrepay", Store.num(x.get("benefitPrepay")), "insertTime", when(x), "vip", vip(one(st, "member", x.get("farmerId"))))));
            // The total covers the whole day, not only the page returned.
            o.put("todayPrepayAmount", sum(l, x -> Store.num(x.get("cash"))));
            return o;
        });
        // The total covers all of the day's repayments. The list is paged under the key
        // "toadyRepayment", spelled as the app reads it.
        h.put("server_getRepaymentInfo", (st, r, in, ctx, srv) -> {
            List<Map<String, Object>> l = on(of(st, "repayment", "storeId", shop(in, ctx)), day(in));
            return obj("todayRepaymentAmount", sum(l, x -> Store.num(x.get("repayAmount"))), "toadyRepayment", page(in, each(l,
                    x -> obj("customerName", name(one(st, "member", x.get("farmerId"))), "repayAmount", Store.num(x.get("repayAmount")),
                            "repayDate", when(x), "vip", vip(one(st, "member", x.get("farmerId")))))));
        });
        // --- members
        h.put("server_memberAnalyse_sumInfo", (st, r, in, ctx, srv) -> memberSum(st, shop(in, ctx), month(in, "queryDate")));
        // Members made by the end of the month asked, grouped one row per crop and unit.
        h.put("server_memberAnalyse_memberCrop", (st, r, in, ctx, srv) -> page(in, crops(st, members(st, in, ctx))));
        h.put("server_memberAnalyse_memberArea", (st, r, in, ctx, srv) -> page(in, areas(st, members(st, in, ctx))));
        h.put("server_memberAnalyse_memberScale", (st, r, in, ctx, srv) ->
                obj("memberScale", scales(st, members(st, in, ctx), "亩"), "memberScalePlant", scales(st, members(st, in, ctx), "株")));
        // A member matches when any one of its crops has the cropName that was asked.
        h.put("server_memberAnalyse_memberCropDetail", (st, r, in, ctx, srv) -> details(st, in, ctx, m -> {
            for (Map<String, Object> c : cropsOf(st, m)) if (Store.norm(c.get("cropName")).equals(Store.norm(in.get("cropName")))) return true;
            return false;
        }));
        // The member's place, meaning its town or else its village, must equal areaName exactly.
        h.put("server_memberAnalyse_memberAreaDetail", (st, r, in, ctx, srv) -> details(st, in, ctx, m -> place(st, m).equals(Store.norm(in.get("areaName")))));
        // A member matches when either its 亩 band or its 株 band has the name asked. So one scale
        // value can pick from both units.
        h.put("server_memberAnalyse_memberScaleDetail", (st, r, in, ctx, srv) -> details(st, in, ctx, m -> {
            String want = Store.norm(in.get("scale"));
            return want.equals(band(area(st, m, "亩"), "亩")) || want.equals(band(area(st, m, "株"), "株"));
        }));
        // The amount given is the member's paid total over all time, not over the month.
        h.put("server_memberAnalyse_mayLostMember", (st, r, in, ctx, srv) -> page(in, each(lost(st, shop(in, ctx), month(in, "queryDate")),
                m -> lostRow(st, m, sum(bought(st, sales(st, shop(in, ctx)), m), Analysis::paid)))));
        // "before" is the month before the one asked; for example, a queryDate in March gives
        // February.
        h.put("server_memberAnalyse_potentialMember", (st, r, in, ctx, srv) -> {
            String m = month(in, "queryDate"), before = YearMonth.parse(m).minusMonths(1).toString();
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> x : members(st, in, ctx)) {
                double now = sum(on(bought(st, sales(st, shop(in, ctx)), x), m), Analysis::paid);
                // A member is listed when it spent less this month than in the month before. For
                // example, 200 last month and 50 this month lists it with 50. A member with 0 in
                // both months is left out, since 0 < 0 is false.
                if (now < sum(on(bought(st, sales(st, shop(in, ctx)), x), before), Analysis::paid)) l.add(lostRow(st, x, now));
            }
            return page(in, l);
        });
        // Over all time this reads the member's stored creditAmount. For a month it sums
        // creditAmount over the member's credited sales in that month.
        h.put("server_getCreditAmountMemberList", (st, r, in, ctx, srv) -> rank(st, in, ctx, "creditAmountCount", "creditAmountList", "creditAmount",
                (m, mo) -> mo == null ? Store.num(m.get("creditAmount")) : sum(credited(on(bought(st, sales(st, shop(in, ctx)), m), mo)), Analysis::credit)));
        // For a month, top-ups are matched by farmerId alone, not by store.
        h.put("server_getPrepayMemberList", (st, r, in, ctx, srv) -> rank(st, in, ctx, "payCount", "payList", "prepayAmount",
                (m, mo) -> mo == null ? Store.num(m.get("prepayAmount"))
                        : sum(topUps(on(of(st, "prepay", "farmerId", Store.norm(m.get("id"))), mo)), x -> Store.num(x.get("cash")))));
        h.put("server_getMemberIntegrationList", (st, r, in, ctx, srv) -> rank(st, in, ctx, "integrationCount", "integrationList", "integration",
                (m, mo) -> {
                    // Over all time the member's stored integration is used as it is.
                    if (mo == null) return Store.num(m.get("integration"));
                    double points = 0; // over the member's sales of the month, less its returns
                    for (Map<String, Object> x : on(bought(st, sales(st, shop(in, ctx)), m), mo)) points += points(st, x);
                    // The integral records of type "return" in that month take their integration
                    // off the total.
                    for (Map<String, Object> x : on(of(st, "integral", "customerId", Store.norm(m.get("id"))), mo)) if ("return".equals(x.get("type"))) points -= Store.num(x.get("integration"));
                    return points;
                }));
        // --- trade
        h.put("server_tradeAnalyse_sumInfo", (st, r, in, ctx, srv) -> trade(st, sales(st, shop(in, ctx)), month(in, "queryDate")));
        h.put("server_tradeAnalyse_tradeAmountRanking", (st, r, in, ctx, srv) -> traders(st, in, ctx, false));
        h.put("server_tradeAnalyse_tradeNumRanking", (st, r, in, ctx, srv) -> traders(st, in, ctx, true));
        // --- goods
        h.put("server_goodsAnalyse_sumInfo", (st, r, in, ctx, srv) -> goodsSum(st, shop(in, ctx), month(in, "queryDate")));
        // Lists the shop's goods that have not yet expired, soonest first, each with the days it
        // has left.
        h.put("server_goodsAnalyse_validityPeriodGoods", (st, r, in, ctx, srv) -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> g : of(st, "goods", "storeId", shop(in, ctx))) {
                String until = Store.norm(g.get("validityTime"));
                // This skips goods with no full date and goods whose date comes before today.
                // Goods expiring today stay in, with validityDay 0.
                if (until.length() < 10 || until.substring(0, 10).compareTo(today()) < 0) continue;
                // A copy is taken so the extra fields are not written into the stored goods
                // record.
                Map<String, Object> x = new LinkedHashMap<>(g);
                // For example, an expiry 30 days after today gives validityDay 30.
                x.put("validityDay", ChronoUnit.DAYS.between(LocalDate.parse(today()), LocalDate.parse(until.substring(0, 10))));
                x.put("goodsComponent", first(g, "goodsComponent", "formulation"));
                l.add(x);
            }
            // Dates in yyyy-MM-dd form sort as strings in date order.
            l.sort(Comparator.comparing(x -> Store.norm(x.get("validityTime"))));
            return page(in, l);
        });
        // --- the owner's stores
        h.put("server_management_statistics", (st, r, in, ctx, srv) -> statistics(st, Store.norm(in.get("userId")), month(in, "date")));
    }

    // ------------------------------------------------------------------ the dashboard and the day

    private static Object board(Store st, List<Map<String, Object>> sales, List<Map<String, Object>> returns) {
        // m is today's yyyy-MM prefix, used to select the current month with on().
        String d = today(), m = d.substring(0, 7);
        List<Map<String, Object>> t = on(sales, d), mo = on(sales, m);
        // For example, a sale of 100 whose goods cost 60 adds 40.
        double profit = 0; // the month's sales less their goods' cost, less the returns less their goods' cost
        // Only states 2, 3 and 5 add to profit, even though other sales count toward the amounts.
        for (Map<String, Object> x : mo) if (PROFIT.contains(Store.norm(x.get("status")))) profit += paid(x) - cost(st, x);
        // A return with no lines of its own takes back the cost of the whole original sale. For
        // example, a return of 100 against that sale costing 60 removes 40.
        for (Map<String, Object> x : on(returns, m)) profit -= returned(st, x) - cost(st, lines(x).isEmpty() ? sold(st, x) : x);
        // The "total" and "unDelivery" figures cover all of the shop's sales, not only today's or
        // this month's.
        return obj("todayamount", sum(t, Analysis::paid), "todayCreditAmount", sum(t, Analysis::credit), "orderCount", t.size(),
                "currMonthFinalAmount", sum(mo, Analysis::paid), "currMonthCreditAmount", sum(mo, Analysis::credit), "monthProfit", round(profit),
                "totalamount", sum(sales, Analysis::paid), "creditamount", sum(sales, Analysis::credit), "unDeliveryCount", awaiting(st, sales).size());
    }

    /**
     * Every count and amount here is for the given day only, except "number", which is all of the
     * shop's members.
     */
    private static Object daySum(Store st, String shop, String day) {
        List<Map<String, Object>> s = on(sales(st, shop), day), ret = on(of(st, "return", "storeId", shop), day);
        List<Map<String, Object>> pre = topUps(on(of(st, "prepay", "storeId", shop), day)), rep = on(of(st, "repayment", "storeId", shop), day);
        List<Map<String, Object>> all = of(st, "member", "storeId", shop), added = on(all, day);
        int vips = 0;
        // vip returns 0 or 1, so this sum counts the VIP members added that day.
        for (Map<String, Object> m : added) vips += vip(m);
        return obj("saleInfos", obj("saleCount", s.size(), "totalAmount", sum(s, Analysis::paid), "creditCount", credited(s).size(),
                        "credit_amount_num", sum(s, Analysis::credit), "returnCount", ret.size(), "returnAmount", sum(ret, x -> returned(st, x))),
                "delivery", obj("deliveryCount", delivers(st, shop, day, "3").size(), "unDeliveryCount", awaiting(st, s).size()),
                "repayment", obj("repaymentCount", rep.size(), "repaymentAmount", sum(rep, x -> Store.num(x.get("repayAmount")))),
                "preapy", obj("preapyCount", pre.size(), "prepayAmount", sum(pre, x -> Store.num(x.get("cash")))),
                "customerCounts", obj("number", all.size(), "todaynumer", added.size(), "todayAddVipNumer", vips));
    }

    /**
     * The lists for plain returns and for credit returns differ only in the ofCredit filter.
     */
    private static Object returnPage(Store st, Map<String, Object> in, Map<String, Object> ctx, boolean ofCredit) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> x : on(of(st, "return", "storeId", shop(in, ctx)), day(in)))
            if (!ofCredit || credit(sold(st, x)) > 0) l.add(obj("return_no", no(x), "returntime", when(x), "return_amount", returned(st, x)));
        return page(in, l);
    }

    /** Status 2: the day's orders awaiting delivery; 3: the day's delivery bills of sales (Analysis.sale), with the order each delivers (and its number). */
    private static List<Object> delivers(Store st, String shop, String day, String status) {
        List<Object> l = new ArrayList<>();
        // For status "2" each row's time is the order's own time. For bills, the row takes the
        // bill's time instead.
        if (status.equals("2")) for (Map<String, Object> x : awaiting(st, on(sales(st, shop), day))) l.add(deliver(st, x, no(x), when(x)));
        else for (Map<String, Object> b : on(of(st, "delivery", "storeId", shop), day)) {
            // A bill whose order cannot be found is still listed, with an empty name and an amount
            // of 0.
            Map<String, Object> sale = one(st, "retail", b.get("retailId"));
            // A bill is dropped when its order has a state that is not a sale.
            if (sale == null || sale(sale)) l.add(deliver(st, sale, no(sale), when(b)));
        }
        return l;
    }

    private static Object deliver(Store st, Map<String, Object> sale, Object no, String time) {
        // A null sale gives null m, which name and vip turn into "" and 0.
        Map<String, Object> m = sale == null ? null : buyer(st, sale);
        return obj("customerName", name(m), "insertTime", time, "deliverNo", no, "finalAmount", sale == null ? 0 : paid(sale), "vip", vip(m));
    }

    /** Orders to deliver (2, or 5 sent with deliver set) that no delivery bill names yet. */
    private static List<Map<String, Object>> awaiting(Store st, List<Map<String, Object>> sales) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> x : sales) {
            String s = Store.norm(x.get("status"));
            // Because && binds tighter than ||, state 5 counts only when deliver is "true", while
            // state 2 always counts.
            if ((s.equals("2") || s.equals("5") && Store.norm(x.get("deliver")).equals("true"))
                    && of(st, "delivery", "retailId", Store.norm(first(x, "retailId", "id"))).isEmpty()) l.add(x);
        }
        return l;
    }

    // ------------------------------------------------------------------ members

    private static Object memberSum(Store st, String shop, String month) {
        // The members made by the end of the month. Those joined within the month are counted
        // again further on.
        List<Map<String, Object>> ms = upTo(of(st, "member", "storeId", shop), month);
        Set<String> towns = new LinkedHashSet<>(), villages = new LinkedHashSet<>(), buyers = new LinkedHashSet<>();
        int vips = 0, active = 0;
        double mu = 0;
        // Buyers are the member ids found on the month's sales; a member is active if it appears
        // among them.
        for (Map<String, Object> x : on(sales(st, shop), month)) buyers.add(Store.norm(first(x, "farmCustomer", "farmerId", "customerId")));
        for (Map<String, Object> m : ms) {
            String[] p = places(st, m);
            if (!p[0].isEmpty()) towns.add(p[0]);
            // The key joins town and village, so two villages with the same name in different
            // towns both count.
            if (!p[1].isEmpty()) villages.add(p[0] + p[1]);
            vips += vip(m);
            if (buyers.contains(Store.norm(m.get("id")))) active++;
            // Only crops measured in 亩 go into plantArea; plantings counted in 株 are left out.
            mu += area(st, m, "亩");
        }
        return obj("coverTown", towns.size(), "coverVillage", villages.size(), "plantArea", round(mu), "membercount", ms.size(),
                "vipMemberCount", vips, "monthAddMemberCount", on(ms, month).size(), "activeMemberCount", active,
                "memberCrop", obj("result", crops(st, ms), "total", ms.size()), "memberArea", obj("result", areas(st, ms), "total", ms.size()),
                "memberScale", scales(st, ms, "亩"), "memberScalePlant", scales(st, ms, "株"));
    }

    /** The shop's members by the end of the month asked. */
    private static List<Map<String, Object>> members(Store st, Map<String, Object> in, Map<String, Object> ctx) {
        return upTo(of(st, "member", "storeId", shop(in, ctx)), month(in, "queryDate"));
    }

    /** One entry a crop and unit (亩 and 株 not added together): the members growing it, their area and its unit. */
    private static List<Object> crops(Store st, List<Map<String, Object>> ms) {
        // The key joins name and unit with a tab, so the same crop in 亩 and in 株 gives two rows.
        Map<String, Object[]> g = new LinkedHashMap<>();
        for (Map<String, Object> m : ms) {
            Set<String> seen = new LinkedHashSet<>();
            for (Map<String, Object> c : cropsOf(st, m)) {
                String n = Store.norm(c.get("cropName")), u = Store.norm(c.get("areaUnit")), key = n + "\t" + u;
                Object[] e = g.computeIfAbsent(key, k -> new Object[]{0, 0.0, u, n});
                // seen counts a member once for each crop key, even if several of its crop records
                // share that key. Their areas are all still added together.
                if (seen.add(key)) e[0] = (Integer) e[0] + 1;
                e[1] = (Double) e[1] + Store.num(c.get("area"));
            }
        }
        List<Object> l = new ArrayList<>();
        for (Map.Entry<String, Object[]> e : sorted(g))
            l.add(obj("cropName", e.getValue()[3], "amount", e.getValue()[0], "area", round((Double) e.getValue()[1]), "areaUnit", e.getValue()[2],
                    "percent", percent((Integer) e.getValue()[0], ms.size())));
        return l;
    }

    /** One entry a town (else village): its members and their area in mu. */
    private static List<Object> areas(Store st, List<Map<String, Object>> ms) {
        Map<String, Object[]> g = new LinkedHashMap<>();
        for (Map<String, Object> m : ms) {
            // Members with no place found are grouped under an empty areaName.
            Object[] e = g.computeIfAbsent(place(st, m), k -> new Object[]{0, 0.0});
            e[0] = (Integer) e[0] + 1;
            e[1] = (Double) e[1] + area(st, m, "亩");
        }
        List<Object> l = new ArrayList<>();
        for (Map.Entry<String, Object[]> e : sorted(g))
            l.add(obj("areaName", e.getKey(), "memberCount", e.getValue()[0], "plantArea", round((Double) e.getValue()[1]), "areaUnit", "亩",
                    "percent", percent((Integer) e.getValue()[0], ms.size())));
        return l;
    }

    /** Members by planting scale: by area in mu ("亩") or by plants ("株"); the band's name is its condition. */
    private static List<Object> scales(Store st, List<Map<String, Object>> ms, String unit) {
        Map<String, Object[]> g = new LinkedHashMap<>();
        // All three bands are put in first, so each appears in band order even with a count of 0.
        for (String b : bands(unit)) g.put(b, new Object[]{0});
        int n = 0;
        for (Map<String, Object> m : ms) {
            String b = band(area(st, m, unit), unit);
            // A member with no planting in the unit gets band "", so it is left out of both the
            // counts and n.
            if (g.containsKey(b)) {
                g.get(b)[0] = (Integer) g.get(b)[0] + 1;
                n++;
            }
        }
        List<Object> l = new ArrayList<>();
        for (Map.Entry<String, Object[]> e : g.entrySet()) {
            Object c = e.getValue()[0];
            // Each share is of the banded members only. For example, counts of 2, 1 and 1 give n 4
            // and shares of 50.00%, 25.00% and 25.00%.
            l.add(unit.equals("亩") ? obj("condition", e.getKey(), "areaScale", e.getKey(), "area", c, "amount", c, "areaPercent", percent((Integer) c, n))
                    : obj("plantCondition", e.getKey(), "plantScale", e.getKey(), "plant", c, "amount", c, "plantPercent", percent((Integer) c, n)));
        }
        return l;
    }

    private static List<String> bands(String unit) {
        return unit.equals("亩") ? Arrays.asList("10亩或以下", "10-50亩", "50亩或以上") : Arrays.asList("100株或以下", "100-500株", "500株或以上");
    }

    /**
     * The bands include their upper bound. For 亩, 10 falls in the first band, 10.5 and 50 in the
     * second, and 50.1 in the third. For 株 the limits are 100 and 500.
     */
    private static String band(double area, String unit) {
        double low = unit.equals("亩") ? 10 : 100, high = unit.equals("亩") ? 50 : 500;
        // No planting, meaning an area of 0 or less, gives "", which matches no band.
        return area <= 0 ? "" : bands(unit).get(area <= low ? 0 : area <= high ? 1 : 2);
    }

    /** The members of a detail list (crop, area or scale picked), with their crop (the one picked, else the first), area and sales of the month. */
    private static Object details(Store st, Map<String, Object> in, Map<String, Object> ctx, java.util.function.Predicate<Map<String, Object>> which) {
        List<Object> l = new ArrayList<>();
        // Each member that passes which gives one row. The list is paged at the end.
        for (Map<String, Object> m : members(st, in, ctx)) {
            if (!which.test(m)) continue;
            List<Map<String, Object>> c = cropsOf(st, m);
            // false sorts before true, so the crop asked comes first. List.sort is stable, so the
            // other crops keep their order.
            c.sort(java.util.Comparator.comparing(x -> !Store.norm(x.get("cropName")).equals(Store.norm(in.get("cropName"))))); // the crop asked first
            l.add(obj("cusName", name(m), "cropName", c.isEmpty() ? "" : c.get(0).get("cropName"), "categoryName", c.isEmpty() ? "" : first(c.get(0), "categoryName", "cropName"),
                    "area", c.isEmpty() ? 0 : Store.num(c.get(0).get("area")), "areaUnit", c.isEmpty() ? "" : c.get(0).get("areaUnit"), "areaName", place(st, m),
                    "amount", sum(on(bought(st, sales(st, shop(in, ctx)), m), month(in, "queryDate")), Analysis::paid), "vip", vip(m)));
        }
        return page(in, l);
    }

    /** Members who bought nothing in the 90 days before the end of the month asked (or today), and joined before them. */
    private static List<Map<String, Object>> lost(Store st, String shop, String month) {
        // For the current month the window ends today; for any other month it ends on the month's
        // last day.
        YearMonth ym = YearMonth.parse(month);
        String end = ym.equals(YearMonth.parse(today().substring(0, 7))) ? today() : ym.atEndOfMonth().toString();
        // For example, 90 days before the end date gives since. Only members whose latest activity
        // falls before since are listed.
        String since = LocalDate.parse(end).minusDays(90).toString();
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : upTo(of(st, "member", "storeId", shop), month)) {
            // The member's joining time is its starting activity, so a member who joined after
            // since is never listed.
            String last = when(m);
            // Timestamps are compared as strings. Every one of the member's sales is checked,
            // including those after the month asked.
            for (Map<String, Object> x : bought(st, sales(st, shop), m)) if (when(x).compareTo(last) > 0) last = when(x);
            // A sale on the since day itself keeps the member, because its full timestamp sorts
            // after the bare date.
            if (last.compareTo(since) < 0) l.add(m);
        }
        return l;
    }

    /**
     * The crop shown is the member's first, or empty when it has none.
     */
    private static Object lostRow(Store st, Map<String, Object> m, double amount) {
        List<Map<String, Object>> c = cropsOf(st, m);
        return obj("name", name(m), "tradeAmount", amount, "crop", c.isEmpty() ? "" : c.get(0).get("cropName"),
                "area", c.isEmpty() ? 0 : Store.num(c.get(0).get("area")), "unit", c.isEmpty() ? "" : c.get(0).get("areaUnit"), "vip", vip(m));
    }

    /**
     * month is null for an all-time figure, and yyyy-MM for the month asked.
     */
    interface Figure {
        double of(Map<String, Object> member, String month);
    }

    /** A ranking of the shop's members by a figure, over all time ("all") or the month asked; the largest first, none of 0. */
    private static Object rank(Store st, Map<String, Object> in, Map<String, Object> ctx, String count, String list, String field, Figure f) {
        // Any type other than "thisMonth" gives an all-time ranking.
        String mo = Store.norm(in.get("type")).equals("thisMonth") ? month(in, "queryDate") : null;
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : of(st, "member", "storeId", shop(in, ctx))) {
            // The figure is rounded before the test, so a value under 0.005 counts as 0 and the
            // member is dropped.
            double v = round(f.of(m, mo));
            List<Map<String, Object>> c = cropsOf(st, m);
            if (v > 0) l.add(obj("Id", m.get("id"), "customerName", name(m), "customerPhone", m.get("customerPhone"), field, v, "vip", vip(m),
                    "cropName", c.isEmpty() ? "" : c.get(0).get("cropName"), "area", c.isEmpty() ? 0 : Store.num(c.get(0).get("area")),
                    "areaUnit", c.isEmpty() ? "" : c.get(0).get("areaUnit")));
        }
        l.sort((a, b) -> Double.compare(Store.num(b.get(field)), Store.num(a.get(field))));
        // The count is of every member ranked; only the page asked goes into the list.
        return obj(count, l.size(), list, page(in, new ArrayList<Object>(l)).get("result"));
    }

    // ------------------------------------------------------------------ trade

    private static Object trade(Store st, List<Map<String, Object>> sales, String month) {
        List<Map<String, Object>> s = on(sales, month);
        Map<String, double[]> goods = new LinkedHashMap<>();
        for (Map<String, Object> x : s)
            for (Map<String, Object> d : lines(x)) {
                // The name written on the line is used first, else the name of its goods record.
                // Lines with neither are grouped under "".
                double[] e = goods.computeIfAbsent(Store.norm(first(d, "goodsName")).isEmpty()
                        ? Store.norm(field(one(st, "goods", d.get("goodsId")), "goodsName")) : Store.norm(d.get("goodsName")), k -> new double[2]);
                e[0] += lineAmount(d);
                // e[1] counts lines, not quantities.
                e[1]++;
            }
        Map<String, Object> months = new LinkedHashMap<>();
        String[] names = {"one", "two", "three", "four", "five"};
        // "one" is the month asked and "five" is four months before it, each the sum of that
        // month's paid amounts.
        for (int i = 0; i < 5; i++) months.put(names[i], sum(on(sales, YearMonth.parse(month).minusMonths(i).toString()), Analysis::paid));
        return obj("saleSum", sum(s, Analysis::paid),
                "member", groups(s, x -> band(area(st, buyer(st, x), "亩"), "亩")), "memberPlant", groups(s, x -> band(area(st, buyer(st, x), "株"), "株")),
                "goods", entries(goods, sum(s, Analysis::paid)), "area", obj("result", groups(s, x -> place(st, buyer(st, x)))),
                "capital", obj("result", groups(s, Analysis::method)), "monthanalyse", months);
    }

    /** The sales by a key (a member's scale band, town, the way paid): amount, number of orders and share; the largest first. */
    private static List<Object> groups(List<Map<String, Object>> sales, Function<Map<String, Object>, String> key) {
        Map<String, double[]> g = new LinkedHashMap<>();
        for (Map<String, Object> x : sales) {
            String k = key.apply(x);
            // Sales with no key, such as a buyer not found or with no area in the unit, are
            // grouped as "其他".
            double[] e = g.computeIfAbsent(k.isEmpty() ? "其他" : k, n -> new double[2]);
            e[0] += paid(x);
            e[1]++;
        }
        return entries(g, sum(sales, Analysis::paid));
    }

    /**
     * Sorted by amount, largest first. For example, 25 out of a total of 200 gives "12.50%"; a
     * total of 0 gives "0%".
     */
    private static List<Object> entries(Map<String, double[]> g, double total) {
        List<Map.Entry<String, double[]>> l = new ArrayList<>(g.entrySet());
        l.sort((a, b) -> Double.compare(b.getValue()[0], a.getValue()[0]));
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, double[]> e : l)
            out.add(obj("name", e.getKey(), "tradeAmount", round(e.getValue()[0]), "orderNum", (int) e.getValue()[1],
                    "percent", total > 0 ? String.format(Locale.ROOT, "%.2f%%", e.getValue()[0] * 100 / total) : "0%"));
        return out;
    }

    /** The members who bought in the month, by amount or by number of orders (only this ranking gives the number), the largest first. */
    private static Object traders(Store st, Map<String, Object> in, Map<String, Object> ctx, boolean byCount) {
        Map<String, double[]> g = new LinkedHashMap<>();
        for (Map<String, Object> x : on(sales(st, shop(in, ctx)), month(in, "queryDate"))) {
            // Sales are grouped by the first non-empty buyer field. Sales with none share the key
            // "", which finds no member, so they give a row with an empty name.
            double[] e = g.computeIfAbsent(Store.norm(first(x, "farmCustomer", "farmerId", "customerId")), k -> new double[2]);
            e[0] += paid(x);
            e[1]++;
        }
        List<Map.Entry<String, double[]>> l = new ArrayList<>(g.entrySet());
        // Index 1 holds the order count and index 0 the amount. List.sort is stable, so ties keep
        // the order in which buyers first appeared.
        l.sort((a, b) -> Double.compare(b.getValue()[byCount ? 1 : 0], a.getValue()[byCount ? 1 : 0]));
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, double[]> e : l) {
            Map<String, Object> m = one(st, "member", e.getKey());
            List<Map<String, Object>> c = m == null ? Collections.emptyList() : cropsOf(st, m);
            // tradeNum is filled only in the ranking by count; the ranking by amount sends 0.
            out.add(obj("name", name(m), "crop", c.isEmpty() ? "" : c.get(0).get("cropName"), "area", c.isEmpty() ? "" : round(Store.num(c.get(0).get("area"))),
                    "areaUnit", c.isEmpty() ? "" : c.get(0).get("areaUnit"), "tradeNum", byCount ? (long) e.getValue()[1] : 0, "tradeAmount", round(e.getValue()[0]), "vip", vip(m)));
        }
        return page(in, out);
    }

    // ------------------------------------------------------------------ goods and stores

    private static Object goodsSum(Store st, String shop, String month) {
        // Goods made by the end of the month asked, counted by kind and split by their own
        // category.
        List<Map<String, Object>> goods = upTo(of(st, "goods", "storeId", shop), month);
        List<Map<String, Double>> kinds = Arrays.asList(new LinkedHashMap<>(), new LinkedHashMap<>(), new LinkedHashMap<>());
        int[] n = new int[3];
        for (Map<String, Object> g : goods) { // the top category names the kind (农药, 肥 or other); the goods' own category its slice
            String[] c = category(st, g.get("goodsCategory"));
            // Names are checked for 农药 first. A top category whose name has both words is counted
            // as a pesticide.
            int k = c[0].contains("农药") ? 0 : c[0].contains("肥") ? 1 : 2;
            n[k]++;
            // Each slice counts goods under their own category's name; goods whose category cannot
            // be found count as "其他".
            kinds.get(k).merge(c[1], 1.0, Double::sum);
        }
        List<List<Object>> slices = new ArrayList<>();
        for (int k = 0; k < 3; k++) {
            List<Object> l = new ArrayList<>();
            for (Map.Entry<String, Double> e : kinds.get(k).entrySet())
                l.add(obj("name", e.getKey(), "amount", e.getValue(), "percent", percent(e.getValue().intValue(), n[k])));
            slices.add(l);
        }
        // pesticideList is a bare list, while fertilizerList and otherList are wrapped under
        // "result".
        return obj("goodsSum", goods.size(), "prescriptionSum", upTo(of(st, "prescription", "storeId", shop), month).size(),
                "monthAddGoodsCount", on(goods, month).size(), "pesticideAmount", n[0], "fertilizerAmount", n[1], "otherAmount", n[2],
                "pesticideList", slices.get(0), "fertilizerList", obj("result", slices.get(1)), "otherList", obj("result", slices.get(2)));
    }

    /** A goods category (by id, else by its goodsCategory code): {its top category's name, its own name}. */
    private static String[] category(Store st, Object code) {
        Map<String, Object> c = one(st, "category", code);
        // If no id matches, the first category whose goodsCategory equals the code is used.
        if (c == null) for (Map<String, Object> x : st.table("category")) if (c == null && Store.norm(x.get("goodsCategory")).equals(Store.norm(code))) c = x;
        if (c == null) return new String[]{"", "其他"};
        String own = Store.norm(first(c, "name", "categoryName"));
        // Climbs through pid at most five levels. It stops when pid is 0 or when the parent cannot
        // be found, so a category with no parent is its own top.
        for (int i = 0; i < 5 && Store.num(c.get("pid")) > 0 && one(st, "category", c.get("pid")) != null; i++) c = one(st, "category", c.get("pid"));
        return new String[]{Store.norm(first(c, "name", "categoryName")), own};
    }

    /**
     * Sums over the user's stores made by the end of the month, with one row for each store.
     */
    private static Object statistics(Store st, String userId, String month) {
        int members = 0, added = 0, active = 0;
        double total = 0, monthly = 0;
        List<Object> rows = new ArrayList<>();
        List<Map<String, Object>> stores = upTo(of(st, "store", "userId", userId), month);
        for (Map<String, Object> s : stores) {
            String id = Store.norm(s.get("id"));
            // Both members and sales are cut off at the end of the month, so totalSales is all
            // sales up to that point.
            List<Map<String, Object>> ms = upTo(of(st, "member", "storeId", id), month), sold = upTo(sales(st, id), month);
            Set<String> buyers = new LinkedHashSet<>();
            for (Map<String, Object> x : on(sold, month)) buyers.add(Store.norm(first(x, "farmCustomer", "farmerId", "customerId")));
            // Each store's active members are counted from that store's buyers only.
            for (Map<String, Object> m : ms) if (buyers.contains(Store.norm(m.get("id")))) active++;
            members += ms.size();
            added += on(ms, month).size();
            total += sum(sold, Analysis::paid);
            monthly += sum(on(sold, month), Analysis::paid);
            rows.add(obj("storeName", s.get("storeName"), "farmerTotal", ms.size(), "monthTotalSales", sum(on(sold, month), Analysis::paid)));
        }
        return obj("storeTotal", stores.size(), "newAddStore", on(stores, month).size(), "memberTotal", members, "newAddMember", added,
                "memberActive", active, "totalSales", round(total), "monthTotalSales", round(monthly), "stores", rows);
    }

    // ------------------------------------------------------------------ records

    private static String shop(Map<String, Object> in, Map<String, Object> ctx) {
        // The store named in the request comes first, else the store of the session context.
        String s = Store.norm(in.get("storeId"));
        return s.isEmpty() ? Store.norm(ctx.get("storeId")) : s;
    }

    /** The store asked, else (none, or 0) the signed-in user's own: the store his requests last named (the one his phone
     *  picks again), else the first of his store list (server_queryStoresByUser). */
    private static String own(Store st, Map<String, Object> in, Map<String, Object> ctx, StubServer srv) {
        String asked = shop(in, ctx), last = srv.lastStore.get(Store.norm(ctx.get("userId")));
        // "0?" matches an empty string or "0". Any other value is taken as the store asked.
        if (!asked.matches("0?")) return asked;
        List<Map<String, Object>> l = Store.filter(st.table("store"), obj("userId", ctx.get("userId")), true);
        // A user with no stores gets back the empty value or "0" that was asked. Otherwise the
        // remembered store comes before the first store in the user's list.
        return l.isEmpty() ? asked : last != null ? last : Store.norm(l.get(0).get("storeId"));
    }

    private static String today() {
        // This relies on Store.now() starting with yyyy-MM-dd.
        return Store.now().substring(0, 10);
    }

    private static String day(Map<String, Object> in) {
        String d = Store.norm(in.get("queryDate"));
        // A full timestamp is cut to its date. Anything shorter than 10 characters, such as a bare
        // month, falls back to today.
        return d.length() >= 10 ? d.substring(0, 10) : today();
    }

    private static String month(Map<String, Object> in, String key) {
        String d = Store.norm(in.get(key));
        // The first seven characters give yyyy-MM. A shorter or missing value falls back to the
        // current month.
        return d.length() >= 7 ? d.substring(0, 7) : today().substring(0, 7);
    }

    /** When a record was made: its insertTime, else createTime. */
    private static String when(Map<String, Object> r) {
        return Store.norm(first(r, "insertTime", "createTime"));
    }

    /** The records made in the period (a day yyyy-MM-dd or a month yyyy-MM). */
    private static List<Map<String, Object>> on(List<Map<String, Object>> l, String period) {
        List<Map<String, Object>> out = new ArrayList<>();
        // Matching on a prefix takes a day or a month the same way. A record with no time never
        // matches a period that is not empty.
        for (Map<String, Object> r : l) if (when(r).startsWith(period)) out.add(r);
        return out;
    }

    /** The records made by the end of the month. */
    private static List<Map<String, Object>> upTo(List<Map<String, Object>> l, String month) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : l) if (when(r).compareTo(month + "\uffff") <= 0) out.add(r);
        return out;
    }

    /** The records of a table whose field has this value. */
    private static List<Map<String, Object>> of(Store st, String table, String field, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        // Values are compared as normalised strings, so the number 5 and the text "5" both match
        // "5".
        for (Map<String, Object> r : st.table(table)) if (value.equals(Store.norm(r.get(field)))) out.add(r);
        return out;
    }

    private static List<Map<String, Object>> sales(Store st, String shop) {
        List<Map<String, Object>> out = new ArrayList<>();
        // Orders in NO_SALE states are removed here, so every caller that goes through sales()
        // sees only real sales.
        for (Map<String, Object> r : of(st, "retail", "storeId", shop)) if (sale(r)) out.add(r);
        return out;
    }

    /** Whether an order counts as a sale (its status is none of NO_SALE). */
    static boolean sale(Map<String, Object> r) {
        // Any status outside 4, 6 and 7 counts as a sale.
        return !NO_SALE.contains(Store.norm(r.get("status")));
    }

    private static List<Map<String, Object>> credited(List<Map<String, Object>> sales) {
        List<Map<String, Object>> out = new ArrayList<>();
        // A credited sale is one with a creditAmount above 0.
        for (Map<String, Object> x : sales) if (credit(x) > 0) out.add(x);
        return out;
    }

    /** Top-ups: the records of prepay that carry the cash paid in. */
    private static List<Map<String, Object>> topUps(List<Map<String, Object>> l) {
        List<Map<String, Object>> out = new ArrayList<>();
        // Records whose cash is 0 or less are left out.
        for (Map<String, Object> x : l) if (Store.num(x.get("cash")) > 0) out.add(x);
        return out;
    }

    /** The member's sales among these. */
    private static List<Map<String, Object>> bought(Store st, List<Map<String, Object>> sales, Map<String, Object> m) {
        List<Map<String, Object>> out = new ArrayList<>();
        // The sale's buyer is its first non-empty field among farmCustomer, farmerId and
        // customerId.
        for (Map<String, Object> x : sales) if (Store.norm(m.get("id")).equals(Store.norm(first(x, "farmCustomer", "farmerId", "customerId")))) out.add(x);
        return out;
    }

    /** The record of a table that one of its ids names, or null. */
    private static Map<String, Object> one(Store st, String table, Object id) {
        // An empty id gives null without any lookup.
        if (Store.norm(id).isEmpty()) return null;
        // The id is handed to Store.byId under an empty key; either a null result or an empty list
        // becomes null.
        List<Map<String, Object>> l = st.byId(table, Collections.singletonMap("", id));
        return l == null || l.isEmpty() ? null : l.get(0);
    }

    private static Map<String, Object> buyer(Store st, Map<String, Object> sale) {
        // Gives null when the buyer's member record cannot be found.
        return one(st, "member", first(sale, "farmCustomer", "farmerId", "customerId"));
    }

    /** The sale a return takes back. */
    private static Map<String, Object> sold(Store st, Map<String, Object> ret) {
        Map<String, Object> x = one(st, "retail", ret.get("retailId"));
        // A missing sale becomes an empty map, so callers can read its fields without checking for
        // null.
        return x == null ? new LinkedHashMap<>() : x;
    }

    private static Object first(Map<String, Object> r, String... keys) {
        // Returns the raw value of the first key whose normalised value is not empty. For example,
        // finalAmount "" and totalAmount 12 give 12. A null record, or no such key, gives null.
        if (r != null) for (String k : keys) if (!Store.norm(r.get(k)).isEmpty()) return r.get(k);
        return null;
    }

    private static Object field(Map<String, Object> r, String key) {
        return r == null ? null : r.get(key);
    }

    private static String name(Map<String, Object> m) {
        // Gives "" for a null member, since first returns null for it.
        return Store.norm(first(m, "customerNme", "customerName", "name"));
    }

    private static int vip(Map<String, Object> m) {
        // Gives 0 or 1 rather than a boolean, so callers can add it up as a count.
        return m != null && (Store.norm(m.get("vip")).equals("1") || Store.norm(m.get("isVip")).equals("true")) ? 1 : 0;
    }

    private static Object no(Map<String, Object> r) {
        // Whichever of the order, return or delivery numbers is present, else the id.
        return first(r, "retailNo", "returnNo", "deliverNo", "id");
    }

    private static double paid(Map<String, Object> x) {
        // finalAmount is used when it is present, else totalAmount.
        return Store.num(first(x, "finalAmount", "totalAmount"));
    }

    private static double credit(Map<String, Object> x) {
        return Store.num(x.get("creditAmount"));
    }

    private static double returned(Store st, Map<String, Object> r) {
        // The return's own amount is used first; a return without one takes the full paid amount
        // of the sale it returns.
        Object a = first(r, "returnAmount", "finalAmount");
        return a != null ? Store.num(a) : paid(sold(st, r));
    }

    /** How a sale was paid: the sales order's method, else credit or cash. */
    private static String method(Map<String, Object> x) {
        String m = Store.norm(x.get("method"));
        // With no method given, any credit makes the sale "赊账"; otherwise it is "现金全款".
        return !m.isEmpty() ? m : credit(x) > 0 ? "赊账" : "现金全款";
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> lines(Map<String, Object> x) {
        // The lines may arrive as JSON text or as a list; Json.parse turns the text into a list.
        Object l = first(x, "retailDetail", "details");
        if (l instanceof String) l = Json.parse((String) l);
        // The result is always a new list, empty when there are no lines, so callers such as cost
        // can add to it.
        List<Map<String, Object>> out = new ArrayList<>();
        if (l instanceof List) for (Object o : (List<Object>) l) out.add(Store.map(o));
        return out;
    }

    /** The points a sale earns its member (theirs while the order counts as a sale): each goods line and package its amount
     *  over its rule N (N元1积分, one point for every N yuan), in whole points; 0 (无积分) earns none. Those worked out at the sale stay. */
    static double points(Store st, Map<String, Object> x) {
        // Points stored on the order win over any count made here.
        if (x.get("points") != null) return Store.num(x.get("points"));
        double points = 0;
        for (Map<String, Object> d : lines(x)) points += points(lineAmount(d), field(one(st, "goods", d.get("goodsId")), "integration"));
        // Each package earns points on its price, under the rule of its prescription record.
        for (Map<String, Object> p : Sales.list(x.get("retailPrescription"))) points += points(Store.num(p.get("price")), field(one(st, "prescription", p.get("prescriptionId")), "integration"));
        return points;
    }

    private static double points(double amount, Object rule) {
        // For example, a line of 95 under rule 10 gives floor(9.5), which is 9 points. A rule of 0
        // or none gives 0.
        return Store.num(rule) > 0 ? Math.floor(amount / Store.num(rule)) : 0;
    }

    private static double count(Map<String, Object> d) {
        // The quantity is taken from retailNum, then count, then goodsNum.
        return Store.num(first(d, "retailNum", "count", "goodsNum"));
    }

    private static double lineAmount(Map<String, Object> d) {
        Object a = first(d, "retailAmount", "amount");
        // With no amount given, the quantity times the price is used. For example, 3 × 2.5 gives
        // 7.5, rounded to cents.
        return round(a != null ? Store.num(a) : count(d) * Store.num(first(d, "retailPrice", "price")));
    }

    /** The goods' cost of a sale, its packages' goods with its own: the number sold times the purchase price, or the sale price where there is none. */
    private static double cost(Store st, Map<String, Object> x) {
        double c = 0;
        List<Map<String, Object>> goods = lines(x);
        // The package detail lines are added to the lines' own list, which lines() always builds
        // fresh.
        for (Map<String, Object> p : Sales.prescriptions(st, x.get("retailPrescription"))) goods.addAll(Sales.list(p.get("detail")));
        for (Map<String, Object> d : goods) {
            double in = Store.num(field(one(st, "goods", d.get("goodsId")), "inputSale"));
            // For example, 4 units with an inputSale of 6 cost 24. An inputSale of 0 or none falls
            // back to the sale price.
            c += count(d) * (in > 0 ? in : Store.num(first(d, "retailPrice", "price")));
        }
        return c;
    }

    /** A member's crops: those recorded for it (membercrop), else the crop on its own record. */
    static List<Map<String, Object>> cropsOf(Store st, Map<String, Object> m) {
        // of() builds a new list, so the add below never changes the membercrop table.
        List<Map<String, Object>> l = Store.norm(m.get("id")).isEmpty() ? new ArrayList<>() : of(st, "membercrop", "customerId", Store.norm(m.get("id")));
        // This fallback is used only when no membercrop rows exist for the member.
        if (l.isEmpty() && first(m, "cropName", "crop") != null)
            l.add(obj("cropName", first(m, "cropName", "crop"), "area", Store.num(m.get("area")), "areaUnit", first(m, "areaUnit")));
        return l;
    }

    /** A member's planting in the unit (亩 or 株). */
    private static double area(Store st, Map<String, Object> m, String unit) {
        double a = 0;
        // Crops in any other unit are skipped, and a null member gives 0.
        if (m != null) for (Map<String, Object> c : cropsOf(st, m)) if (unit.equals(Store.norm(c.get("areaUnit")))) a += Store.num(c.get("area"));
        return a;
    }

    /** {town, village} of a member: a place of the region table named in its village or address (a town's row names its
     *  district, a village's parent is its town), else the 镇/乡 and 村 its address names. */
    private static String[] places(Store st, Map<String, Object> m) {
        // The village, fullAddress and address fields are joined, and any region name found in
        // that text counts as a match.
        String text = Store.norm(m.get("village")) + " " + Store.norm(m.get("fullAddress")) + " " + Store.norm(m.get("address"));
        String town = "", village = "";
        // Region rows are taken in table order. A village match also sets the town to its parent,
        // replacing a town found earlier.
        for (Map<String, Object> r : st.table("region")) {
            String n = Store.norm(r.get("name"));
            if (n.isEmpty() || !text.contains(n)) continue;
            Map<String, Object> parent = one(st, "region", r.get("areaId"));
            // A row whose parent has a district is a village; only the first such row found is
            // used.
            if (parent != null && parent.get("district") != null && village.isEmpty()) {
                village = n;
                town = Store.norm(parent.get("name"));
            } else if (r.get("district") != null && town.isEmpty()) town = n;
        }
        Matcher t = TOWN.matcher(text), v = VILLAGE.matcher(text);
        // The regex is used only when the region table gave no town or no village.
        if (town.isEmpty() && t.find()) town = t.group(1);
        if (village.isEmpty() && v.find()) village = v.group(1);
        return new String[]{town, village};
    }

    /** The area a member is counted in: its town, else its village. */
    private static String place(Store st, Map<String, Object> m) {
        // A null member gives "", which areas groups as one row.
        String[] p = m == null ? new String[]{"", ""} : places(st, m);
        return p[0].isEmpty() ? p[1] : p[0];
    }

    // ------------------------------------------------------------------ replies

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Arguments go in key, value pairs, so an even count is needed and every key must be a
        // String.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static <T> List<Object> each(List<T> l, Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        for (T x : l) out.add(f.apply(x));
        return out;
    }

    /** {result: the page asked (pageNo from 1, pageSize; all for none or 0), total}. */
    private static Map<String, Object> page(Map<String, Object> in, List<?> l) {
        // A pageNo below 1 is treated as page 1.
        int size = (int) Store.num(in.get("pageSize")), no = Math.max((int) Store.num(in.get("pageNo")), 1);
        // For example, with pageSize 10 on 25 items, page 2 gives items 10 to 19 and page 3 gives
        // 20 to 24. Page 4 starts at 25, so its result is empty.
        int from = size <= 0 ? 0 : Math.min((no - 1) * size, l.size());
        // subList is only a view, so its items are copied into a new list; total is always the
        // full count.
        return obj("result", new ArrayList<Object>(l.subList(from, size <= 0 ? l.size() : Math.min(from + size, l.size()))), "total", l.size());
    }

    private static <T> List<Map.Entry<String, T[]>> sorted(Map<String, T[]> g) {
        List<Map.Entry<String, T[]>> l = new ArrayList<>(g.entrySet());
        // Sorts by the Integer count in slot 0, largest first. The sort is stable, so ties keep
        // the order in which entries were first seen.
        l.sort((a, b) -> Integer.compare((Integer) b.getValue()[0], (Integer) a.getValue()[0]));
        return l;
    }

    private static double sum(List<Map<String, Object>> l, ToDoubleFunction<Map<String, Object>> f) {
        double d = 0;
        for (Map<String, Object> x : l) d += f.applyAsDouble(x);
        // Only the total is rounded, not each term.
        return round(d);
    }

    private static double round(double d) {
        // Rounds to cents; for example, 7.126 becomes 712.6, rounds to 713, and gives 7.13.
        return Math.round(d * 100) / 100.0;
    }

    private static String percent(int part, int whole) {
        // For example, 1 out of 3 gives "33.33%". A whole of 0 gives "0%" rather than dividing by
        // zero.
        return whole > 0 ? String.format(Locale.ROOT, "%.2f%%", part * 100.0 / whole) : "0%";
    }
}
