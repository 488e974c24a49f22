// Stand-in for Smack 3.3+ XEP-0199 (org.jivesoftware.smackx.ping.PingManager, missing from the served Smack 3.2.1):
// answers the server's pings and, every interval, pings the server and logs when no answer comes.
package org.jivesoftware.smackx.ping;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.IQTypeFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.ServiceDiscoveryManager;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

public final class PingManager {
    private static final Map<Connection, PingManager> instances = new WeakHashMap<>();
    private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "Smack Ping");
            t.setDaemon(true);
            return t;
        }
    });
    private final Connection connection;
    private ScheduledFuture<?> task;

    public static synchronized PingManager getInstanceFor(Connection connection) {
        PingManager m = instances.get(connection);
        if (m == null) {
            m = new PingManager(connection);
            instances.put(connection, m);
        }
        return m;
    }

    private PingManager(final Connection connection) {
        this.connection = connection;
        ProviderManager.getInstance().addIQProvider(Ping.ELEMENT, Ping.NAMESPACE, new Ping.Provider());
        ServiceDiscoveryManager sdm = ServiceDiscoveryManager.getInstanceFor(connection);
        if (sdm != null) sdm.addFeature(Ping.NAMESPACE);
        connection.addPacketListener(new PacketListener() {
            @Override
            public void processPacket(Packet packet) { connection.sendPacket(IQ.createResultIQ((IQ) packet)); }
        }, new AndFilter(new PacketTypeFilter(Ping.class), new IQTypeFilter(IQ.Type.GET)));
    }

    /** Pings the server every seconds (0 or less: stops). */
    public synchronized void setPingIntervall(int seconds) {
        if (task != null) task.cancel(false);
        task = null;
        if (seconds <= 0) return;
        task = timer.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                if (connection.isConnected() && connection.isAuthenticated() && !pingServer()) {
                    // A failed ping is only logged here, whereas the library's manager tells its
                    // ping-failed listeners.
                    Logger.getLogger("PingManager").warning("no answer to the ping of " + connection.getServiceName());
                }
            }
        }, seconds, seconds, TimeUnit.SECONDS);
    }

    /** Sends a ping to the server and waits for its answer. */
    public boolean pingServer() {
        Ping ping = new Ping();
        ping.setTo(connection.getServiceName());
        PacketCollector collector = connection.createPacketCollector(new PacketIDFilter(ping.getPacketID()));
        try {
            connection.sendPacket(ping);
            Packet reply = collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
            return reply instanceof IQ && ((IQ) reply).getType() == IQ.Type.RESULT;
        } finally {
            collector.cancel();
        }
    }
}
