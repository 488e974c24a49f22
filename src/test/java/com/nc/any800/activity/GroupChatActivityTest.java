package com.nc.any800.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannoren.android.core.App;
import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.android.module.work.notice.NoticeChooseContacksActivity;
import com.lannoren.ndb.android.R;
import com.nc.any800.ChatTestEnv;
import com.nc.any800.extension.GroupChatExtension;
import com.nc.any800.model.ContacksModel;
import com.nc.any800.model.NCDialogue;
import com.nc.any800.model.NCGroup;
import com.nc.any800.model.NCMessage;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J63: the owner, in no other users' group, creates a group with two contacts; each, signed in on his own phone, is invited to its room; what a
 * member writes shows when the owner opens the group, the owner's message reaches both members; a third contact is added
 * (invited, listed in the group info), then deleted (no longer listed); the group is renamed, then dismissed; the owner quits another's group.
 * A group the app joined again after a reconnect counts each unread message on the 消息 tab (J61).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatActivityTest {
    private ChatTestEnv env;
    private final List<XMPPConnection> members = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        env = ChatTestEnv.start().asSeededOwner();
    }

    @After
    public void tearDown() {
        ChatTestEnv.idle();
        for (XMPPConnection m : members) {
            m.disconnect();
        }
        env.stop();
    }

    private ActivityController<GroupChatListActivity> openGroups() {
        MainActivity2 main = env.messageTab();
        ShownSteps.touch(main, "群聊");
        return ChatTestEnv.openNext(main, GroupChatListActivity.class);
    }

    @Test
    public void groupIsCreatedItsMembersInvitedAndMessagedAndItIsRenamed() throws Exception {
        // the shop's contacts on their phones, each signed in as his app does
        Map<String, XMPPConnection> phones = new HashMap<>();
        Map<String, String> invitedTo = new ConcurrentHashMap<>();
        for (String mobile : new String[]{"13700137001", "13700137002", "13700137003"}) {
            String account = ChatTestEnv.COMPANY + "-" + mobile;
            XMPPConnection phone = env.peer(mobile);
            members.add(phone);
            phones.put(account, phone);
            MultiUserChat.addInvitationListener(phone, (conn, room, inviter, reason, password, message) -> invitedTo.put(account, room));
        }
        // two other users' group, the owner not in it
        env.backOffice("resteasy/Other/createGroup/1?groupName=" + java.net.URLEncoder.encode("邻村群", "UTF-8") + "&groupOwner="
                + ChatTestEnv.COMPANY + "-13700137009&groupMember=" + ChatTestEnv.COMPANY + "-13700137008,");
        env.signInAndOpenMain();

        ActivityController<GroupChatListActivity> groups = openGroups();
        // the owner has no group yet: the list offers 新建群聊
        final GroupChatListActivity none = groups.get();
        ChatTestEnv.await("no group yet", () -> ShownSteps.find(none.getWindow().getDecorView(), "新建群聊") != null);
        ShownSteps.touch(none, "新建群聊");
        GroupChatAddActivity add = ChatTestEnv.openNext(groups.get(), GroupChatAddActivity.class).get();
        ShownSteps.type(add, "请输入群名称", "合作社群");
        ShownSteps.touch(add, "群成员");
        Intent choose = shadowOf(add).peekNextStartedActivity();
        NoticeChooseContacksActivity pick = ChatTestEnv.openNext(add, NoticeChooseContacksActivity.class).get();
        final ListView contacts = (ListView) pick.findViewById(R.id.lv_contacks);
        ChatTestEnv.await("contacts", () -> contacts.getAdapter() != null && contacts.getAdapter().getCount() >= 2);
        ShownSteps.touch(pick, ((ContacksModel) contacts.getAdapter().getItem(0)).getName());
        ShownSteps.touch(pick, ((ContacksModel) contacts.getAdapter().getItem(1)).getName());
        ShownSteps.touch(pick, "确定");
        shadowOf(add).receiveResult(choose, shadowOf(pick).getResultCode(), null);
        ShownSteps.touch(add, "确定");
        groups.pause().stop().destroy();

        groups = openGroups();
        final ListView list = (ListView) groups.get().findViewById(R.id.lv_groupchat);
        ChatTestEnv.await("group listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        NCGroup group = (NCGroup) list.getAdapter().getItem(0);
        assertEquals("合作社群", group.getGroupName());
        String room = group.getGroupId() + "@conference.openfire-test";

        // each member picked is invited to the group's room and joins it, as his app does
        List<MultiUserChat> rooms = new ArrayList<>();
        for (ContacksModel c : App.contacksSearchedList) {
            ChatTestEnv.await(c.getName() + " invited", () -> room.equalsIgnoreCase(invitedTo.get(c.getUsername())));
            MultiUserChat muc = new MultiUserChat(phones.get(c.getUsername()), room);
            muc.join(c.getName());
            rooms.add(muc);
        }
        // one of them writes while the owner's group chat is closed (his app is in the room, invited too)
        ChatTestEnv.await("owner's app in the group", () -> NCDialogue.findByRoom(room) != null);
        String hello = "大家好" + ChatTestEnv.newMobile(""), from = App.contacksSearchedList.get(0).getUsername();
        Message m = rooms.get(0).createMessage();
        m.setBody(hello);
        m.addExtension(new GroupChatExtension("合作社群", App.openfireName, from, "3", "", App.contacksSearchedList.get(0).getName()));
        rooms.get(0).sendMessage(m);
        ChatTestEnv.await("owner's app told", () -> hello.equals(NCDialogue.findByRoom(room).getLastComent()));

        ShownSteps.touch(groups.get(), "合作社群");
        ActivityController<GroupChatActivity> chat = ChatTestEnv.openNext(groups.get(), GroupChatActivity.class);
        ListView lines = ((PullToRefreshListView) chat.get().findViewById(R.id.lv_chat)).getRefreshableView();
        ChatTestEnv.await("what the member wrote", () -> ImChatActivityTest.shown(lines).contains(hello));
        ShownSteps.type(chat.get(), "请输入消息", "明天上午开会");
        ShownSteps.touch(chat.get(), "发送");
        for (MultiUserChat muc : rooms) {
            assertNotNull("member got the message", nextText(muc, "明天上午开会"));
        }
        // the connection drops with the group open and nothing held back: the app signs in again, no member gets a message
        env.dropConnection();
        env.fireReconnectAlarm();
        for (MultiUserChat muc : rooms) {
            assertNull("nothing sent", muc.nextMessage(500));
        }

        // rename: chat info -> group name -> save
        ShownSteps.touch(chat.get(), "群信息");
        ActivityController<GroupChatModifyActivity> info = ChatTestEnv.openNext(chat.get(), GroupChatModifyActivity.class);
        ChatTestEnv.await("group info", () -> ((TextView) info.get().findViewById(R.id.tv_name)).length() > 0);
        // 添加群成员: the shop's third contact, not picked at first, is added; he is asked into the room and the info lists him
        ShownSteps.touch(info.get(), "添加群成员");
        GroupAddContacksActivity addMore = ChatTestEnv.openNext(info.get(), GroupAddContacksActivity.class).get();
        final ListView more = (ListView) addMore.findViewById(R.id.lv_contacks);
        ChatTestEnv.await("contacts", () -> more.getAdapter() != null && more.getAdapter().getCount() >= 1);
        ContacksModel third = null;
        for (int i = 0; i < more.getAdapter().getCount(); i++) {
            ContacksModel c = (ContacksModel) more.getAdapter().getItem(i);
            assertFalse(c.getName() + " is in the group already", invitedTo.containsKey(c.getUsername()));
            if (phones.containsKey(c.getUsername())) third = c;
        }
        ShownSteps.touch(addMore, third.getName());
        ShownSteps.touch(addMore, "添加");
        String added = third.getUsername(), name = third.getName();
        info.pause().resume(); // back on the group info
        ChatTestEnv.await(name + " invited", () -> room.equalsIgnoreCase(invitedTo.get(added)));
        String mobile = added.substring(added.lastIndexOf('-') + 1); // the members show by their chat names, the mobiles
        ChatTestEnv.await(name + " listed", () -> ((TextView) info.get().findViewById(R.id.tv_group_contacks)).getText().toString().contains(mobile));
        // 删除群成员: he is picked and deleted; the info lists him no more
        ShownSteps.touch(info.get(), "删除群成员");
        GroupDeleteContacksActivity delete = ChatTestEnv.openNext(info.get(), GroupDeleteContacksActivity.class).get();
        ShownSteps.touch(delete, mobile);
        ShownSteps.touch(delete, "删除");
        ShownSteps.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        info.pause().resume();
        ChatTestEnv.await(name + " no longer listed", () -> !((TextView) info.get().findViewById(R.id.tv_group_contacks)).getText().toString().contains(mobile));
        ShownSteps.touch(info.get(), "群聊名称");
        Intent editIntent = shadowOf(info.get()).peekNextStartedActivity();
        EditGroupChatActivity edit = ChatTestEnv.openNext(info.get(), EditGroupChatActivity.class).get();
        ShownSteps.type(edit, "合作社群", "丰收合作社群");
        ShownSteps.touch(edit, "保存");
        ChatTestEnv.await("renamed", edit::isFinishing);
        shadowOf(info.get()).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("丰收合作社群", NCDialogue.findByRoom(room).getVisitorName());
        // the history reloaded after the reconnect is stored once, not beside the rows already there
        List<String> stored = new ArrayList<>();
        for (NCMessage s : NCDialogue.findByRoom(room).messages()) stored.add(s.getBody());
        assertEquals(stored.toString(), 1, java.util.Collections.frequency(stored, "明天上午开会"));
        // closed, the chat hears no later test's reconnect
        chat.pause().stop().destroy();
        groups.pause().stop().destroy();
        groups = openGroups();
        final ListView renamed = (ListView) groups.get().findViewById(R.id.lv_groupchat);
        ChatTestEnv.await("new name listed", () -> renamed.getAdapter() != null && renamed.getAdapter().getCount() == 1
                && "丰收合作社群".equals(((NCGroup) renamed.getAdapter().getItem(0)).getGroupName()));
        leave(groups, "丰收合作社群", "解散该群聊");
        // another user's group of four with the owner in it: he quits it
        env.backOffice("resteasy/Other/createGroup/1?groupName=" + java.net.URLEncoder.encode("果园群", "UTF-8") + "&groupOwner=" + ChatTestEnv.COMPANY
                + "-13700137009&groupMember=" + App.openfireName + "," + ChatTestEnv.COMPANY + "-13700137008," + ChatTestEnv.COMPANY + "-13700137007,");
        leave(openGroups(), "果园群", "退出群聊");
    }

    @Test
    public void groupJoinedWhileSignedInCountsEachUnreadMessage() throws Exception {
        // 老周's group made with the owner in it while he is signed in: his app is asked in and joins its room
        env.signInAndOpenMain();
        String member = "13700137008", room = new org.json.JSONObject(env.backOffice("resteasy/Other/createGroup/1?groupName="
                + java.net.URLEncoder.encode("果园群", "UTF-8") + "&groupOwner=" + ChatTestEnv.COMPANY + "-13700137009&groupMember="
                + App.openfireName + "," + ChatTestEnv.COMPANY + "-" + member + ",")).getString("groupid") + "@conference.openfire-test";
        XMPPConnection phone = env.peer(member);
        members.add(phone);
        MultiUserChat muc = new MultiUserChat(phone, room);
        muc.join(member);
        ChatTestEnv.await("owner's app in the group", () -> NCDialogue.findByRoom(room) != null);
        // the network drops and comes back: the app joins the group's room again
        env.dropConnection();
        env.fireReconnectAlarm();
        MainActivity2 main = env.messageTab();
        for (String text : new String[]{"苹果熟了", "明天摘果"}) {
            Message m = muc.createMessage();
            m.setBody(text);
            m.addExtension(new GroupChatExtension("果园群", App.openfireName, ChatTestEnv.COMPANY + "-" + member, "3", "", "老周"));
            muc.sendMessage(m);
            ChatTestEnv.await(text + " told", () -> NCDialogue.findByRoom(room) != null && text.equals(NCDialogue.findByRoom(room).getLastComent()));
        }
        // two unread: the 消息 tab's badge counts both; read, it counts none
        android.view.View tabs = main.findViewById(R.id.bottom_navigation_bar);
        ChatTestEnv.await("badge 2", () -> ShownSteps.find(tabs, "2") != null);
        ShownSteps.touch(main, "果园群");
        ChatTestEnv.openNext(main, GroupChatActivity.class).pause().stop().destroy();
        ChatTestEnv.await("no badge", () -> ShownSteps.find(tabs, "2") == null && ShownSteps.find(tabs, "1") == null);
    }

    /** The listed group's info → its leave (解散该群聊 or 退出群聊) → 确定: the groups, opened again, list none. */
    private void leave(ActivityController<GroupChatListActivity> groups, String group, String leave) throws Exception {
        ChatTestEnv.await(group + " listed", () -> ShownSteps.find(groups.get().getWindow().getDecorView(), group) != null);
        ShownSteps.touch(groups.get(), group);
        ActivityController<GroupChatActivity> chat = ChatTestEnv.openNext(groups.get(), GroupChatActivity.class);
        ShownSteps.touch(chat.get(), "群信息");
        GroupChatModifyActivity info = ChatTestEnv.openNext(chat.get(), GroupChatModifyActivity.class).get();
        // 退出群聊 is the layout's own text: the group's answer (its name) must be in first, or the tap finds no members
        ChatTestEnv.await(leave + " shown", () -> ((TextView) info.findViewById(R.id.tv_name)).length() > 0 && ShownSteps.find(info.getWindow().getDecorView(), leave) != null);
        ShownSteps.touch(info, leave);
        ShownSteps.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        chat.pause().stop().destroy();
        groups.pause().stop().destroy();
        GroupChatListActivity none = openGroups().get();
        ChatTestEnv.await(group + " no longer listed", () -> ShownSteps.find(none.getWindow().getDecorView(), "新建群聊") != null);
    }

    /** The room's next message with this text (the room also sends its subject and the others' messages). */
    private static Message nextText(MultiUserChat room, String text) {
        Message m;
        do {
            m = room.nextMessage(10000);
        } while (m != null && !text.equals(m.getBody()));
        return m;
    }
}
