/*
 * Shows a list of notices in a vertical RecyclerView backed by mData, which the adapter shares,
 * and hands loading and deleting to NoticeListPresenter. The presenter reports back through
 * showNoticeList, onResponseError and deleteSuccess. The notice extra read in onHandleArguments
 * goes into every list request and also decides whether the title bar offers a publish action.
 * Publishing, or resending an item flagged for resend, opens PublishNoticeActivity for a result,
 * and a RESULT_OK reply clears the list and reloads it. Long-pressing an item opens a bottom
 * dialog that lets only the item's author delete it.
 */
package com.lannoren.android.module.work.notice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.NDBAnalysis;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.notice.adapter.NoticeListAdapter;
import com.lannoren.android.module.work.notice.contract.NoticeListContract;
import com.lannoren.android.module.work.notice.dto.DTONoticeListItem;
import com.lannoren.android.module.work.notice.presenter.NoticeListPresenter;
import com.lannoren.android.utilities.SystemUtil;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类:通知公告列表
 */
public class NoticeListActivity extends BasicActivity implements NoticeListContract.View, NoticeListAdapter.Callback {
    /**
     * Request code used by both the title-bar publish action and the resend path, so
     * onActivityResult reloads after either one.
     */
    public static final int REQUEST_CODE_PUBLISH_NOTICE = 1;
    /**
     * Extras key for the optional notice string read in onHandleArguments.
     */
    public static final String NOTICE = "notice";

    @BindView(R.id.rv_notice)
    RecyclerView mNoticeRV;

    @BindView(R.id.empty_view)
    View mEmptyView;

    /**
     * This is the list instance the adapter was built with; it is changed in place and followed by
     * notifyDataSetChanged, so reassigning it would cut the adapter off from later changes.
     */
    private List<DTONoticeListItem> mData;
    private NoticeListAdapter mAdapter;
    private NoticeListPresenter mPresenter;

    private String notice;

    @Override
    protected int inflateContentView() {
        return R.layout.a_notice_list;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        // When the notice argument passes TextUtil.isValidate, the bar gets only a title;
        // otherwise it also gets the right-hand publish action handled in
        // onNavigationRightClicked.
        if (TextUtil.isValidate(notice)) {
            configNavigationMenu(getString(R.string.title_notice_list));
        } else {
            configNavigationMenu(getString(R.string.title_notice_list), 0, getString(R.string.publish_notice));
        }
    }

    @Override
    public void onNavigationRightClicked() {
        Intent intent = new Intent(this, PublishNoticeActivity.class);
        startActivityForResult(intent, REQUEST_CODE_PUBLISH_NOTICE);
    }

    @Override
    protected void onHandleArguments(Bundle intent) {
        notice = intent.getString(NOTICE);
    }

    @Override
    protected void onViewInitialized() {
        mPresenter = new NoticeListPresenter();
        // performDataRequest, onActivityResult and the delete dialog all rely on mPresenter being
        // created and attached here.
        mPresenter.attach(this);

        mData = new ArrayList<DTONoticeListItem>();
        mAdapter = new NoticeListAdapter(this, mData);
        mAdapter.setCallback(this);

        mNoticeRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        int margin = SystemUtil.dp2px(this, 10.0F);
        // Equal margins on all four sides, using 10 dp converted to pixels, for example 20 px at a
        // screen density of 2.0.
        mNoticeRV.addItemDecoration(new MarginDividerItemDecoration(margin, margin, margin, margin));
        mNoticeRV.setAdapter(mAdapter);
    }

    @Override
    protected void performDataRequest() {
        mPresenter.getNoticeList(UserProfileService.getUserId(), notice);
    }

    @Override
    public void showNoticeList(List<DTONoticeListItem> dto) {
        // Results are appended to mData rather than replacing it, so a reload must clear the list
        // first, as onActivityResult does; a null or empty result only shows the empty view and
        // leaves any existing rows in place.
        if (dto != null && dto.size() > 0) {
            mEmptyView.setVisibility(View.GONE);
            mData.addAll(dto);
            mAdapter.notifyDataSetChanged();
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResponseError(String error) {
        ToastUtil.showToast(error);
        // The toast and empty view appear even if rows are already listed.
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, including a cancelled publish, leaves the list as it is.
        if (requestCode == REQUEST_CODE_PUBLISH_NOTICE && resultCode == RESULT_OK) {
            // Cleared before the new request because showNoticeList appends.
            mData.clear();
            mAdapter.notifyDataSetChanged();
            mPresenter.getNoticeList(UserProfileService.getUserId(), notice);
        }
    }

    @Override
    public void goDetail(int position) {
        // A reSend value of 1 reopens the item in PublishNoticeActivity for a result, so a
        // successful resend triggers a reload; any other value opens NoticeDetailActivity without
        // waiting for a result.
        if (mData.get(position).getReSend() == 1) {
            Intent intent = new Intent(this, PublishNoticeActivity.class);
            intent.putExtra("pending_send", mData.get(position));
            startActivityForResult(intent, REQUEST_CODE_PUBLISH_NOTICE);
        } else {
            Intent intent = new Intent(this, NoticeDetailActivity.class);
            intent.putExtra("noticeModel", mData.get(position));
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(final int position) {
        // Captured now so the confirm handler checks the author of the row that was actually
        // pressed.
        final DTONoticeListItem item = mData.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, com.lannoren.android.R.style.MyDialogStyleBottom);
        View view = View.inflate(this, R.layout.dialog_delete_team, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the item's author may delete; for anyone else the dialog stays open and a
                // toast is shown. The position travels to the presenter and returns in
                // deleteSuccess.
                if (item.getUserid().equals(UserProfileService.getUserId())) {
                    dialog.dismiss();
                    mPresenter.deleteNotice(item.getId(), position);
                } else {
                    ToastUtil.showToast(getString(R.string.no_permission_delete_notice));
                }
            }
        });
    }

    @Override
    public void deleteSuccess(int position, String message) {
        // Removes by the position captured at long-press time, so this assumes the list has not
        // changed since the dialog opened.
        mData.remove(position);
        mAdapter.notifyDataSetChanged();
        ToastUtil.showToast(message);
        if (mData.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the analytics event under these module and event names when the screen is
        // destroyed.
        NDBAnalysis.onEventEnd("notice_module", "app_access_module");
    }
}
