/*
 * Builds a GroupChatExtension from six attributes, with no namespace, of the current element.
 * Every value is copied as a raw string, including numeric-looking ones such as the member count
 * and the length.
 */
package com.nc.any800.extension;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 *群聊组成员大概信息provider
 */
public class GroupChatExtensionProvider implements PacketExtensionProvider {
    @Override
    public PacketExtension parseExtension(XmlPullParser xmlPullParser) throws Exception {
        GroupChatExtension groupChatExtension = new GroupChatExtension();
        // Attribute names are matched case-sensitively, so the element must spell groupName
        // exactly; a missing attribute gives null.
        groupChatExtension.setGroupName(xmlPullParser.getAttributeValue("","groupName"));//设置群聊组的组名
        groupChatExtension.setGroupOwner(xmlPullParser.getAttributeValue("","groupOwner"));//设置群聊组的管理员（业务员）修改为jid
        groupChatExtension.setFromjid(xmlPullParser.getAttributeValue("","fromjid"));//设置发送的人的jid
        // memberNum and length are stored as text without parsing, so a non-numeric value is not
        // rejected here.
        groupChatExtension.setMemberNum(xmlPullParser.getAttributeValue("","memberNum"));//设置群聊中包含在线成员的数量
        groupChatExtension.setLength(xmlPullParser.getAttributeValue("","length"));//当前消息的总长度
        groupChatExtension.setNickName(xmlPullParser.getAttributeValue("","nickName"));//设置用户的昵称
        return groupChatExtension;
    }
}
