/*
 * Smack packet extension for element ec in namespace echat:ec, with one optional attribute, type.
 */
package com.nc.any800.extension;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

/** 会话通知扩展：<ec xmlns="echat:ec" .../>，属性见 ChatExtensionProvider */
public class ChatExtension implements PacketExtension {
    private String type;

    public ChatExtension() {
    }

    @Override
    public String getElementName() {
        return "ec";
    }

    @Override
    public String getNamespace() {
        return "echat:ec";
    }

    @Override
    public String toXML() {
        StringBuilder sb = new StringBuilder("<ec xmlns=\"echat:ec\"");
        // A null type leaves the attribute out, giving <ec xmlns="echat:ec"/>; otherwise the value
        // is XML-escaped so quotes or ampersands cannot break the element.
        if (type != null) {
            sb.append(" type=\"").append(StringUtils.escapeForXML(type)).append("\"");
        }
        return sb.append("/>").toString();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
