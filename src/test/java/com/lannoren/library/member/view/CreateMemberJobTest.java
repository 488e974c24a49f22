package com.lannoren.library.member.view;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;
import android.widget.ListView;

import com.lannoren.android.module.mine.ContactsImportActivity;
import com.lannoren.android.module.mine.MineTestEnv;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J23: "会员管理" > add a member (CreateMemberActivity), then import a member from the phone's contacts. */
@RunWith(RobolectricTestRunner.class)
public class CreateMemberJobTest {
    private MineTestEnv env;

    /** The phone's contacts: one entry. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {Phone.DISPLAY_NAME, Phone.NUMBER, Phone.SORT_KEY_PRIMARY});
            c.addRow(new Object[] {"周大姐", "137 0013-7010", "周大姐"});
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void addsAndImportsMembers() throws Exception {
        env = MineTestEnv.start();
        ActivityController<MemberListActivity> c = env.open("会员管理", MemberListActivity.class);
        MemberListActivity list = c.get();
        list.findViewById(R.id.add_client_linear).performClick();
        CreateMemberActivity add = MineTestEnv.openNext(list, CreateMemberActivity.class).get();
        ((EditText) add.findViewById(R.id.member_edit_name)).setText("陈大哥");
        ((EditText) add.findViewById(R.id.member_edit_phone)).setText("13700137009");
        ((EditText) add.findViewById(R.id.member_edit_address)).setText("陈庄5号");
        add.findViewById(R.id.member_edit_save).performClick();
        MineTestEnv.await("member saved", add::isFinishing);
        c.pause().resume();
        MineTestEnv.await("new member listed", () -> MineTestEnv.find(list.getWindow().getDecorView(), "陈大哥") != null);
        // J22: the new member's detail shows the store's area and the address typed; J26: the prepayment shows the name
        MineTestEnv.tap(list, "陈大哥");
        MemberMainDetailActivity detail = MineTestEnv.openNext(list, MemberMainDetailActivity.class).get();
        MineTestEnv.await("detail", () -> MineTestEnv.text(detail, R.id.lib_tv_name).length() > 0);
        assertEquals("河南省 郑州市 中牟县 陈庄5号", MineTestEnv.text(detail, R.id.lib_tv_address));
        detail.findViewById(R.id.lib_layout_prepayment).performClick();
        com.lannoren.library.prepayment.prepayment.view.CustomerPrepaymentInfoActivity prepay = MineTestEnv.openNext(detail,
                com.lannoren.library.prepayment.prepayment.view.CustomerPrepaymentInfoActivity.class).get();
        MineTestEnv.await("prepayment of the new member", () -> "陈大哥".equals(MineTestEnv.text(prepay, R.id.name)));

        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        list.findViewById(R.id.import_client_linear).performClick();
        ContactsImportActivity contacts = MineTestEnv.openNext(list, ContactsImportActivity.class).get();
        assertEquals(1, ((ListView) contacts.findViewById(R.id.country_lvcountry)).getAdapter().getCount());
        contacts.findViewById(R.id.tv_checkall).performClick();
        contacts.findViewById(R.id.btn_commit).performClick();
        MineTestEnv.await("imported", contacts::isFinishing);
        assertEquals("导入成功", MineTestEnv.toast());
        c.pause().resume();
        MineTestEnv.await("imported member listed by name", () -> MineTestEnv.find(list.getWindow().getDecorView(), "周大姐") != null);
        assertTrue(env.call("server_queryFarmerCustomersByStoreId", "{\"keyword\":\"13700137010\"}").contains("周大姐"));
    }
}
