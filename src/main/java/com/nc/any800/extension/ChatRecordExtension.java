/*
 * Smack packet extension for element ec in namespace echat:ec:record, carrying an optional record
 * pk and an optional type as attributes; toXML writes pk before type and leaves out any that is
 * null.
 */
package com.nc.any800.extension;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

/** 会话记录扩展（pk 为会话记录号）：<ec xmlns="echat:ec:record" .../>，属性见 ChatRecordExtensionProvider */
public class ChatRecordExtension implements PacketExtension {
    private String recordPk;
    private String type;

    public ChatRecordExtension() {
    }

    @Override
    public String getElementName() {
        return "ec";
    }

    @Override
    public String getNamespace() {
        return "echat:ec:record";
    }

    @Override
    public String toXML() {
        StringBuilder sb = new StringBuilder("<ec xmlns=\"echat:ec:record\"");
        // For pk "12" and type null the result is <ec xmlns="echat:ec:record" pk="12"/>; values
        // are XML-escaped before they are appended.
        if (recordPk != null) {
            sb.append(" pk=\"").append(StringUtils.escapeForXML(recordPk)).append("\"");
        }
        if (type != null) {
            sb.append(" type=\"").append(StringUtils.escapeForXML(type)).append("\"");
        }
        return sb.append("/>").toString();
    }

    public String getRecordPk() {
        return recordPk;
    }

    public void setRecordPk(String recordPk) {
        this.recordPk = recordPk;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
