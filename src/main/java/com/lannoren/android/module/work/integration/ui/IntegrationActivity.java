/*
 * Shows the store's points-mall screen: today's, total and discount order summaries, the points
 * balance, and a tab strip with one order-list fragment per status. onViewInitialized creates the
 * IntegrationPresenter, builds the fragments and shows the balance passed in the launch extras.
 * performDataRequest asks for the summary, and the presenter calls back into the setter methods
 * here. Later resumes refetch both summary and balance unless the resume follows a handled
 * activity result.
 */
package com.lannoren.android.module.work.integration.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.lannoren.android.bean.ext.integration.DTOIntegrationSumary;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.module.recharge.RechargeActivity;
import com.lannoren.android.module.work.integration.contract.IntegrationContract;
import com.lannoren.android.module.work.integration.presenter.IntegrationPresenter;
import com.lannoren.android.paylibrary.RechargeEnum;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.NoScrollViewPager;
import com.lannoren.android.widget.web.WebViewActivity;
import com.lannoren.ndb.android.R;
import com.nc.any800.widget.ExpandAnimation;

import java.util.ArrayList;
import java.util.Locale;

public class IntegrationActivity extends BasicActivity implements IntegrationContract.View {

    @BindView(R.id.tl_common)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp_book_container)
    NoScrollViewPager mViewPager;
    @BindView(R.id.tv_settle_rate)
    TextView mSettleRate;
    @BindView(R.id.tv_total_benefit_amount)
    TextView mTotalBenefitAmount;
    @BindView(R.id.tv_total_benefit_count)
    TextView mTotalBenefitCount;
    @BindView(R.id.tv_total_amount)
    TextView mTotalAmount;
    @BindView(R.id.tv_total_book_count)
    TextView mTotalCount;
    @BindView(R.id.tv_today_amount)
    TextView mTodayAmount;
    @BindView(R.id.tv_today_book_count)
    TextView mTodayCount;
    @BindView(R.id.tv_balance_amount)
    TextView mBalanceAmount;
    @BindView(R.id.layout_hint)
    LinearLayout mHintLayout;

    /**
     * These status strings are handed to IntegrationStatusFragment.getInstance, one per tab.
     */
    public static final String INTEGRATION_STATUS_ALL = "ALL";
    public static final String INTEGRATION_STATUS_WAIT_RECEIVE = "STATUS_ARRIVED";
    public static final String INTEGRATION_STATUS_DELIVERING = "STATUS_DISTRIBUTING";

    /**
     * mStatus and mTitles are parallel arrays, so index i gives the status and title of tab i.
     * Both must keep the same length and order; for example, index 1 pairs STATUS_DISTRIBUTING
     * with 配送中.
     */
    private String[] mStatus = {INTEGRATION_STATUS_ALL, INTEGRATION_STATUS_DELIVERING, INTEGRATION_STATUS_WAIT_RECEIVE};
    private String[] mTitles = {"全部订单", "配送中", "待提货"};
    private ArrayList<Fragment> mFragment = new ArrayList<>();
    private IntegrationPresenter mPresenter;
    /**
     * Read by onResume: the first resume skips the refetch, and so does one resume that follows a
     * handled activity result.
     */
    private boolean isFirstResume = true;
    private boolean isActivityResult = false;

    public static final String STORE_INTEGRATION = "store_integration";
    /**
     * Balance passed in by the launching screen, shown until setIntegrationAmount replaces it. It
     * stays 0 when no extras arrive.
     */
    private double mStoreIntegrationAmount;

    @Override
    protected void onHandleArguments(Bundle extras) {
        super.onHandleArguments(extras);
        if (extras != null) {
            mStoreIntegrationAmount = extras.getDouble(STORE_INTEGRATION);
        }
    }

    @Override
    protected int inflateContentView() {
        return R.layout.activity_integration;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu("积分商城", 0, "积分兑换");
    }

    @Override
    protected void onViewInitialized() {
        mPresenter = new IntegrationPresenter();
        mPresenter.attachView(this);
        // Fragments are added in tab order, which onActivityResult relies on when it looks one up
        // by the current tab index.
        for (int i = 0; i < mTitles.length; i++) {
            mFragment.add(IntegrationStatusFragment.getInstance(mStatus[i]));
        }
        mTabLayout.setViewPager(mViewPager, mTitles, this, mFragment);
        mBalanceAmount.setText(TextUtil.getDoubleFormat(mStoreIntegrationAmount));
    }

    @Override
    protected void performDataRequest() {
        mPresenter.fetchIntegrationData();
    }

    @Override
    public void setOrderSummaryData(DTOIntegrationSumary summary) {
        //今日
        mTodayCount.setText(String.format(Locale.CHINESE, "%d笔", summary.getTodayCountSum()));
        // Amounts use two decimals, so 12.5 shows as 12.50元. Counts go through %d, so their
        // getters must return integer types or String.format throws.
        mTodayAmount.setText(String.format(Locale.CHINESE, "%.2f元", summary.getTodayAmountSum()));
        //总计
        mTotalCount.setText(String.format(Locale.CHINESE, "%d笔", summary.getTotalCountSum()));
        mTotalAmount.setText(String.format(Locale.CHINESE, "%.2f元", summary.getTotalAmountSum()));
        //优惠统计
        mTotalBenefitAmount.setText(String.format(Locale.CHINESE, "%.2f元", summary.getTotalDiscountSum()));
        mTotalBenefitCount.setText(String.format(Locale.CHINESE, "%d笔", summary.getTotalDiscountCount()));

        // The rate text is shown as the server sends it, with no formatting.
        mSettleRate.setText(summary.getPoints2Amount());
    }

    @Override
    public void onGetSummaryFailed() {
        ToastUtil.showToast("获取数据失败，请检查网络");
    }

    @Override
    public void onGetEmptyData() {

    }

    @Override
    public void setIntegrationAmount(double amount) {
        mBalanceAmount.setText(TextUtil.getDoubleFormat(amount));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with data is forwarded, and only to the fragment of the tab now
        // showing. Setting isActivityResult makes the next onResume skip its refetch.
        if (resultCode == Activity.RESULT_OK && data != null) {
            isActivityResult = true;
            mFragment.get(mTabLayout.getCurrentTab()).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNavigationRightClicked() {
        super.onNavigationRightClicked();
        // Opens the points goods list as a web page at a relative path. The title bar button that
        // triggers this is labelled in onConfigNavigationMenu.
        WebViewActivity.launchWebViewActivity(this, "/api/app/integrationGoods/goodsListPage/0", "积分商城");
    }

    /**
     * 积分说明
     */
    @OnClick(R.id.tv_help_exchange)
    public void onHelpExchange() {
    }

    @OnClick(R.id.image_close)
    public void closeHint() {
        // Collapses the hint panel with an animation, and nothing in this class shows it again.
        ExpandAnimation.collapse(mHintLayout, null);
    }

    /**
     * 余额充值
     */
    @OnClick(R.id.tv_pay)
    public void recharge() {
        RechargeActivity.launch(this, RechargeEnum.INTEGRAL);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // On launch isFirstResume is true, so nothing is fetched here. A later resume with no
        // handled result refetches the summary and the balance. A resume right after a RESULT_OK
        // result that carried data skips the refetch once. Both flags are cleared after every
        // resume.
        if (!isFirstResume && !isActivityResult) {
            mPresenter.fetchIntegrationData();
            mPresenter.fetchIntegrationAmount();
        }
        isFirstResume = false;
        isActivityResult = false;
    }
}
