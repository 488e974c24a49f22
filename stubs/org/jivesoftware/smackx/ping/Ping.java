// Stand-in for Smack 3.3+ XEP-0199 (org.jivesoftware.smackx.ping, missing from the served Smack 3.2.1): the ping IQ
// <ping xmlns='urn:xmpp:ping'/>, and its provider.
package org.jivesoftware.smackx.ping;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class Ping extends IQ {
    public static final String ELEMENT = "ping", NAMESPACE = "urn:xmpp:ping";

    public Ping() { setType(Type.GET); }

    @Override
    public String getChildElementXML() { return "<" + ELEMENT + " xmlns='" + NAMESPACE + "'/>"; }

    public static class Provider implements IQProvider {
        @Override
        public IQ parseIQ(XmlPullParser parser) throws Exception {
            while (!(parser.getEventType() == XmlPullParser.END_TAG && ELEMENT.equals(parser.getName()))) parser.next();
            return new Ping();
        }
    }
}
