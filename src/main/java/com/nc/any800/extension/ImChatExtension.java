/*
 * Smack packet extension for one-to-one messages: element ec in namespace echat:ec:im, with
 * optional pk, length and nickName attributes. toXML writes them in that order, XML-escapes each
 * one and leaves out any that is null.
 */
package com.nc.any800.extension;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

/** 单聊消息扩展：<ec xmlns="echat:ec:im" .../>，属性见 ImChatExtensionProvider */
public class ImChatExtension implements PacketExtension {
    private String pk;
    private String length;
    private String nickName;

    public ImChatExtension() {
    }

    /**
     * Three Strings in a row, so swapped arguments compile unnoticed.
     */
    public ImChatExtension(String pk, String length, String nickName) {
        this.pk = pk;
        this.length = length;
        this.nickName = nickName;
    }

    @Override
    public String getElementName() {
        return "ec";
    }

    @Override
    public String getNamespace() {
        return "echat:ec:im";
    }

    @Override
    public String toXML() {
        StringBuilder sb = new StringBuilder("<ec xmlns=\"echat:ec:im\"");
        // For pk "7", length null and nickName "Bo", the result is <ec xmlns="echat:ec:im" pk="7"
        // nickName="Bo"/>.
        if (pk != null) {
            sb.append(" pk=\"").append(StringUtils.escapeForXML(pk)).append("\"");
        }
        if (length != null) {
            sb.append(" length=\"").append(StringUtils.escapeForXML(length)).append("\"");
        }
        if (nickName != null) {
            sb.append(" nickName=\"").append(StringUtils.escapeForXML(nickName)).append("\"");
        }
        return sb.append("/>").toString();
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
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
