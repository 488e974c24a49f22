/*
 * Maintains one XMPP client session for the chat app and turns incoming stanzas into local
 * dialogue and message records plus UI events. The constructor connects, registers parsers for the
 * app's custom extensions, turns on keep-alive pings and automatic delivery receipts, and then
 * installs the packet listeners: kick handshake, agent invites, system notices, receipts, wallet,
 * room destruction, agent transfer, one-to-one chat and group membership changes. Multi-user rooms
 * are joined from three entry points (server invitations, reJoinRoom and joinRoom), and each one
 * attaches its own room listener that saves an NCMessage, updates the owning NCDialogue and
 * reports to NCService. The room listeners share two pieces of state for dropping duplicates:
 * messageXml holds the last message XML seen, and ncMsgList holds the messages already saved. The
 * outgoing methods build presences and messages on the same connection, which is created in the
 * constructor and is usable only after login succeeds.
 */
package com.nc.any800.smack;

import android.text.TextUtils;
import android.util.Log;

import com.lannoren.android.core.App;
import com.lannoren.android.core.ApplicationConfigImpl;
import com.lannoren.android.core.UserService;
import com.lannoren.android.module.home.work.HnStoreService;
import com.lannoren.android.module.push.HnPushService;
import com.lannoren.android.module.push.cornermark.HnMsgReminderService;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.Trace;
import com.nc.any800.event.ACKEvent;
import com.nc.any800.event.AdviserEvent;
import com.nc.any800.event.GroupChatNotifyEvent;
import com.nc.any800.event.SendACKEvent;
import com.nc.any800.event.TransferDialogeEvent;
import com.nc.any800.event.TransferEvent;
import com.nc.any800.event.WalletEvent;
import com.nc.any800.extension.ChatRecordExtension;
import com.nc.any800.extension.ChatRecordExtensionProvider;
import com.nc.any800.extension.GroupChatExtension;
import com.nc.any800.extension.GroupChatExtensionProvider;
import com.nc.any800.extension.ImChatExtension;
import com.nc.any800.extension.ImChatExtensionProvider;
import com.nc.any800.extension.KickExtension;
import com.nc.any800.extension.LoginExtension;
import com.nc.any800.model.GrapModel;
import com.nc.any800.model.NCDialogue;
import com.nc.any800.model.NCGroup;
import com.nc.any800.model.NCMessage;
import com.nc.any800.service.IMUserService;
import com.nc.any800.service.NCService;
import com.nc.any800.utils.Constants;
import com.nc.any800.utils.HtmlUtil;
import com.nc.any800.utils.L;
import com.nc.any800.utils.PathUtil;
import com.nc.any800.utils.PictureUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketExtensionFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.InvitationListener;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.RoomInfo;
import org.jivesoftware.smackx.packet.MUCUser;
import org.jivesoftware.smackx.ping.PingManager;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Smack实现
 *
 */
public class SmackImpl implements Smack {

    public static SmackImpl mInstance = null;
    /**
     * Holds the id of the most recent delivery receipt. Only the receipt listener in handleMessage
     * writes it, and each receipt replaces the previous value.
     */
    String receiptStr = "";
    //最后接收的消息名称
    private String messageXml = "";

    /**
     * Prefix of the room name that marks a group-chat room. The invitation listener checks it with
     * startsWith to choose between a group dialogue and a temporary visitor dialogue.
     */
    private final String GROUP_CHAT_ROOM = "imgroup";

    /**
     * Created once in the constructor and never reassigned in this class. Every listener and send
     * method relies on this one connection.
     */
    public XMPPConnection mXmppConnection = null;

    /**
     * Service that receives every dialogue and message notification and carries out logout, kick
     * and relogin actions. It is supplied by the constructor.
     */
    private NCService mNcService = null;

    //本地缓存，防多发生成消息,list中已经存储的消息id
    private List<NCMessage> ncMsgList = new ArrayList<NCMessage>();


    /**
     * Order matters. Extension providers are registered, and handleMessage and addMUCListener
     * install their listeners, before any login. This way the first stanzas after login already
     * parse into typed extensions, and the casts to ImChatExtension, GroupChatExtension and
     * ChatRecordExtension in the listeners succeed.
     */
    public SmackImpl(NCService ncService) {
        // Passes the configured server URL through TextUtil.trimPortForIpAddress, adds the
        // separately configured port and the fixed service name, and connects without logging in.
        mXmppConnection = ConnectionManager.connect(TextUtil.trimPortForIpAddress(ApplicationConfigImpl.JTALKSERVERURL), ApplicationConfigImpl.OPENFIRESERVER_PORT, "openfire-test");
        mXmppConnection.addConnectionListener(connectionListener);
        ProviderManager pm = ProviderManager.getInstance();
        mNcService = ncService;
        // The receipt providers make incoming receipt and receipt-request elements parse into
        // DeliveryReceipt and DeliveryReceiptRequest. The receipt listener and the room listeners
        // cast getExtension results to these types.
        pm.addExtensionProvider("received", "urn:xmpp:receipts", new DeliveryReceipt.Provider());
        pm.addExtensionProvider("request", "urn:xmpp:receipts", new DeliveryReceiptRequest.Provider());
        // All three custom providers share the element name "ec". Smack chooses the provider by
        // the element-and-namespace pair, so the record, im and imgroup namespaces each yield
        // their own extension class.
        pm.addExtensionProvider("ec", "echat:ec:record", new ChatRecordExtensionProvider());
        //即时聊天扩展
        pm.addExtensionProvider("ec", "echat:ec:im", new ImChatExtensionProvider());
        //群聊天扩展
        pm.addExtensionProvider("ec", "echat:ec:imgroup", new GroupChatExtensionProvider());
        // Asks Smack's PingManager to ping the server at an interval of 20, which keeps an idle
        // connection checked.
        PingManager.getInstanceFor(mXmppConnection).setPingIntervall(20);
        DeliveryReceiptManager dm = DeliveryReceiptManager.getInstanceFor(mXmppConnection);
        // With auto receipts on, Smack answers any incoming message that carries a receipt request
        // with its own receipt. The room listeners still send explicit receipts of their own.
        dm.setAutoReceiptsEnabled(true);

        // Registers every connection-level packet listener. It must come after the provider
        // registrations above, because the listeners cast parsed extensions.
        handleMessage();

        // Installs the invitation listener that joins the room, creates its dialogue and starts
        // listening to that room's messages.
        addMUCListener();
    }

    //连接状态监听
    public ConnectionListener connectionListener = new ConnectionListener() {
        // Every callback in this listener only writes a log line. None of them touches this
        // class's fields or notifies NCService.
        @Override
        public void connectionClosed() {
            Log.i("connection", "connectionClosed");
        }

        @Override
        public void connectionClosedOnError(Exception arg0) {
            Log.i("connection", "connectionClosedOnError");
        }

        @Override
        public void reconnectingIn(int arg0) {
            Log.e("connection", "reconnectingIn");
        }

        @Override
        public void reconnectionFailed(Exception arg0) {
            Log.e("connection", "reconnectionFailed");
        }

        @Override
        public void reconnectionSuccessful() {
            Log.e("connection", "reconnectionSuccessful");
        }

    };

    //处理单联系人的消息接收和踢人消息
    private void handleMessage() {
        // Kick handshake between sessions of the same account, selected by the kick extension. A
        // body containing "request" means this session must give way: it answers with "receive"
        // and then shuts down. A body containing "request" is handled by the first branch even if
        // it also contains "receive".
        mXmppConnection.addPacketListener(new PacketListener() {
            @Override
            public void processPacket(Packet packet) {
                Message message = (Message) packet;
                //被踢了
                if (message.getBody().contains("request")) {
                    // The reply goes out before the logout calls, while the connection is still
                    // usable. After the reply it tells the service it was kicked, stops both push
                    // services and logs out of the IM and app user services.
                    Trace.i("SmackImpl", "kick request");
                    Message msgKickReceive = new Message();
                    msgKickReceive.setTo(message.getFrom());
                    msgKickReceive.setBody("receive");
                    msgKickReceive.addExtension(new KickExtension());
                    mXmppConnection.sendPacket(msgKickReceive);
                    mNcService.getKickedout();
                    HnPushService.getInstance().terminate();
                    HnMsgReminderService.getInstance().terminate();
                    IMUserService.getInstance().logout();
                    UserService.getInstance().logout();

                } else if (message.getBody().contains("receive")) {
                    // A "receive" body is the answer to a kick this session asked for. It
                    // announces itself as online with the status extension, lets the service move
                    // the session state across, and reloads the user's store list.
                    Trace.i("SmackImpl", "kick receive");
                    Presence p = new Presence(Presence.Type.available);
                    p.setStatus("online");
                    // The extension's name and namespace getters return null, so lookups by name
                    // or namespace never find it. Only its toXML text is written into the stanza.
                    p.addExtension(new PacketExtension() {
                        @Override
                        public String getElementName() {
                            return null;
                        }

                        @Override
                        public String getNamespace() {
                            return null;
                        }

                        @Override
                        public String toXML() {
                            return "<ec xmlns=\"echat:ec:status\"/>";
                        }
                    });
                    mXmppConnection.sendPacket(p);
                    mNcService.doKickMove();
                    //重新登录 再拉一下用户的分机列表
                    HnStoreService.getInstance().fetchUserStores();
                }
                L.d(SmackImpl.class, "echat:ec:kick" + packet.toXML());


            }
        }, new PacketExtensionFilter("echat:ec:kick"));

        // Agent invite selected by the invite extension. The body is JSON holding at least
        // roomJid, and the whole body is kept as the GrapModel reason so that joinRoom can parse
        // it again for chatID and visitor details.
        mXmppConnection.addPacketListener(new PacketListener() {
            @Override
            public void processPacket(Packet packet) {
                Message message = (Message) packet;
                L.e(SmackImpl.class, "invite " + message.getBody());
                try {
                    JSONObject obj = new JSONObject(message.getBody());
                    L.e(SmackImpl.class, "roomJid is " + obj.getString("roomJid"));
                    GrapModel m = new GrapModel();
                    m.setReason(message.getBody());
                    message.toXML();
                    // Passing the original message makes joinRoom send its transfer status back to
                    // the sender. If the JSON lacks roomJid, getString throws and the invite is
                    // only logged.
                    joinRoom(obj.getString("roomJid"), m, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new PacketExtensionFilter("echat:ec:invite"));

        //系统通知消息
        mXmppConnection.addPacketListener(new PacketListener() {
            // System notice whose body is JSON with title and content. The current user's single
            // notice dialogue is reused if one exists and is created otherwise, so each notice
            // overwrites the previous text. If a key is missing, nothing is saved.
            @Override
            public void processPacket(Packet packet) {
                Message message = (Message) packet;
                try {
                    JSONObject obj = new JSONObject(message.getBody());
                    L.d(SmackImpl.class, "systemNotifiy" + obj.toString());
                    NCDialogue ncDialogue = NCDialogue.findNotice(App.openfireName, null);
                    if (ncDialogue == null) {
                        ncDialogue = new NCDialogue();
                    }
                    ncDialogue.setMessage(obj.getString("content"));
                    ncDialogue.setLastComent(obj.getString("title"));
                    ncDialogue.setChatType("notice");
                    ncDialogue.save();
                    mNcService.newDialogue(ncDialogue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new PacketExtensionFilter("echat:ec:push"));

        //带muc#user扩展的错误消息
        mXmppConnection.addPacketListener(new PacketListener() {
            // Handles packets that the filter below lets through. The service is told only when
            // the message is of error type and its "from" property equals "agent". It then
            // receives a null message id and false as the third argument.
            public void processPacket(Packet packet) {
                L.d(SmackImpl.class, "x3-->" + packet.toXML());
                if (packet instanceof Message) {
                    Message message = (Message) packet;
                    Boolean isAgent = false;
                    if (message.getProperty("from") != null) {
                        isAgent = message.getProperty("from").equals("agent");
                    }
                    if (message.getType() == Message.Type.error) {
                        if (isAgent) {
                            mNcService.newMessage(null, message.getBody(), false, isAgent);
                        }
                    }
                }
            }
        }, new PacketFilter() {
            @Override
            public boolean accept(Packet packet) {
                // This filter runs for every packet on the connection. Packets without a muc#user
                // x element are logged under "x2" and rejected, so this log line sees almost all
                // traffic.
                boolean bxx = false;
                if (packet.getExtension("x",
                        "http://jabber.org/protocol/muc#user") != null) {
                    L.d(SmackImpl.class, "x1-->" + packet.toXML());
                    bxx = true;
                } else {
                    L.d(SmackImpl.class, "x2-->" + packet.toXML());
                }
                return bxx;
            }
        });

        //回执监听
        mXmppConnection.addPacketListener(new PacketListener() {
            // Records the receipt id and posts a TransferEvent for every receipt, even when no
            // stored message matches. When a stored message has that id, it is marked acknowledged
            // ("1"), saved, and announced with an ACKEvent.
            public void processPacket(Packet packet) {
                DeliveryReceipt dr = (DeliveryReceipt) packet.getExtension("received", "urn:xmpp:receipts");
                if (dr != null) {
                    Log.e("aacckk", "收到receipt!" + dr.getId());
                    receiptStr = dr.getId();
                    NCMessage msg = NCMessage.findByMessageID(dr.getId());
                    EventBus.getDefault().post(new TransferEvent(dr.getId()));
                    if (msg != null) {
                        msg.setIsACK("1");
                        msg.save();
                        EventBus.getDefault().post(new ACKEvent(msg));
                    }
                }
            }
        }, new PacketFilter() {
            @Override
            public boolean accept(Packet packet) {
                if (packet instanceof Message) {
                    Message message = (Message) packet;
                    // Accepts messages that carry something in the receipts namespace but no
                    // chat-record extension. Room messages that carry a record extension are left
                    // to the room listeners. A receipt request alone also passes the filter, but
                    // only a "received" element leads to any work.
                    if (message.getExtension("urn:xmpp:receipts") != null && message.getExtension("echat:ec:record") == null)
                        return true;
                }
                return false;
            }
        });


        //钱包消息
        mXmppConnection.addPacketListener(new PacketListener() {

            // Forwards the raw body of a wallet-extension message to EventBus subscribers
            // unchanged. No parsing or saving happens here.
            public void processPacket(Packet packet) {
                Message message = (Message) packet;
                L.d(SmackImpl.class, "发生钱包消息!");
                EventBus.getDefault().post(new WalletEvent(message.getBody()));
            }
        }, new PacketFilter() {
            @Override
            public boolean accept(Packet packet) {
                if (packet instanceof Message) {
                    Message message = (Message) packet;
                    if (message.getExtension("echat:ec:wallet") != null)
                        return true;
                }
                return false;
            }
        });


        //房间不可用时通知离开房间
        mXmppConnection.addPacketListener(new PacketListener() {

            // Receives every presence. Only an unavailable presence that carries a muc#user
            // destroy element counts as a room being destroyed.
            public void processPacket(Packet packet) {
                Presence presence = (Presence) packet;
                L.d(SmackImpl.class, "收到Presence消息!");
                if (presence.getType() == Presence.Type.unavailable) {
                    MUCUser mucUser = (MUCUser) presence.getExtension("x", "http://jabber.org/protocol/muc#user");
                    if (mucUser != null && mucUser.getDestroy() != null) {
                        L.d("presence" + mucUser.getDestroy());
                        String dialogueID = presence.getFrom().split("@")[0];
                        L.d("presence", "dialogueID:" + dialogueID);
                        mNcService.notifyLeaveRomm(dialogueID, mucUser.getDestroy().getReason());
                    }
                }
            }
        }, new PacketTypeFilter(Presence.class));

        //坐席转接消息
        mXmppConnection.addPacketListener(new PacketListener() {

            // Agent transfer notice. The body is JSON with roomId, uid and status, and getString
            // throws for any missing key, so an incomplete body only reaches the catch block. For
            // {"roomId":"r1","uid":"u7","status":"true"}, the session leaves room r1 under the
            // conference suffix and then posts an AdviserEvent and a TransferDialogeEvent.
            @Override
            public void processPacket(Packet packet) {
                Message message = (Message) packet;
                Log.e("tranfermsg", message.toXML());
                if (message.getBody() != null) {
                    try {
                        Log.e("message.getBody()", message.getBody());
                        JSONObject josn = new JSONObject(message.getBody());
                        if (!TextUtils.isEmpty(josn.getString("roomId"))) {
                            // The room is left before the events are posted. If uid or status is
                            // empty, the room is still left but no event is sent.
                            leaveRoom(josn.getString("roomId") + "@conference.openfire-test");
                            if (!TextUtils.isEmpty(josn.getString("uid")) && !TextUtils.isEmpty(josn.getString("status"))) {
                                EventBus.getDefault().post(new AdviserEvent(josn.getString("uid"), josn.getString("status"), josn.getString("roomId")));
                                EventBus.getDefault().post(new TransferDialogeEvent(josn.getString("uid"),
                                        josn.getString("status"), josn.getString("roomId")));
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("解析失败原因", e.toString());
                    }
                }
            }
        }, new PacketFilter() {
            @Override
            public boolean accept(Packet packet) {
                if (packet instanceof Message) {
                    Message message = (Message) packet;
                    if (message.getExtension("echat:ec:adviserTransform") != null)
                        return true;
                }
                return false;
            }
        });


        //以下为即时聊天消息处理
        mXmppConnection.addPacketListener(new PacketListener() {

            // One-to-one chat. Messages whose XML mentions the delay namespace are replayed
            // history and are ignored. Otherwise the extension's pk serves as the room key for
            // imChat.
            public void processPacket(Packet packet) {
                Message message = (Message) packet;
                if (message.toXML().contains("urn:xmpp:delay"))
                    return;
                else {
                    ImChatExtension imChatExtension = (ImChatExtension) message.getExtension("echat:ec:im");
                    imChat(imChatExtension.getPk(), imChatExtension.getLength(), imChatExtension.getNickName(), message);
                }
            }
        }, new PacketExtensionFilter("echat:ec:im"));


        //以下为群聊踢人内置消息处理
        mXmppConnection.addPacketListener(new PacketListener() {
            // Handles removal from a group. The body JSON names groupId, groupName and userList,
            // and the local cleanup happens only when userList mentions the current user.
            @Override
            public void processPacket(Packet packet) {
                Message message = (Message) packet;
                Log.e("踢人的外带消息", message.toXML());
                if (message.toXML().contains("urn:xmpp:delay")) {
                    return;
                } else {
                    try {
                        JSONObject json = new JSONObject(message.getBody());

                        String groupId = json.getString("groupId");

                        String groupName = json.getString("groupName");

                        String member = json.getString("userList");

                        String type = "1";

                        //通过群聊id 去sqlite中查询 存在即删除
                        NCDialogue ncDialogue = NCDialogue.findByRoom(groupId + "@conference.openfire-test");

                        NCGroup ncGroup = NCGroup.findByRoom(groupId);

                        // This is a plain substring test: the user counts as listed whenever their
                        // name appears anywhere in the userList text.
                        if (member.contains(App.openfireName)) {
                            if (ncDialogue != null) {
                                // Each message is deleted first, then the dialogue and the group
                                // record. After that, an unavailable presence leaves the room and
                                // a GroupChatNotifyEvent with type "1" is posted.
                                List<NCMessage> msgList = ncDialogue.messages();
                                if (msgList != null) {
                                    for (NCMessage msg : msgList) {
                                        msg.delete();
                                    }
                                }
                                ncDialogue.delete();
                            }

                            if (ncGroup != null) {
                                ncGroup.delete();
                            }

                            //发送离开群聊房间的消息
                            sendLeavingGroup(groupId + "@conference.openfire-test");

                            EventBus.getDefault().post(new GroupChatNotifyEvent(groupName, type, groupId + "@conference.openfire-test", "", true));


                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }, new PacketExtensionFilter("echat:ec:imgroup:kick"));

        //以下为删除群聊内置消息处理
        mXmppConnection.addPacketListener(new PacketListener() {
            // Group dismissal. The cleanup matches the kick handler but has no membership test,
            // because a dismissed group applies to every member. The event type is "2" here, while
            // the kick handler uses "1".
            @Override
            public void processPacket(Packet packet) {
                Message message = (Message) packet;
                Log.e("dismiss", message.toXML());
                if (message.toXML().contains("urn:xmpp:delay")) {
                    return;
                } else {
                    try {
                        JSONObject json = new JSONObject(message.getBody());


                        String type = "2";

                        String groupId = json.getString("groupId");

                        String groupName = json.getString("groupName");


                        //通过群聊id 去sqlite中查询 存在即删除
                        NCDialogue ncDialogue = NCDialogue.findByRoom(groupId + "@conference.openfire-test");

                        NCGroup ncGroup = NCGroup.findByRoom(groupId);

                        if (ncDialogue != null) {

                            List<NCMessage> msgList = ncDialogue.messages();

                            if (msgList != null) {

                                for (NCMessage msg : msgList) {

                                    msg.delete();

                                }


                            }

                            ncDialogue.delete();


                        }

                        if (ncGroup != null) {
                            ncGroup.delete();
                        }

                        //发送离开群聊房间的消息
                        sendLeavingGroup(groupId + "@conference.openfire-test");


                        EventBus.getDefault().post(new GroupChatNotifyEvent(groupName, type, groupId + "@conference.openfire-test", "", true));


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }, new PacketExtensionFilter("echat:ec:imgroup:dismiss"));


        //以下为加群通知消息处理
        mXmppConnection.addPacketListener(new PacketListener() {
            // Being added to a group. A new groupchat dialogue is always built from groupId,
            // groupName, owner and memberNum, with a fixed welcome line. It is saved and reported,
            // and then the room is joined.
            @Override
            public void processPacket(Packet packet) {
                Message message = (Message) packet;
                Log.e("echat:ec:imgroup:invite", message.toXML());
                if (message.toXML().contains("urn:xmpp:delay")) {
                    return;
                } else {
                    try {

                        JSONObject json = new JSONObject(message.getBody());

                        String groupId = json.getString("groupId");

                        Log.e("groupId", groupId);

                        String groupName = json.getString("groupName");

                        Log.e("groupName", groupName);

                        String owner = json.getString("owner");

                        Log.e("owner", owner);

                        String memberNum = json.getString("memberNum");

                        Log.e("memberNum", memberNum);

                        NCDialogue dialogue = new NCDialogue();
                        dialogue.setVisitorName(groupName);
                        dialogue.setRoom(groupId + "@conference.openfire-test");
                        dialogue.setChatType("groupchat");
                        dialogue.setMessage("欢迎加入群聊天");
                        dialogue.setDate(new Date());
                        dialogue.setLastDate(new Date());
                        dialogue.setLastComent("欢迎加入群聊天");
                        dialogue.setOnline(true);
                        dialogue.setOpenfireName(App.openfireName);

                        dialogue.setGroupOwnerPk(owner);

                        dialogue.setGroupCount(memberNum);

                        dialogue.save();
                        //发消息到 dialogue fragment
                        mNcService.newGroupChatDialogue(dialogue);

                        // The dialogue is saved before reJoinRoom, so the room listener's
                        // findByRoom lookup already finds it when the first message arrives.
                        reJoinRoom(groupId + "@conference.openfire-test");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }, new PacketExtensionFilter("echat:ec:imgroup:invite"));


        //以下为app接收其他openFire推的群聊  自己却没有在群聊里，所以需要添加到群聊上，并通知群聊列表
        mXmppConnection.addPacketListener(new PacketListener() {
            // A group message pushed for a room this user has no local dialogue for. The dialogue
            // is created with one unread message and the room is joined. If a dialogue already
            // exists, the push changes nothing.
            @Override
            public void processPacket(Packet packet) {
                Message message = (Message) packet;
                Log.e("echat:ec:pushGroupInfo", message.toXML());

                try {
                    JSONObject obj = new JSONObject(message.getBody());

                    String room = obj.getString("room");

                    // Normalizes a bare room name. For example, "g42" becomes "g42" plus the
                    // conference suffix, while a full room JID is kept as it is.
                    if (!room.contains("@conference.openfire-test")) {

                        room = room + "@conference.openfire-test";

                    }

                    NCDialogue ncDialogue = NCDialogue.findByRoom(room);

                    if (ncDialogue == null) {

                        ncDialogue = new NCDialogue();
                        ncDialogue.setVisitorName(obj.getString("groupName"));
                        ncDialogue.setRoom(room);
                        ncDialogue.setChatType("groupchat");
                        // The preview has the form "nickname:content". For example, nickname "Ann"
                        // and content "hi" give "Ann:hi" as both message and last comment.
                        ncDialogue.setMessage(obj.getString("nickname") + ":" + obj.getString("content"));
                        ncDialogue.setDate(new Date());
                        ncDialogue.setLastDate(new Date());
                        ncDialogue.setLastComent(obj.getString("nickname") + ":" + obj.getString("content"));
                        ncDialogue.setOnline(true);
                        ncDialogue.setUnRead(1);
                        ncDialogue.setOpenfireName(App.openfireName);
                        ncDialogue.setGroupOwnerPk(obj.getString("ownerName"));

                        ncDialogue.setGroupCount(obj.getString("memeberNum"));

                        ncDialogue.save();

                        mNcService.newGroupChatDialogue(ncDialogue);

                        reJoinRoom(room);


                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        }, new PacketExtensionFilter("echat:ec:pushGroupInfo"));
    }

    //以下为群聊列表里添加进群聊的房间，用于实时收消息
    private void addMUCListener() {
        // The invitation callback waits 1000 ms and then joins the room, using the full user JID
        // as the room nickname. The room name prefix decides which kind of dialogue is created,
        // and a message listener is attached whatever happens to the JSON.
        MultiUserChat.addInvitationListener(mXmppConnection, new InvitationListener() {
            @Override
            public void invitationReceived(final Connection conn, final String room, final String inviter,
                                           final String reason, String password, final Message message) {

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                try {
                    final MultiUserChat multiUserChat = new MultiUserChat(conn, room);
                    // Room info is fetched before the join and only feeds the occupant-count log
                    // line. If the fetch throws an XMPPException, the whole invitation is dropped
                    // through the outer catch.
                    RoomInfo roomInfo = MultiUserChat.getRoomInfo(conn, multiUserChat.getRoom());
                    String dialogueID = room.split("@")[0];
                    Log.e("SmackImpl.class", "调用addMUCListener" + "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA");
                    multiUserChat.join(conn.getUser());
                    L.d(SmackImpl.class, "->" + roomInfo.getOccupantsCount());
                    L.e(SmackImpl.class, "邀请:[" + room + "]--" + " [" + inviter + "]--" + inviter);
                    try {
                        //根据房间名称标识判断是不是事群聊的房间
                        if (room.startsWith(GROUP_CHAT_ROOM)) {

                            // For a group room, the invitation reason is JSON with groupName,
                            // groupOwner and memberNum. A new groupchat dialogue with the welcome
                            // line is saved and reported.
                            JSONObject jsonReason = new JSONObject(reason);

                            NCDialogue dialogue = new NCDialogue();
                            dialogue.setVisitorName(jsonReason.getString("groupName"));
                            dialogue.setRoom(room);
                            dialogue.setChatType("groupchat");
                            dialogue.setMessage("欢迎加入群聊天");
                            dialogue.setDate(new Date());
                            dialogue.setLastDate(new Date());
                            dialogue.setLastComent("欢迎加入群聊天");
                            dialogue.setOnline(true);
                            dialogue.setOpenfireName(App.openfireName);

                            dialogue.setGroupOwnerPk(jsonReason.getString("groupOwner"));

                            dialogue.setGroupCount(jsonReason.getString("memberNum"));

                            dialogue.save();
                            //发消息到 dialogue fragment
                            mNcService.newGroupChatDialogue(dialogue);
                        } else {
                            // For a visitor room, the reason JSON must hold chatID, visitorId and
                            // visitor.visitorName, and operatingSystem.sysInfo is read when
                            // present. The dialogue is saved and reported, and an automatic
                            // greeting is sent through the service into the room.
                            JSONObject jsonReason = new JSONObject(reason);
                            NCDialogue dialogue = new NCDialogue();
                            dialogue.setInviter(inviter);
                            dialogue.setReason(reason);
                            dialogue.setChatType("temporary");
                            dialogue.setChatID(jsonReason.getString("chatID"));
                            dialogue.setMessage(message.getBody());
                            dialogue.setDialogueID(dialogueID);
                            dialogue.setRoom(room);
                            dialogue.setVisitorName(jsonReason.getJSONObject("visitor").getString("visitorName"));
                            dialogue.setVisitorId(jsonReason.getString("visitorId"));
                            dialogue.setDate(new Date());
                            dialogue.setLastDate(new Date());
                            dialogue.setOnline(true);
                            dialogue.setOpenfireName(App.openfireName);
                            if (jsonReason.getJSONObject("operatingSystem") != null) {
                                if (jsonReason.getJSONObject("operatingSystem").getString("sysInfo") != null) {
                                    dialogue.setSysInfo(jsonReason.getJSONObject("operatingSystem").getString("sysInfo"));
                                }
                            }

                            dialogue.save();
                            mNcService.newDialogue(dialogue);
                            //发送简短的自动回复
                            mNcService.sendMessage("您好，很高兴为您服务，有什么可以帮您?", dialogue.getRoom(), "txt", new HashMap<String, Object>());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    //消息监听
                    multiUserChat.addMessageListener(new PacketListener() {

                        // The room listener drops replayed history, then drops a message whose XML
                        // exactly matches the last one seen. messageXml is shared by every room
                        // listener in this class, including those from reJoinRoom, so only
                        // back-to-back repeats are caught.
                        @Override
                        public void processPacket(Packet packet) {
                            Log.e("reason", reason.toString());
                            Log.e("SmackImpl.class", "调用addMUCListener" + "BBBBBBBBBBBBBBBBBBBBBBB");
                            final Message message = (Message) packet;
                            if (message.toXML().contains("urn:xmpp:delay")) return;
                            if (message.toXML().equals(messageXml)) return;
                            messageXml = message.toXML();
                            //先回执
                            new Thread() {
                                // Outside the listener thread, a receipt for the message id is
                                // sent twice to the sender's room JID, with a 300 ms sleep before
                                // each send. This happens before any check on whether the message
                                // is kept.
                                public void run() {
                                    for (int i = 0; i < 2; i++) {
                                        try {
                                            Thread.sleep(300);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        Message ackMessage = new Message(message.getFrom(), Message.Type.normal);
                                        ackMessage.addExtension(new DeliveryReceipt(message.getPacketID()));
                                        getConnection().sendPacket(ackMessage);
                                        L.d(SmackImpl.class, "ack -> " + ackMessage.toXML());
                                    }
                                }
                            }.start();

                            L.d(SmackImpl.class, "x4" + message.toXML());
                            NCDialogue ncDialogue = NCDialogue.findByRoom(room);

                            //判断是不是群聊消息
                            if (message.toXML().contains("\"echat:ec:imgroup\"")) {
                                // A group message is recognised by the quoted imgroup namespace
                                // appearing in the serialized XML, not by looking up the
                                // extension.
                                Log.e("群消息", message.toXML());
                                GroupChatExtension groupChatExtension = (GroupChatExtension) message.getExtension("echat:ec:imgroup");
                                Boolean isAgent = false;
                                // Messages whose fromjid is the current user count as the user's
                                // own. The service is told so, and they never raise the unread
                                // count.
                                if (groupChatExtension.getFromjid().equals(App.openfireName)) {
                                    isAgent = true;

                                }


                                if (ncDialogue == null) {
                                    //如果会话不存在保存会话
                                    ncDialogue = new NCDialogue();
                                    // If no dialogue exists for the room, one is created from the
                                    // extension's group name, owner and member count. The first
                                    // message, prefixed with the nickname, becomes its preview.
                                    ncDialogue.setVisitorName(groupChatExtension.getGroupName());
                                    ncDialogue.setRoom(room);
                                    ncDialogue.setChatType("groupchat");
                                    ncDialogue.setMessage(groupChatExtension.getNickName() + ":" + message.getBody());
                                    ncDialogue.setDate(new Date());
                                    ncDialogue.setLastDate(new Date());
                                    ncDialogue.setLastComent(message.getBody());
                                    ncDialogue.setOnline(true);
                                    ncDialogue.setOpenfireName(App.openfireName);

                                    ncDialogue.setGroupOwnerPk(groupChatExtension.getGroupOwner());

                                    ncDialogue.setGroupCount(groupChatExtension.getMemberNum());
                                    ncDialogue.save();
                                } else {
                                    //如果会话已经存在，即存储最后一条消息
                                    //修改最后一条记录和读取时间

                                    ncDialogue.setLastComent(message.getBody());
                                    // For an existing dialogue, only the last comment and date
                                    // change. Unread goes from null to 1, or up by one, and only
                                    // for messages from others.
                                    ncDialogue.setLastDate(new Date());
                                    if (!isAgent) {
                                        if (ncDialogue.getUnRead() == null) {
                                            ncDialogue.setUnRead(1);
                                        } else
                                            ncDialogue.setUnRead(ncDialogue.getUnRead() + 1);
                                    }
                                    ncDialogue.save();
                                }

                                //保存消息
                                NCMessage ncMessage = new NCMessage();
                                // Every group message is stored as already acknowledged and
                                // unread. Its type comes from PictureUtil.getBodyType, and its
                                // length from the extension.
                                ncMessage.setFromName(groupChatExtension.getNickName());
                                ncMessage.setMessageID(message.getPacketID());
                                ncMessage.setMsg(message.getBody());
                                ncMessage.setForm(groupChatExtension.getFromjid());
                                ncMessage.setTo(message.getTo());
                                ncMessage.setIsACK("1");
                                ncMessage.setMsgType(PictureUtil.getBodyType(message.getBody()));

                                ncMessage.setTimeSpan(groupChatExtension.getLength());

                                ncMessage.setHasRead("0");
                                ncMessage.date = new Date();
                                ncMessage.ncDialogue = ncDialogue;
                                ncMessage.save();
                                //发消息到 dialogue fragment 里
                                mNcService.newGroupMessage(ncMessage.getId(), groupChatExtension.getNickName() + ":" + message.getBody(), isAgent);

                            } else {

                                // Non-group messages are dropped unless the room already has a
                                // dialogue. Only messages that carry the chat-record extension go
                                // any further.
                                if (ncDialogue == null) return;
                                L.e(SmackImpl.class, "dialogueID is >>" + ncDialogue.getDialogueID());
                                L.e(SmackImpl.class, "extension is >> " + message.getExtension("echat:ec:record"));
                                Boolean isAgent = false;
                                if (message.getProperty("from") != null) {
                                    isAgent = message.getProperty("from").equals("agent");
                                }
                                if (message.getExtension("echat:ec:record") != null) {
                                    // An error-type message from an agent is forwarded with a null
                                    // id and false, and nothing is stored.
                                    if (message.getType() == Message.Type.error && isAgent) {
                                        mNcService.newMessage(null, message.getBody(), false, isAgent);
                                    } else {
                                        ChatRecordExtension extension = (ChatRecordExtension) message.getExtension("ec",
                                                "echat:ec:record"
                                        );
                                        boolean hasSaveDb = false;
                                        // Duplicates are dropped by packet id against ncMsgList,
                                        // which holds messages saved here or loaded in joinRoom. A
                                        // message without a packet id never matches, so it is
                                        // always stored.
                                        for (NCMessage ncMessage : ncMsgList) {
                                            if (message.getPacketID() != null) {
                                                if (message.getPacketID().equals(ncMessage.getMessageID())) {
                                                    hasSaveDb = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if (!hasSaveDb) {
                                            boolean isIMG = HtmlUtil.isImage(message.getBody());
                                            String msg = message.getBody();

                                            Log.e("服务器端发过来的emoji", msg);

                                            // Images, .mp3 links and .mp4 links keep their raw
                                            // body. Any other text first has each "<br>" turned
                                            // into a newline and is then stripped of HTML.
                                            if (!isIMG) {
                                                if (!(message.getBody().contains(".mp3") || message.getBody().contains(".mp4"))) {
                                                    //将特殊的字符串转回去
                                                    msg = HtmlUtil.getTextFromHtml(message.getBody().replace("<br>", "\n"));
                                                }
                                            }
                                            // Unread changes only when the "from" property is
                                            // absent. A null count becomes 0 in this branch, while
                                            // the group branch starts at 1.
                                            if (message.getProperty("from") == null) {
                                                if (ncDialogue.getUnRead() == null) {
                                                    ncDialogue.setUnRead(0);
                                                } else
                                                    ncDialogue.setUnRead(ncDialogue.getUnRead() + 1);
                                            }

                                            DeliveryReceiptRequest deliveryReceiptRequest = (DeliveryReceiptRequest) message.getExtension("request", "urn:xmpp:receipts");
                                            NCMessage ncMessage = new NCMessage();
                                            if (deliveryReceiptRequest != null) {
                                                L.e(SmackImpl.class, "request-> " + deliveryReceiptRequest.toXML());
                                            }
                                            ncMessage.setMessageID(message.getPacketID());
                                            ncMessage.setMsg(msg);
                                            ncMessage.setForm(message.getFrom());
                                            ncMessage.setTo(message.getTo());
                                            ncMessage.setMsgType((String) message.getProperty("msgType"));
                                            // Agent-sent record messages are stored as not yet
                                            // acknowledged ("0"). The receipt listener later sets
                                            // them to "1" when the matching receipt arrives.
                                            if (message.getProperty("from") != null && message.getProperty("from").equals("agent")) {
                                                ncMessage.setIsACK("0");
                                            } else {
                                                ncMessage.setIsACK("1");
                                            }
                                            if (message.getBody().contains(".mp4")) {

                                                String mp4 = message.getBody().substring(message.getBody().lastIndexOf("http://") + 1, message.getBody().lastIndexOf(".mp4") + 4);

                                                String mp4Name = mp4.substring(mp4.lastIndexOf("/") + 1, mp4.lastIndexOf("."));

                                                String localPath = PathUtil.getInstance().getImagePath() + "/" + mp4Name + ".png";

                                                ncMessage.setLocalFile(localPath);
                                                Log.e("localPath", localPath);
                                            } else {
                                                ncMessage.setLocalFile((String) message.getProperty("localFile"));
                                            }
                                            ncMessage.setTimeSpan((String) message.getProperty("timeSpan"));
                                            ncMessage.setRemoteFile((String) message.getProperty("remoteFile"));
                                            ncMessage.setHasRead("0");
                                            ncMessage.date = new Date();
                                            ncMessage.ncDialogue = ncDialogue;
                                            ncMessage.save();
                                            // The saved message joins ncMsgList so a repeat with
                                            // the same id is skipped. The dialogue preview uses
                                            // the cleaned text, while the service receives the raw
                                            // body.
                                            ncMsgList.add(ncMessage);
                                            ncDialogue.setLastComent(msg);
                                            ncDialogue.setLastDate(new Date());
                                            ncDialogue.save();
                                            mNcService.newMessage(ncMessage.getId(), message.getBody(), true, isAgent);
                                        }
                                    }
                                }
                            }
                        }
                    });
                } catch (XMPPException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Logs in with the lowercased user name and a resource of "android-" followed by the service's
     * device id, then announces an online presence at priority 1 with the login extension. The
     * result is false only when XMPPException is thrown.
     */
    @Override
    public boolean login(String userName, String password) {
        try {
            String deviceName = "android-" + mNcService.mDeviceID;
            mXmppConnection.login(userName.toLowerCase(), password, deviceName);
            L.d(SmackImpl.class, "deviceName -> android-" + mNcService.mDeviceID);
            Presence p = new Presence(Presence.Type.available);
            p.setStatus("online");
            p.setPriority(1);
            p.addExtension(new LoginExtension());
            mXmppConnection.sendPacket(p);
        } catch (XMPPException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    //判断房间是否有人
    @Override
    public Boolean isInRoom(String room) {

        // The result is true when the room reports more than zero occupants. A failed room-info
        // request counts as false, so a missing room and a network error look the same.
        Boolean result = false;

        try {

            RoomInfo ri = MultiUserChat.getRoomInfo(mXmppConnection, room);

            if (ri.getOccupantsCount() > 0) {
                result = true;
                Log.e("其他信息", "1" + ri.getOccupantsCount() + "2" + ri.getDescription() + "3" + ri.getRoom() + "4" + ri.getSubject());
                Log.e("我的人名", getConnection().getUser());
                MultiUserChat muc = new MultiUserChat(mXmppConnection, room);

                //检查一下就行了
                muc.isJoined();


            } else {
                result = false;
            }
        } catch (XMPPException e) {
            result = false;
        }

        return result;
    }

    @Override
    public void logout() {
        // Disconnects only when connected, so calling this twice, or before connecting, does
        // nothing.
        if (mXmppConnection.isConnected()) {
            mXmppConnection.disconnect();
        }
    }

    /**
     * @param room 重新加入房间并监听房间消息
     */
    @Override
    public void reJoinRoom(final String room) {

        // Joins using the full user JID as nickname and adds a room listener similar to the
        // invitation one. There are differences: messageXml is checked before the delay test, no
        // manual receipt is sent, and record messages are not deduplicated through ncMsgList.
        final MultiUserChat multiUserChat = new MultiUserChat(mXmppConnection, room);

        try {

            multiUserChat.join(mXmppConnection.getUser());

            L.d(SmackImpl.class, multiUserChat.getRoom());
            Log.e("SmackImpl.class", "调用rejoinroom" + "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
            multiUserChat.addMessageListener(new PacketListener() {

                @Override
                public void processPacket(Packet packet) {
                    Message message = (Message) packet;
                    L.d(SmackImpl.class, "x4" + message.toXML());
                    L.e(SmackImpl.class, "调用rejoinroom" + "bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb");
                    NCDialogue ncDialogue = NCDialogue.findByRoom(room);
                    // The duplicate check runs before the history check, so a replayed message
                    // still becomes the new messageXml.
                    if (message.toXML().equals(messageXml)) return;
                    messageXml = message.toXML();
                    if (message.toXML().contains("urn:xmpp:delay")) {
                        return;
                    } else {

                        //判断是不是群聊消息
                        if (message.toXML().contains("\"echat:ec:imgroup\"")) {
                            // The group branch matches the invitation listener's: it creates or
                            // updates the dialogue, increments unread only for others' messages,
                            // and stores the message as acknowledged and unread.
                            GroupChatExtension groupChatExtension = (GroupChatExtension) message.getExtension("echat:ec:imgroup");
                            Boolean isAgent = false;

                            if (groupChatExtension.getFromjid().equals(App.openfireName)) {
                                isAgent = true;
                            }
                            if (ncDialogue == null) {
                                //如果会话不存在保存会话
                                ncDialogue = new NCDialogue();
                                ncDialogue.setVisitorName(groupChatExtension.getGroupName());
                                ncDialogue.setRoom(room);
                                ncDialogue.setChatType("groupchat");
                                ncDialogue.setMessage(groupChatExtension.getNickName() + ":" + message.getBody());
                                ncDialogue.setDate(new Date());
                                ncDialogue.setLastDate(new Date());
                                ncDialogue.setLastComent(message.getBody());
                                ncDialogue.setOnline(true);

                                ncDialogue.setOpenfireName(App.openfireName);

                                ncDialogue.setGroupOwnerPk(groupChatExtension.getGroupOwner());

                                ncDialogue.setGroupCount(groupChatExtension.getMemberNum());


                                ncDialogue.save();
                            } else {
                                //如果会话已经存在，即存储最后一条消息
                                //修改最后一条记录和读取时间
                                ncDialogue.setLastComent(message.getBody());
                                ncDialogue.setLastDate(new Date());
                                if (!isAgent) {
                                    if (ncDialogue.getUnRead() == null) {
                                        ncDialogue.setUnRead(1);
                                    } else
                                        ncDialogue.setUnRead(ncDialogue.getUnRead() + 1);

                                }
                                ncDialogue.save();
                            }

                            //保存消息
                            NCMessage ncMessage = new NCMessage();
                            ncMessage.setFromName(groupChatExtension.getNickName());
                            ncMessage.setMessageID(message.getPacketID());
                            ncMessage.setMsg(message.getBody());
                            ncMessage.setForm(groupChatExtension.getFromjid());
                            ncMessage.setTo(message.getTo());
                            ncMessage.setIsACK("1");

                            ncMessage.setTimeSpan(groupChatExtension.getLength());

                            ncMessage.setHasRead("0");
                            ncMessage.setMsgType(PictureUtil.getBodyType(message.getBody()));
                            ncMessage.date = new Date();
                            ncMessage.ncDialogue = ncDialogue;
                            ncMessage.save();
                            //发消息到 dialogue fragment 里
                            mNcService.newGroupMessage(ncMessage.getId(), groupChatExtension.getNickName() + ":" + message.getBody(), isAgent);

                        } else {
                            Boolean isAgent = false;
                            if (message.getProperty("from") != null) {
                                isAgent = message.getProperty("from").equals("agent");
                            }
                            // Only record-extension messages are handled. The cleanup strips HTML
                            // without first turning "<br>" into newlines, and ACK state is not
                            // set, so these messages keep whatever default NCMessage has.
                            if (message.getExtension("echat:ec:record") != null) {
                                if (message.getType() == Message.Type.error && isAgent) {
                                    mNcService.newMessage(null, message.getBody(), false, isAgent);
                                } else {
                                    ChatRecordExtension extension = (ChatRecordExtension) message.getExtension("ec",
                                            "echat:ec:record"
                                    );
                                    boolean isIMG = HtmlUtil.isImage(message.getBody());
                                    String msg = message.getBody();
                                    if (!isIMG) {
                                        if (!(message.getBody().contains(".mp3") || message.getBody().contains(".mp4"))) {
                                            msg = HtmlUtil.getTextFromHtml(message.getBody());
                                        }
                                    }
                                    // Unread changes only when the "from" property is absent. A
                                    // null count becomes 0, otherwise the count rises by one.
                                    if (message.getProperty("from") == null) {
                                        if (ncDialogue.getUnRead() == null) {
                                            ncDialogue.setUnRead(0);
                                        } else
                                            ncDialogue.setUnRead(ncDialogue.getUnRead() + 1);
                                    }
                                    DeliveryReceiptRequest deliveryReceiptRequest = (DeliveryReceiptRequest) message.getExtension("request", "urn:xmpp:receipts");
                                    NCMessage ncMessage = new NCMessage();
                                    if (deliveryReceiptRequest != null) {
                                        L.d(SmackImpl.class, "request--> " + deliveryReceiptRequest.toXML());
                                    }
                                    ncMessage.setMessageID(message.getPacketID());
                                    ncMessage.setMsg(msg);
                                    ncMessage.setForm(message.getFrom());
                                    ncMessage.setTo(message.getTo());
                                    ncMessage.setMsgType((String) message.getProperty("msgType"));
                                    if (message.getBody().contains(".mp4")) {

                                        // The thumbnail path is derived exactly as in the
                                        // invitation listener. The file name between the last "/"
                                        // and the last "." of the .mp4 link becomes the name of
                                        // the .png under the image path.
                                        String mp4 = message.getBody().substring(message.getBody().lastIndexOf("http://") + 1, message.getBody().lastIndexOf(".mp4") + 4);

                                        String mp4Name = mp4.substring(mp4.lastIndexOf("/") + 1, mp4.lastIndexOf("."));

                                        String localPath = PathUtil.getInstance().getImagePath() + "/" + mp4Name + ".png";

                                        ncMessage.setLocalFile(localPath);
                                        Log.e("localPath", localPath);
                                    } else {
                                        ncMessage.setLocalFile((String) message.getProperty("localFile"));
                                    }
                                    ncMessage.setTimeSpan((String) message.getProperty("timeSpan"));
                                    ncMessage.setRemoteFile((String) message.getProperty("remoteFile"));
                                    ncMessage.setHasRead("0");
                                    ncMessage.date = new Date();
                                    ncMessage.ncDialogue = ncDialogue;
                                    ncMessage.save();
                                    ncDialogue.setLastComent(msg);
                                    ncDialogue.setLastDate(new Date());
                                    ncDialogue.save();

                                    mNcService.newMessage(ncMessage.getId(), message.getBody(), true, isAgent);

                                }
                            }
                        }
                    }
                }
            });

        } catch (XMPPException e) {
            e.printStackTrace();
        }

    }

    /**
     * Joins a transferred agent room, then creates or refreshes the temporary dialogue from the
     * JSON kept in m's reason. When msg is given, it reports success or failure back to msg's
     * sender. Any exception before the listener is attached takes the failure path.
     */
    @Override
    public void joinRoom(final String room, GrapModel m, final Message msg) {
        try {
            final MultiUserChat multiUserChat = new MultiUserChat(mXmppConnection, room);

            DiscussionHistory history = new DiscussionHistory();

            // The full user JID is used as the room nickname, which matches the occupant JID that
            // leaveRoom later addresses.
            multiUserChat.join(mXmppConnection.getUser());
            //回执给坐席后台转入坐席并创建会话成功
            Thread transferSuccess = null;
            if (msg != null) {
                // The success report thread is only built here. It starts after the dialogue is
                // saved, so the sender hears of success only once the local record exists.
                transferSuccess = new Thread() {
                    public void run() {
                        for (int i = 0; i < 2; i++) {
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Message transferBack = new Message(msg.getFrom(), Message.Type.normal);
                            transferBack.addExtension(new PacketExtension() {
                                @Override
                                public String getElementName() {
                                    return null;
                                }

                                @Override
                                public String getNamespace() {
                                    return null;
                                }

                                @Override
                                public String toXML() {
                                    return "<adviser xmlns=\"echat:ec:adviserTransform\"/>";
                                }
                            });
                            String roomName = room.replace("@conference.openfire-test", "");
                            // It sends the report twice, 300 ms apart. For room "r1" plus the
                            // conference suffix and packet id "p9", the body is
                            // {"uid":"p9","status":"true","roomId":"r1"}.
                            transferBack.setBody("{\"uid\":\"" + msg.getPacketID() + "\",\"status\":\"true\",\"roomId\":\"" + roomName + "\"}");
                            getConnection().sendPacket(transferBack);
                            Log.e("transferBack", transferBack.toXML());
                        }
                    }
                };
            }

            L.e(SmackImpl.class, multiUserChat.getRoom());
            String dialogueID = room.split("@")[0];
            // The reason JSON must hold chatID, visitorId and visitor.visitorName. A missing key
            // throws, and then the failure reply is sent.
            JSONObject jsonReason = new JSONObject(m.getReason());

            NCDialogue dialogue;
            // An existing dialogue with this id is reused, and its saved messages are preloaded
            // into ncMsgList. Messages the room replays with known packet ids are then skipped by
            // the listener below.
            if (NCDialogue.findByDialogueID(dialogueID) == null) {
                dialogue = new NCDialogue();
            } else {
                dialogue = NCDialogue.findByDialogueID(dialogueID);
                if (dialogue.messages() != null) {
                    ncMsgList.addAll(dialogue.messages());
                }
            }
            dialogue.setInviter("inviter");
            dialogue.setReason(m.getReason());
            dialogue.setChatType("temporary");
            dialogue.setChatID(jsonReason.getString("chatID"));
            dialogue.setMessage(m.getMessage());
            dialogue.setDialogueID(dialogueID);
            dialogue.setRoom(room);
            dialogue.setVisitorName(jsonReason.getJSONObject("visitor").getString("visitorName"));
            dialogue.setVisitorId(jsonReason.getString("visitorId"));
            dialogue.setDate(new Date());
            dialogue.setLastDate(new Date());
            dialogue.setOpenfireName(App.openfireName);
            dialogue.setOnline(true);
            if (jsonReason.getJSONObject("operatingSystem") != null) {
                if (jsonReason.getJSONObject("operatingSystem").getString("sysInfo") != null) {
                    dialogue.setSysInfo(jsonReason.getJSONObject("operatingSystem").getString("sysInfo"));
                }
            }

            dialogue.save();
            // The service is told this dialogue came from a transfer by the extra
            // "dialogue_type_transfer" argument.
            mNcService.newDialogue(dialogue, "dialogue_type_transfer");
            if (transferSuccess != null) {
                transferSuccess.start();
            }

            // This listener drops replayed history and then drops packet ids already in ncMsgList.
            // It does not use messageXml.
            multiUserChat.addMessageListener(new PacketListener() {

                @Override
                public void processPacket(Packet packet) {

                    Message message = (Message) packet;
                    Log.e("SmackImpl.class", "调用joinroom" + "222222222222222222222222222222222222222");

                    //离线消息不处理
                    if (message.toXML().contains("urn:xmpp:delay")) return;

                    boolean hasSaveDb = false;
                    for (NCMessage ncMessage : ncMsgList) {
                        if (message.getPacketID() != null) {
                            if (message.getPacketID().equals(ncMessage.getMessageID())) {
                                hasSaveDb = true;
                                break;
                            }
                        }

                    }

                    if (!hasSaveDb) {

                        L.d(SmackImpl.class, "x4" + message.toXML());

                        // The dialogue is looked up again for each message, so field changes saved
                        // elsewhere since the join are picked up.
                        NCDialogue ncDialogue = NCDialogue.findByRoom(room);
                        L.d(SmackImpl.class, "dialogueID is >>" + ncDialogue.getDialogueID());
                        L.d(SmackImpl.class, "extension is >> " + message.getExtension("echat:ec:record"));

                        Boolean isAgent = false;
                        if (message.getProperty("from") != null) {
                            isAgent = message.getProperty("from").equals("agent");
                        }
                        if (message.getExtension("echat:ec:record") != null) {
                            if (message.getType() == Message.Type.error && isAgent) {
                                mNcService.newMessage(null, message.getBody(), false, isAgent);
                            } else {
                                boolean isIMG = HtmlUtil.isImage(message.getBody());
                                String msg = message.getBody();
                                if (!isIMG) {
                                    if (!(message.getBody().contains(".mp3") || message.getBody().contains(".mp4"))) {
                                        msg = HtmlUtil.getTextFromHtml(message.getBody());
                                    }
                                }

                                // Unread changes only when the "from" property is absent. A null
                                // count becomes 0, otherwise the count rises by one.
                                if (message.getProperty("from") == null) {
                                    if (ncDialogue.getUnRead() == null) {
                                        ncDialogue.setUnRead(0);
                                    } else
                                        ncDialogue.setUnRead(ncDialogue.getUnRead() + 1);
                                }
                                DeliveryReceiptRequest deliveryReceiptRequest = (DeliveryReceiptRequest) message.getExtension("request", "urn:xmpp:receipts");
                                NCMessage ncMessage = new NCMessage();
                                if (deliveryReceiptRequest != null) {
                                    L.d(SmackImpl.class, "request--> " + deliveryReceiptRequest.toXML());
                                }
                                ncMessage.setMessageID(message.getPacketID());
                                ncMessage.setMsg(msg);
                                ncMessage.setForm(message.getFrom());
                                ncMessage.setTo(message.getTo());
                                ncMessage.setMsgType((String) message.getProperty("msgType"));
                                if (message.getBody().contains(".mp4")) {

                                    // The thumbnail path is derived as in the other room
                                    // listeners. For ".../clip.mp4", the stored local file is the
                                    // image path followed by "/clip.png".
                                    String mp4 = message.getBody().substring(message.getBody().lastIndexOf("http://") + 1, message.getBody().lastIndexOf(".mp4") + 4);

                                    String mp4Name = mp4.substring(mp4.lastIndexOf("/") + 1, mp4.lastIndexOf("."));

                                    String localPath = PathUtil.getInstance().getImagePath() + "/" + mp4Name + ".png";

                                    ncMessage.setLocalFile(localPath);
                                    Log.e("localPath", localPath);
                                } else {
                                    ncMessage.setLocalFile((String) message.getProperty("localFile"));
                                }

                                ncMessage.setTimeSpan((String) message.getProperty("timeSpan"));
                                ncMessage.setRemoteFile((String) message.getProperty("remoteFile"));
                                ncMessage.setHasRead("0");
                                ncMessage.date = new Date();
                                ncMessage.ncDialogue = ncDialogue;
                                ncMessage.save();
                                // The message is added to ncMsgList after it is saved, so a second
                                // delivery with the same packet id is ignored.
                                ncMsgList.add(ncMessage);
                                ncDialogue.setLastComent(msg);
                                ncDialogue.setLastDate(new Date());
                                ncDialogue.save();

                                mNcService.newMessage(ncMessage.getId(), message.getBody(), true, isAgent);
                            }
                        }
                    } else {
                        return;
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // On any failure, a sender who invited through a message gets a failure report twice,
            // 300 ms apart, with body {"uid":<packet id>,"status":"false"} and no roomId.
            if (msg != null) {
                new Thread() {
                    public void run() {
                        for (int i = 0; i < 2; i++) {
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Message transferBack = new Message(msg.getFrom(), Message.Type.normal);
                            transferBack.addExtension(new PacketExtension() {
                                @Override
                                public String getElementName() {
                                    return null;
                                }

                                @Override
                                public String getNamespace() {
                                    return null;
                                }

                                @Override
                                public String toXML() {
                                    return "<adviser xmlns=\"echat:ec:adviserTransform\"/>";
                                }
                            });
                            transferBack.setBody("{\"uid\":\"" + msg.getPacketID() + "\",\"status\":\"false\"}");
                            getConnection().sendPacket(transferBack);
                            L.e("kkkxx", transferBack.toXML());
                        }
                    }
                }.start();
            }
        }
    }

    @Override
    public boolean isAuthenticated() {
        // False when there is no connection; otherwise the connection's own authenticated state.
        if (mXmppConnection != null)
            return mXmppConnection.isAuthenticated();
        else
            return false;
    }

    @Override
    public void sendMUCMessage(String roomJid) {
    }

    @Override
    public XMPPConnection getConnection() {
        return mXmppConnection;
    }

    @Override
    public void sendLeaving(String room) {
        // A groupchat message with body "operatorLeaving" and an ec element typed operatorLeaving
        // is sent to the room. When disconnected, nothing is sent and no error is raised.
        if (mXmppConnection != null && mXmppConnection.isConnected()) {

            Message awayMsg = new Message();
            awayMsg.setTo(room);
            awayMsg.setType(Message.Type.groupchat);
            awayMsg.setBody("operatorLeaving");
            awayMsg.addExtension(new PacketExtension() {
                @Override
                public String getElementName() {
                    return null;
                }

                @Override
                public String getNamespace() {
                    return null;
                }

                @Override
                public String toXML() {
                    return "<ec xmlns =\"echat:ec\" type=\"operatorLeaving\"/>";

                }
            });
            mXmppConnection.sendPacket(awayMsg);
            L.d(SmackImpl.class, "发送离线消息!");


        }
    }

    @Override
    public void sendMessage(Message message) {
        message.toXML();
        // The message is sent as given. Unlike sendLeaveMessage, no receipt request is added here.
        mXmppConnection.sendPacket(message);
    }

    @Override
    public void sendMessage(String imgStr, String room, String msgType, Map<String, Object> param) {
        // Sends a groupchat message to a room. For ("hi", room, "txt", empty map), the body is
        // "<span>hi</span>" with property msgType "txt", a receipt request, and a record extension
        // holding the room dialogue's chatID. Any exception, including a room without a dialogue,
        // is caught and nothing is sent.
        try {

            Message message = new Message();
            //把聊天设置为群聊
            message.setType(Message.Type.groupchat);
            message.setTo(room);

            message.setBody("<span>" + imgStr + "</span>");

            message.setProperty("msgType", msgType);
            //发送附着回执消息
            DeliveryReceiptManager.addDeliveryReceiptRequest(message);
            // Entries in param are applied after msgType, so a "msgType" key in param replaces the
            // msgType argument.
            for (String key : param.keySet()) {
                message.setProperty(key, param.get(key));
            }
            //添加聊天记录扩展
            ChatRecordExtension chatRecordExtension = new ChatRecordExtension();
            NCDialogue ncDialogue = NCDialogue.findByRoom(room);
            chatRecordExtension.setRecordPk(ncDialogue.getChatID());
            message.addExtension(chatRecordExtension);

            message.toXML();

            // The SendACKEvent carries the packet id and is posted before the send. Subscribers
            // can therefore register the id before the matching receipt can arrive.
            EventBus.getDefault().post(new SendACKEvent(message.getPacketID()));
            mXmppConnection.sendPacket(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leaveRoom(String roomJID) {

        Presence p = new Presence(Presence.Type.unavailable);
        p.setStatus("transferLeaving");
        // Addresses the occupant JID, the room plus "/" plus the full user JID, because that is
        // the nickname every join in this class uses. The status is "transferLeaving".
        p.setTo(roomJID + "/" + getConnection().getUser());
        Log.e("p.toXML()", p.toXML());
        mXmppConnection.sendPacket(p);

    }

    //发送出会话离开群聊天的状态
    @Override
    public void sendLeavingGroup(String room) {
        // An unavailable presence is sent to the bare room JID, with no nickname and no status.
        Presence p = new Presence(Presence.Type.unavailable);
        p.setTo(room);
        Log.e("p.toXML()", p.toXML());
        mXmppConnection.sendPacket(p);
    }

    //发送出忙碌或者在线的消息，这里有状态的变化发送
    @Override
    public void sendBusyOrFree(boolean isBusy) {
        // Announces "busy" or "online" with the status extension at priority 1. With no
        // connection, the service is asked to log in again and this presence is dropped, not
        // queued.
        Presence p = new Presence(Presence.Type.available);
        p.addExtension(new PacketExtension() {
            @Override
            public String getElementName() {
                return null;
            }

            @Override
            public String getNamespace() {
                return null;
            }

            @Override
            public String toXML() {
                return "<ec xmlns=\"echat:ec:status\"/>";
            }
        });
        p.setPriority(1);
        if (isBusy) {
            p.setStatus("busy");
        } else {
            p.setStatus("online");
        }
        if (mXmppConnection == null) {
            if (mNcService != null) {
                mNcService.autoRelogin();
            }
        } else
            mXmppConnection.sendPacket(p);

    }

    //设置openFire 的状态 上线/下线等状态
    @Override
    public void sendOpenfireStatus(String status) {
        // Like sendBusyOrFree, but the caller chooses the status text. A null connection triggers
        // a relogin request and the presence is dropped.
        Presence p = new Presence(Presence.Type.available);
        p.addExtension(new PacketExtension() {
            @Override
            public String getElementName() {
                return null;
            }

            @Override
            public String getNamespace() {
                return null;
            }

            @Override
            public String toXML() {
                return "<ec xmlns=\"echat:ec:status\"/>";
            }
        });
        p.setPriority(1);
        p.setStatus(status);
        Log.e("发送繁忙/连线消息", p.toXML());
        if (mXmppConnection == null) {
            if (mNcService != null) {
                mNcService.autoRelogin();
            }
        } else
            mXmppConnection.sendPacket(p);
    }

    @Override
    public void sendLeaveMessage(Message message) {
        // The receipt request lets the receipt listener mark the stored copy as acknowledged once
        // the other side confirms.
        DeliveryReceiptManager.addDeliveryReceiptRequest(message);
        mXmppConnection.sendPacket(message);
    }

    /**
     * 处理接收到的即时聊天消息
     *
     * @param room
     * @param length
     */
    @Override
    public void imChat(String room, String length, String nickName, Message message) {

        // Stores an incoming one-to-one message under the dialogue whose room equals the given
        // key, creating that dialogue first if needed. It then reports the new dialogue or the new
        // message to the service.
        NCDialogue dialogueIm;
        boolean isdialogue;

        //查询是否存在相同的openfire回话
        if (NCDialogue.findByRoom(room) == null) {
            // A new dialogue takes its peer name from the sender JID before "@": "alice@host/res"
            // gives "alice". The nickname from the extension becomes the visitor name.
            isdialogue = false;
            dialogueIm = new NCDialogue();
            dialogueIm.setRoom(room);
            dialogueIm.setDate(new Date());
            dialogueIm.setOnline(true);
            dialogueIm.setOpenfireName(App.openfireName);
            dialogueIm.setToOpenfireName(message.getFrom().substring(0, message.getFrom().indexOf("@")));
            dialogueIm.setChatType(Constants.CHATTYPEIM);
            dialogueIm.setVisitorName(nickName);
        } else {
            isdialogue = true;
            dialogueIm = NCDialogue.findByRoom(room);
        }

        // The device kind is read from the sender JID. If it contains "android" or "iOS" the value
        // is "mb"; any other sender, or an empty one, gives "pc". The value is overwritten on
        // every message.
        if (!TextUtils.isEmpty(message.getFrom())) {
            if (message.getFrom().contains("android")) {
                dialogueIm.setSysInfo("mb");
            } else if (message.getFrom().contains("iOS")) {
                dialogueIm.setSysInfo("mb");
            } else {
                dialogueIm.setSysInfo("pc");
            }
        } else {
            dialogueIm.setSysInfo("pc");
        }

        // The dialogue preview is the raw body, while the stored message body below is the
        // processed form.
        dialogueIm.setLastComent(message.getBody());
        dialogueIm.setLastDate(new Date());
        //判断是否需要刷新红点
        if (message.getTo().contains(App.openfireName)) {

            // Unread rises only when the recipient JID contains the current user's name, so copies
            // of the user's own outgoing messages do not count. A null count becomes 1.
            if (dialogueIm.getUnRead() == null) {
                dialogueIm.setUnRead(1);
            } else
                dialogueIm.setUnRead(dialogueIm.getUnRead() + 1);
        }
        dialogueIm.save();

        //存储聊天记录到sqlite数据库中
        NCMessage msg = new NCMessage();
        msg.setMessageID(message.getPacketID());
        msg.setMsg(message.getBody());
        msg.setForm(message.getFrom());
        msg.setTo(message.getTo());
        msg.date = new Date();
        msg.setTimeSpan(length);
        msg.setHasRead("0");
        msg.ncDialogue = dialogueIm;

        //解析后台返回的消息中 的图片地址
        if (PictureUtil.isImg(message.getBody())) {
            // An image body is stored as "photo" with only the extracted image URL, and an mp3
            // body as "audio" with its URL. Anything else is "txt", with "<br>" turned into
            // newlines and HTML removed. The msg field keeps the raw body in every case.
            msg.setMsgType("photo");
            msg.setBody(PictureUtil.getImgUrl(message.getBody()));
        } else if (PictureUtil.isMp3(message.getBody())) {
            msg.setMsgType("audio");
            msg.setBody(PictureUtil.getMp3Url(message.getBody()));
        } else {
            msg.setMsgType("txt");
            msg.setBody(HtmlUtil.getTextFromHtml(message.getBody().replace("<br>", "\n")));
        }
        msg.save();

        // The service hears about a new dialogue together with its first message. Later messages
        // go out with the saved id and the processed body.
        if (!isdialogue) {
            //发消息到 dialogue fragment
            mNcService.newImDialogue(dialogueIm, msg);
        } else {
            mNcService.newImMessage(msg.getId(), msg.getBody());
        }
    }

    @Override
    public void sendImMessage(Message message) {
        try {
            // Sends the message unchanged, with no receipt request. Any exception is printed, and
            // the caller is not told.
            mXmppConnection.sendPacket(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<String> findMulitUser(String key) {
        List<String> listUser = new ArrayList<String>();

        // Lists the room nicknames by taking the resource part of each occupant JID:
        // "room@conf/ann" gives "ann". name1 only concatenates them for the log line.
        MultiUserChat multiUserChat = new MultiUserChat(mXmppConnection, key);

        Log.e("是否加入了群聊房间", multiUserChat.isJoined() + "");

        multiUserChat.isJoined();

        Iterator<String> it = multiUserChat.getOccupants();
        String name1 = "";
        // 遍历出聊天室的所有成员
        while (it.hasNext()) {
            // 聊天室成员名字
            String name = StringUtils.parseResource(it.next());
            listUser.add(name);
            name1 = name1 + name;

        }

        Log.e("群成员名称", name1);


        // The list is empty when the room object reports no occupants, and no error is raised.
        return listUser;

    }
}
