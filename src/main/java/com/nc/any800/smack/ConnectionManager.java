/*
 * Opens a plain XMPP connection with TLS off, SASL on, automatic reconnection off and no initial
 * presence, and returns the connection even when connecting fails.
 */
package com.nc.any800.smack;

import com.nc.any800.utils.L;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/** 建立到 XMPP 服务器的连接 */
public class ConnectionManager {

    /**
     * 连接 host:port，serviceName 为 XMPP 域名。连接失败时返回未连接的 XMPPConnection，
     * 随后的登录会失败，由 NCService 的重连处理。连接断开后 Smack 不自行重连：NCService 用新的 SmackImpl 重新登录。
     */
    public static XMPPConnection connect(String host, Integer port, String serviceName) {
        ConnectionConfiguration config = new ConnectionConfiguration(host, port, serviceName);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        config.setSASLAuthenticationEnabled(true);
        config.setReconnectionAllowed(false);
        // With presence off at login, the caller must send presence itself for the account to
        // appear online.
        config.setSendPresence(false);
        XMPPConnection connection = new XMPPConnection(config);
        try {
            connection.connect();
        } catch (XMPPException e) {
            L.e(ConnectionManager.class, "connect " + host + ":" + port + " failed: " + e.getMessage());
        }
        return connection;
    }
}
