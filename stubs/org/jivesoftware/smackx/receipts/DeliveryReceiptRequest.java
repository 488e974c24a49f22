// Stand-in for Smack 3.3+ XEP-0184 (org.jivesoftware.smackx.receipts.DeliveryReceiptRequest, missing from the served
// Smack 3.2.1): <request xmlns='urn:xmpp:receipts'/>, asking the receiver for a receipt, and its provider.
package org.jivesoftware.smackx.receipts;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class DeliveryReceiptRequest implements PacketExtension {
    public static final String ELEMENT = "request";

    @Override
    public String getElementName() { return ELEMENT; }

    @Override
    public String getNamespace() { return DeliveryReceipt.NAMESPACE; }

    @Override
    public String toXML() { return "<" + ELEMENT + " xmlns='" + DeliveryReceipt.NAMESPACE + "'/>"; }

    public static class Provider implements PacketExtensionProvider {
        @Override
        public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
            while (!(parser.getEventType() == XmlPullParser.END_TAG && ELEMENT.equals(parser.getName()))) parser.next();
            return new DeliveryReceiptRequest();
        }
    }
}
