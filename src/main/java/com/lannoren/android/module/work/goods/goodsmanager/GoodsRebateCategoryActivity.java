/*
 * Lets the user pick which goods should carry one rebate tier, received as a rate and a rate id,
 * and then submits the changes. Categories load first, and showCategory highlights the first one
 * and requests its goods. Tapping another category requests that category's goods. Each goods list
 * gets a placeholder select-all row at index 0, and rows whose rate already equals the tier start
 * selected. Row taps and select-all record pending changes in mChangedList. The confirm button
 * shows a dialog listing them and sends them through the presenter, and on success the screen
 * returns RESULT_OK to its caller.
 */
package com.lannoren.android.module.work.goods.goodsmanager;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.bean.ext.DTOCategory;
import com.lannoren.android.bean.ext.DTOChosenGoodsList;
import com.lannoren.android.bean.ext.DTOGoodsCategory;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.module.operation.DividerItemDecoration;
import com.lannoren.android.utilities.QuickClickInterceptor;
import com.lannoren.android.utilities.SystemUtil;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;
import com.nc.any800.model.DetailGoodsMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品返利配置
 */

public class GoodsRebateCategoryActivity extends BasicActivity implements GoodsRebateCategoryContract.View {
    /**
     * Intent extra keys read in onHandleArguments: REBATE is read as an int percentage and
     * REBATE_ID as a long.
     */
    public static final String REBATE = "goods_rebate";
    public static final String REBATE_ID = "goods_rebate_id";
    private int mRebate;
    private long mRebateId;

    @BindView(R.id.lv_top_category)
    ListView mCategoryLV;
    /**
     * Index into mCategoryList of the highlighted category; it is reset to 0 each time categories
     * load.
     */
    private int mSelectedCategoryIndex;
    private List<DTOGoodsCategory> mCategoryList;
    private GoodsRebateCategoryAdapter mCategoryAdapter;
    private AdapterView.OnItemClickListener mCategoryItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Tapping the category that is already selected does nothing, so its goods are not
            // fetched again.
            if (position != mSelectedCategoryIndex) {
                mSelectedCategoryIndex = position;
                mCategoryAdapter.setSelectedId(mSelectedCategoryIndex);
                mCategoryAdapter.notifyDataSetChanged();
                // The type argument is always 0 from this screen.
                mPresenter.fetchGoodsByTwoLevelCategory(Long.valueOf(mCategoryList.get(mSelectedCategoryIndex).getId()), 0);
            }
        }
    };

    @BindView(R.id.rv_rebate_config)
    RecyclerView mRebateConfigRV;
    private List<DetailGoodsMessage> mGoodsList;
    private GoodsRebateGoodsAdapter mGoodsAdapter;
    private GoodsRebateGoodsAdapter.Callback mConfigCallback = new GoodsRebateGoodsAdapter.Callback() {
        @Override
        public void onSelectAll(boolean isSelectAll) {
            selectAllGoods(isSelectAll);
        }

        @Override
        public void onItemClick(DetailGoodsMessage change, ImageView imageView) {
            boolean exist = false;
            int index = 0;
            for (int i = 0; i < mChangedList.size(); i++) {
                DTOGoodsRebateChange goods = mChangedList.get(i);
                // Pending changes are matched to the tapped goods by goods id only.
                if (change.getGoodsId().equals(goods.getGoodsId())) {
                    exist = true;
                    index = i;
                    break;
                }
            }

            if (exist) {
                if (change.getRate() == mRebate) {
                    change.setSelected(true);
                } else {
                    change.setSelected(false);
                }
                mChangedList.remove(index);
            } else {
                // Goods that already carry this rate cannot be toggled, since no change is ever
                // recorded for them here.
                if (change.getRate() == mRebate) {
                    return;
                }
                change.setSelected(!change.isSelected());
                DTOGoodsRebateChange item = new DTOGoodsRebateChange();
                item.setName(change.getGoodsBrand() + change.getGoodsName());
                item.setGoodsId(change.getGoodsId());
                item.setRateId(mRebateId);
                mChangedList.add(item);
            }
            // Updates the tapped row's icon directly instead of notifying the adapter.
            if (change.isSelected()) {
                imageView.setImageResource(R.drawable.common_icon_radio40_selected);
            } else {
                imageView.setImageResource(R.drawable.common_icon_radio40);
            }
        }
    };
    /**
     * Pending changes, at most one per goods id through row taps, all pointing at mRebateId.
     * Loading another category does not clear them, so changes from several categories can be
     * submitted together.
     */
    private List<DTOGoodsRebateChange> mChangedList;

    private GoodsRebateCategoryPresenter mPresenter;

    @Override
    protected int inflateContentView() {
        return R.layout.a_goods_rebate_category;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        configNavigationMenu("选择商品");
    }

    @Override
    protected void onHandleArguments(Bundle extras) {
        // Missing extras default to 0 for both the rate and the id.
        mRebate = extras.getInt(REBATE, 0);
        mRebateId = extras.getLong(REBATE_ID, 0);
    }

    @Override
    protected void onViewInitialized() {
        mPresenter = new GoodsRebateCategoryPresenter();
        mPresenter.attach(this);

        mCategoryList = new ArrayList<>();
        mGoodsList = new ArrayList<>();
        mChangedList = new ArrayList<>();
        mCategoryAdapter = new GoodsRebateCategoryAdapter(this, mCategoryList);
        mCategoryLV.setOnItemClickListener(mCategoryItemClickListener);
        mCategoryLV.setAdapter(mCategoryAdapter);

        mGoodsAdapter = new GoodsRebateGoodsAdapter(this, mGoodsList);
        mGoodsAdapter.setCallback(mConfigCallback);
        mRebateConfigRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setHideLastDivider(true);
        itemDecoration.setCustomDivider(getResources().getDrawable(R.drawable.divider_recyclerview));
        itemDecoration.setDividerMarginLeft(SystemUtil.dp2px(this, 15));
        mRebateConfigRV.addItemDecoration(itemDecoration);
        mRebateConfigRV.setAdapter(mGoodsAdapter);
    }

    @Override
    protected void performDataRequest() {
        // Only categories are requested here; the goods request follows from showCategory.
        mPresenter.fetchTwoLevelCategory();
    }

    @Override
    public void showCategory(DTOCategory category) {
        mCategoryList.clear();
        if (category.getCategories() != null && category.getCategories().size() > 0) {
            mCategoryList.addAll(category.getCategories());
        }

        // When categories exist, the first is highlighted and its goods requested; an empty list
        // leaves the goods list as it was.
        if (mCategoryList.size() != 0) {
            mSelectedCategoryIndex = 0;
            mCategoryAdapter.setSelectedId(mSelectedCategoryIndex);
            mCategoryAdapter.notifyDataSetChanged();
            DTOGoodsCategory first = mCategoryList.get(0);
            mPresenter.fetchGoodsByTwoLevelCategory(Long.valueOf(first.getId()), 0);
        }
    }

    @Override
    public void showGoodsList(DTOChosenGoodsList dto) {
        mGoodsList.clear();

        // A null or empty result shows an empty list with no select-all row.
        if (dto == null || dto.getGoods() == null || dto.getGoods().size() == 0) {
            mGoodsAdapter.notifyDataSetChanged();
        } else {
            // Placeholder row at index 0 that stands for select-all; selectAllGoods skips index 0
            // when it builds changes.
            DetailGoodsMessage selectAll = new DetailGoodsMessage();
            selectAll.setSelected(false);
            selectAll.setRate(-1);
            mGoodsList.add(selectAll);
            // covertData marks each goods selected when its rate equals mRebate and hands back the
            // same list.
            mGoodsList.addAll(mPresenter.covertData(dto.getGoods(), mRebate));
            mGoodsAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.confirm)
    void confirmRebate(final TextView textView) {
        QuickClickInterceptor.interceptQuickClick(textView);
        // With no pending changes a toast is shown and nothing is submitted.
        if (mChangedList.size() == 0) {
            ToastUtil.showToast("没有任何分类被改变");
            return;
        }
        StringBuilder temp = new StringBuilder();
        for (DTOGoodsRebateChange change : mChangedList) {
            temp.append(change.getName() + "、");
        }
        // Joins the goods names with 、 and drops the trailing separator; the check above ensures
        // at least one name.
        String changes = temp.substring(0, temp.length() - 1);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View content = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_goods_rebate, null);
        ((TextView) content.findViewById(R.id.confirm_goods)).setText(changes);
        ((TextView) content.findViewById(R.id.confirm_goods_rebate)).setText(
                TextUtil.getSpannableString(this, "给合伙人的商品返利率改为", mRebate + "%", R.style.text_15_333333, R.style.text_17_fc6a21));
        dialog.setView(content);
        content.findViewById(com.lannoren.android.R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        content.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits only while the dialog is showing and then closes it; the outcome arrives
                // later through updateRebateSuccess or updateRebateFail.
                if (dialog != null && dialog.isShowing()) {
                    mPresenter.confirmRebate(mChangedList);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void updateRebateSuccess(String message) {
        ToastUtil.showToast(message);
        // RESULT_OK makes the calling list screen request its tiers again.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void updateRebateFail(String message) {
        // On failure the screen stays open with mChangedList unchanged, so the same changes can be
        // confirmed again.
        ToastUtil.showToast(message);
    }

    /**
     * Rebuilds the pending changes from the current goods list. Selecting all marks every row
     * selected and adds a change for each goods except index 0 and those already at this rate.
     * Deselecting leaves no changes and restores each row to selected only when its rate equals
     * the tier. Example with rows [select-all, A at 10%, B at 5%] and a 10% tier: selecting all
     * adds a change only for B.
     */
    void selectAllGoods(boolean isSelectAll) {
        // Clearing first also discards changes made earlier in other categories.
        mChangedList.clear();
        if (isSelectAll) {
            for (int i = 0; i < mGoodsList.size(); i++) {
                DetailGoodsMessage item = mGoodsList.get(i);
                item.setSelected(true);
                if (i != 0) {
                    if (item.getRate() == mRebate) {
                        continue;
                    }
                    DTOGoodsRebateChange change = new DTOGoodsRebateChange();
                    change.setRateId(mRebateId);
                    change.setGoodsId(item.getGoodsId());
                    change.setName(item.getGoodsBrand() + item.getGoodsName());
                    mChangedList.add(change);
                }
            }
        } else {
            for (DetailGoodsMessage item : mGoodsList) {
                if (item.getRate() == mRebate) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }
        }
        mGoodsAdapter.notifyDataSetChanged();
    }

}
