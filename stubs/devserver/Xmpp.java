// Part of the stand-in for the app's server (see StubServer): the chat back office creates the user's account
// on the XMPP host (Prosody from stubs/prosody, host openfire-test) by running prosodyctl register, creates a
// group's room (conference.openfire-test) and invites its members, or sends users a notice, as its own account over a
// plain XMPP socket, and reads what the host logs for it (stubs/prosody/mod_backoffice_log.lua): the messages sent and the sessions.
package devserver;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

final class Xmpp {
    static final String HOST = "openfire-test";

    /** The host's data, log and pid folder (as stubs/prosody/start.sh has it). */
    static final String RUN = System.getenv("PROSODY_RUN") != null ? System.getenv("PROSODY_RUN") : "/tmp/devserver-prosody";

    private Xmpp() { }

    /**
     * The host's log, oldest first: messages {id, time, from, to, type, body, ext (the echat:ec extension's attributes),
     * props (the message's properties)}, invitations into a room {invite (the room), to, from, reason, time} and
     * sessions {session, online, time}.
     */
    static List<Map<String, Object>> log() {
        List<Map<String, Object>> l = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(Paths.get(RUN, "data", "backoffice.jsonl"), StandardCharsets.UTF_8)) {
                try {
                    l.add(Store.map(Json.parse(line)));
                } catch (RuntimeException partLine) {
                    // the line the host is writing now
                }
            }
        } catch (java.io.IOException none) {
            // no message or session yet
        }
        return l;
    }

    /** Creates (or resets the password of) user@openfire-test; false when Prosody can't be reached. */
    static boolean register(String user, String password) {
        File cfg = config();
        if (cfg == null) {
            System.err.println("devserver: stubs/prosody/prosody.cfg.lua not found, XMPP account " + user + " not created");
            return false;
        }
        try {
            ProcessBuilder pb = new ProcessBuilder("prosodyctl", "--config", cfg.getPath(), "register", user, HOST, password);
            pb.redirectErrorStream(true);
            pb.environment().put("PROSODY_RUN", RUN);
            Process p = pb.start();
            String out = new String(StubServer.readAll(p.getInputStream()), "UTF-8");
            boolean ok = p.waitFor(20, TimeUnit.SECONDS) && p.exitValue() == 0;
            if (!ok) System.err.println("devserver: prosodyctl register " + user + " failed: " + out);
            return ok;
        } catch (Exception e) {
            System.err.println("devserver: prosodyctl register " + user + " failed: " + e);
            return false;
        }
    }

    /** The back office's own account (created on first use, password new for each run). */
    private static final String ADMIN = "jtalk-backoffice", ADMIN_PASS = UUID.randomUUID().toString();
    private static boolean adminMade;

    /**
     * Creates the persistent room room@conference.openfire-test named name (joining it as the back office) and sends
     * each JID a mediated invitation whose reason is the group's JSON; false when Prosody can't be reached.
     */
    static boolean createRoom(String room, String name, List<String> invitees, String reason) {
        if (!adminMade && !(adminMade = register(ADMIN, ADMIN_PASS))) return false;
        String to = room + "@conference." + HOST;
        try (Socket sock = new Socket("127.0.0.1", 5222)) {
            OutputStream out = sock.getOutputStream();
            Reader in = signIn(sock, out);
            send(out, "<presence to='" + to + "/jtalk'><x xmlns='http://jabber.org/protocol/muc'/></presence>");
            read(in, "code='110'", "code=\"110\"", "type='error'");
            send(out, "<iq type='set' id='cfg' to='" + to + "'><query xmlns='http://jabber.org/protocol/muc#owner'>"
                    + "<x xmlns='jabber:x:data' type='submit'><field var='FORM_TYPE'><value>http://jabber.org/protocol/muc#roomconfig</value></field>"
                    + "<field var='muc#roomconfig_persistentroom'><value>1</value></field>"
                    + "<field var='muc#roomconfig_roomname'><value>" + esc(name) + "</value></field></x></query></iq>");
            String r = read(in, "id='cfg'", "id=\"cfg\"");
            if (!r.substring(r.lastIndexOf('<', r.lastIndexOf("cfg"))).contains("result")) throw new IllegalStateException("room not configured: " + r);
            for (String jid : invitees)
                send(out, "<message to='" + to + "'><x xmlns='http://jabber.org/protocol/muc#user'><invite to='" + esc(jid)
                        + "'><reason>" + esc(reason) + "</reason></invite></x></message>");
            send(out, "<presence type='unavailable' to='" + to + "/jtalk'/></stream:stream>");
            read(in, "</stream:stream>");
            return true;
        } catch (Exception e) {
            System.err.println("devserver: room " + to + " not created on the XMPP host: " + e);
            return false;
        }
    }

    /**
     * Sends each JID a message of the back office with this body and extension element (a system notice:
     * {@code <ec xmlns="echat:ec:push"/>}); the host keeps it for a user who is away. False when Prosody can't be reached.
     */
    static boolean message(List<String> jids, String body, String extension) {
        if (!adminMade && !(adminMade = register(ADMIN, ADMIN_PASS))) return false;
        try (Socket sock = new Socket("127.0.0.1", 5222)) {
            OutputStream out = sock.getOutputStream();
            Reader in = signIn(sock, out);
            for (String jid : jids)
                send(out, "<message to='" + esc(jid) + "' type='normal'><body>" + esc(body) + "</body>" + extension + "</message>");
            send(out, "</stream:stream>");
            read(in, "</stream:stream>");
            return true;
        } catch (Exception e) {
            System.err.println("devserver: message to " + jids + " not sent on the XMPP host: " + e);
            return false;
        }
    }

    /** Opens a stream on the socket signed in as the back office's account, with a resource bound; its input. */
    private static Reader signIn(Socket sock, OutputStream out) throws java.io.IOException {
        sock.setSoTimeout(10000);
        Reader in = new InputStreamReader(sock.getInputStream(), StandardCharsets.UTF_8);
        String open = "<?xml version='1.0'?><stream:stream to='" + HOST + "' xmlns='jabber:client' "
                + "xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>";
        send(out, open);
        read(in, "</stream:features>");
        send(out, "<auth xmlns='urn:ietf:params:xml:ns:xmpp-sasl' mechanism='PLAIN'>" + Base64.getEncoder()
                .encodeToString(("\0" + ADMIN + "\0" + ADMIN_PASS).getBytes(StandardCharsets.UTF_8)) + "</auth>");
        if (!read(in, "<success", "<failure").contains("<success")) throw new IllegalStateException("sign-in refused");
        send(out, open);
        read(in, "</stream:features>");
        send(out, "<iq type='set' id='bind'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><resource>devserver</resource></bind></iq>");
        read(in, "</iq>");
        return in;
    }

    private static void send(OutputStream out, String xml) throws java.io.IOException {
        out.write(xml.getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** Reads the stream until one of the marks has come (then up to the end of that element's tag). */
    private static String read(Reader in, String... marks) throws java.io.IOException {
        StringBuilder b = new StringBuilder();
        for (int c; (c = in.read()) >= 0; ) {
            b.append((char) c);
            for (String m : marks) {
                int i = b.indexOf(m);
                if (i >= 0 && b.indexOf(">", i) >= 0) return b.toString();
            }
        }
        return b.toString();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;").replace("\"", "&quot;");
    }

    private static File config() {
        if (System.getenv("DEVSERVER_PROSODY_CFG") != null) return new File(System.getenv("DEVSERVER_PROSODY_CFG"));
        File dir = new File(System.getProperty("devserver.dir", System.getProperty("user.dir"))).getAbsoluteFile();
        for (; dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/prosody/prosody.cfg.lua");
            if (f.isFile()) return f;
        }
        return null;
    }
}
