/*
 * Entry screen for signed-out users: the login button opens RegisterActivity and the profile row
 * opens UserInfoActivity. A boolean "kick" extra on the launching intent shows a long toast in
 * onCreate and also hides the profile row in onResume.
 */
package com.lannoren.android.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.di.BaseAutoActivity;
import com.lannoren.ndb.android.R;

/**
 * 未登录时的引导页：退出登录、被踢、登录失效都回到这里。
 * "登录/注册"进入手机号验证码注册登录；已登录但资料不全时可去完善个人资料。
 */
public class GuideActivity extends BaseAutoActivity implements View.OnClickListener {

    private View mUserInfoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.guide_login).setOnClickListener(this);
        mUserInfoView = findViewById(R.id.guide_userinfo);
        mUserInfoView.setOnClickListener(this);
        if (getIntent().getBooleanExtra("kick", false)) {
            Toast.makeText(this, "您的账号已在其他设备登录，请重新登录", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Recomputed on every resume, since the user may come back from UserInfoActivity with a filled
     * profile. The row shows only when there was no kick, a token exists, a profile is cached and
     * that profile is incomplete.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // a kick's guide opens before the kick's sign-out on the chat thread clears the token and profile
        mUserInfoView.setVisibility(!getIntent().getBooleanExtra("kick", false) && UserProfileService.isTokenAvailable()
                && UserProfileService.getUserProfile() != null && !UserProfileService.isUserInfoFull() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guide_login) {
            startActivity(new Intent(this, RegisterActivity.class));
        } else if (v.getId() == R.id.guide_userinfo) {
            startActivity(new Intent(this, UserInfoActivity.class));
        }
    }
}
