// Stand-in for Smack 3.3+ XEP-0184 (org.jivesoftware.smackx.receipts.DeliveryReceipt, missing from the served Smack
// 3.2.1): <received xmlns='urn:xmpp:receipts' id='...'/>, the receipt of the message with that id, and its provider.
package org.jivesoftware.smackx.receipts;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

public class DeliveryReceipt implements PacketExtension {
    public static final String ELEMENT = "received", NAMESPACE = "urn:xmpp:receipts";
    private final String id;

    public DeliveryReceipt(String id) { this.id = id; }

    public String getId() { return id; }

    @Override
    public String getElementName() { return ELEMENT; }

    @Override
    public String getNamespace() { return NAMESPACE; }

    @Override
    public String toXML() {
        // This stub escapes the id and leaves the attribute out when the id is null, while Smack's
        // receipt writes the id as it is, null included.
        return "<" + ELEMENT + " xmlns='" + NAMESPACE + "'" + (id != null ? " id='" + StringUtils.escapeForXML(id) + "'" : "") + "/>";
    }

    public static class Provider implements PacketExtensionProvider {
        @Override
        public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
            DeliveryReceipt r = new DeliveryReceipt(parser.getAttributeValue("", "id"));
            while (!(parser.getEventType() == XmlPullParser.END_TAG && ELEMENT.equals(parser.getName()))) parser.next();
            return r;
        }
    }
}
