// Part of the stand-in for the app's server (see StubServer): the chat back office creates the user's account
// on the XMPP host (Prosody from stubs/prosody, host openfire-test) by running prosodyctl register.
package devserver;

import java.io.File;
import java.util.concurrent.TimeUnit;

final class Xmpp {
    static final String HOST = "openfire-test";

    private Xmpp() { }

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
            if (System.getenv("PROSODY_RUN") == null) pb.environment().put("PROSODY_RUN", "/tmp/devserver-prosody");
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
