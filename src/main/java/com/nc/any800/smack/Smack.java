/*
 * Declares the operations a chat client performs against the XMPP server: logging in and out,
 * presence and busy or free status, direct and room messages, joining, leaving and listing room
 * members, and access to the underlying XMPPConnection. Implementations choose how each operation
 * reports failure.
 */
package com.nc.any800.smack;

import com.nc.any800.exception.NCException;
import com.nc.any800.model.GrapModel;

import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;

/**
 * openfire操作接口
 */
public interface Smack {
    /**
     * Reports a result both as a success flag and through NCException, so callers have to handle
     * both.
     */
    boolean login(String accout, String pwd) throws NCException;
    void logout();
    boolean isAuthenticated();
    XMPPConnection getConnection();
    void sendOpenfireStatus(String presenceMode);

    /**
     * 发送openfire离开状态消息
     */
    void sendLeaveMessage(Message leaveMessageModel);
    /**
     * IM聊天公用消息发送方法
     *
     */
    @Deprecated
    void sendMUCMessage(String textMessage);
    List<String> findMulitUser(String room);
    void sendImMessage(Message message);
    void reJoinRoom(String roomName);
    void joinRoom(final String roomName, GrapModel grapModel, Message msg);
    void imChat(String groupIds, String status, String type, Message grapModel);
    void leaveRoom(String grounpId);
    Boolean isInRoom(String grounpName);
    void sendMessage(Message message);
    /**
     * The second overload builds the message from a recipient, body, type and a map of extra
     * values, instead of taking a prepared Message.
     */
    void sendMessage(String to, String body, String type, Map<String, Object> varMap);
    public void sendLeavingGroup(String groupId);
    public void sendLeaving(String otherName);
    public void sendBusyOrFree(boolean state);
}
