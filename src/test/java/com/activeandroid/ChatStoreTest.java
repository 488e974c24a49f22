/*
 * Robolectric tests of the chat's local store. Each test initializes ActiveAndroid on the test
 * application, sets App.openfireName to the account "me", saves NCDialogue and NCMessage rows and
 * checks the model's queries. The first test checks which dialogues the session list returns and
 * in what order. The second checks search by visitor id and message text, and the link from
 * messages back to their dialogue.
 */
package com.activeandroid;

import android.app.Application;

import com.lannoren.android.core.App;
import com.nc.any800.model.NCDialogue;
import com.nc.any800.model.NCMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The chat's local store (NCDialogue / NCMessage queries) on the ActiveAndroid stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatStoreTest {

    @Before
    public void open() {
        ActiveAndroid.initialize(RuntimeEnvironment.getApplication());
        // The dialogue queries are expected to keep only rows whose owner equals this name, which
        // is why the row owned by "other" is left out.
        App.openfireName = "me";
    }

    @After
    public void close() {
        ActiveAndroid.dispose();
    }

    /**
     * Saves a dialogue with the given owner, room, chat type, online flag and time in
     * milliseconds, and returns it so a test can set more fields and save again.
     */
    private static NCDialogue dialogue(String owner, String room, String chatType, boolean online, long date) {
        NCDialogue d = new NCDialogue();
        d.setOpenfireName(owner);
        d.setRoom(room);
        d.setChatType(chatType);
        d.setOnline(online);
        d.setDate(new Date(date));
        d.save();
        return d;
    }

    @Test
    public void sessionListHoldsThisAccountsVisitorChatsOfflineFirstNewestFirst() {
        dialogue("me", "r1", "temporary", true, 1000);
        dialogue("me", "r2", "temporary", false, 500);
        dialogue("me", "r3", "temporary", false, 2000);
        dialogue("me", "g1", "groupchat", false, 3000);
        dialogue("other", "r4", "temporary", false, 4000);

        List<String> rooms = new ArrayList<>();
        for (NCDialogue d : NCDialogue.findAll()) rooms.add(d.getRoom());
        // Expected order traced: g1 is dropped as a group chat and r4 belongs to another account.
        // Of the rest, offline r3 (2000) and r2 (500) come newest first, then online r1.
        assertEquals("[r3, r2, r1]", rooms.toString());
        assertNotNull(NCDialogue.findByRoom("r1"));
        assertNull(NCDialogue.findByRoom("r4"));
    }

    @Test
    public void searchFindsTheDialogueThroughItsMessageBody() {
        NCDialogue d = dialogue("me", "r1", "temporary", false, 1000);
        d.setVisitorId("v1");
        // Saved a second time so that the visitor id reaches the stored row.
        d.save();
        NCMessage hit = new NCMessage();
        hit.ncDialogue = d;
        hit.setBody("urea price today");
        hit.save();
        NCMessage other = new NCMessage();
        other.ncDialogue = d;
        other.setBody("hello");
        other.save();

        List<NCDialogue> found = NCDialogue.searchByVistorIDAndContent("v1", "price");
        assertEquals(1, found.size());
        assertEquals(d.getId(), found.get(0).getId());
        // The same word under another visitor id finds nothing, so both conditions take part in
        // the search.
        assertEquals(0, NCDialogue.searchByVistorIDAndContent("v2", "price").size());
        assertEquals(2, d.messages().size());
        assertEquals("r1", NCMessage.load(NCMessage.class, hit.getId()).ncDialogue.getRoom());
    }
}
