/*
 * Smack extension with no attributes: element ec in namespace echat:ec:kick. toXML returns a fixed
 * string that must match getElementName and getNamespace.
 */
package com.nc.any800.extension;

import org.jivesoftware.smack.packet.PacketExtension;

/** 踢人（同账号在别处登录）消息扩展：<ec xmlns="echat:ec:kick"/> */
public class KickExtension implements PacketExtension {
    @Override
    public String getElementName() {
        return "ec";
    }

    @Override
    public String getNamespace() {
        return "echat:ec:kick";
    }

    @Override
    public String toXML() {
        return "<ec xmlns=\"echat:ec:kick\"/>";
    }
}
