/*
 * Smack provider that builds a ChatRecordExtension from the pk and type attributes, with no
 * namespace, of the element the parser is positioned on.
 */
package com.nc.any800.extension;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class ChatRecordExtensionProvider implements PacketExtensionProvider{

	/***
	 * 扩展消息的解析
	 * @param xmlPullParser
	 * @return
	 */
	@Override
	public PacketExtension parseExtension(XmlPullParser xmlPullParser) throws Exception {
		ChatRecordExtension chatRecordExtension = new ChatRecordExtension();
		// An absent attribute yields null from the parser and is stored unchanged; no value is
		// checked.
		chatRecordExtension.setRecordPk(xmlPullParser.getAttributeValue("","pk"));
		chatRecordExtension.setType(xmlPullParser.getAttributeValue("","type"));
		return chatRecordExtension;
	}
}
