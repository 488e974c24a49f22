/*
 * Shows one month's trade analysis for the current store: a total amount, a monthly line chart, a
 * bar chart with per-item order counts chosen by a segment tab, and a short member ranking that
 * switches between amount and count modes. performDataRequest and the month picker ask the
 * presenter for the summary and the ranking preview, and bindData stores a summary in dto and
 * redraws both charts. The shared dto, mPosition and the mu/piece selection decide which list
 * requestPieChartData draws, so tab, button and reload paths all meet in that one method.
 * currentDate is the month string sent with every request and passed on to the ranking screen.
 */
package com.lannoren.android.module.work.analysis.trade.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.NDBAnalysis;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.analysis.adapter.CommonListAdapter;
import com.lannoren.android.module.work.analysis.model.TradeAnalysisBean;
import com.lannoren.android.module.work.analysis.model.TradeCommonBean;
import com.lannoren.android.module.work.analysis.trade.presenter.TradeAnalysisPresenter;
import com.lannoren.android.utilities.Navigator;
import com.lannoren.android.utilities.QuickClickInterceptor;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.widget.BarChartComponent;
import com.lannoren.android.widget.LineChartComponent;
import com.lannoren.android.widget.MonthSpinnerComponent;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.CalendarUtil;
import com.nc.any800.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class TradeAnalysisActivity extends BasicActivity {
    @BindView(R.id.lineChart)
    LineChart lineChart;
    @BindView(R.id.currentDateText)
    TextView currentDateText;
    @BindView(R.id.totalAmountText)
    TextView totalAmountText;
    @BindView(R.id.barChart)
    BarChart barChart;
    @BindView(R.id.memberList)
    MyListView memberList;
    @BindView(R.id.moreMemberText)
    TextView moreMemberText;
    @BindView(R.id.mSegmentTabLayout)
    SegmentTabLayout mSegmentTabLayout;
    @BindView(R.id.dataLayout)
    LinearLayout dataLayout;
    @BindView(R.id.transactionNumber)
    TextView transactionNumber;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.order_layout)
    LinearLayout orderLayout;
    @BindView(R.id.piece)
    TextView piece;
    @BindView(R.id.mu)
    TextView mu;
    @BindView(R.id.layout_mu_piece)
    RelativeLayout mupieceLayout;

    /**
     * Last summary passed to bindData; it is null until then, and requestPieChartData does nothing
     * while it is null.
     */
    public TradeAnalysisBean dto;
    /**
     * Original horizontal padding of contentLayout, so later paddings are computed from it rather
     * than from already adjusted values.
     */
    private int paddingLeft = 0;
    private int paddingRight;
    private String currentDisplayDate;
    private String currentDate;
    private TradeAnalysisPresenter tradeAnalysisPresenter;
    /**
     * Ranking mode handed to the ranking screen: false means amount, true means count.
     */
    private boolean isVip;
    private MonthSpinnerComponent component;
    /**
     * Holds the requestPieChartData flag, not the tab index: tabs 0, 1 and 2 store 0, 2 and 3, so
     * bindData redraws the same list after new data arrives.
     */
    private int mPosition = 0;

    /**
     * Only tab 0 shows the mu/piece buttons, because only flag 0 reads their selection.
     */
    private OnTabSelectListener mTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            QuickClickInterceptor.interceptQuickClick(mSegmentTabLayout);
            switch (position) {
                case 0:
                    mupieceLayout.setVisibility(View.VISIBLE);
                    requestPieChartData(0);
                    mPosition = 0;
                    break;
                case 1:
                    mupieceLayout.setVisibility(View.GONE);
                    requestPieChartData(2);
                    mPosition = 2;
                    break;
                case 2:
                    mupieceLayout.setVisibility(View.GONE);
                    requestPieChartData(3);
                    mPosition = 3;
                    break;
            }
        }

        @Override
        public void onTabReselect(int position) {
        }
    };
    public CommonListAdapter commonListAdapter;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_trade_analysis;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu("交易分析");
    }


    @Override
    protected void onViewInitialized() {
        // Starts in amount mode, matching the first ranking fetch in performDataRequest.
        resetVipTab(false);
        initCrrentDate();
        barChart.setNoDataText(null);
        lineChart.setNoDataText(null);
        mSegmentTabLayout.setTabData(new String[]{"规模贡献", "区域贡献", "结算方式"});
        mSegmentTabLayout.setOnTabSelectListener(mTabSelectListener);

        commonListAdapter = new CommonListAdapter(this);
        memberList.setAdapter(commonListAdapter);
        component = new MonthSpinnerComponent();
        tradeAnalysisPresenter = new TradeAnalysisPresenter(this);
        transactionNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cutMember(v);
            }
        });
        // mu starts selected, so flag 0 draws dto.getMember() until piece is pressed.
        mu.setSelected(true);
    }

    @Override
    protected void performDataRequest() {
        // Both requests use the same store id and month; the ranking preview starts in amount
        // mode.
        tradeAnalysisPresenter.fetchTradeAnalysisData(UserProfileService.getStoreId(), currentDate);
        tradeAnalysisPresenter.fetchTradeTopThree(false, UserProfileService.getStoreId(), currentDate);
    }


    private void resetCrrentDate() {
        // Expects currentDate to contain at least one '-': the part before it becomes the year and
        // the next part the month in the label, and a string without '-' would throw on date[1].
        String date[] = currentDate.split("-");
        currentDisplayDate = TextUtil.getConcatString(date[0], "年", date[1], "月");
        currentDateText.setText(currentDisplayDate);
    }

    private void initCrrentDate() {
        currentDate = CalendarUtil.getCurrentDate();
        currentDisplayDate = CalendarUtil.getCurrentDisplayDate();
        currentDateText.setText(currentDisplayDate);
    }

    /**
     * Shows the sale sum as a yuan amount, resets the ranking mode to amount, then redraws the bar
     * list for the stored flag and the line chart.
     */
    public void bindData(TradeAnalysisBean dto) {
        this.dto = dto;
        totalAmountText.setText(String.format("¥%s", TextUtil.getDoubleFormat(dto.getSaleSum())));
        resetVipTab(false);
        requestPieChartData(mPosition);
        requestLineChartData();
    }


    /**
     * @param flag 0:客户贡献 1:商品分析 2:区域贡献 3:结算方式
     */
    private void requestPieChartData(int flag) {
        if (dto == null) return;
        List<TradeCommonBean> commonBeens;
        // Flag 0 picks the member list when mu is selected and the plant list otherwise; unknown
        // flags draw an empty list. Area and capital are read through getResult, so those wrappers
        // must be non-null.
        switch (flag) {
            case 0:
                if (mu.isSelected()){
                    commonBeens = dto.getMember();
                }else {
                    commonBeens = dto.getMemberPlant();
                }
                break;
            case 1:
                commonBeens = dto.getGoods();
                break;
            case 2:
                commonBeens = dto.getArea().getResult();
                break;
            case 3:
                commonBeens = dto.getCapital().getResult();
                break;
            default:
                commonBeens = new ArrayList<>();
        }
        // The chart is drawn before the empty check, so a null or empty list still reaches
        // BarChartComponent.
        BarChartComponent.showBarChartView(barChart, commonBeens);

        // Old labels are cleared first so a redraw never stacks them.
        contentLayout.removeAllViews();
        if (commonBeens != null && commonBeens.size() != 0) {
            orderLayout.setVisibility(View.VISIBLE);
            // Zero width with weight 1 makes the labels share the row equally.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            // Counts unused slots out of five; each item uses one and the leftovers become extra
            // padding. Example: 3 items leave 2, giving 30 more left padding and 40 more right
            // padding.
            int spaceCount = 5;
            TextView textView;
            for (TradeCommonBean dto : commonBeens) {
                spaceCount--;
                textView = new TextView(this);
                textView.setTextSize(10);
                textView.setTextColor(getResources().getColor(com.lannoren.android.R.color.orange));
                textView.setText(String.format("%s单", dto.getOrderNum()));
                textView.setGravity(Gravity.CENTER);
                contentLayout.addView(textView, layoutParams);
            }
            // Captured only while paddingLeft is still 0, which is the first draw that has items.
            if (paddingLeft == 0) {
                paddingLeft = contentLayout.getPaddingLeft();
                paddingRight = contentLayout.getPaddingRight();
            }
            contentLayout.setPadding(paddingLeft + spaceCount * 15, 0, paddingRight + spaceCount * 20, 0);
        } else {
            orderLayout.setVisibility(View.GONE);
        }
    }


    private void requestLineChartData() {
        LineChartComponent lineChartComponent = new LineChartComponent();
        // Reads dto without a null check; it is only reached from bindData after dto has been set.
        lineChartComponent.showLineChart(this, lineChart, dto.getLineChartData(), LineChartComponent.getMonths(currentDate));
    }

    @OnClick(R.id.moreMemberText)
    void moreMemberClick() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(TradeRankingActivity.ISVIP, isVip);
        bundle.putString(TradeRankingActivity.CURRENTDATE, currentDate);
        Navigator.getInstance().intent(this, TradeRankingActivity.class, bundle);
    }

    /**
     * Toggles the preview between modes using the view's tag as state: a null or false tag
     * switches to count mode, a true tag back to amount mode. The label is set to name the other
     * mode, the one the next tap will show.
     */
    public void cutMember(View view) {
        if (view.getTag() != null && (boolean) view.getTag()) {
            resetVipTab(false);
            tradeAnalysisPresenter.fetchTradeTopThree(false, UserProfileService.getStoreId(), currentDate);
            ((TextView) view).setText("消费次数排名");
            view.setTag(false);
        } else {
            resetVipTab(true);
            tradeAnalysisPresenter.fetchTradeTopThree(true, UserProfileService.getStoreId(), currentDate);
            ((TextView) view).setText("消费金额排名");
            view.setTag(true);
        }
    }


    public void resetVipTab(boolean isVip) {
        this.isVip = isVip;
    }

    /**
     * Picking a month refetches the summary and the amount-mode preview for that month, and the
     * ranking button goes back to offering the count ranking.
     */
    private void showCurrentDatePop() {
        component.showMonthPicker(dataLayout, this, new MonthSpinnerComponent.OnSelectedListener() {
            @Override
            public void onSelected(String month) {
                // The picked month replaces currentDate before resetCrrentDate splits it for the
                // label.
                currentDate = month;
                resetCrrentDate();
                tradeAnalysisPresenter.fetchTradeAnalysisData(UserProfileService.getStoreId(), currentDate);
                tradeAnalysisPresenter.fetchTradeTopThree(false, UserProfileService.getStoreId(), currentDate);
                transactionNumber.setText("消费次数排名");
                // Resetting the tag to false keeps the next cutMember tap in step with the
                // amount-mode fetch above.
                transactionNumber.setTag(false);

            }
        });
    }

    public void dataSelect(View view) {
        showCurrentDatePop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the analytics event for this module when the screen is destroyed.
        NDBAnalysis.onEventEnd("analysis_trade_module", "app_access_module");
    }

    @OnClick(R.id.piece)
    public void pieceClick(View view) {
        changeButtonState(view);
    }

    @OnClick(R.id.mu)
    public void muClick(View view) {
        changeButtonState(view);
    }

    /**
     * mu and piece act as a pair with exactly one selected; the redraw always uses flag 0, the
     * only flag that reads this choice.
     */
    private void changeButtonState(View view) {
        piece.setSelected(false);
        mu.setSelected(false);
        view.setSelected(true);
        requestPieChartData(0);
    }
}
