/*
 * Smack extension with no attributes: element ec in namespace echat:ec:imgroup:dismiss. toXML
 * returns a fixed string that must match getElementName and getNamespace.
 */
package com.nc.any800.extension;

import org.jivesoftware.smack.packet.PacketExtension;

/** 解散群聊消息扩展：<ec xmlns="echat:ec:imgroup:dismiss"/> */
public class DismissGroupExtension implements PacketExtension {
    @Override
    public String getElementName() {
        return "ec";
    }

    @Override
    public String getNamespace() {
        return "echat:ec:imgroup:dismiss";
    }

    @Override
    public String toXML() {
        return "<ec xmlns=\"echat:ec:imgroup:dismiss\"/>";
    }
}
