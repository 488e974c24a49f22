/*
 * Lets the user pick goods from two lists: categories in a ListView, and the goods of the current
 * category in a RecyclerView, with a running count and a popup of the picks. The presenter sends
 * categories to showCategory, which selects index 0 and asks for its goods; showCategoryDetail
 * then fills the goods list, passing mSelectedList so that items already picked can be marked.
 * mSelectedList is the shared state: it is loaded from the bundle, both item callbacks toggle
 * goods in and out of it by goods id, and clickConfirm returns it as the result. onViewInitialized
 * builds the presenter, lists and adapters that the data callbacks later fill.
 */
package com.lannoren.android.module.work.notice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.bean.ext.DTOCategory;
import com.lannoren.android.bean.ext.DTOChosenGoodsList;
import com.lannoren.android.bean.ext.DTOGoodsCategory;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.operation.DividerItemDecoration;
import com.lannoren.android.module.work.notice.adapter.AddNoticeGoodsCategoryAdapter;
import com.lannoren.android.module.work.notice.adapter.AddNoticeGoodsCategoryDetailAdapter;
import com.lannoren.android.module.work.notice.contract.AddNoticeGoodsContract;
import com.lannoren.android.module.work.notice.dto.DTONoticeGoodsItem;
import com.lannoren.android.module.work.notice.presenter.AddNoticeGoodsPresenter;
import com.lannoren.android.util.CollectionUtil;
import com.lannoren.android.utilities.SystemUtil;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.ndb.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择商品页面
 * 当输入此界面展示查询的是商品分类信息和默认分类下的商品
 * 当点击某一个分类就去请求对应的商品数据
 */
public class AddNoticeGoodsActivity extends BasicActivity implements AddNoticeGoodsContract.View {

    /**
     * Extra key used twice: to read the goods already picked from the incoming bundle, and to
     * return the final picks in the result intent.
     */
    public final static String DATA = "selected_data";
    @BindView(R.id.category)
    ListView                   mCategoryLV;
    @BindView(R.id.category_detail)
    RecyclerView               mCategoryDetailRV;
    @BindView(R.id.confirm_info_layout)
    View                       mConfirmInfoLayout;
    @BindView(R.id.arrow)
    ImageView                  mArrow;
    @BindView(R.id.selected_goods_amount)
    TextView                   mGoodsAmount;
    @BindView(R.id.shadow)
    View                       mShadowView;
    //拥有所有的分类列表数据
    private List<DTOGoodsCategory>               categoryList;
    private AddNoticeGoodsCategoryAdapter        mCategoryAdapter;
    //拥有分类详情数据
    private List<DTONoticeGoodsItem>             detailList;
    //拥有已经选中的商品数据
    private List<DTONoticeGoodsItem>             mSelectedList          = new ArrayList<>();
    private AddNoticeGoodsCategoryDetailAdapter  mDetailAdapter;
    private AddNoticeGoodsCategoryDetailAdapter  mConfirmSelectedAdapter;
    private PopupWindow                          mPopupWindow;
    //当前选中的分类id
    private String                               mCategoryId;
    /**
     * Parent id of the current category; it is passed only to convertGoods and not to
     * convertPrescriptions.
     */
    private String                               mPid;
    private AddNoticeGoodsPresenter              mPresenter;
    //当前选中的索引
    private int                                  selectedCategoryIndex;
    /**
     * Switches category and reloads the goods list; the call to the presenter answers later
     * through showCategoryDetail.
     */
    private AdapterView.OnItemClickListener      mCategoryItemClickListener =
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //避免重复点击
                    if (position != selectedCategoryIndex) {
                        selectedCategoryIndex = position;
                        mCategoryAdapter.setSelectedId(position);
                        mCategoryAdapter.notifyDataSetChanged();
                        DTOGoodsCategory categoryItem = categoryList.get(position);
                        mCategoryId = categoryItem.getId();
                        mPid = categoryItem.getPid();
                        mPresenter.getGoodsByCategory(UserProfileService.getStoreId(), mCategoryId,
                                categoryItem.isPrescription() ? 1 : 0);
                    }
                }
            };
    /**
     * Toggles a tapped goods item in the main list by goods id, then updates its radio icon. For
     * example, if the list holds goods ids A, B, C and B is tapped, B is found at index 1 and
     * removed; tapping D adds it at the end.
     */
    private AddNoticeGoodsCategoryDetailAdapter.Callback mCallback                  =
            new AddNoticeGoodsCategoryDetailAdapter.Callback() {
                @Override
                public void onItemClick(DTONoticeGoodsItem detail, ImageView imageView) {
                    boolean isSelected = false;
                    int selectedIndex = 0;
                    if (mSelectedList.size() > 0) {
                        for (int i = 0; i < mSelectedList.size(); i++) {
                            if (detail.getGoodsId()
                                    .equals(mSelectedList.get(i)
                                            .getGoodsId())) {
                                isSelected = true;
                                selectedIndex = i;
                                break;
                            }
                        }
                    }
                    if (isSelected) {
                        mSelectedList.remove(selectedIndex);
                        imageView.setImageResource(R.drawable.common_icon_radio40);
                    } else {
                        mSelectedList.add(detail);
                        imageView.setImageResource(R.drawable.common_icon_radio40_selected);
                    }
                    // Keeps the count label and the detail adapter's selected count in step with
                    // the list after every toggle.
                    refreshGoodsAmount();
                }
            };

    /**
     * Same toggle for the popup of picked goods, but this one also refreshes the popup list and,
     * if needed, the main list.
     */
    private AddNoticeGoodsCategoryDetailAdapter.Callback mConfirmGoodsCallback = new
            AddNoticeGoodsCategoryDetailAdapter.Callback() {
                @Override
                public void onItemClick(DTONoticeGoodsItem detail, ImageView imageView) {
                    boolean isSelected = false;
                    int selectedIndex = 0;
                    if (mSelectedList.size() > 0) {
                        for (int i = 0; i < mSelectedList.size(); i++) {
                            if (detail.getGoodsId()
                                    .equals(mSelectedList.get(i)
                                            .getGoodsId())) {
                                isSelected = true;
                                selectedIndex = i;
                                break;
                            }
                        }
                    }
                    if (isSelected) {
                        //之前已经选中当前对象了
                        mSelectedList.remove(selectedIndex);
                        imageView.setImageResource(R.drawable.common_icon_radio40);
                    } else {
                        //之前没有当前选中当前对象
                        mSelectedList.add(detail);
                        imageView.setImageResource(R.drawable.common_icon_radio40_selected);
                    }
                    mConfirmSelectedAdapter.notifyDataSetChanged();
                    //刷新选中的数据
                    if (mCategoryId.equals(detail.getGoodsCategory())) {
                        mDetailAdapter.notifyDataSetChanged();
                    }
                    refreshGoodsAmount();
                }
            };

    @Override
    protected int inflateContentView() {
        return R.layout.a_add_notice_goods;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        configNavigationMenu("选择商品");
    }

    @Override
    protected void onHandleArguments(Bundle bundle) {
        // Replaces the empty list set at declaration with the goods picked earlier, so those goods
        // start out marked as selected.
        mSelectedList = (ArrayList<DTONoticeGoodsItem>) bundle.getSerializable
                (DATA);
    }

    @Override
    protected void onViewInitialized() {
        // The presenter must be attached before performDataRequest calls it and before its
        // callbacks reach this view.
        mPresenter = new AddNoticeGoodsPresenter();
        mPresenter.attach(this);
        //分类数据
        categoryList = new ArrayList<>();
        mCategoryAdapter = new AddNoticeGoodsCategoryAdapter(this, categoryList);
        mCategoryLV.setOnItemClickListener(mCategoryItemClickListener);
        mCategoryLV.setAdapter(mCategoryAdapter);
        //商品明细列表
        detailList = new ArrayList<>();
        mDetailAdapter = new AddNoticeGoodsCategoryDetailAdapter(this, detailList);
        mDetailAdapter.setCallback(mCallback);
        mCategoryDetailRV.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setHideLastDivider(true);
        dividerItemDecoration.setCustomDivider(getResources().getDrawable(R.drawable
                .divider_recyclerview));
        // Dividers start 15dp in from the left, and none is drawn under the last row.
        dividerItemDecoration.setDividerMarginLeft(SystemUtil.dp2px(this, 15.0f));
        mCategoryDetailRV.addItemDecoration(dividerItemDecoration);
        mCategoryDetailRV.setAdapter(mDetailAdapter);
        //初始化选中商品总数
        refreshGoodsAmount();
    }

    @Override
    protected void performDataRequest() {
        //获取最新信息
        mPresenter.getCategory(UserProfileService.getStoreId());
    }

    @OnClick(R.id.btn_confirm)
    void clickConfirm() {
        Intent intent = new Intent();
        // The picked goods are put in the intent as a Serializable, under the same key that
        // onHandleArguments reads.
        intent.putExtra(DATA, (Serializable) mSelectedList);
        // 必须设置回传的intent和结果码
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.goods_count_layout)
    void showSelectedGoods() {
        //没有选中任何商品
        if (mSelectedList.size() == 0) {
            return;
        }
        //如果popupWindow为空
        int relHeight = 0;
        if (mPopupWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout
                    .pop_recyclerview, null);
            RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id
                    .recycler_view);
            mConfirmSelectedAdapter = new AddNoticeGoodsCategoryDetailAdapter(this,
                    mSelectedList);
            recyclerView.setLayoutManager(new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false));
            recyclerView.setHasFixedSize(true);
            DividerItemDecoration itemDecoration = new DividerItemDecoration(this,
                    LinearLayoutManager.VERTICAL);
            itemDecoration.setHideLastDivider(true);
            itemDecoration.setCustomDivider(getResources().getDrawable(R.drawable
                    .divider_recyclerview));
            recyclerView.addItemDecoration(itemDecoration);
            mConfirmSelectedAdapter.setCallback(mConfirmGoodsCallback);
            recyclerView.setAdapter(mConfirmSelectedAdapter);
            // The list is measured with no size limit, so its measured height is the full height
            // of every picked row.
            recyclerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int relWidth;
            int maxHeight;
            relWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            int preferMaxHeight = recyclerView.getMeasuredHeight();
            // Height is capped at three fifths of the screen height. For example, on a 1920px
            // screen the cap is 1152: a list 1500px tall is cut to 1152, and a list 600px tall
            // keeps 600.
            maxHeight = SystemUtil.getScreenSize(this)[1] * 3 / 5;
            mPopupWindow = new PopupWindow(contentView);
            mPopupWindow.setWidth(relWidth);
            relHeight = preferMaxHeight > maxHeight ? maxHeight : preferMaxHeight;
            mPopupWindow.setHeight(relHeight);
            mPopupWindow.setAnimationStyle(R.style.popWindow);
            //设置popupwindow关闭监听，当popup关闭，恢复箭头并隐藏阴影
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clearing the field makes the next tap build a new popup showing the current
                    // picks.
                    if (mPopupWindow != null) {
                        mPopupWindow = null;
                    }
                    mArrow.setImageResource(R.drawable.arrow_up);
                    mShadowView.setVisibility(View.GONE);
                }
            });
            // Focusable, touchable outside, and given a background, the popup closes when the user
            // touches outside it, and that fires the dismiss listener.
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.lannoren.android.R
                    .color.transparent));
        }
        int[] location = new int[2];
        mConfirmInfoLayout.getLocationOnScreen(location);
        // Puts the popup's bottom edge just above the confirm bar. For example, with the bar at
        // y=1700 and a height of 600, the popup's top is at 1105, so it overlaps the bar by 5px.
        mPopupWindow.showAtLocation(mConfirmInfoLayout, Gravity.NO_GRAVITY, location[0],
                location[1] - relHeight + 5);
        // The down arrow and the visible shadow mark the popup as open until the dismiss listener
        // switches them back.
        mArrow.setImageResource(R.drawable.arrow_down);
        mShadowView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCategory(DTOCategory category) {
        // Crops are added before the other categories, so a crop category, when there is one,
        // becomes index 0 and the default selection.
        categoryList.clear();
        //先加入主要作物
        if (category.getCrops() != null && category.getCrops()
                .size() > 0) {
            categoryList.addAll(category.getCrops());
        }
        //在将列表中的其他分类加进去
        if (category.getCategories() != null && category.getCategories()
                .size() > 0) {
            categoryList.addAll(category.getCategories());
        }
        // With no categories, the goods list and mCategoryId stay as they were, and no goods
        // request is made.
        if (categoryList.size() != 0) {
            DTOGoodsCategory defaultCategory = categoryList.get(0);
            //默认选中0
            selectedCategoryIndex = 0;
            mCategoryAdapter.setSelectedId(0);
            mCategoryAdapter.notifyDataSetChanged();
            //保存当前的分类id
            mCategoryId = defaultCategory.getId();
            mPid = defaultCategory.getPid();
            mPresenter.getGoodsByCategory(UserProfileService.getStoreId(), mCategoryId,
                    defaultCategory.isPrescription() ? 1 : 0);
        }
    }

    @Override
    public void showCategoryDetail(DTOChosenGoodsList goodsList) {
        // Rebuilt on each response: prescriptions first, then ordinary goods, each converted
        // against mSelectedList and the current category.
        detailList.clear();
        if (CollectionUtil.isValidate(goodsList.getPrescriptions())) {
            detailList.addAll(mPresenter.convertPrescriptions(goodsList.getPrescriptions(),
                    mSelectedList, mCategoryId));
        }
        if (CollectionUtil.isValidate(goodsList.getGoods())) {
            detailList.addAll(mPresenter.convertGoods(goodsList.getGoods(), mSelectedList,
                    mCategoryId, mPid));
        }
        mDetailAdapter.notifyDataSetChanged();
    }

    /**
     * 更新已经选中的商品数量
     */
    private void refreshGoodsAmount() {
        // Called from onViewInitialized and after each toggle; both the adapter's count and the
        // label show the number of goods in mSelectedList.
        mDetailAdapter.setSelectedCount(mSelectedList.size());
        mGoodsAmount.setText(TextUtil.getSpannableString(this, "共",
                String.valueOf(mSelectedList.size()), "件商品", com.lannoren.android.R.style.text_17_333333,
                R.style.text_17_fc6a21, com.lannoren.android.R.style.text_17_333333));
    }
}
