/*
 * Shows monthly business statistics and a store ranking for a month chosen from the latest five.
 * onViewCreated builds the ranking list and picks the first month, initEventAndData asks the
 * presenter for that month, and the presenter calls back showStatistics or showError. mStoreData
 * is the one list handed to the ranking adapter: showStatistics refills and sorts it, and the
 * order toggle reverses it in place, so the adapter is notified after each change. Two parallel
 * month lists hold display labels and request values at matching positions.
 */
package com.lannoren.android.module.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lannoren.android.base.BaseHnActivity;
import com.lannoren.android.module.operation.DividerItemDecoration;
import com.lannoren.android.utilities.SystemUtil;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.HnListPopup;
import com.lannoren.annotation.AutoWire;
import com.lannoren.annotation.autolayout.AutoLayout;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.CalendarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@AutoWire(presenter = OperatingStatisticsPresenter.class)
@AutoLayout(
        layout = R.layout.activity_operating_statistics,
        title = "经营统计"
)
public class OperatingStatisticsActivity extends BaseHnActivity<OperatingStatisticsContract.Presenter> implements OperatingStatisticsContract.View {

    @BindView(R.id.current_date)
    TextView mCurrentDateTV;

    @BindView(R.id.store_amount)
    TextView mStoreAmountTV;

    @BindView(R.id.sale_amount)
    TextView mSaleAmountTV;

    @BindView(R.id.new_add_store_amount)
    TextView mNewAddStoreTV;

    @BindView(R.id.member_amount)
    TextView mMemberAmountTV;

    @BindView(R.id.active_member_amount)
    TextView mActiveMemberTV;

    @BindView(R.id.new_add_member_amount)
    TextView mNewAddMemberTV;

    @BindView(R.id.rv_ranking_order)
    RecyclerView mOrderRV;

    @BindView(R.id.month_sale_total)
    TextView mMonthSaleAmountTV;

    // 排序之后的数据
    private List<DTOOperatingStore> mStoreData = new ArrayList<>();

    @BindView(R.id.toggle_ranking_order)
    ToggleButton mOrderToggle;

    private StoreRankingAdapter mRankingAdapter;

    /**
     * Display label of the chosen month, always taken from lastMonths at the same index that
     * mSelectedRealMonth is taken from in realMonths.
     */
    private String mSelectedLastMonth;

    private String mSelectedRealMonth;

    /**
     * Labels shown in the month picker; position i here pairs with position i in realMonths, which
     * holds the value sent in the request.
     */
    private List<String> lastMonths = new ArrayList<>();

    private List<String> realMonths = new ArrayList<>();

    @Override
    protected void onViewCreated() {
        // The adapter is given mStoreData, which this class later refills, sorts and reverses in
        // place before calling notifyDataSetChanged.
        mRankingAdapter = new StoreRankingAdapter(mStoreData);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        // Insets the divider 15dp from the left edge, converted to pixels for this screen's
        // density.
        itemDecoration.setDividerMarginLeft(SystemUtil.dp2px(this, 15.0f));
        itemDecoration.setCustomDivider(getResources().getDrawable(R.drawable.divider_recyclerview));
        mOrderRV.addItemDecoration(itemDecoration);

        mOrderRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mOrderRV.setAdapter(mRankingAdapter);

        // 五个月
        lastMonths = CalendarUtil.getLatestDisplayedMonthes(5);
        realMonths = CalendarUtil.getLatestRealMonthes2(5);
        // Index 0 of both lists is the default month; get(0) throws IndexOutOfBoundsException if
        // either list comes back empty.
        mSelectedLastMonth = lastMonths.get(0);
        mSelectedRealMonth = realMonths.get(0);
        mCurrentDateTV.setText(mSelectedLastMonth);
    }

    @Override
    protected void initEventAndData() {
        // Requests the month held in mSelectedRealMonth, which onViewCreated sets to the first
        // real month.
        mPresenter.getStatistics(mSelectedRealMonth);
    }

    @OnClick(R.id.current_date)
    void showMonthPicker() {
        // The picker lists the display labels with the current one marked; the popup is 130dp wide
        // and as tall as its content.
        OperatingMonthAdapter monthAdapter = new OperatingMonthAdapter(this, lastMonths);
        monthAdapter.setSelectedString(mSelectedLastMonth);
        final HnListPopup listPopup = new HnListPopup(this, monthAdapter);
        listPopup.create(SystemUtil.dp2px(this, 130.0f), WindowManager.LayoutParams.WRAP_CONTENT, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listPopup.dismiss();
                // Picking the month already shown only closes the popup; otherwise the pair at
                // that position is used, e.g. choosing position 2 shows lastMonths.get(2) and
                // requests realMonths.get(2).
                if (!mSelectedLastMonth.equals(lastMonths.get(position))) {
                    mSelectedRealMonth = realMonths.get(position);
                    mSelectedLastMonth = lastMonths.get(position);
                    mCurrentDateTV.setText(mSelectedLastMonth);
                    mPresenter.getStatistics(mSelectedRealMonth);
                }
            }
        });
        listPopup.show(mCurrentDateTV);
    }

    @OnClick(R.id.order_extra_layout)
    void clickOrder() {
        // Tapping the surrounding layout flips the toggle, and the state change fires orderChanged
        // through the checked-change listener.
        mOrderToggle.setChecked(!mOrderToggle.isChecked());
    }

    @OnCheckedChanged(R.id.toggle_ranking_order)
    void orderChanged(CompoundButton compoundButton, boolean checked) {
        // The list is already sorted in one direction, so reversing it switches between
        // most-sales-first and least-sales-first without sorting again; the adapter then gets the
        // new direction and redraws.
        Collections.reverse(mStoreData);
        mRankingAdapter.setDesc(checked);
        mRankingAdapter.notifyDataSetChanged();
    }

    @Override
    public void showStatistics(DTOOperatingStatistics dto) {
        // A null result leaves every number and the ranking as they were.
        if (dto != null) {
            mStoreAmountTV.setText(String.valueOf(dto.getStoreTotal()));
            // Sales totals go through Double.valueOf and TextUtil.getDoubleFormat, while the
            // counts are shown with String.valueOf.
            mSaleAmountTV.setText(TextUtil.getDoubleFormat(Double.valueOf(dto.getTotalSales())));
            mNewAddStoreTV.setText(String.valueOf(dto.getNewAddStore()));
            mMemberAmountTV.setText(String.valueOf(dto.getMemberTotal()));
            mActiveMemberTV.setText(String.valueOf(dto.getMemberActive()));
            mNewAddMemberTV.setText(String.valueOf(dto.getNewAddMember()));
            mMonthSaleAmountTV.setText(TextUtil.getDoubleFormat(Double.valueOf(dto.getMonthTotalSales())));
            // The old ranking is cleared first, so a null or empty store list from the server
            // leaves the ranking empty.
            mStoreData.clear();
            List<DTOOperatingStore> stores = dto.getStores();
            if (stores != null && stores.size() > 0) {
                mStoreData.addAll(stores);
            }
            // 排序
            Collections.sort(mStoreData, new OrderComparator());
            // in the order the toggle shows: most sales first (降序, checked) or last (升序)
            if (!mOrderToggle.isChecked()) {
                // Reversal happens only right after a fresh sort, so new data matches the toggle
                // even if the user flipped it before this response arrived.
                Collections.reverse(mStoreData);
            }
            // The adapter's direction flag comes from the toggle, the same value orderChanged
            // passes.
            mRankingAdapter.setDesc(mOrderToggle.isChecked());
            mRankingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(String errorMessage) {
        ToastUtil.showToast(errorMessage);
    }

    /**
     * 比较器，用于排序
     */
    class OrderComparator implements Comparator<DTOOperatingStore> {
        @Override
        public int compare(DTOOperatingStore o1, DTOOperatingStore o2) {
            // The arguments are swapped (o2 against o1), so stores sort by monthly sales from
            // highest to lowest, e.g. 300, 120, 80.
            return Double.valueOf(o2.getMonthTotalSales()).compareTo(Double.valueOf(o1.getMonthTotalSales()));
        }
    }
}
