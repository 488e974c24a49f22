// Part of the stand-in for the app's server (see StubServer): the chat back office's own work, done from what passes
// through the XMPP host (Xmpp.log): the one room that a pair of users keeps, the history of a one-to-one room, of a
// group's room and of a website visitor's chats (with what an agent left for a visitor who had gone), a system notice
// sent to users' chat accounts, the session of a user on another device (to be signed out), and the binding a system
// notice offers.
package devserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

final class Chat {
    private Chat() { }

    static void register(Store s) {
        s.handlers.put("resteasy/Other/getImPk/1", (st, r, in, ctx, srv) -> { // {"pk": the room of the pair from, to}
            String a = local(in.get("from")), b = local(in.get("to")), room = null;
            for (Map<String, Object> m : st.table(r.table)) if (pair(m.get("from"), m.get("to"), a, b)) room = Store.norm(m.get("pk"));
            for (Map<String, Object> m : Xmpp.log()) // a room that an earlier run of this office gave them
                if (room == null && "echat:ec:im".equals(ext(m).get("xmlns")) && pair(m.get("from"), m.get("to"), a, b)) room = Store.norm(ext(m).get("pk"));
            if (room == null) {
                Map<String, Object> m = new LinkedHashMap<>(in);
                m.put("pk", room = UUID.randomUUID().toString().replace("-", ""));
                st.insert(r.table, m, ctx);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("pk", room);
            return reply;
        });
        s.handlers.put("resteasy/Other/getImRecords/1", (st, r, in, ctx, srv) -> { // the room's messages that username sent or got
            String user = local(in.get("username"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : page(x -> "echat:ec:im".equals(ext(x).get("xmlns")) && Store.norm(in.get("pk")).equals(Store.norm(ext(x).get("pk")))
                    && (user.equals(local(x.get("from"))) || user.equals(local(x.get("to")))), in.get("messageId"), in.get("count"))) {
                Map<String, Object> e = record(m);
                e.put("to", local(m.get("to")));
                e.put("time", Store.norm(m.get("time")));
                out.add(e);
            }
            return out;
        });
        s.handlers.put("resteasy/Other/getIMGroupList/1", (st, r, in, ctx, srv) -> { // the groups operatorname owns or is a member of
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> g : st.table(r.table))
                if (invited(st, g) != null)
                    for (String u : (Store.norm(g.get("groupOwner")) + "," + Store.norm(g.get("groupMember"))).split(","))
                        if (local(u).equals(local(in.get("operatorname"))) && !l.contains(g)) l.add(g);
            return st.eval(r.template, r.table, in, ctx, l, l.isEmpty() ? null : l.get(0));
        });
        s.handlers.put("resteasy/Other/getIMGroupByGroupId/1", (st, r, in, ctx, srv) -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> g : st.table(r.table)) if (local(g.get("groupid")).equals(local(in.get("groupid"))) && invited(st, g) != null) l.add(g);
            return st.eval(r.template, r.table, in, ctx, l, l.isEmpty() ? null : l.get(0));
        });
        s.handlers.put("resteasy/Other/getIMGroupRecords/1", (st, r, in, ctx, srv) -> { // the messages sent to the group's room
            String room = Store.norm(in.get("groupid")).toLowerCase() + "@conference." + Xmpp.HOST;
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : page(x -> "echat:ec:imgroup".equals(ext(x).get("xmlns")) && room.equals(Store.norm(x.get("to")).toLowerCase()),
                    in.get("messageid"), in.get("count"))) {
                Map<String, Object> e = record(m);
                e.put("nickname", ext(m).get("nickName"));
                e.put("sendtime", Store.norm(m.get("time")));
                out.add(e);
            }
            return out;
        });
        s.handlers.put("resteasy/Other/getRoomHistory/1", (st, r, in, ctx, srv) -> { // {chatId: what was said in that visitor's chat}
            String id = Store.norm(in.get("chatId"));
            List<Object> out = new ArrayList<>();
            Map<String, Object> chat = chats().get(id);
            if (chat != null) for (Map<String, Object> m : said(st, id, chat)) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("id", m.get("pk"));
                e.put("content", m.get("content"));
                e.put("fromJID", m.get("from"));
                e.put("toJID", m.get("to"));
                e.put("sendTime", m.get("time"));
                e.put("fromName", m.get("sender"));
                e.put("fromType", m.get("role"));
                e.put("voiceTime", m.get("voiceTime"));
                out.add(e);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put(id, out);
            return reply;
        });
        s.handlers.put("resteasy/Other/historyContent/1", (st, r, in, ctx, srv) -> {
            // {history: [{c: what was said}]}, one entry a chat of visitor i that has messages, newest first, page s (from 0) of n
            List<Object> chats = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> c : chats().entrySet())
                if (Store.norm(in.get("i")).equals(Store.norm(Store.map(c.getValue().get("reason")).get("visitorId")))) {
                    List<Object> said = new ArrayList<>();
                    for (Map<String, Object> m : said(st, c.getKey(), c.getValue())) {
                        Map<String, Object> e = new LinkedHashMap<>();
                        for (String k : new String[] {"content", "sender", "time", "role", "pk"}) e.put(k, m.get(k));
                        said.add(e);
                    }
                    Map<String, Object> e = new LinkedHashMap<>();
                    e.put("c", said);
                    if (!said.isEmpty()) chats.add(0, e);
                }
            int n = (int) Store.num(in.get("n")), from = Math.min(chats.size(), (int) Store.num(in.get("s")) * n);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("history", n > 0 ? chats.subList(from, Math.min(chats.size(), from + n)) : chats);
            return reply;
        });
        s.handlers.put("resteasy/Other/offlineChat/1", (st, r, in, ctx, srv) -> { // m for visitor vId, who left: kept in the visitor's last chat
            Map<String, Object> m = new LinkedHashMap<>(in);
            for (Map.Entry<String, Map<String, Object>> c : chats().entrySet())
                if (Store.norm(in.get("vId")).equals(Store.norm(Store.map(c.getValue().get("reason")).get("visitorId")))) m.put("chatId", c.getKey());
            m.put("content", in.get("m"));
            return left(st, r, m, ctx);
        });
        s.handlers.put("resteasy/Other/replyToWx/1", (st, r, in, ctx, srv) -> left(st, r, new LinkedHashMap<>(in), ctx)); // content for chatId's WeChat visitor
        s.handlers.put("resteasy/Other/systemNotifiyHn/1", (st, r, in, ctx, srv) -> {
            // the notice goes to each chat account of operatorPks as a system notice (SmackImpl: echat:ec:push, body {title, content})
            Map<String, Object> row = st.insert(r.table, in, ctx), body = new LinkedHashMap<>();
            for (String k : new String[] {"title", "content", "img", "type", "sendId"}) body.put(k, Store.norm(in.get(k)));
            List<String> to = new ArrayList<>();
            for (String u : Store.norm(in.get("operatorPks")).split(",")) if (!u.trim().isEmpty()) to.add(u.trim().toLowerCase() + "@" + Xmpp.HOST);
            row.put("sent", Xmpp.message(to, Json.write(body), "<ec xmlns='echat:ec:push'/>"));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("f", row.get("sent"));
            return reply;
        });
        s.handlers.put("echatManager.do?method=getOnlineOperator", (st, r, in, ctx, srv) -> {
            // the full JID of the newest other device that signed in here as username and is online now, else ""
            String user = local(in.get("username")) + "@" + Xmpp.HOST + "/", me = user + in.get("resource") + "-" + in.get("id"), other = "";
            Set<String> online = new LinkedHashSet<>();
            for (Map<String, Object> m : Xmpp.log()) {
                if ("*".equals(m.get("session"))) online.clear();
                else if (Boolean.TRUE.equals(m.get("online"))) online.add(Store.norm(m.get("session")));
                else online.remove(Store.norm(m.get("session")));
            }
            for (Map<String, Object> d : st.table(r.table)) {
                String jid = Store.norm(d.get("jid"));
                if (jid.startsWith(user) && !jid.equals(me) && online.contains(jid)) other = jid;
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("jid", me);
            st.insert(r.table, d, ctx);
            return other;
        });
        s.handlers.put("server_relationbind", (st, r, in, ctx, srv) -> { // the bind row; the notices that offered it are bound
            Map<String, Object> row = st.insert(r.table, in, ctx);
            for (Map<String, Object> n : Store.filter(st.table("sysnotice"), in, true)) n.put("bind", true);
            return st.eval(r.template, r.table, in, ctx, Collections.singletonList(row), row);
        });
    }

    /**
     * The visitors' chats that the host saw an agent asked into, by chatID, in the order they began: the reason of the
     * invitation (chatID, visitorId, visitor.visitorName; a transfer's echat:ec:invite carries it too, with roomJid),
     * the chat's rooms, the account that opened the first room for the visitor, and the agent asked in last.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Object>> chats() {
        Map<String, Map<String, Object>> chats = new LinkedHashMap<>();
        for (Map<String, Object> m : Xmpp.log()) {
            boolean transfer = "echat:ec:invite".equals(ext(m).get("xmlns"));
            if (m.get("invite") == null && !transfer) continue;
            Map<String, Object> why;
            try {
                why = Store.map(Json.parse(Store.norm(transfer ? m.get("body") : m.get("reason"))));
            } catch (RuntimeException notJson) {
                continue;
            }
            if (Store.norm(why.get("chatID")).isEmpty()) continue;
            Map<String, Object> c = chats.computeIfAbsent(Store.norm(why.get("chatID")), k -> new LinkedHashMap<>());
            c.put("reason", why);
            c.put("agent", Store.norm(m.get("to")));
            if (!transfer) c.putIfAbsent("visitor", local(m.get("from"))); // who opened the room speaks for the visitor
            ((Set<Object>) c.computeIfAbsent("rooms", k -> new LinkedHashSet<>())).add(Store.norm(transfer ? why.get("roomJid") : m.get("invite")).toLowerCase());
        }
        return chats;
    }

    /**
     * What was said in a visitor's chat, oldest first: the messages sent to its rooms (the visitor's come from the
     * account that opened the room) and what the agent left for the visitor who had gone (offlineChat, replyToWx).
     */
    private static List<Map<String, Object>> said(Store st, String chatId, Map<String, Object> chat) {
        List<Map<String, Object>> out = new ArrayList<>();
        Set<?> rooms = (Set<?>) chat.get("rooms");
        String visitor = Store.norm(Store.map(Store.map(chat.get("reason")).get("visitor")).get("visitorName"));
        for (Map<String, Object> m : Xmpp.log()) {
            if (m.get("body") == null || !rooms.contains(Store.norm(m.get("to")).toLowerCase())) continue;
            boolean agent = !local(m.get("from")).equals(chat.get("visitor"));
            out.add(said(m.get("id"), m.get("from"), m.get("to"), agent ? name(st, m.get("from")) : visitor.isEmpty() ? local(m.get("from")) : visitor,
                    m.get("body"), m.get("time"), agent, Store.map(m.get("props")).get("timeSpan")));
        }
        for (Map<String, Object> m : st.table("offline"))
            if (chatId.equals(Store.norm(m.get("chatId"))))
                out.add(said(m.get("id"), chat.get("agent"), rooms.iterator().next(), name(st, chat.get("agent")), m.get("content"), m.get("time"), true, ""));
        out.sort((a, b) -> Long.compare((long) Store.num(a.get("ms")), (long) Store.num(b.get("ms"))));
        return out;
    }

    private static Map<String, Object> said(Object id, Object from, Object to, String sender, Object content, Object ms, boolean agent, Object voiceTime) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("pk", Store.norm(id));
        e.put("from", Store.norm(from));
        e.put("to", Store.norm(to));
        e.put("sender", sender);
        e.put("content", content);
        e.put("ms", ms);
        e.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date((long) Store.num(ms))));
        e.put("role", agent ? "operator" : "visitor");
        e.put("voiceTime", Store.norm(voiceTime));
        return e;
    }

    /** Keeps what an agent left for a visitor who had gone (content, for chatId) in table offline. */
    private static Object left(Store st, Store.Route r, Map<String, Object> m, Map<String, Object> ctx) {
        m.put("time", System.currentTimeMillis());
        Map<String, Object> row = st.insert(r.table, m, ctx);
        return st.eval(r.template, r.table, m, ctx, Collections.singletonList(row), row);
    }

    /** The name an agent signed in with (table agent), else his account. */
    private static String name(Store st, Object jid) {
        for (Map<String, Object> a : st.table("agent"))
            if (local(jid).equalsIgnoreCase(Store.norm(a.get("openfireName"))) && !Store.norm(a.get("n")).isEmpty()) return Store.norm(a.get("n"));
        return local(jid);
    }

    /** The logged messages that keep accepts, newest first: those older than the one whose id is cursor (when given), count of them (all when 0). */
    private static List<Map<String, Object>> page(Predicate<Map<String, Object>> keep, Object cursor, Object count) {
        List<Map<String, Object>> log = Xmpp.log(), out = new ArrayList<>();
        boolean older = Store.norm(cursor).isEmpty();
        int n = (int) Store.num(count);
        for (int i = log.size() - 1; i >= 0 && (n <= 0 || out.size() < n); i--) {
            Map<String, Object> m = log.get(i);
            if (m.get("body") == null || !keep.test(m)) continue;
            if (older) out.add(m);
            else older = Store.norm(cursor).equals(Store.norm(m.get("id")));
        }
        return out;
    }

    private static Map<String, Object> record(Map<String, Object> m) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("messageId", Store.norm(m.get("id")));
        e.put("from", local(m.get("from")));
        e.put("content", m.get("body"));
        e.put("length", Store.norm(ext(m).get("length")));
        return e;
    }

    private static Map<String, Object> ext(Map<String, Object> m) { return Store.map(m.get("ext")); }

    /**
     * The group g as its members' apps changed it since (their messages to its room, in the log's order): the users that
     * echat:ec:imgroup:invite adds (userList "a,b,") are kept in groupMember, operatorSet and memberNum and asked into the
     * room, those that echat:ec:imgroup:kick removes (userList "a,b") or echat:ec:imgroup:exit names (operatorName) are
     * taken out; null once echat:ec:imgroup:dismiss has dismissed it.
     */
    private static Map<String, Object> invited(Store st, Map<String, Object> g) {
        String room = local(g.get("groupid")) + "@conference." + Xmpp.HOST;
        List<Map<String, Object>> log = Xmpp.log();
        List<Object> set = new ArrayList<>((List<?>) Json.parse(Store.norm(g.get("operatorSet")))); // as the group op made it
        List<String> jids = new ArrayList<>();
        for (Map<String, Object> m : log.subList(Math.min(((Number) g.getOrDefault("logRead", 0)).intValue(), log.size()), log.size())) {
            String x = Store.norm(ext(m).get("xmlns"));
            if (!x.startsWith("echat:ec:imgroup:") || !room.equals(local(m.get("to")) + "@conference." + Xmpp.HOST)) continue;
            if (x.endsWith(":dismiss")) g.put("dismissed", true);
            try {
                for (String u : Store.norm(Store.map(Json.parse(Store.norm(m.get("body")))).get(x.endsWith(":exit") ? "operatorName" : "userList")).split(",")) {
                    Predicate<Object> is = o -> local(Store.map(o).get("userName")).equals(local(u));
                    if (u.trim().isEmpty() || x.endsWith(":invite") == set.stream().anyMatch(is)) continue; // added twice, or not in
                    if (!x.endsWith(":invite")) {
                        set.removeIf(is);
                        jids.remove(local(u) + "@" + Xmpp.HOST);
                        continue;
                    }
                    Map<String, Object> one = new LinkedHashMap<>();
                    for (Map<String, Object> a : st.table("agent")) if (u.trim().equalsIgnoreCase(Store.norm(a.get("openfireName")))) one.put("name", a.get("n"));
                    one.put("userName", u.trim());
                    set.add(one);
                    jids.add(local(u) + "@" + Xmpp.HOST);
                }
            } catch (RuntimeException notJson) {
                // not the app's message
            }
        }
        g.put("logRead", log.size());
        if (g.containsKey("dismissed")) return null;
        StringBuilder members = new StringBuilder();
        for (Object o : set) if (!local(Store.map(o).get("userName")).equals(local(g.get("groupOwner")))) members.append(Store.map(o).get("userName")).append(",");
        g.put("groupMember", members.toString());
        g.put("operatorSet", Json.write(set));
        g.put("memberNum", set.size());
        if (jids.isEmpty()) return g;
        Map<String, Object> why = new LinkedHashMap<>();
        why.put("groupName", Store.norm(g.get("groupname")).isEmpty() ? g.get("groupName") : g.get("groupname"));
        why.put("groupOwner", g.get("groupOwner"));
        why.put("memberNum", String.valueOf(set.size()));
        Xmpp.createRoom(local(g.get("groupid")), Store.norm(why.get("groupName")), jids, Json.write(why));
        return g;
    }

    /** The account name of a JID (its part before "@"). */
    private static String local(Object jid) {
        String j = Store.norm(jid).toLowerCase();
        return j.contains("@") ? j.substring(0, j.indexOf('@')) : j;
    }

    private static boolean pair(Object from, Object to, String a, String b) {
        return local(from).equals(a) && local(to).equals(b) || local(from).equals(b) && local(to).equals(a);
    }
}
