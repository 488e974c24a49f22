/*
 * Walks the assistant-authorisation flow from the Mine tab. It waits for the one seeded assistant,
 * then adds a new assistant with a name, a phone number and a store picked from a popup, and
 * saves. Finally it checks that the list grows to two and shows the new store. The
 * ActivityController is kept so the list screen can be paused and resumed, which makes it load its
 * assistants again.
 */
package com.lannoren.android.module.mine.authorization.ui;

import android.widget.EditText;
import android.widget.ListView;

import com.lannoren.android.module.mine.MineTestEnv;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J58: "店员授权" lists the owner's assistants and authorises a new one for a picked store. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizationJobTest {
    private MineTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void authorisesAnAssistantForAStore() throws Exception {
        env = MineTestEnv.start().mineTab();
        ActivityController<AuthorizationActivity> c = env.open("店员授权", AuthorizationActivity.class);
        AuthorizationActivity a = c.get();
        ListView list = (ListView) a.findViewById(R.id.lv_assistant);
        // The adapter is null until the first load ends, so it is checked before its count.
        MineTestEnv.await("assistants", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        MineTestEnv.tap(a, "添加账号");
        // openNext returns the activity that the tap on 添加账号 started.
        AuthorizationCreateUpdateActivity add = MineTestEnv.openNext(a, AuthorizationCreateUpdateActivity.class).get();
        ((EditText) add.findViewById(R.id.et_assistant_name)).setText("周助理");
        ((EditText) add.findViewById(R.id.et_assistant_phone)).setText("13900139003");
        MineTestEnv.tap(add, "门店");
        // The store picker is a PopupWindow rather than an activity, so the test waits for the
        // application's latest popup.
        MineTestEnv.await("store list", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView stores = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_store_list);
        // Two rows, one for each of the owner's stores.
        assertEquals(2, stores.getAdapter().getCount());
        MineTestEnv.tap(stores, "丰收农资二店");
        assertEquals("丰收农资二店", MineTestEnv.text(add, R.id.tv_assistant_store_name));
        MineTestEnv.tap(add, "保存");
        // A successful save finishes the add screen; the success toast is read only after that.
        MineTestEnv.await("assistant saved", add::isFinishing);
        assertEquals("创建店员成功", MineTestEnv.toast());
        // The list screen reloads its assistants when it is resumed, so the count of two is
        // checked only after this pause and resume.
        c.pause().resume();
        MineTestEnv.await("assistants reloaded", () -> list.getAdapter().getCount() == 2);
        MineTestEnv.await("the new assistant's store", () -> MineTestEnv.find(list, "丰收农资二店") != null);
    }
}
