/*
 * Shows one store's member analysis for one month. On start it sets the current month and asks
 * AnalysisMemberPresenter for a MemberSummary. bindData fills the headline counts, caches the
 * summary in dto and draws the crop chart. Three segment tabs (crop, scale, area) each redraw the
 * one BarChart from the cached dto with no new fetch, and tapping a bar opens CommonListActivity
 * with that bar's condition string and currentDate. Picking a month rewrites currentDate and its
 * label, then fetches again; the ranking, may-lost and detail blocks open other screens with
 * currentDate as the query month.
 */
package com.lannoren.android.module.work.analysis.member.view;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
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
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.BundleBuilder;
import com.lannoren.android.core.NDBAnalysis;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.analysis.member.presenter.AnalysisMemberPresenter;
import com.lannoren.android.module.work.analysis.model.MemberArea;
import com.lannoren.android.module.work.analysis.model.MemberCrop;
import com.lannoren.android.module.work.analysis.model.MemberScale;
import com.lannoren.android.module.work.analysis.model.MemberScalePlant;
import com.lannoren.android.module.work.analysis.model.MemberSummary;
import com.lannoren.android.utilities.QuickClickInterceptor;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.widget.BarChartComponent;
import com.lannoren.android.widget.CustomDialog;
import com.lannoren.android.widget.MonthSpinnerComponent;
import com.lannoren.dialog.GeneralDialog;
import com.lannoren.dialog.listener.OnClickListener;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.CalendarUtil;
import com.nc.any800.utils.DensityUtil;

import java.util.List;

/**
 * @describe 会员分析首页
 */
public class AnalysisMemberActivity extends BasicActivity {



    /**
     * Tapping the date container opens the month picker anchored to mDateIcon.
     */
    @OnClick(R.id.rl_datepicker_container)
    void onDateContainerClicked() {
        showDatePicker();
    }

    /**
     * Anchor view for the month picker popup.
     */
    @BindView(R.id.mDateIcon)
    View    mDateIcon;

    /** 当前日期，如2016-01 */
    private String            currentDate                   = "";
    /** 当前显示日期，如2016年01月 */
    private String            currentDisplayDate            = "";

    /**
     * Created in performDataRequest; the month-picker callback calls it, so it must exist before a
     * month can be picked.
     */
    private AnalysisMemberPresenter     analysisMemberPresenter;


    @OnClick(R.id.detailText)
    void detailClick(){
        // Passes the current tab index as member_type plus the mu toggle state, so the list
        // matches the chart on screen; on the scale tab with piece selected this sends member_type
        // 1 and mu false.
        launchScreen(CommonListActivity.class, BundleBuilder.create().put("member_type",mSegmentTabLayout.getCurrentTab()).put("mu",mu.isSelected()).put("query_date",currentDate));
    }


    /**
     * One chart shared by all three tabs; each tab redraws it through
     * BarChartComponent.showBarChartView.
     */
    @BindView(R.id.piechart)
    BarChart piechart;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_analysis_members;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu("会员分析");
    }


    /** 日期选择器弹窗 */
    private MonthSpinnerComponent mSpinnerComponent;

    private void showDatePicker() {
        // The callback gets the picked month with its separator, stores it, refreshes the label,
        // then fetches that month; bindData then resets the view to the crop tab.
        mSpinnerComponent.showMonthPicker(mDateIcon, this, new MonthSpinnerComponent.OnSelectedListener() {
            @Override
            public void onSelected(String date) { // 2016-06
                currentDate = date; // 包括分隔符，如2016-01
                resetCrrentDate();

                analysisMemberPresenter.fetchAnalysisMemberInfo(UserProfileService.getStoreId(), date);
            }
        });
    }

    /**
     * Reads the field rather than the picker's value, so currentDate must be assigned first;
     * splitting "2016-01" on "-" gives "2016" and "01" for the year and month parts.
     */
    private void resetCrrentDate(){
        final String[] temp = currentDate.split("-");
        currentDisplayDate = TextUtil.getConcatString(temp[0], "年", temp[1], "月"); // 2016年01月
        currentDateText.setText(currentDisplayDate);
    }

    /**
     * Takes both the query form and the display form from CalendarUtil, so the first label does
     * not pass through the split in resetCrrentDate.
     */
    private void initCrrentDate() {
        currentDate = CalendarUtil.getCurrentDate();
        currentDisplayDate =  CalendarUtil.getCurrentDisplayDate();
        currentDateText.setText(currentDisplayDate);
    }


    /**
     * Sets the default control states, the tab titles, the picker and the chart size, and must run
     * before performDataRequest, which reads the currentDate set here.
     */
    @Override
    protected void onViewInitialized() {
        piechart.setNoDataText(null);
        // With mu selected by default, the scale tab draws getMemberScale until piece is tapped.
        mu.setSelected(true);

        // Title order must match the cases in mTabSelectListener: 0 crop, 1 scale, 2 area.
        mSegmentTabLayout.setTabData(new String[]{"种植作物", "种植规模", "覆盖区域"});
        mSegmentTabLayout.setOnTabSelectListener(mTabSelectListener);

        mSpinnerComponent = new MonthSpinnerComponent();
        initCrrentDate();

        // The chart area is three fifths of the screen width tall; a 1080-pixel-wide screen gives
        // a 648-pixel-high chart.
        pieChartLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DensityUtil.getScreenWidth()*3/5));
        tvAnalysisMemberTips.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                // right-hand close icon.
                final Drawable drawableRight = tvAnalysisMemberTips.getCompoundDrawables()[2];
                if(drawableRight != null){
                    // 点击右侧图标时关闭提示
                    final boolean eventForDrawable =event.getAction() == MotionEvent.ACTION_DOWN &&event.getX() > (tvAnalysisMemberTips.getWidth() - drawableRight.getIntrinsicWidth() - tvAnalysisMemberTips.getPaddingRight()) &&event.getX() < (tvAnalysisMemberTips.getWidth() - tvAnalysisMemberTips.getPaddingRight());
                    // A touch counts only on ACTION_DOWN with x inside the icon's strip, between
                    // width minus padding minus icon width and width minus padding; a 600-wide
                    // view with 20 padding and a 40-wide icon takes x from 540 to 580.
                    if(eventForDrawable){
                        tvAnalysisMemberTips.setVisibility(View.GONE);
                        return true;
                    }
                }
                // Any other touch is not consumed, so the text view handles it normally.
                return false;
            }
        });

    }


    @Override
    protected void performDataRequest() {

        // Builds the presenter and fetches the month that initCrrentDate set; its result arrives
        // through bindData.
        analysisMemberPresenter = new AnalysisMemberPresenter(this);
        analysisMemberPresenter.fetchAnalysisMemberInfo(UserProfileService.getStoreId(), getCurrentDateStr());
    }




    @BindView(R.id.pieChartLayout)
    RelativeLayout pieChartLayout;

    @BindView(R.id.currentDateText)
    TextView currentDateText;

    @BindView(R.id.countrySumText)
    TextView countrySumText;
    @BindView(R.id.activeMember)
    TextView activeMember;
    @BindView(R.id.vipSumText)
    TextView vipSumText;
    @BindView(R.id.memberSumText)
    TextView memberSumText;
    @BindView(R.id.mNewAddedMemberCount)
    TextView mNewAddedMemberCount;

    @BindView(R.id.detailText)
    TextView detailText;

    @BindView(R.id.mSegmentTabLayout)
    SegmentTabLayout mSegmentTabLayout;
    @BindView(R.id.tvAnalysisMemberTips)
    TextView tvAnalysisMemberTips;

    /**
     * Every tab change redraws from the cached dto, and the mu/piece row is shown only for the
     * scale tab; positions outside 0 to 2 change nothing.
     */
    private OnTabSelectListener mTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            QuickClickInterceptor.interceptQuickClick(mSegmentTabLayout);

            switch (position) {
                case 0:
                    requestMemberCropData();
                    mupieceLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    mupieceLayout.setVisibility(View.VISIBLE);
                    requestMemberScaleData();
                    break;
                case 2:
                    mupieceLayout.setVisibility(View.GONE);
                    requestMemberAreaData();
                    break;
            }
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    private String getCurrentDateStr(){
        return currentDate;
    }

    @BindView(R.id.piece)
    TextView piece;

    @BindView(R.id.mu)
    TextView mu;

    /**
     * Null until the first bindData, and every chart method does nothing while it is null.
     */
    private MemberSummary dto;
    /**
     * Draws crop counts from the MemberCrop result list and returns early when the summary carries
     * no MemberCrop.
     */
    private void requestMemberCropData() {

        if(dto!=null) {
            if (dto.getMemberCrop() == null) {
                return;
            }
            final List<MemberCrop> dataList = dto.getMemberCrop().getResult();
            BarChartComponent.showBarChartView(piechart, dataList,"人",
                    new BarChartComponent.ChartOnClickListener() {
                        @Override
                        public void onItemClick(int posion) {

                            // The bar index is used directly as an index into the list captured
                            // when the chart was drawn, so bar order must follow list order.
                            final String specialCondition = dataList.get(posion).getSpecialCondition();


                                CommonListActivity.launchThirdSubMemberListScreen(AnalysisMemberActivity.this,
                                        currentDate,
                                        "会员作物分布",
                                        "server_memberAnalyse_memberCropDetail",
                                        specialCondition );

                        }
                    });

        }
    }


    /**
     * The piece toggle picks the plant list and its plant condition; otherwise the scale list and
     * its plain condition. Both open the same detail title and server key.
     */
    private void requestMemberScaleData() {

        if(dto!=null) {

            if (piece.isSelected()) {
                final List<MemberScalePlant> dataList = dto.getMemberScalePlant();

                BarChartComponent.showBarChartView(piechart, dataList,"人",
                        new BarChartComponent.ChartOnClickListener() {
                            @Override
                            public void onItemClick(int position) {

                                final String specialCondition = dataList.get(position).getPlantCondition();


                                    CommonListActivity.launchThirdSubMemberListScreen(AnalysisMemberActivity.this,
                                            currentDate,
                                            "会员规模分布",
                                            "server_memberAnalyse_memberScaleDetail",
                                            specialCondition);

                            }
                        });
            } else {
                final List<MemberScale> dataList = dto.getMemberScale();

                BarChartComponent.showBarChartView(piechart, dataList,"人",
                        new BarChartComponent.ChartOnClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                final String specialCondition = dataList.get(position).getCondition();


                                CommonListActivity.launchThirdSubMemberListScreen(AnalysisMemberActivity.this,
                                        currentDate,
                                        "会员规模分布",
                                        "server_memberAnalyse_memberScaleDetail",
                                        specialCondition);
                            }
                        });
            }

        }
    }



    /**
     * Same flow as the crop chart, but the list title is built from the tapped area's name.
     */
    private void requestMemberAreaData() {

        if(dto!=null) {
            if (dto.getMemberArea() == null) {
                return;
            }
            final List<MemberArea> dataList = dto.getMemberArea().getResult();

            BarChartComponent.showBarChartView(piechart, dataList,"人",
                    new BarChartComponent.ChartOnClickListener() {
                        @Override
                        public void onItemClick(int posion) {

                            MemberArea memberArea= dataList.get(posion);
                            final String specialCondition = memberArea.getSpecialCondition();

                            CommonListActivity.launchThirdSubMemberListScreen(AnalysisMemberActivity.this,
                                    currentDate,
                                    memberArea.getAreaName() + "会员列表",
                                    "server_memberAnalyse_memberAreaDetail",
                                    specialCondition);
                        }
                    });
        }
    }

    /**
     * 页面数据加载完毕
     *
     * @param dto 数据对象
     */
    public void bindData(MemberSummary dto) {
        // Stored first because the crop redraw at the end of this method reads the field, not the
        // parameter.
        this.dto=dto;

        countrySumText.setText(TextUtil.getConcatString(String.valueOf(dto.getCoverTown()), "个镇",String.valueOf(dto.getCoverVillage()),"个村"));
        activeMember.setText(dto.getActiveMemberCount()+"");
        vipSumText.setText(TextUtil.getConcatString(String.valueOf(dto.getVipMemberCount())));
        memberSumText.setText(TextUtil.getConcatString(String.valueOf(dto.getMembercount())));
        // The monthly count is formatted with %s, so a value of 5 shows as "新增会员： 5".
        mNewAddedMemberCount.setText(String.format("新增会员： %s",dto.getMonthAddMemberCount()));

        // Every new summary, including one for a newly picked month, returns to the crop tab and
        // redraws its chart; the mu/piece toggle goes with the scale tab.
        mSegmentTabLayout.setCurrentTab(0);
        mupieceLayout.setVisibility(View.GONE);
        requestMemberCropData();
    }

    /**
     * FragmentHolderActivity gets a page title, the fragment class and a nested bundle; these
     * ranking screens take the month under "queryDate", while the list screens use "query_date".
     */
    @OnClick(R.id.mDeptBlock)
    void onDeptBlockClicked() {
        BundleBuilder args = BundleBuilder.create()
                .put("param_page_title","赊欠排行")
                .put("param_fragment_clz",RankDeptFragment.class)
                .put("param_fragment_arguments", BundleBuilder.create()
                        .put("queryDate",currentDate)
                        .build());
        launchScreen(FragmentHolderActivity.class, args);
    }

    @OnClick(R.id.mIntegrationBlock)
    void onIntegrationBlockClicked() {
        BundleBuilder args = BundleBuilder.create()
                .put("param_page_title","积分排行")
                .put("param_fragment_clz",RankIntegrationFragment.class)
                .put("param_fragment_arguments", BundleBuilder.create()
                        .put("queryDate",currentDate)
                        .build());
        launchScreen(FragmentHolderActivity.class, args);
    }

    @OnClick(R.id.mMayLostBlock)
    void onMayLostBlockClicked() {
        // Opens the may-lost list with member_type fixed at 0 and the current query month.
        launchScreen(MayLostMemberListActivity.class, BundleBuilder.create().put("member_type", 0).put("query_date", currentDate).build());
    }

    @OnClick(R.id.mChargeBlock)
    void onChargeBlockClicked() {
        BundleBuilder args = BundleBuilder.create()
                .put("param_page_title","充值排行")
                .put("param_fragment_clz",RankPrepayChargeFragment.class)
                .put("param_fragment_arguments", BundleBuilder.create()
                        .put("queryDate",currentDate)
                        .build());
        launchScreen(FragmentHolderActivity.class, args);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Ends the analytics event for this module after the activity is torn down.
        NDBAnalysis.onEventEnd("analysis_member_module","app_access_module");
    }

    @OnClick(R.id.question_mark)
    void showTipOfActiveUsers() {
        // A one-button dialog; its only button just dismisses it.
        final GeneralDialog dialog = CustomDialog.createDialog(this);
        dialog.setTitle("什么是活跃用户数？");
        dialog.setContent("这个月至少购买过1次的用户数");
        dialog.setBtnNum(1);

        dialog.setNeutralButton("我知道了", new OnClickListener() {

                    @Override
                    public void onClick() {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * Holds the mu/piece toggle, visible only while the scale tab is selected.
     */
    @BindView(R.id.layout_mu_piece)
    RelativeLayout mupieceLayout;
    @OnClick(R.id.piece)
    public void pieceClick(View view){
        changeButtonState(view);

    }

    @OnClick(R.id.mu)
    public void muClick(View view){
        changeButtonState(view);
    }

    /**
     * Clears both toggles before selecting the tapped one, so exactly one stays selected, then
     * redraws the scale chart for the new choice.
     */
    private void changeButtonState(View view){
        piece.setSelected(false);
        mu.setSelected(false);
        view.setSelected(true);
        requestMemberScaleData();
    }
}
