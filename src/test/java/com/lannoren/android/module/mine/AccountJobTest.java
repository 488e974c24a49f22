/*
 * Covers the Mine tab's account screen. The owner's mobile is read from tv_phone, and the staff
 * section is opened until App.staffRole is set. A staff member is then added through
 * AddStaffActivity. The test waits for the new row after 员工管理 is tapped again.
 */
package com.lannoren.android.module.mine;

import android.widget.EditText;

import com.lannoren.android.core.App;
import com.lannoren.android.module.contacts.AddStaffActivity;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** J57: "我的账户" shows the owner's mobile, lists the store's staff and adds one (AddStaffActivity). */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {
    private MineTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void listsAndAddsStaff() throws Exception {
        env = MineTestEnv.start().mineTab();
        AccountActivity a = env.open("我的账户", AccountActivity.class).get();
        assertEquals("13800138000", MineTestEnv.text(a, R.id.tv_phone));
        MineTestEnv.tap(a, "员工管理");
        // App.staffRole is static and null until set, so 添加员工 is tapped only once the roles exist.
        MineTestEnv.await("staff roles", () -> App.staffRole != null);
        MineTestEnv.tap(a, "添加员工");
        AddStaffActivity add = MineTestEnv.openNext(a, AddStaffActivity.class).get();
        ((EditText) add.findViewById(R.id.edt_name)).setText("孙店员");
        ((EditText) add.findViewById(R.id.edt_phone)).setText("13900139002");
        MineTestEnv.tap(add, "店员");
        MineTestEnv.tap(add, "提交");
        // The screen finishes after the save, so the latest toast is then the save's answer.
        MineTestEnv.await("staff saved", add::isFinishing);
        assertEquals("保存成功", MineTestEnv.toast());
        MineTestEnv.tap(a, "员工管理");
        // The row's text is the name, two spaces, then the mobile.
        MineTestEnv.await("new staff listed", () -> MineTestEnv.find(a.getWindow().getDecorView(), "孙店员  13900139002") != null);
    }
}
