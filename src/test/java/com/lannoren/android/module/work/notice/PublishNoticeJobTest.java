package com.lannoren.android.module.work.notice;

import android.widget.CompoundButton;
import android.widget.EditText;

import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.lannoren.android.module.work.WorkTestEnv.call;
import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static org.junit.Assert.assertTrue;

/** J33: a notice with a title and a text is published to a member picked in the member chooser. */
@RunWith(RobolectricTestRunner.class)
public class PublishNoticeJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void noticeIsPublished() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        ActivityController<NoticeListActivity> notices = env.openFromWork("公告管理", NoticeListActivity.class);
        notices.get().onNavigationRightClicked(); // the title bar's publish button
        ActivityController<PublishNoticeActivity> publish = openNext(notices.get(), PublishNoticeActivity.class);
        ((EditText) publish.get().findViewById(R.id.notice_title)).setText("小麦春季追肥");
        ((EditText) publish.get().findViewById(R.id.notice_content)).setText("复合肥到货, 会员九折.");
        publish.get().findViewById(R.id.add_vip_member).performClick();
        WorkTestEnv.idle();
        ActivityController<ChooseMemberActivity> members = openNext(publish.get(), ChooseMemberActivity.class);
        WorkTestEnv.awaitText(members.get(), "王大叔");
        WorkTestEnv.tapInRow(members.get(), "王大叔", CompoundButton.class);
        members.get().findViewById(R.id.confirmBtn).performClick();
        WorkTestEnv.returnResult(publish.get(), members.get());
        publish.get().findViewById(R.id.btn_publish).performClick();
        WorkTestEnv.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_confirm).performClick();
        WorkTestEnv.await("published", () -> publish.get().isFinishing());
        String stored = call("server_notices_listNotice", "{}");
        assertTrue(stored, stored.contains("小麦春季追肥"));
    }
}
