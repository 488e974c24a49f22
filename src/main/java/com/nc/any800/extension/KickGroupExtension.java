/*
 * Smack extension with no attributes: element ec in namespace echat:ec:imgroup:kick. toXML returns
 * a fixed string that must match getElementName and getNamespace.
 */
package com.nc.any800.extension;

import org.jivesoftware.smack.packet.PacketExtension;

/** 群聊踢人消息扩展：<ec xmlns="echat:ec:imgroup:kick"/> */
public class KickGroupExtension implements PacketExtension {
    @Override
    public String getElementName() {
        return "ec";
    }

    @Override
    public String getNamespace() {
        return "echat:ec:imgroup:kick";
    }

    @Override
    public String toXML() {
        return "<ec xmlns=\"echat:ec:imgroup:kick\"/>";
    }
}
