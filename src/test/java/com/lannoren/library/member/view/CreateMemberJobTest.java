/*
 * Drives member management end to end under Robolectric: it adds a member through the create form,
 * checks that the list, the member's detail address and the prepayment screen show the new name,
 * then registers a contacts provider and imports one contact from it. The Contacts provider gives
 * every query the same two fixed rows, and its write methods change nothing. Order matters: the
 * provider is registered before the import screen opens, and the list activity is paused and
 * resumed after each change before the test awaits the new row.
 */
package com.lannoren.library.member.view;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.lannoren.android.module.mine.ContactsImportActivity;
import com.lannoren.android.module.mine.MineTestEnv;
import com.lannoren.android.module.work.HintFinder;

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
    /**
     * Set by the test's first step and stopped in tearDown, so each run starts and ends its own
     * environment.
     */
    private MineTestEnv env;

    /** The phone's contacts: one entry. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Uri, projection, selection and sort order are all ignored, so every contacts query
            // gets these two rows in this order.
            MatrixCursor c = new MatrixCursor(new String[] {Phone.DISPLAY_NAME, Phone.NUMBER, Phone.SORT_KEY_PRIMARY});
            c.addRow(new Object[] {"周大姐", "137 0013-7010", "周大姐"});
            c.addRow(new Object[] {"王叔", "+86 137-0013-7001", "王叔"}); // 王大叔's number, with the country code
            return c;
        }

        /**
         * Returning true reports that the provider started.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Insert returns null and delete and update report zero rows, so nothing can be written to
         * these contacts.
         */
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
        // The controller is kept so the list can later be sent through pause and resume after a
        // member is saved or imported.
        ActivityController<MemberListActivity> c = env.open("会员管理", MemberListActivity.class);
        MemberListActivity list = c.get();
        MineTestEnv.tap(list, "添加");
        CreateMemberActivity add = MineTestEnv.openNext(list, CreateMemberActivity.class).get();
        HintFinder.type(add.getWindow().getDecorView(), "会员姓名", "陈大哥");
        HintFinder.type(add.getWindow().getDecorView(), "手机号", "13700137009");
        HintFinder.type(add.getWindow().getDecorView(), "详细地址", "陈庄5号");
        MineTestEnv.tap(add, "保存");
        // Saving finishes the create screen; await polls until isFinishing turns true instead of
        // asserting at once.
        MineTestEnv.await("member saved", add::isFinishing);
        c.pause().resume();
        MineTestEnv.await("new member listed", () -> MineTestEnv.find(list.getWindow().getDecorView(), "陈大哥") != null);
        // J22: the new member's detail shows the store's area and the address typed; J26: the prepayment shows the name
        MineTestEnv.tap(list, "陈大哥");
        MemberMainDetailActivity detail = MineTestEnv.openNext(list, MemberMainDetailActivity.class).get();
        // Only the street part was typed; the province, city and county before it are not entered
        // in the form.
        MineTestEnv.await("address", () -> MineTestEnv.find(detail.getWindow().getDecorView(), "河南省 郑州市 中牟县 陈庄5号") != null);
        MineTestEnv.tap(detail, "预存款");
        com.lannoren.library.prepayment.prepayment.view.CustomerPrepaymentInfoActivity prepay = MineTestEnv.openNext(detail,
                com.lannoren.library.prepayment.prepayment.view.CustomerPrepaymentInfoActivity.class).get();
        MineTestEnv.await("prepayment of the new member", () -> MineTestEnv.find(prepay.getWindow().getDecorView(), "陈大哥") != null);

        // Registered under the contacts authority, this makes contact queries reach Contacts; it
        // must come before 导入 is tapped.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        MineTestEnv.tap(list, "导入");
        ContactsImportActivity contacts = MineTestEnv.openNext(list, ContactsImportActivity.class).get();
        MineTestEnv.await("contacts", () -> MineTestEnv.find(contacts.getWindow().getDecorView(), "周大姐") != null);
        // a member's number stored with +86 is that member's: the contact shows already imported
        MineTestEnv.await("member's number known", () -> MineTestEnv.find(contacts.getWindow().getDecorView(), "已导入") != null);
        MineTestEnv.tap(contacts, "周大姐");
        // With one contact selected the confirm button reads 确定(1), so tapping this exact label
        // also checks the count.
        MineTestEnv.tap(contacts, "确定(1)");
        MineTestEnv.await("imported", contacts::isFinishing);
        assertEquals("导入成功", MineTestEnv.toast());
        c.pause().resume();
        MineTestEnv.await("imported member listed by name", () -> MineTestEnv.find(list.getWindow().getDecorView(), "周大姐") != null);
        // The keyword is the digits-only form of the contact's "137 0013-7010", so finding 周大姐
        // shows the number was stored without its space and hyphen.
        assertTrue(env.call("server_queryFarmerCustomersByStoreId", "{\"keyword\":\"13700137010\"}").contains("周大姐"));
    }
}
