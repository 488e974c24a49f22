/*
 * Titled section for business analysis screens that lists items from MutipleItemInterface data as
 * PesticideItemLayout rows. It can show a rank badge and can navigate or report clicks. bindData
 * clears and rebuilds the rows each time, or shows a centered no-data text when the list is empty.
 * Tapping the title label navigates to the class and bundle stored by setNavigatorTarget. A click
 * listener set before bindData makes each row clickable and moves the arrow from the header to the
 * rows.
 */
package com.nc.any800.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannoren.android.R;
import com.lannoren.android.utilities.ResourceUtil;
import com.nc.any800.model.MutipleItemInterface;
import com.nc.any800.utils.L;
import com.nc.any800.utils.Navigator;

import java.util.List;

/**
 * 业务流水分析统一界面
 */
public class ProductGroupLayout extends FrameLayout {

    /**
     * Indexes 0 to 2 give the first three ranks their own backgrounds, and index 3 is shared by
     * every later rank.
     */
    private static int[] mRankList = {
            R.drawable.bg_shape_top1,
            R.drawable.bg_shape_top2,
            R.drawable.bg_shape_top3,
            R.drawable.bg_shape_top_others,
    };

    private LinearLayout mProductContainer;

    private RelativeLayout mNavigatorLabel;

    private TextView mGroupTitle;

    private ImageView mTitleNavigatorImage;

    private OnItemClick mOnItemClickListener;

    /**
     * Extras for navigation. This is created empty on the first navigation if none was set, then
     * reused.
     */
    private Bundle bundle;

    private Class<?> clazz;

    public void setNavigatorTarget(Class<?> clazz) {
        this.clazz = clazz;
    }

    /**
     * Stores the bundle before the class; the single-argument overload leaves any earlier bundle
     * in place.
     */
    public void setNavigatorTarget(Class<?> clazz, Bundle bundle) {
        this.bundle = bundle;
        setNavigatorTarget(clazz);
    }

    /**
     * Runs on title label click. With no context or no target class, it only logs and returns.
     */
    private void NavigatorToTarget() {
        if (mContext == null) {
            L.d("mContext");
            return;
        }
        if (clazz == null) {
            L.d("clazz");
            return;
        }
        if (bundle == null) {
            bundle = new Bundle();
        }
        Navigator.getInstance().intent(mContext, clazz, bundle);
    }

    public ProductGroupLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // mContext is set before init, so the empty-state TextView in bindData has a context.
        mContext = context;
        init(context);
    }

    public ProductGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    public ProductGroupLayout(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    private Context mContext;

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.component_progroup_analysis, this);
        mTitleNavigatorImage = (ImageView) findViewById(R.id.navigator_image);
        mNavigatorLabel = (RelativeLayout) findViewById(R.id.navigator_label);
        mGroupTitle = (TextView) findViewById(R.id.mOperateProductName);


        mProductContainer = (LinearLayout) findViewById(R.id.mOpeProductsGroup);
    }

    public void setOnItemClickListener(OnItemClick mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * 绑定title和列表数据
     *
     * @param showRank   是否显示排行榜（前三名有背景）
     * @param groupTitle 农资（无字样）
     * @param subTitle   销售额（数据key）
     * @param goods      农资列表
     */
    public void bindData(boolean showRank, String groupTitle, String subTitle, final List<? extends MutipleItemInterface> goods) {
        // Rebuilding from empty makes each bindData call replace the earlier rows.
        mProductContainer.removeAllViews();

        // An empty or null title hides the label, so the navigation click cannot be reached.
        if (!TextUtils.isEmpty(groupTitle)) {
            mNavigatorLabel.setVisibility(VISIBLE);
            mGroupTitle.setText(groupTitle);
            mNavigatorLabel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigatorToTarget();
                }
            });
        } else {
            mNavigatorLabel.setVisibility(GONE);
        }
        // goods is read without a null check, so callers must pass a list, even an empty one.
        int goodSize = goods.size();
        if (goodSize == 0) {
            //添加错误图层
            TextView tex = new TextView(mContext);
            tex.setText("暂无数据");
            tex.setGravity(Gravity.CENTER);
            mProductContainer.addView(tex, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        } else {
            for (int i = 0; i < goodSize; i++) {
                final MutipleItemInterface good = goods.get(i);
                PesticideItemLayout item = new PesticideItemLayout(getContext());
                item.setTitle(good.getTitle());
                // The row value is the item's integer, shown as text.
                item.setValue(String.valueOf(good.getInteger()));
                item.setKey(subTitle);
                if (showRank) {
                    // Rank colors and backgrounds by index. For i = 0, the badge shows 1 with the
                    // first background and orange text. For i = 5, it shows 6 with the shared
                    // background and black text.
                    int textColor = ResourceUtil.transColor(i < 3 ? com.lannoren.ndb.android.R.color.bg_orange : R.color.black);
                    item.enableRankStyle(i + 1, mRankList[i < 3 ? i : 3], textColor);
                }
                if (mOnItemClickListener != null) {
                    // Only a listener already set at bind time makes rows clickable. Setting one
                    // later has no effect until the next bindData.
                    mTitleNavigatorImage.setVisibility(INVISIBLE);
                    item.setItemNavigatorVisibility(VISIBLE);
                    final int finalI = i;
                    item.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The item's id goes into the parameter named title, along with the
                            // row index.
                            mOnItemClickListener.click(v, good.getId(), finalI);
                        }
                    });
                }

                mProductContainer.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * @param showRank 是否显示排行榜（前三名有背景）
     */
    public void bindData(boolean showRank, String groupTitle, List<? extends MutipleItemInterface> goods) {
        // Shortcut that uses the default sales-amount key text for every row.
        bindData(showRank, groupTitle, "销售额：", goods);
    }

    public interface OnItemClick {
        /**
         * 单item点击事件
         *
         * @param position
         */
        void click(View view, String title, int position);
    }
}
