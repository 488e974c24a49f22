/*
 * Screen titled 邀请联系人 whose one action opens ChooseMemberActivity with from=1. When that screen
 * returns RESULT_OK, this one also finishes with RESULT_OK so its own caller learns the invite
 * went through.
 */
package com.lannoren.android.module.contacts;

import android.content.Intent;

import butterknife.OnClick;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.module.work.notice.ChooseMemberActivity;
import com.lannoren.ndb.android.R;

public class InviteContactsActivity extends BasicActivity {
    @Override
    protected int inflateContentView() {
        return R.layout.a_invite_contacts;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        configNavigationMenu("邀请联系人");
    }

    @Override
    protected void performDataRequest() {

    }

    @Override
    protected void onViewInitialized() {

    }

    @OnClick(R.id.invite_member)
    void clickInviteMember() {
        Intent intent = new Intent(this, ChooseMemberActivity.class);
        intent.putExtra("from", 1);
        // Request code 0x65 (101) must match the check in onActivityResult.
        startActivityForResult(intent, 0x65);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves this screen open.
        if (requestCode == 0x65 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
