package com.nc.any800.activity;

import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.lannoren.android.dto.SortModel;
import com.lannoren.android.module.contacts.AddLinkmenActivity;
import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.ndb.android.R;
import com.nc.any800.ChatTestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J65: the contacts screen lists the shop's contacts by initial, filters them and opens one for editing. */
@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {
    private ChatTestEnv env;

    @Before
    public void setUp() throws Exception {
        env = ChatTestEnv.start().asSeededOwner().signInAndOpenMain();
    }

    @After
    public void tearDown() {
        ChatTestEnv.idle();
        env.stop();
    }

    @Test
    public void contactsAreListedFilteredAndOpened() throws Exception {
        MainActivity2 main = env.main.get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        ChatTestEnv.idle();
        Fragment tab = main.getSupportFragmentManager().getFragments().get(2);
        tab.getView().findViewById(R.id.dialogue_contacts).performClick();
        ActivityController<ContactsActivity> contacts = ChatTestEnv.openNext(main, ContactsActivity.class);
        final ListView list = (ListView) contacts.get().findViewById(R.id.country_lvcountry);
        ChatTestEnv.await("contacts listed", () -> list.getAdapter().getCount() > 1);
        int all = list.getAdapter().getCount();
        String first = ((SortModel) list.getAdapter().getItem(0)).getSortLetters();
        String last = ((SortModel) list.getAdapter().getItem(all - 1)).getSortLetters();
        assertTrue(first + " before " + last, first.compareTo(last) <= 0 || "#".equals(last));

        String name = ((SortModel) list.getAdapter().getItem(all - 1)).getContactName();
        ((TextView) contacts.get().findViewById(R.id.et_search_text)).setText(name);
        ChatTestEnv.idle();
        assertEquals(1, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        ActivityController<AddLinkmenActivity> edit = ChatTestEnv.openNext(contacts.get(), AddLinkmenActivity.class);
        assertEquals(name, ((SortModel) edit.getIntent().getSerializableExtra("model")).getContactName());
    }
}
