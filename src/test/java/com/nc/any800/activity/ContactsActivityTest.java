/*
 * Drives the contacts list, a contact's card and the IM chat for the seeded owner. setUp does not
 * sign in. This lets a peer send a message while the owner is offline, and the test later checks
 * that the message reaches the chat. A collector on the peer's connection, created before any
 * reply, catches what the app sends back. The test checks the initial-letter order, filters, opens
 * the card and chats. It reopens the chat to see both messages kept in order, then renames the
 * contact and reopens the list to find the new name.
 */
package com.nc.any800.activity;

import android.widget.ListView;

import com.lannoren.android.dto.SortModel;
import com.lannoren.android.module.contacts.AddLinkmenActivity;
import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.ndb.android.R;
import com.nc.any800.ChatTestEnv;
import com.nc.any800.extension.ImChatExtension;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketExtensionFilter;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * J65: the contacts screen lists the shop's contacts by initial, filters them and opens one's card; J62: the card's
 * chat with him opens, shows what he wrote while the owner was away, delivers the answer and keeps both; the card renames him.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {
    private ChatTestEnv env;

    @Before
    public void setUp() throws Exception {
        org.robolectric.RuntimeEnvironment.setQualifiers("w360dp-h1600dp"); // the card's 确定 below its fields shows
        // The seeded owner is used so the contacts list already holds the shop's seeded contacts.
        env = ChatTestEnv.start().asSeededOwner();
    }

    @After
    public void tearDown() {
        ChatTestEnv.idle();
        env.stop();
    }

    @Test
    public void contactsAreListedFilteredAndChattedWith() throws Exception {
        // 王大叔, a contact of the shop, writes to the owner from his phone while the owner's app is signed out
        String token = ChatTestEnv.newMobile(""), note = "化肥到了吗？" + token, reply = "到了，明天送去" + token;
        // The owner's chat account is COMPANY-mobile, the same form that ChatTestEnv logs in with.
        String owner = ChatTestEnv.COMPANY + "-" + env.mobile;
        XMPPConnection wang = env.peer("13700137001");
        // Registered before anything is sent, so the app's reply cannot arrive before the
        // collector exists.
        PacketCollector inbox = wang.createPacketCollector(new PacketExtensionFilter("echat:ec:im"));
        // The back office supplies the IM room pk for this pair of accounts; it travels in the
        // message's ImChatExtension.
        String room = new JSONObject(env.backOffice("resteasy/Other/getImPk/1?companyPk=" + ChatTestEnv.COMPANY
                + "&from=" + ChatTestEnv.COMPANY + "-13700137001&to=" + owner + "&operatorPk=")).getString("pk");
        Message away = new Message(owner + "@openfire-test", Message.Type.chat);
        away.setBody(note);
        away.addExtension(new ImChatExtension(room, "", "王大叔"));
        // Sent while the owner's app is still signed out; signInAndOpenMain comes only afterwards.
        wang.sendPacket(away);

        env.signInAndOpenMain();
        MainActivity2 main = env.messageTab();
        ShownSteps.touch(main, "通讯录");
        ActivityController<ContactsActivity> contacts = ChatTestEnv.openNext(main, ContactsActivity.class);
        final ListView list = (ListView) contacts.get().findViewById(R.id.country_lvcountry);
        // More than one entry is needed so that a first and a last sort letter can be compared.
        ChatTestEnv.await("contacts listed", () -> list.getAdapter().getCount() > 1);
        int all = list.getAdapter().getCount();
        String first = ((SortModel) list.getAdapter().getItem(0)).getSortLetters();
        String last = ((SortModel) list.getAdapter().getItem(all - 1)).getSortLetters();
        // Letters must not decrease from first to last, except that "#" may come last for names
        // without a letter.
        assertTrue(first + " before " + last, first.compareTo(last) <= 0 || "#".equals(last));

        ShownSteps.type(contacts.get(), "搜索", "王");
        // Filtering by "王" must leave exactly one entry.
        assertEquals(1, list.getAdapter().getCount());
        ShownSteps.touch(contacts.get(), "王大叔");
        ActivityController<AddLinkmenActivity> card = ChatTestEnv.openNext(contacts.get(), AddLinkmenActivity.class);
        // The card receives the tapped SortModel in its intent under "model".
        assertEquals("王大叔", ((SortModel) card.getIntent().getSerializableExtra("model")).getContactName());

        ShownSteps.touch(card.get(), "短信");
        ActivityController<ImChatActivity> chat = ChatTestEnv.openNext(card.get(), ImChatActivity.class);
        // The per-run token in both texts keeps messages from other runs from matching.
        ChatTestEnv.await("what he wrote while the owner was away", () -> ImChatActivityTest.shown(chat.get()).contains(note));
        ShownSteps.type(chat.get(), "请输入消息", reply);
        ShownSteps.touch(chat.get(), "发送");
        // Waits up to 10 s and returns null on timeout, which the next assert reports.
        Message answer = (Message) inbox.nextResult(10000);
        assertNotNull("answer delivered", answer);
        assertEquals(reply, answer.getBody());

        // The chat screen is destroyed, so the reopened one must show messages that were stored,
        // not ones still held on screen.
        chat.pause().stop().destroy();
        ShownSteps.touch(card.get(), "短信");
        ImChatActivity again = ChatTestEnv.openNext(card.get(), ImChatActivity.class).get();
        ChatTestEnv.await("both again", () -> ImChatActivityTest.shown(again).contains(reply));
        List<String> shown = ImChatActivityTest.shown(again);
        // Both messages must be present, with the note shown before the reply.
        assertTrue(shown.toString(), shown.indexOf(note) >= 0 && shown.indexOf(note) < shown.indexOf(reply));
        wang.disconnect();

        // the card's 编辑 renames him: the contacts, opened again, list the new name
        ShownSteps.touch(card.get(), "编辑");
        // The name field is found by the text it currently shows.
        ShownSteps.type(card.get(), "王大叔", "王老汉");
        ShownSteps.touch(card.get(), "确定");
        // The card finishing is taken as the sign that the edit was saved.
        ChatTestEnv.await("renamed", card.get()::isFinishing);
        // The old list is destroyed, so the reopened one must load the contacts again.
        contacts.pause().stop().destroy();
        ShownSteps.touch(main, "通讯录");
        ContactsActivity reopened = ChatTestEnv.openNext(main, ContactsActivity.class).get();
        ChatTestEnv.await("the new name listed", () -> ShownSteps.find(reopened.getWindow().getDecorView(), "王老汉") != null);
    }
}
