/*
 * Screen for one store and month, showing a goods summary, a pie chart per category tab and a
 * paged list of goods near expiry. performDataRequest starts both loads. GoodsPresenter hands the
 * summary back through bindData, which stores it so tab switches only redraw the chart. The
 * expiring list loads page by page through requestExpiredGoods when the scroll view reaches its
 * bottom. isLoadMore keeps one request in flight at a time, and replies are dropped if currentDate
 * changed meanwhile. Picking a month resets the paging state and reloads both parts.
 */
package com.lannoren.android.module.work.analysis.goods;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.charts.PieChart;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.NDBAnalysis;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.operation.DividerItemDecoration;
import com.lannoren.android.module.work.analysis.goods.rest.GoodsApi;
import com.lannoren.android.module.work.analysis.model.GoodsAnalysisBean;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.QuickClickInterceptor;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.widget.MonthSpinnerComponent;
import com.lannoren.android.widget.PieChartComponent;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.CalendarUtil;
import com.nc.any800.utils.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class GoodsAnalysisActivity extends BasicActivity {

    @BindView(R.id.pieChartLayout)
    RelativeLayout pieChartLayout;
    @BindView(R.id.currentDateText)
    TextView currentDateText;
    @BindView(R.id.piechart)
    PieChart piechart;
    @BindView(R.id.goodsSumText)
    TextView goodsSumText;
    @BindView(R.id.prescriptionSumText)
    TextView prescriptionSumText;
    @BindView(R.id.pesticideSumText)
    TextView pesticideSumText;
    @BindView(R.id.fertilizerSumText)
    TextView fertilizerSumText;
    @BindView(R.id.otherSumText)
    TextView otherSumText;
    @BindView(R.id.mSegmentTabLayout)
    SegmentTabLayout mSegmentTabLayout;
    @BindView(R.id.mNewAddedGoodCount)
    TextView mAddGoodCount;
    @BindView(R.id.mDateIcon)
    ImageView mDateImage;
    @BindView(R.id.tvAnalysisGoodsTips)
    TextView tvAnalysisGoodsTips;


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(com.lannoren.android.R.id.scrollview)
    NestedScrollView mScrollView;

    private String currentDate; //当前时间  格式为年-月
    private String currentDisplayDate; //展示时间 格式为年月
    private MonthSpinnerComponent component;

    /**
     * The adapter receives this same list object, so it is cleared and appended in place and never
     * replaced.
     */
    private List<ExpiredGoodsEntity> mExpiredGoodsList = new ArrayList<>();
    private ExpiredGoodsAdapter mExpiredGoodsAdapter;
    private int mLastVisibleItem;
    /**
     * Next page to ask for. It starts at 1 and advances only after a page that actually returned
     * items.
     */
    private int mPageNO = 1;
    /**
     * True while a page request is outstanding. It makes further bottom-of-scroll triggers return
     * early.
     */
    private boolean isLoadMore = false;

    private GoodsPresenter goodsPresenter;
    /**
     * Last summary received. It is null until the first success, so tab changes before that draw
     * nothing.
     */
    private GoodsAnalysisBean dto;

    /**
     * Needs currentDate to hold a hyphen between year and month; otherwise date[1] throws
     * ArrayIndexOutOfBoundsException. The parts are joined with the year and month characters for
     * the label.
     */
    private void resetCrrentDate() {
        String[] date = currentDate.split("-");
        currentDisplayDate = TextUtil.getConcatString(date[0], "年", date[1], "月");
        currentDateText.setText(currentDisplayDate);
    }

    private void initCrrentDate() {
        // The hyphenated form goes into requests; the display form only goes into the label.
        currentDate = CalendarUtil.getCurrentDate();
        currentDisplayDate = CalendarUtil.getCurrentDisplayDate();
        currentDateText.setText(currentDisplayDate);
    }

    private void resetPieChart() {
        PieChartComponent pieChartComponent = new PieChartComponent();
        pieChartComponent.showPieChartView(piechart, new ArrayList<>());
    }

    @Override
    protected int inflateContentView() {
        return R.layout.activity_goods_analysis;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu("商品分析");
    }

    private void showDatePicker() {
        component.showMonthPicker(mDateImage, this, new MonthSpinnerComponent.OnSelectedListener() {
            @Override
            public void onSelected(String selectedDate) {
                currentDate = selectedDate;
                resetCrrentDate();
                // Picking a month refetches the summary and restarts the expiring list from its
                // first page.
                goodsPresenter.fetchGoods(UserProfileService.getStoreId(), selectedDate);
                // The list is emptied before the page is reset, so items from the old month never
                // mix with the new one.
                mExpiredGoodsList.clear();
                mExpiredGoodsAdapter.notifyDataSetChanged();
                mPageNO = 1;
                // This is forced back to false even if an old-month request is still running, so
                // the new first page is not blocked. The old reply is ignored by the queryDate
                // check.
                isLoadMore = false;
                requestExpiredGoods();
            }
        });
    }

    @Override
    protected void onViewInitialized() {

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

        mExpiredGoodsAdapter = new ExpiredGoodsAdapter(this, mExpiredGoodsList);
        mRecyclerView.setAdapter(mExpiredGoodsAdapter);

        // Scrolling is left to the enclosing NestedScrollView, which is why the bottom check below
        // watches the scroll view and not the RecyclerView.
        mRecyclerView.setNestedScrollingEnabled(false);

        // load the next page once the scroll view reaches its bottom
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only on exact equality with the maximum scroll. For example, content 2400
                // px tall in an 1600 px viewport triggers at scrollY 800. The 300 ms delay defers
                // the request; isLoadMore still prevents duplicates.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            requestExpiredGoods();
                        }
                    }, 300);
                }
            }
        });
        piechart.setNoDataText(null);
        // Tab order fixes the positions 0, 1 and 2 that requestPieChartData switches on.
        mSegmentTabLayout.setTabData(new String[]{"农药", "化肥", "其他"});
        mSegmentTabLayout.setOnTabSelectListener(mTabSelectListener);
        initCrrentDate();
        component = new MonthSpinnerComponent();
        tvAnalysisGoodsTips.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                // right-hand drawable.
                Drawable drawableRight = tvAnalysisGoodsTips.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawableRight == null)
                    return false;
                //如果不是按下事件，不再处理
                if (event.getAction() != MotionEvent.ACTION_DOWN)
                    return false;
                // hide the tips when the right drawable is touched
                if (event.getX() > tvAnalysisGoodsTips.getWidth()
                        - drawableRight.getIntrinsicWidth()
                        - tvAnalysisGoodsTips.getPaddingRight()
                        && event.getX() < tvAnalysisGoodsTips.getWidth()
                        - tvAnalysisGoodsTips.getPaddingRight()) {
                    // For example, width 1000, drawable 48 and right padding 16 accept touches
                    // with x strictly between 936 and 984. Returning true consumes the press.
                    tvAnalysisGoodsTips.setVisibility(View.GONE);
                    return true;
                }

                return false;
            }
        });
    }

    private OnTabSelectListener mTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {

            QuickClickInterceptor.interceptQuickClick(mSegmentTabLayout);
            // The position is mapped to a category list inside requestPieChartData.
            requestPieChartData(position);
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    @Override
    protected void performDataRequest() {
        // Sets the label from today's date in yyyy年MM月 form, independently of currentDate.
        bindCurrentDate(new Date());
        // This must run before the date picker is used, because its listener calls the presenter
        // created here.
        requestGoodsData();
        requestExpiredGoods();
    }

    private void makeData() {

        if (mExpiredGoodsList.size() > 20) {
            View view = mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1);
            if (view != null) {
                TextView foot = (TextView) view.findViewById(R.id.foot_text);
                ProgressBar progress = (ProgressBar) view.findViewById(R.id.progressBar);
                if (foot != null) {
                    foot.setText("没有更多了...");
                    progress.setVisibility(View.GONE);
                }
            }
        } else {
            for (int i = 0; i < 10; i++) {
                ExpiredGoodsEntity e = new ExpiredGoodsEntity();
                e.setGoodsComponent("ssss");
                e.setGoodsName("十四大");
                e.setValidityTime("2010-1-1");
                e.setGoodsSpeci("xxxxx - " + i);
                mExpiredGoodsList.add(e);
            }
            mExpiredGoodsAdapter.notifyDataSetChanged();
        }

    }

    private void requestExpiredGoods() {
        if (isLoadMore) {
            return;
        }
        isLoadMore = true;
        // Captured so a reply can be matched against the month that was current when it was sent.
        final String queryDate = currentDate;
        HashMap<String, Object> map = new HashMap<>();
        map.put("storeId", UserProfileService.getStoreId());
        map.put("queryDate", currentDate);
        map.put("pageNo", mPageNO);
        // Five items per page; mPageNO chooses which five.
        map.put("pageSize", 5);
        GoodsApi.get().queryGoodsWillExpire(map, new RequestCallback<ExpiredGoodsResult>() {
            @Override
            public void onSuccess(Object tag, ExpiredGoodsResult dto) {
                // A stale reply leaves isLoadMore alone, because the month change already reset it
                // for the new request.
                if (!queryDate.equals(currentDate)) {
                    return;
                }
                isLoadMore = false;

                // A null or empty result means no further pages. mPageNO is then left as is and
                // the footer is switched to its end text.
                if (dto.getResult() != null && dto.getResult().size() > 0) {
                    mPageNO++;
                    for (ExpiredGoodsEntity item : dto.getResult()) {
                        mExpiredGoodsList.add(item);
                    }
                    mExpiredGoodsAdapter.notifyDataSetChanged();
                } else {
                    // Treats the last visible child of the RecyclerView as the footer row. If it
                    // lacks foot_text, nothing is changed.
                    View view = mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1);
                    if (view != null) {
                        TextView foot = (TextView) view.findViewById(R.id.foot_text);
                        ProgressBar progress = (ProgressBar) view.findViewById(R.id.progressBar);
                        if (foot != null) {
                            foot.setText("没有更多了...");
                            progress.setVisibility(View.GONE);
                        }
                    }
                }

            }

            @Override
            public void onResponseError(int errorCode, String message) {
                if (!queryDate.equals(currentDate)) {
                    return;
                }
                // The page number is not advanced on error, so the next bottom-of-scroll trigger
                // retries the same page.
                isLoadMore = false;
                Toast.makeText(GoodsAnalysisActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.rl_datepicker_container)
    void onDateContainerClicked() {
        showDatePicker();
    }

    private void requestGoodsData() {
        // A new presenter is made on each call and kept in goodsPresenter for later month changes.
        goodsPresenter = new GoodsPresenter(this);
        goodsPresenter.fetchGoods(UserProfileService.getStoreId(), currentDate);
    }

    private void bindCurrentDate(Date _date) {
        // Formats the given date as year and month with Chinese unit characters, matching the
        // label style used by resetCrrentDate.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        String dateStr = format.format(_date);
        currentDateText.setText(dateStr);
    }


    /**
     * Called by GoodsPresenter on success. It keeps dto for later tab switches and redraws the
     * chart of the tab shown.
     */
    public void bindData(GoodsAnalysisBean dto) {
        this.dto = dto;
        goodsSumText.setText(String.valueOf(dto.getGoodsSum()));
        prescriptionSumText.setText(String.valueOf(dto.getPrescriptionSum()));
        pesticideSumText.setText(String.valueOf(dto.getPesticideAmount()));
        fertilizerSumText.setText(String.valueOf(dto.getFertilizerAmount()));
        otherSumText.setText(String.valueOf(dto.getOtherAmount()));
        mAddGoodCount.setText("新增商品：" + dto.getMonthAddGoodsCount());

        // Redraws for whichever tab is selected, so a new summary does not reset the user's tab.
        requestPieChartData(mSegmentTabLayout.getCurrentTab());

    }

    /**
     * flag is the tab position. Tab 0 uses getPesticideList directly, tabs 1 and 2 unwrap
     * getResult from their list objects, and any other value draws an empty chart.
     */
    private void requestPieChartData(int flag) {
        if (dto != null) {
            List list = null;
            switch (flag) {
                case 0:
                    list = dto.getPesticideList();
                    break;
                case 1:
                    list = dto.getFertilizerList().getResult();
                    break;
                case 2:
                    list = dto.getOtherList().getResult();
                    break;
                default:
                    list = new ArrayList();
                    break;
            }
            PieChartComponent component = new PieChartComponent();
            component.showPieChartView(piechart, GoodsAnalysisBean.transitChartDataFromGoods(list));
            // Chart area height is three fifths of the screen width; for example, a 1080 px wide
            // screen gives 648 px. The params object replaces any layout params set earlier.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.getScreenWidth() * 3 / 5);
            pieChartLayout.setLayoutParams(params);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, sending the module's end event with the two fixed tags.
        NDBAnalysis.onEventEnd(
                "analysis_good_module",
                "app_access_module");
    }
}
