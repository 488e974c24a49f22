// Stand-in for Smack 3.3+ XEP-0184 (org.jivesoftware.smackx.receipts.DeliveryReceiptManager, missing from the served
// Smack 3.2.1): with auto receipts on, answers every incoming chat message that asks for a receipt with one.
package org.jivesoftware.smackx.receipts;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketExtensionFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.ServiceDiscoveryManager;

import java.util.Map;
import java.util.WeakHashMap;

public final class DeliveryReceiptManager {
    private static final Map<Connection, DeliveryReceiptManager> instances = new WeakHashMap<>();
    private volatile boolean autoReceipts;

    public static synchronized DeliveryReceiptManager getInstanceFor(Connection connection) {
        DeliveryReceiptManager m = instances.get(connection);
        if (m == null) {
            m = new DeliveryReceiptManager(connection);
            instances.put(connection, m);
        }
        return m;
    }

    private DeliveryReceiptManager(final Connection connection) {
        ServiceDiscoveryManager sdm = ServiceDiscoveryManager.getInstanceFor(connection);
        if (sdm != null) sdm.addFeature(DeliveryReceipt.NAMESPACE);
        connection.addPacketListener(new PacketListener() {
            @Override
            public void processPacket(Packet packet) {
                Message m = (Message) packet;
                // Receipts are not sent for errors nor to a room (XEP-0184 section 5.3).
                if (!autoReceipts || m.getType() == Message.Type.error || m.getType() == Message.Type.groupchat) return;
                Message receipt = new Message(m.getFrom(), m.getType());
                receipt.addExtension(new DeliveryReceipt(m.getPacketID()));
                connection.sendPacket(receipt);
            }
        }, new AndFilter(new PacketTypeFilter(Message.class),
                new PacketExtensionFilter(DeliveryReceiptRequest.ELEMENT, DeliveryReceipt.NAMESPACE)));
    }

    public void setAutoReceiptsEnabled(boolean enabled) { autoReceipts = enabled; }

    /** Asks the receiver of the message for a receipt. */
    public static void addDeliveryReceiptRequest(Message message) { message.addExtension(new DeliveryReceiptRequest()); }
}
