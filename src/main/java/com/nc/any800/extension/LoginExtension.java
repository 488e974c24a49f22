/*
 * Smack extension with no attributes: element ec in namespace echat:ec:login. toXML returns a
 * fixed string that must match getElementName and getNamespace.
 */
package com.nc.any800.extension;

import org.jivesoftware.smack.packet.PacketExtension;

/** 登录出席扩展：<ec xmlns="echat:ec:login"/> */
public class LoginExtension implements PacketExtension {
    @Override
    public String getElementName() {
        return "ec";
    }

    @Override
    public String getNamespace() {
        return "echat:ec:login";
    }

    @Override
    public String toXML() {
        return "<ec xmlns=\"echat:ec:login\"/>";
    }
}
