/*
 * Smack extension with no attributes: element ec in namespace echat:ec:imgroup:exit. toXML returns
 * a fixed string that must match getElementName and getNamespace.
 */
package com.nc.any800.extension;

import org.jivesoftware.smack.packet.PacketExtension;

/** 退出群聊消息扩展：<ec xmlns="echat:ec:imgroup:exit"/> */
public class ExitGroupExtension implements PacketExtension {
    @Override
    public String getElementName() {
        return "ec";
    }

    @Override
    public String getNamespace() {
        return "echat:ec:imgroup:exit";
    }

    @Override
    public String toXML() {
        return "<ec xmlns=\"echat:ec:imgroup:exit\"/>";
    }
}
