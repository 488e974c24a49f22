/*
 * Builds an ImChatExtension from the pk, length and nickName attributes of the current element,
 * storing each value as text, or as null when it is absent.
 */
package com.nc.any800.extension;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * IM 组成员大概信息provider
 */
public class ImChatExtensionProvider implements PacketExtensionProvider {
    @Override
    public PacketExtension parseExtension(XmlPullParser xmlPullParser) throws Exception {
        ImChatExtension imChatExtension = new ImChatExtension();
        imChatExtension.setPk(xmlPullParser.getAttributeValue("","pk"));//设置群聊的Pk
        // length stays a string; it is neither parsed nor checked against the message body here.
        imChatExtension.setLength(xmlPullParser.getAttributeValue("","length"));//当前消息的总长度
        imChatExtension.setNickName(xmlPullParser.getAttributeValue("","nickName"));//用户的昵称
        return imChatExtension;
    }
}
