/*
 * Shows the user's mobile number and opens the change-number screen when its row is tapped. The
 * number is read from UserProfileService in onResume rather than at setup, so it is read again
 * each time the screen comes back to the foreground, for example after the change-number screen
 * closes.
 */
package com.lannoren.android.module.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.login.ChangePhoneNumberActivity;
import com.lannoren.ndb.android.R;

/**
 * 手机号
 */
public class PhoneActivity extends BasicActivity implements View.OnClickListener {
    private TextView num;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_phone;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu("手机号");
    }

    @Override
    protected void onViewInitialized() {
        // num is found once here and kept, because onResume writes to it each time.
        num = (TextView) findViewById(R.id.phone_num);
        LinearLayout changeNum = (LinearLayout) findViewById(R.id.submit_new_num);
        // The row layout, not a button, takes the click; onClick matches on its id.
        changeNum.setOnClickListener(this);
    }

    @Override
    protected void performDataRequest() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the profile on every resume instead of caching the number.
        num.setText(UserProfileService.getUserProfile().getMobile());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_new_num:
                Intent intent = new Intent(this, ChangePhoneNumberActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
