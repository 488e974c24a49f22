/*
 * Lists the assistant accounts linked to the current user and opens the create/edit screen. After
 * views are initialized, an AuthorizationPresenter is attached and an AuthorizationAdapter is set
 * on the list. performDataRequest asks the presenter for data, and the reply comes back through
 * onAssistantListResponse. onResume repeats the request on every resume except the first, so the
 * list reflects changes made on the create/edit screen.
 */
package com.lannoren.android.module.mine.authorization.ui;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.bean.ext.integration.DTOAuthorizationAssistant;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.module.mine.authorization.constract.AuthorizationContract;
import com.lannoren.android.module.mine.authorization.presenter.AuthorizationPresenter;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.ndb.android.R;

import java.util.List;

/**
 * 账号授权管理界面
 */
public class AuthorizationActivity extends BasicActivity implements AuthorizationContract.View {

    /**
     * Assigned by AuthorizationActivity_ViewBinding from the layout.
     */
    @BindView(R.id.lv_assistant)
    ListView mAuthorizationList;
    @BindView(R.id.rl_empty_assistant_authorization)
    RelativeLayout mEmptyView;
    private AuthorizationAdapter mAdapter;
    /**
     * Cleared at the end of the first onResume, so only later resumes trigger a reload.
     */
    private boolean isFirstResume = true;
    private AuthorizationPresenter mPresenter;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_authorization;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu(0, "返回", "授权管理");
    }

    @Override
    protected void onViewInitialized() {
        // The presenter and adapter are created here, before performDataRequest uses them.
        mPresenter = new AuthorizationPresenter();
        mPresenter.attachView(this);
        mAdapter = new AuthorizationAdapter(this);
        mAuthorizationList.setAdapter(mAdapter);
    }

    @Override
    protected void performDataRequest() {
        mPresenter.fetchAssistantList();
    }

    @Override
    public void onEmptyView() {
        // Registers the empty-state layout, which the ListView shows whenever the adapter count is
        // 0.
        mAuthorizationList.setEmptyView(mEmptyView);
    }

    @Override
    public void onAssistantListResponse(List<DTOAuthorizationAssistant> details) {
        // The adapter gets the list even when it is null. Its getCount then reports 0 rows.
        mAdapter.setData(details);
        if (CollectionUtil.isValidate(details)){
            // The "添加账号" right button appears only once a non-empty list has arrived. A later
            // empty reply does not remove it.
            super.configNavigationMenu(0, "返回", "授权管理", 0, "添加账号");
        } else {
            // Empty or failed results show the empty-state layout instead of rows.
            mAuthorizationList.setEmptyView(mEmptyView);
        }
    }

    /**
     * 当界面从后台或者二级界面中返回时执行刷新数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstResume) {
            // Reloads the list. The presenter reports back through onAssistantListResponse, which
            // replaces the adapter data.
            performDataRequest();
        }
        isFirstResume = false;
    }

    @Override
    public void onNavigationRightClicked() {
        // Opens the create/edit screen with no extras, whereas the adapter's edit link passes the
        // selected assistant under "authorization_extra".
        super.onNavigationRightClicked();
        //跳到填写界面
        Intent intent = new Intent(this, AuthorizationCreateUpdateActivity.class);
        startActivity(intent);
    }

    /**
     * Bound by the view binding class to the tv_add_assistant view. It starts the same screen as
     * the right button, also with no extras.
     */
    @OnClick(R.id.tv_add_assistant)
    public void onCreateButtonClick() {
        Intent intent = new Intent(this, AuthorizationCreateUpdateActivity.class);
        startActivity(intent);
    }
}
