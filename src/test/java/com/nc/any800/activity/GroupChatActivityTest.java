package com.nc.any800.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.lannoren.android.core.App;
import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.android.module.work.notice.NoticeChooseContacksActivity;
import com.lannoren.ndb.android.R;
import com.nc.any800.ChatTestEnv;
import com.nc.any800.model.ContacksModel;
import com.nc.any800.model.NCDialogue;
import com.nc.any800.model.NCGroup;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J63: the owner creates a group with two contacts, writes in it (both members get it), and renames it. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatActivityTest {
    private ChatTestEnv env;
    private final List<XMPPConnection> members = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        env = ChatTestEnv.start().asSeededOwner().signInAndOpenMain();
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
        MainActivity2 main = env.main.get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        ChatTestEnv.idle();
        Fragment tab = main.getSupportFragmentManager().getFragments().get(2);
        tab.getView().findViewById(R.id.dialogue_groups).performClick();
        return ChatTestEnv.openNext(main, GroupChatListActivity.class);
    }

    @Test
    public void groupIsCreatedMessagedAndRenamed() throws Exception {
        ActivityController<GroupChatListActivity> groups = openGroups();
        ChatTestEnv.click(groups.get(), R.id.tv_add_groupchat);
        GroupChatAddActivity add = ChatTestEnv.openNext(groups.get(), GroupChatAddActivity.class).get();
        ((EditText) add.findViewById(R.id.et_groupname)).setText("合作社群");
        ChatTestEnv.click(add, R.id.rl_choose_contacks);
        Intent choose = shadowOf(add).peekNextStartedActivity();
        NoticeChooseContacksActivity pick = ChatTestEnv.openNext(add, NoticeChooseContacksActivity.class).get();
        final ListView contacts = (ListView) pick.findViewById(R.id.lv_contacks);
        ChatTestEnv.await("contacts", () -> contacts.getAdapter() != null && contacts.getAdapter().getCount() >= 2);
        contacts.getAdapter().getView(0, null, contacts).performClick();
        contacts.getAdapter().getView(1, null, contacts).performClick();
        ChatTestEnv.click(pick, R.id.tv_sub);
        shadowOf(add).receiveResult(choose, Activity.RESULT_OK, null);
        add.onNavigationRightClicked();
        groups.pause().stop().destroy();

        groups = openGroups();
        final ListView list = (ListView) groups.get().findViewById(R.id.lv_groupchat);
        ChatTestEnv.await("group listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        NCGroup group = (NCGroup) list.getAdapter().getItem(0);
        assertEquals("合作社群", group.getGroupName());
        String room = group.getGroupId() + "@conference.openfire-test";

        // the two members, each on his own device, are in the group's room
        List<MultiUserChat> rooms = new ArrayList<>();
        for (ContacksModel c : App.contacksSearchedList) {
            String[] account = c.getUsername().split("-", 2);
            XMPPConnection member = env.peer(account[0], account[1]);
            members.add(member);
            MultiUserChat muc = new MultiUserChat(member, room);
            muc.join(account[1]);
            rooms.add(muc);
        }

        list.performItemClick(null, 0, 0);
        ActivityController<GroupChatActivity> chat = ChatTestEnv.openNext(groups.get(), GroupChatActivity.class);
        ((EditText) chat.get().findViewById(R.id.et_sendmessage)).setText("明天上午开会");
        ChatTestEnv.click(chat.get(), R.id.btn_send);
        for (MultiUserChat muc : rooms) {
            Message m = nextText(muc);
            assertNotNull("member got the message", m);
            assertEquals("明天上午开会", m.getBody());
        }

        // rename: chat info -> group name -> save
        ChatTestEnv.click(chat.get(), R.id.iv_right);
        ActivityController<GroupChatModifyActivity> info = ChatTestEnv.openNext(chat.get(), GroupChatModifyActivity.class);
        ChatTestEnv.await("group info", () -> ((TextView) info.get().findViewById(R.id.tv_name)).length() > 0);
        ChatTestEnv.click(info.get(), R.id.rl_modify_name);
        Intent editIntent = shadowOf(info.get()).peekNextStartedActivity();
        EditGroupChatActivity edit = ChatTestEnv.openNext(info.get(), EditGroupChatActivity.class).get();
        ((EditText) edit.findViewById(R.id.txt_value)).setText("丰收合作社群");
        edit.onNavigationRightClicked();
        ChatTestEnv.await("renamed", edit::isFinishing);
        shadowOf(info.get()).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("丰收合作社群", NCDialogue.findByRoom(room).getVisitorName());
        groups.pause().stop().destroy();
        final ListView renamed = (ListView) openGroups().get().findViewById(R.id.lv_groupchat);
        ChatTestEnv.await("new name listed", () -> renamed.getAdapter() != null && renamed.getAdapter().getCount() == 1
                && "丰收合作社群".equals(((NCGroup) renamed.getAdapter().getItem(0)).getGroupName()));
    }

    /** The room's next message with a text (the room also sends its subject). */
    private static Message nextText(MultiUserChat room) {
        Message m;
        do {
            m = room.nextMessage(10000);
        } while (m != null && m.getBody() == null);
        return m;
    }
}
