// Part of the stand-in for the app's server (see StubServer): the chat back office's own work, done from what passes
// through the XMPP host (Xmpp.log): the one room that a pair of users keeps, the history of a one-to-one room and of a
// group's room, the session of a user on another device (to be signed out), and the binding a system notice offers.
package devserver;

import java.util.ArrayList;
import java.util.Collections;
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

    /** The account name of a JID (its part before "@"). */
    private static String local(Object jid) {
        String j = Store.norm(jid).toLowerCase();
        return j.contains("@") ? j.substring(0, j.indexOf('@')) : j;
    }

    private static boolean pair(Object from, Object to, String a, String b) {
        return local(from).equals(a) && local(to).equals(b) || local(from).equals(b) && local(to).equals(a);
    }
}
