/*
 * Turns an XMPP packet extension element into a ChatExtension by reading the type attribute, with
 * no namespace, from the start tag the parser is on.
 */
package com.nc.any800.extension;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * 会话通知消息
 */
public class ChatExtensionProvider implements PacketExtensionProvider {

	@Override
	public PacketExtension parseExtension(XmlPullParser xp) throws Exception {

		ChatExtension result = new ChatExtension();

		// 获取属性值
		String type = xp.getAttributeValue("", "type");

		// An absent type attribute comes back as null and is stored unchanged.
		result.setType(type);// 设置类型

		return result;
	}
}
