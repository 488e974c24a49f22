// Part of the stand-in for the app's server (see StubServer): the in-memory tables and the route table.
// routes.tsv, one route a line: name TAB op[.field][,raw] TAB table TAB reply template (JSON or a bare placeholder/text, optional).
//   ops: list (filter + paging), get (first match), save (insert, or merge into the record whose id the input
//   names), upd (merge into the record the input names by id, else into all matches), del (remove matches), agg (counts/sums only); special: the sign-in steps
//   register, login, me, agent, group (a chat group and its XMPP room), confirm (an order's status, confirmed with what is sent), unpaid (records, answers error 3001), upload (a Base64 file in imgStr, kept and served like /cms/api/uploadFile);
//   java: the route's work is done by the Handler registered under its name (handlers), which may end in eval of the template.
//   "raw" routes answer the bare template instead of the gateway envelope; ",flag:f": input f true keeps the records
//   whose f is 1/true, false or absent does not filter; ",tri:f": 1 keeps those whose f is 1/true, 2 the others, 3 all; ",all:f=v": input f
//   of v (the app's 全部) keeps the records of every kind 1 to v-1; ",dec:a>table.g": the record of table that the input names
//   by id has its field g lowered by the input's a (a repayment, points spent); ",inc:..." raises it (a recharge);
//   ",ids:f": only the records one of whose ids is in the input's comma-separated f; ",set:f=v": the records the op
//   hit get f = v (JSON value; a state change such as a received order); ",key:a/b": a save sent without an id
//   merges into the newest record whose a and b are the input's.
//   op.field: the record is that input field (sent as JSON text or object; a list saves each element); with any
//   op.field, input fields sent as JSON text are parsed (op.* does only that). ids: seed.json "_ids" (table -> id names).
// Filters: every scalar input field that the table's records carry must be equal; keyword fields match any
// field by substring; start*/begin*/from* and end*/to* dates bound createTime; pageNo/pageSize (1-based) page the list.
// Template placeholders (strings): $list $all $count $any $one $one:f $osum:l.g $rsum:l.g $sum:f $distinct:f $group:f $pairs:a/b $in:f $ctx:f
// $id $token $now $today $true $false $page $size; a suffix @table runs them on another table with the same
// filter; {"$each": <list>, "k": "$r:f"} reshapes each element (with "*": 1 its other fields stay); $r:f and $one:f
// may be a/b (first present), =v (the text or JSON v), a>table (the record of table whose id is a's value; ids "x,y,": their list), a>table.g (its g),
// a<table.g (the records of table whose g is a's value);
// $first:table = that table's first record; a suffix #today/#month keeps records created today/this month.
package devserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    static final Object NO_ROUTE = new Object();
    static final Set<String> PAGE = new HashSet<>(Arrays.asList("pageNo", "pageNum", "page", "currentPage", "pageIndex"));
    static final Set<String> SIZE = new HashSet<>(Arrays.asList("pageSize", "rows", "limit", "count", "pageCount"));
    static final Set<String> KEYWORD = new HashSet<>(Arrays.asList("keyword", "keyWord", "key", "searchKey", "searchkey",
            "condition", "keyStr", "searchContent", "search", "searchText", "goodsKey"));

    static final class Refused extends RuntimeException {
        final int code;
        Refused(int code, String msg) { super(msg); this.code = code; }
    }

    static final class Route {
        String op, table, unwrap;
        boolean raw;
        List<String> flags = new ArrayList<>();
        Object template;
    }

    final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    /** table -> the names its id goes by (all set to the same value on insert) */
    final Map<String, List<String>> ids = new LinkedHashMap<>();
    final Map<String, Route> routes = new LinkedHashMap<>();
    /** Routes whose work is done in Java (op "java"): the records they hit and the reply, computed from the tables. */
    interface Handler {
        Object call(Store s, Route r, Map<String, Object> in, Map<String, Object> ctx, StubServer server);
    }
    final Map<String, Handler> handlers = new LinkedHashMap<>();
    private long nextId = 1000;
    private Map<String, Object> row = new LinkedHashMap<>();

    Store(String seed, String routeText) {
        for (Map.Entry<String, Object> e : map(Json.parse(seed)).entrySet()) {
            if (e.getKey().equals("_ids")) {
                for (Map.Entry<String, Object> t : map(e.getValue()).entrySet()) ids.put(t.getKey(), strings(t.getValue()));
            } else {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Object o : (List<?>) e.getValue()) rows.add(map(o));
                tables.put(e.getKey(), rows);
            }
        }
        for (String line : routeText.split("\n")) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] c = line.split("\t");
            Route r = new Route();
            String[] op = c[1].split(",")[0].split("\\.");
            for (String f : c[1].split(",")) if (f.matches("(flag|tri|all|dec|inc|ids|set|key):.*")) r.flags.add(f.replace("flag:", ""));
            r.op = op[0];
            r.unwrap = op.length > 1 ? op[1] : null;
            r.raw = c[1].contains(",raw");
            r.table = c.length > 2 ? c[2] : "";
            String t = c.length > 3 ? c[3].trim() : "";
            r.template = t.isEmpty() ? null : "{[\"".indexOf(t.charAt(0)) >= 0 || t.matches("-?\\d.*|true|false") ? Json.parse(t) : t;
            routes.put(c[0], r);
        }
    }

    boolean isRaw(String name) { Route r = routes.get(name); return r != null && r.raw; }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) { return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>(); }

    private static List<String> strings(Object o) {
        List<String> l = new ArrayList<>();
        for (Object x : (List<?>) o) l.add(String.valueOf(x));
        return l;
    }

    List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private List<String> idsOf(String table) {
        List<String> l = ids.get(table);
        return l != null ? l : Collections.singletonList("id");
    }

    /** Runs the route of name over the input; ctx holds userId and storeId of the caller (gateway only). */
    synchronized Object call(String name, Map<String, Object> in, Map<String, Object> ctx, StubServer server) {
        Route r = routes.get(name);
        if (r == null) return NO_ROUTE;
        if (ctx == null) ctx = new LinkedHashMap<>();
        in = new LinkedHashMap<>(in);
        if (r.op.equals("java")) return handlers.get(name).call(this, r, in, ctx, server);
        for (Map.Entry<String, Object> e : in.entrySet()) { // op.field routes: fields sent as JSON text (Gson of a DTO or list)
            if (r.unwrap == null) break;
            String v = e.getValue() instanceof String ? ((String) e.getValue()).trim() : "";
            if (v.equals("null")) e.setValue(null); // Gson of a null list
            else if (v.startsWith("{") || v.startsWith("[")) {
                try {
                    e.setValue(Json.parse(v));
                } catch (IllegalArgumentException notJson) {
                    // plain text that starts with a bracket stays text
                }
            }
        }
        if (r.unwrap != null && in.get(r.unwrap) instanceof List && r.op.equals("save")) { // a list: each element saved
            Object last = null;
            for (Object o : (List<?>) in.get(r.unwrap)) {
                Map<String, Object> one = new LinkedHashMap<>(in);
                one.put(r.unwrap, map(o));
                last = call(name, one, ctx, server);
            }
            return last != null ? last : eval(r.template != null ? r.template : "$one", r.table, in, ctx, new ArrayList<>(), null);
        }
        if (r.unwrap != null && in.get(r.unwrap) instanceof Map) { // the record is the named field, with the other fields beside it
            Map<String, Object> u = new LinkedHashMap<>(map(in.get(r.unwrap)));
            for (Map.Entry<String, Object> e : in.entrySet()) if (!e.getKey().equals(r.unwrap)) u.putIfAbsent(e.getKey(), e.getValue());
            in = u;
        }
        List<Map<String, Object>> rows = table(r.table);
        for (String f : r.flags) { // a flag field: true keeps the records where it is set, false does not filter
            if (f.matches("(dec|inc|set|key):.*")) continue;
            if (f.startsWith("all:")) { // input f of v asks for all the kinds 1 to v-1: the records whose f is one of them
                String k = f.substring(4, f.indexOf('='));
                double all = num(f.substring(f.indexOf('=') + 1));
                if (num(in.get(k)) != all) continue;
                in.remove(k);
                List<Map<String, Object>> l = new ArrayList<>();
                for (Map<String, Object> m : rows) if (num(m.get(k)) >= 1 && num(m.get(k)) < all) l.add(m);
                rows = l;
                continue;
            }
            if (f.startsWith("ids:")) { // input field holding "id,id,": keeps the records with one of those ids
                List<String> want = Arrays.asList(norm(in.remove(f.substring(4))).split(","));
                List<Map<String, Object>> l = new ArrayList<>();
                for (Map<String, Object> m : rows) for (String k : idsOf(r.table)) if (want.contains(norm(m.get(k)))) { l.add(m); break; }
                rows = l;
                continue;
            }
            boolean tri = f.startsWith("tri:"); // tri:f: input f 1 keeps the records whose f is set, 2 those whose f is not
            Object v = in.remove(f.substring(tri ? 4 : 0));
            if (v == null || !truth(v) && !(tri && norm(v).equals("2"))) continue;
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> m : rows) if (truth(m.get(f.substring(tri ? 4 : 0))) == truth(v)) l.add(m);
            rows = l;
        }
        List<Map<String, Object>> hit;
        Map<String, Object> one = null;
        Object dflt;
        switch (r.op) {
            case "register": { // sign-up by mobile: a new user with its own shop, or the one already there
                hit = filter(rows, only(in, "mobile"), true);
                one = hit.isEmpty() ? insert(r.table, in, new LinkedHashMap<>()) : hit.get(0); // not the store of a user signed in before on this phone
                if (hit.isEmpty() && !one.containsKey("storeId")) {
                    Map<String, Object> shop = new LinkedHashMap<>();
                    shop.put("userId", one.get("id"));
                    shop.put("storeName", in.get("mobile") + "的农资店");
                    shop.put("mobile", in.get("mobile"));
                    one.put("storeId", insert("store", shop, ctx).get("id"));
                    one.put("userRole", "smallb");
                }
                if (hit.isEmpty()) one.put("inviteCode", "NZ" + one.get("id")); // the code the store QR carries (InviteMatesQRCodeActivity)
                dflt = "$id";
                break;
            }
            case "login": { // a token for a registered mobile
                hit = filter(rows, only(in, "mobile"), true);
                if (hit.isEmpty()) throw new Refused(1000, "该手机号未注册");
                one = hit.get(0);
                ctx.put("token", server.issueToken(one.get("id")));
                dflt = "$token";
                break;
            }
            case "me": // the signed-in user
                hit = filter(rows, only(ctx, "userId", "id"), true);
                one = hit.isEmpty() ? null : hit.get(0);
                dflt = "$one";
                break;
            case "agent": { // back-office sign-in: the chat account <company pk>-u on the XMPP host, password = the p sent
                Map<String, Object> f = new LinkedHashMap<>(), org = null; // the company whose code c names
                for (Map<String, Object> o : table("org")) if (norm(in.get("c")).equals(norm(o.get("code")))) org = o;
                f.put("c", in.get("c"));
                f.put("u", in.get("u"));
                hit = filter(rows, f, true);
                String refused = org == null ? "企业代码错误" : !hit.isEmpty() && !norm(hit.get(0).get("p")).equals(norm(in.get("p"))) ? "密码错误" : null;
                if (refused != null) {
                    Map<String, Object> no = new LinkedHashMap<>();
                    no.put("f", false);
                    no.put("m", refused);
                    return no;
                }
                String jid = norm(org.get("pk")) + "-" + in.get("u");
                if (hit.isEmpty()) {
                    Map<String, Object> a = new LinkedHashMap<>(f);
                    a.put("openfireName", jid);
                    a.put("n", in.get("u"));
                    a.put("orgPk", norm(org.get("pk")));
                    a.put("orgName", norm(org.get("orgName")));
                    a.put("phone", norm(in.get("u")));
                    a.put("e", "");
                    a.put("twoCode", "");
                    a.put("p", in.get("p"));
                    one = insert(r.table, a, ctx);
                } else one = hit.get(0);
                Xmpp.register(jid.toLowerCase(), String.valueOf(in.get("p")));
                hit = Collections.singletonList(one);
                dflt = "$one";
                break;
            }
            case "group": { // a chat group: the record (groupid imgroup<n>x<unique>), its room on the XMPP host, the invitations
                one = insert(r.table, in, ctx);
                one.put("groupid", "imgroup" + one.get("id") + "x" + Long.toHexString(System.nanoTime())); // rooms outlive this server
                Set<String> names = new LinkedHashSet<>(), jids = new LinkedHashSet<>();
                for (String u : (norm(in.get("groupOwner")) + "," + norm(in.get("groupMember"))).split(","))
                    if (!u.trim().isEmpty() && names.add(u.trim())) jids.add(u.trim().toLowerCase() + "@" + Xmpp.HOST);
                List<Object> set = new ArrayList<>(); // the members as the group screen reads them: name, userName
                for (String u : names) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    for (Map<String, Object> a : table("agent")) if (u.equalsIgnoreCase(norm(a.get("openfireName")))) m.put("name", a.get("n"));
                    m.put("userName", u);
                    set.add(m);
                }
                one.put("operatorSet", Json.write(set));
                one.put("memberNum", names.size());
                Map<String, Object> why = new LinkedHashMap<>();
                why.put("groupName", in.get("groupName"));
                why.put("groupOwner", in.get("groupOwner"));
                why.put("memberNum", String.valueOf(names.size()));
                Xmpp.createRoom(norm(one.get("groupid")), norm(in.get("groupName")), new ArrayList<>(jids), Json.write(why));
                hit = Collections.singletonList(one);
                dflt = "$one";
                break;
            }
            case "upload": { // a file sent in a form field as Base64 (imgStr) with its extension (expName)
                String b64 = norm(in.get("imgStr"));
                byte[] data;
                try {
                    data = java.util.Base64.getMimeDecoder().decode(b64);
                } catch (IllegalArgumentException notBase64) {
                    data = b64.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
                }
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("url", server.keep("upload." + norm(in.get("expName")).replace(".", ""), data));
                f.put("size", data.length);
                one = insert(r.table, f, ctx);
                hit = Collections.singletonList(one);
                dflt = "$one:url";
                break;
            }
            case "confirm": { // the store confirms (type 1: to deliver 2 if it is delivered, else confirmed 3) with what it sends, or cancels (6) an order
                hit = byId(r.table, in);
                if (hit == null) hit = new ArrayList<>();
                for (Map<String, Object> m : hit) {
                    if ("1".equals(norm(in.get("type")))) Sales.confirmed(this, m, in);
                    Sales.status(this, m, "1".equals(norm(in.get("type"))) ? (truth(m.get("deliver")) ? 2 : 3) : 6);
                }
                one = hit.isEmpty() ? null : hit.get(0);
                dflt = "$true";
                break;
            }
            case "unpaid": // a payment stand-in: the attempt is recorded, the payer never pays
                insert(r.table, in, ctx).put("paid", "N");
                throw new Refused(3001, "用户未支付");
            case "save":
                for (String f : r.flags) if (f.startsWith("key:") && byId(r.table, in) == null) { // the record whose key fields the input has
                    Map<String, Object> key = new LinkedHashMap<>(in);
                    key.keySet().retainAll(Arrays.asList(f.substring(4).split("/")));
                    for (Map<String, Object> m : filter(rows, key, true)) in.putIfAbsent(idsOf(r.table).get(0), m.get(idsOf(r.table).get(0)));
                }
                one = save(r.table, in, ctx);
                hit = Collections.singletonList(one);
                dflt = "$one";
                break;
            case "upd": { // the record the input names by id (any of the table's id names), else all that agree with the input
                hit = byId(r.table, in);
                if (hit == null) hit = filter(rows, in, true);
                for (Map<String, Object> m : hit) {
                    if (r.table.equals("retail") && in.containsKey("status")) Sales.status(this, m, in.get("status")); // an order's points and stock follow its status
                    putScalars(m, in);
                }
                one = hit.isEmpty() ? null : hit.get(0);
                dflt = "$one";
                break;
            }
            case "del":
                hit = filter(rows, in, true);
                one = hit.isEmpty() ? null : hit.get(0);
                rows.removeAll(hit);
                dflt = "$true";
                break;
            case "get":
                hit = filter(rows, in, true);
                one = hit.isEmpty() ? null : hit.get(0);
                dflt = "$one";
                break;
            default: // list, agg
                hit = filter(rows, in, false);
                one = hit.isEmpty() ? null : hit.get(0);
                dflt = "$list";
        }
        for (String f : r.flags) { // ",dec:a>table.g" (",inc:..."): field g of the table's record that the input names by id goes down by input a
            if (f.startsWith("set:")) for (Map<String, Object> m : hit) m.put(f.substring(4, f.indexOf('=')), Json.parse(f.substring(f.indexOf('=') + 1)));
            String[] d = f.matches("(dec|inc):.*") ? f.substring(4).split("[>.]") : null;
            List<Map<String, Object>> l = d == null ? null : byId(d[1], in);
            if (l != null && !l.isEmpty())
                l.get(0).put(d[2], Math.round((num(l.get(0).get(d[2])) + (f.startsWith("inc") ? 1 : -1) * num(in.get(d[0]))) * 100) / 100.0);
        }
        Object t = r.template != null ? r.template : dflt;
        return eval(t, r.table, in, ctx, hit, one);
    }

    private static Map<String, Object> only(Map<String, Object> from, String key) { return only(from, key, key); }

    private static Map<String, Object> only(Map<String, Object> from, String key, String as) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(as, from.get(key) == null ? "\u0000none" : from.get(key));
        return m;
    }

    /** Insert, or merge into the record one of whose ids the input names. */
    Map<String, Object> save(String table, Map<String, Object> in, Map<String, Object> ctx) {
        List<Map<String, Object>> l = byId(table, in);
        if (l == null || l.isEmpty()) return insert(table, in, ctx);
        l.get(0).putAll(in);
        return l.get(0);
    }

    Map<String, Object> insert(String table, Map<String, Object> in, Map<String, Object> ctx) {
        Map<String, Object> m = new LinkedHashMap<>(in);
        Object id = null; // the id the input names under any of the table's id names, else a new one
        for (String k : idsOf(table)) if (id == null && !norm(m.get(k)).isEmpty() && !norm(m.get(k)).equals("0")) id = m.get(k);
        if (id == null) id = ++nextId;
        for (String k : idsOf(table)) if (norm(m.get(k)).isEmpty() || norm(m.get(k)).equals("0")) m.put(k, id);
        if (!m.containsKey("createTime")) m.put("createTime", now());
        if (!m.containsKey("storeId") && ctx.get("storeId") != null) m.put("storeId", ctx.get("storeId"));
        table(table).add(m);
        return m;
    }

    private static void putScalars(Map<String, Object> m, Map<String, Object> in) {
        for (Map.Entry<String, Object> e : in.entrySet())
            if (!PAGE.contains(e.getKey()) && !SIZE.contains(e.getKey())) m.put(e.getKey(), e.getValue());
    }

    /** The records that every usable input field agrees with, newest first. keyed: at least one field must be used. */
    static List<Map<String, Object>> filter(List<Map<String, Object>> rows, Map<String, Object> in, boolean keyed) {
        Set<String> fields = new LinkedHashSet<>();
        for (Map<String, Object> m : rows) fields.addAll(m.keySet());
        List<Map<String, Object>> out = new ArrayList<>();
        boolean used = false;
        for (int i = rows.size() - 1; i >= 0; i--) {
            Map<String, Object> m = rows.get(i);
            boolean ok = true;
            for (Map.Entry<String, Object> e : in.entrySet()) {
                String k = e.getKey(), v = norm(e.getValue());
                if (v.isEmpty() || e.getValue() instanceof Map || e.getValue() instanceof List
                        || PAGE.contains(k) || SIZE.contains(k)) continue;
                if (KEYWORD.contains(k) && !fields.contains(k)) {
                    if (!keyed) ok &= anyContains(m, v);
                } else if (k.matches("(start|begin|from)[A-Z]?\\w*(Date|Time|Day)") && !fields.contains(k)) {
                    ok &= norm(m.get("createTime")).compareTo(v) >= 0;
                } else if (k.matches("(end|to)[A-Z]?\\w*(Date|Time|Day)") && !fields.contains(k)) {
                    ok &= norm(m.get("createTime")).compareTo(v + "\uffff") <= 0;
                } else if (fields.contains(k)) {
                    used = true;
                    ok &= v.equals(norm(m.get(k)));
                }
            }
            if (ok) out.add(m);
        }
        return keyed && !used ? new ArrayList<>() : out;
    }

    private static boolean anyContains(Map<String, Object> m, String v) {
        for (Object o : m.values()) if (!(o instanceof Map) && !(o instanceof List) && norm(o).contains(v)) return true;
        return false;
    }

    private static boolean truth(Object o) { return norm(o).equals("1") || norm(o).equalsIgnoreCase("true"); }

    /** A value as text, numbers without a trailing ".0". */
    static String norm(Object o) {
        if (o == null) return "";
        String s = String.valueOf(o).trim();
        if (s.matches("-?\\d+\\.0+")) s = s.substring(0, s.indexOf('.'));
        return s;
    }

    static double num(Object o) {
        try {
            return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(norm(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    @SuppressWarnings("unchecked")
    Object eval(Object t, String table, Map<String, Object> in, Map<String, Object> ctx,
                        List<Map<String, Object>> hit, Map<String, Object> one) {
        if (t instanceof Map && map(t).containsKey("$each")) { // {"$each": list, field: "$r:f", ...} one map per element
            List<Object> out = new ArrayList<>();
            Map<String, Object> saved = row;
            Object l = eval(map(t).get("$each"), table, in, ctx, hit, one);
            for (Object r : l instanceof List ? (List<?>) l : Collections.emptyList()) {
                row = map(r);
                Map<String, Object> m = map(t).containsKey("*") ? new LinkedHashMap<>(row) : new LinkedHashMap<>(); // "*": all its fields
                for (Map.Entry<String, Object> e : map(t).entrySet())
                    if (!e.getKey().equals("$each") && !e.getKey().equals("*")) m.put(e.getKey(), eval(e.getValue(), table, in, ctx, hit, one));
                out.add(m);
            }
            row = saved;
            return out;
        }
        if (t instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : map(t).entrySet()) m.put(e.getKey(), eval(e.getValue(), table, in, ctx, hit, one));
            return m;
        }
        if (t instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object o : (List<?>) t) l.add(eval(o, table, in, ctx, hit, one));
            return l;
        }
        if (!(t instanceof String) || !((String) t).startsWith("$")) return t;
        String s = ((String) t).substring(1);
        List<Map<String, Object>> set = hit;
        int h = s.indexOf('#');
        String since = h < 0 ? null : now().substring(0, s.endsWith("#month") ? 7 : 10);
        if (h > 0) s = s.substring(0, h);
        int at = s.indexOf('@');
        if (at > 0) { // the same filter over another table
            set = filter(table(s.substring(at + 1)), in, false);
            one = set.isEmpty() ? null : set.get(0);
            s = s.substring(0, at);
        }
        if (since != null) { // #today / #month: only records created today / this month
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> m : set) if (norm(m.get("createTime")).startsWith(since)) l.add(m);
            set = l;
        }
        int c = s.indexOf(':');
        String op = c < 0 ? s : s.substring(0, c), f = c < 0 ? "" : s.substring(c + 1);
        int size = (int) Math.max(num(first(in, SIZE, 0)), 0), page = (int) Math.max(num(first(in, PAGE, 1)), 1);
        switch (op) {
            case "list": {
                if (size == 0) return new ArrayList<>(set);
                int from = Math.min((page - 1) * size, set.size());
                return new ArrayList<>(set.subList(from, Math.min(from + size, set.size())));
            }
            case "all": return new ArrayList<>(set);
            case "first": return table(f).isEmpty() ? null : table(f).get(0); // a table's first record, unfiltered
            case "count": return set.size();
            case "any": return !set.isEmpty();
            case "sum": {
                double d = 0;
                for (Map<String, Object> m : set) d += num(m.get(f));
                return Math.round(d * 100) / 100.0;
            }
            case "one": return one == null || f.isEmpty() ? one : pick(one, f);
            case "osum": case "rsum": { // l.g: the sum of field g over the elements of list field l (or a<table.g) of the one record / $each element
                double d = 0;
                Map<String, Object> rec = op.equals("osum") ? one : row;
                Object l = rec == null ? null : pick(rec, f.substring(0, f.lastIndexOf('.')));
                for (Object e : l instanceof List ? (List<?>) l : Collections.emptyList()) d += num(pick(map(e), f.substring(f.lastIndexOf('.') + 1)));
                return Math.round(d * 100) / 100.0;
            }
            case "distinct": {
                Set<Object> l = new LinkedHashSet<>();
                for (Map<String, Object> m : set) if (m.get(f) != null) l.add(m.get(f));
                return new ArrayList<>(l);
            }
            case "group": { // one entry per value of f (f~n: its first n characters): name, count, amount, data
                String[] fk = f.split("~");
                Map<String, Map<String, Object>> g = new LinkedHashMap<>();
                for (Map<String, Object> m : set) {
                    String key = norm(m.get(fk[0]));
                    if (fk.length > 1 && key.length() > Integer.parseInt(fk[1])) key = key.substring(0, Integer.parseInt(fk[1]));
                    Map<String, Object> e = g.computeIfAbsent(key, k -> {
                        Map<String, Object> x = new LinkedHashMap<>();
                        x.put("name", k);
                        x.put(f, k);
                        x.put("count", 0);
                        x.put("amount", 0.0);
                        x.put("data", new ArrayList<Object>());
                        return x;
                    });
                    ((List<Object>) e.get("data")).add(m);
                    e.put("count", (Integer) e.get("count") + 1);
                    e.put("amount", (Double) e.get("amount") + num(m.get("amount")));
                }
                return new ArrayList<>(g.values());
            }
            case "pairs": { // one object: field a of each record -> its field b (f = a/b)
                Map<String, Object> m = new LinkedHashMap<>();
                for (Map<String, Object> x : set) m.put(norm(x.get(f.split("/")[0])), x.get(f.split("/")[1]));
                return m;
            }
            case "r": return pick(row, f); // a field of the current $each element
            case "in": return in.get(f);
            case "ctx": return ctx.get(f);
            case "id": return one == null ? null : norm(one.get(idsOf(table).get(0)));
            case "token": return ctx.get("token");
            case "now": return now();
            case "today": return now().substring(0, 10);
            case "true": return Boolean.TRUE;
            case "false": return Boolean.FALSE;
            case "page": return page;
            case "size": return size;
            default: return t;
        }
    }

    /** A field of a record: f = a/b/... the first present; =v the text v; a>table the record of table whose id is a's value (a list for ids "x,y,"),
     *  a>table.g its field g; a<table.g the records of table whose g is a's value. */
    private Object pick(Map<String, Object> rec, String f) {
        for (String a : f.split("/")) {
            if (a.startsWith("=")) return a.matches("=[\\[{].*") ? Json.parse(a.substring(1)) : a.substring(1);
            int j = Math.max(a.indexOf('>'), a.indexOf('<'));
            Object v = rec.get(j < 0 ? a : a.substring(0, j));
            String[] tf = a.substring(j + 1).split("\\.");
            if (v != null && j > 0 && a.charAt(j) == '<') { // a<table.g: all records of table whose g is a's value
                List<Map<String, Object>> l = new ArrayList<>();
                for (Map<String, Object> m : table(tf[0])) if (norm(v).equals(norm(m.get(tf[1])))) l.add(m);
                v = l;
            } else if (v instanceof String && j > 0 && ((String) v).contains(",")) { // a>table over ids "x,y,": each one's record (or g)
                List<Object> l = new ArrayList<>();
                for (String id : ((String) v).split(",")) {
                    Map<String, Object> key = new LinkedHashMap<>();
                    key.put(a.substring(0, j), id);
                    Object one = pick(key, a);
                    if (one != null) l.add(one);
                }
                v = l.isEmpty() ? null : l;
            } else if (v != null && j > 0) {
                Map<String, Object> key = new LinkedHashMap<>();
                key.put("", v);
                List<Map<String, Object>> l = byId(tf[0], key);
                v = l == null || l.isEmpty() ? null : tf.length > 1 ? l.get(0).get(tf[1]) : l.get(0);
            }
            if (v != null) return v;
        }
        return null;
    }

    /** The records of table one of whose id names has the value the input gives under any of them ("" too); null when it names none. */
    List<Map<String, Object>> byId(String table, Map<String, Object> in) {
        List<String> names = new ArrayList<>(idsOf(table));
        names.add("");
        String v = null;
        for (String k : names) if (v == null && !norm(in.get(k)).isEmpty() && !norm(in.get(k)).equals("0")) v = norm(in.get(k));
        if (v == null) return null;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : table(table)) for (String k : idsOf(table)) if (v.equals(norm(m.get(k)))) { out.add(m); break; }
        return out;
    }

    private static Object first(Map<String, Object> in, Set<String> keys, Object dflt) {
        for (String k : keys) if (in.get(k) != null && !norm(in.get(k)).isEmpty()) return in.get(k);
        return dflt;
    }
}
