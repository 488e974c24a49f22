/*
 * Shows the lost or potential member list, chosen by the type extra, with a dismissible tip
 * banner. Data is requested only for the LOSTMEMBER type, through LostMemberPresenter. Load-more
 * calls load(true) and refresh calls load(false). The presenter is created in performDataRequest
 * before the first load and before the listeners that call it are set.
 */
package com.lannoren.android.module.work.analysis.member.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.analysis.adapter.CommonListAdapter;
import com.lannoren.android.module.work.analysis.member.presenter.LostMemberPresenter;
import com.lannoren.android.widget.RefreshLayout;
import com.lannoren.ndb.android.R;

/**
 * 可能流失的会员
 * 推荐潜力会员
 */
public class MayLostMemberListActivity extends BasicActivity {
    public static final String MEMBERTYPE = "member_type";
    public static final String QUERYDATE = "query_date";


    /**
     * Only this type value has a title, tip and data request of its own. Any other value shows the
     * potential-member title and tip.
     */
    public static final int LOSTMEMBER = 0;
    private int memberType = LOSTMEMBER;
    private String queryDate = "";

    public CommonListAdapter commonListAdapter;

    private LostMemberPresenter lostMemberPresenter;
    @BindView(R.id.memberList)
    ListView memberList;
    @BindView(R.id.potentialTipLinear)
    LinearLayout potentialTipLinear;
    @BindView(R.id.commonRefreshLayout)
    RefreshLayout commonRefreshLayout;
    @BindView(R.id.deleteText)
    ImageView deleteText;
    @BindView(R.id.memberTipText)
    TextView memberTipText;
    @BindView(R.id.memberTipLinear)
    LinearLayout memberTipLinear;

    @OnClick(R.id.deleteText)
    void deleteTip() {
        // Hides the tip banner in response to a tap on the close image.
        memberTipLinear.setVisibility(View.GONE);
    }
    Handler handler = new Handler();

    @Override
    protected int inflateContentView() {
        return R.layout.activity_members;
    }


    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu(0, "返回", memberType == LOSTMEMBER ? "可能流失的会员" : "推荐潜力会员");
    }

    @Override
    protected void onHandleArguments(Bundle extras) {
        memberType = extras.getInt(MEMBERTYPE);
        queryDate = extras.getString(QUERYDATE);
    }

    @Override
    protected void onViewInitialized() {
        // The potential-member tip row is shown only when the type is not LOSTMEMBER.
        potentialTipLinear.setVisibility(memberType == LOSTMEMBER ? View.GONE : View.VISIBLE);
        memberTipText.setText(getString(memberType == LOSTMEMBER ? R.string.member_analysis_tip_lost_member : R.string.member_analysis_tip_potential_member));
        commonListAdapter = new CommonListAdapter(this);
        memberList.setAdapter(commonListAdapter);
    }

    @Override
    protected void performDataRequest() {
        // Created here because load and both listeners below call it.
        lostMemberPresenter = new LostMemberPresenter(this);

        // Starts with a first-page load before the listeners are attached.
        load(false);
        commonRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                load(true);
                // The load-more indicator is cleared after a fixed one second, not when the
                // presenter finishes.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        commonRefreshLayout.setLoading(false);
                    }
                }, 1000);
            }
        });
        commonRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(false);
                // The refresh indicator is cleared right after load(false) returns, without
                // waiting for any result callback.
                commonRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void load(boolean isLoadMore) {
        // Any type other than LOSTMEMBER requests nothing.
        if (memberType == LOSTMEMBER) {
            lostMemberPresenter.fetchLostMembers(isLoadMore
                    , UserProfileService.getStoreId()
                    , queryDate);
        }
    }
}
