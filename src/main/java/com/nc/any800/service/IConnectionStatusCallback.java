package com.nc.any800.service;

/** XMPP 连接状态变化的回调（状态值见 NCService.CONNECTED 等） */
public interface IConnectionStatusCallback {
    void connectionStatusChanged(int connectedState, String reason);
}
