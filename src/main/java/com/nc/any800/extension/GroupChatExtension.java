/*
 * Smack packet extension for group messages: element ec in namespace echat:ec:imgroup, with up to
 * six string attributes. Values come from the full constructor or from setters. toXML writes each
 * non-null value, XML-escaped, in a fixed order: groupName, groupOwner, fromjid, memberNum,
 * length, nickName. Numbers such as memberNum and length are kept as text and written exactly as
 * given.
 */
package com.nc.any800.extension;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

/** 群聊消息扩展：<ec xmlns="echat:ec:imgroup" .../>，属性见 GroupChatExtensionProvider */
public class GroupChatExtension implements PacketExtension {
    private String groupName;
    private String groupOwner;
    private String fromjid;
    private String memberNum;
    private String length;
    private String nickName;

    /**
     * Leaves every field null, so toXML yields only <ec xmlns="echat:ec:imgroup"/> until setters
     * fill it.
     */
    public GroupChatExtension() {
    }

    /**
     * All six parameters are Strings, so arguments passed in the wrong order still compile; keep
     * the order shown.
     */
    public GroupChatExtension(String groupName, String groupOwner, String fromjid, String memberNum, String length, String nickName) {
        this.groupName = groupName;
        this.groupOwner = groupOwner;
        this.fromjid = fromjid;
        this.memberNum = memberNum;
        this.length = length;
        this.nickName = nickName;
    }

    @Override
    public String getElementName() {
        return "ec";
    }

    @Override
    public String getNamespace() {
        return "echat:ec:imgroup";
    }

    @Override
    public String toXML() {
        // For groupName "A&B", memberNum "3" and the rest null, the result is <ec
        // xmlns="echat:ec:imgroup" groupName="A&amp;B" memberNum="3"/>.
        StringBuilder sb = new StringBuilder("<ec xmlns=\"echat:ec:imgroup\"");
        if (groupName != null) {
            sb.append(" groupName=\"").append(StringUtils.escapeForXML(groupName)).append("\"");
        }
        if (groupOwner != null) {
            sb.append(" groupOwner=\"").append(StringUtils.escapeForXML(groupOwner)).append("\"");
        }
        if (fromjid != null) {
            sb.append(" fromjid=\"").append(StringUtils.escapeForXML(fromjid)).append("\"");
        }
        if (memberNum != null) {
            sb.append(" memberNum=\"").append(StringUtils.escapeForXML(memberNum)).append("\"");
        }
        if (length != null) {
            sb.append(" length=\"").append(StringUtils.escapeForXML(length)).append("\"");
        }
        if (nickName != null) {
            sb.append(" nickName=\"").append(StringUtils.escapeForXML(nickName)).append("\"");
        }
        return sb.append("/>").toString();
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public void setGroupOwner(String groupOwner) {
        this.groupOwner = groupOwner;
    }

    public String getFromjid() {
        return fromjid;
    }

    public void setFromjid(String fromjid) {
        this.fromjid = fromjid;
    }

    public String getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(String memberNum) {
        this.memberNum = memberNum;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
