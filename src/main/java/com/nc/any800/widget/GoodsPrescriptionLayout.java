/*
 * Shows one prescription header row above a collapsible list of that prescription's goods rows,
 * and passes count changes up to one outer listener. bindData fills the header and builds one
 * tagged GoodsChosenItemView per goods entry. The header callbacks registered in
 * onInitializeCompleted use the mPrescription set by bindData, so bindData has to run before the
 * header's plus or minus can be clicked. The header's expand signal animates the goods container
 * open or shut. Header count changes reach onOnlyPrescriptionCountChanged, and goods-row count
 * changes reach onOnlyGoodsCountChanged.
 */
package com.nc.any800.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lannoren.android.bean.ext.DTOPrescription;
import com.lannoren.android.core.BaseFrameLayout;
import com.lannoren.android.utilities.ResourceUtil;
import com.lannoren.android.utilities.ViewHelper;
import com.lannoren.ndb.android.R;

import java.util.List;

public class GoodsPrescriptionLayout extends BaseFrameLayout {

    @BindView(R.id.mGoodsPresciptionItemView)
    GoodsPresciptionItemView mGoodsPresciptionItemView;

    @BindView(R.id.mGoodsContainer)
    LinearLayout mGoodsContainer;

    /**
     * Set by bindData and read at click time by the header plus and minus handlers, so those
     * handlers always follow the most recent bind.
     */
    private DTOPrescription mPrescription;

    /**
     * May stay null; each forwarding callback checks it before calling.
     */
    private OnCountChangeListener onCountChangeListener;

    public GoodsPrescriptionLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GoodsPrescriptionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsPrescriptionLayout(Context context) {
        super(context);
    }

    public void setOnCountChangeListener(OnCountChangeListener onCountChangeListener) {
        this.onCountChangeListener = onCountChangeListener;
    }

    @Override
    protected int getInflatedLayout() {
        return R.layout.component_goods_prescription_group;
    }

    /**
     * 绑定数据
     *
     * @param prescription
     * @param editable
     */
    public void bindData(DTOPrescription prescription, boolean editable) {
        mPrescription = prescription;
        // Clearing first makes a rebind replace the rows instead of appending to them. The leading
        // divider plus one divider after each row gives n rows n+1 dividers.
        mGoodsContainer.removeAllViews();
        ViewHelper.addDeviderLine(mGoodsContainer);
        // The same editable flag is passed to the header and to every goods row through
        // setEnabled.
        mGoodsPresciptionItemView.setEnabled(editable);
        mGoodsPresciptionItemView.bindData(prescription);
        List<DTOPrescription.DTOPrescriptionGoods> detail = prescription.getDetail();
        for (DTOPrescription.DTOPrescriptionGoods mGoods:detail) {
            // In read-only mode, goods with a client count of 0 or less get no row. In editable
            // mode, every goods entry gets one.
            if (!editable && mGoods.getClientCount() <= 0) {
                continue; //不编辑且选择数量为空继续
            }
            GoodsChosenItemView goodsItemView = new GoodsChosenItemView(getContext());
            goodsItemView.setBackgroundColor(ResourceUtil.transColor(com.lannoren.android.R.color.gray_light));
            goodsItemView.setEnabled(editable);
            // The goods id tag is how the header plus and minus handlers find this row again with
            // findViewWithTag. If two goods share an id, only the first matching view is found.
            goodsItemView.setTag(mGoods.getGoodsId());
            goodsItemView.setInputDialogEnabled(false);
            goodsItemView.bindData(mGoods);
            goodsItemView.setOnGoodsCountChangeListener(new GoodsChosenItemView.OnChosenCountChangeListener() {
                @Override
                public void onGoodsCountChanged(int count) {
                    if (onCountChangeListener != null) {
                        // Only the new count is passed up; which goods changed is not reported.
                        onCountChangeListener. onOnlyGoodsCountChanged(count);
                    }
                }
            });
            mGoodsContainer.addView(goodsItemView);
            ViewHelper.addDeviderLine(mGoodsContainer);
        }
    }

    @Override
    protected void onInitializeCompleted() {
        // Registered once after inflation. These handlers are not reset by bindData; they read
        // mPrescription when they fire.
        mGoodsPresciptionItemView.setOnGoodsCountChangeListener(new GoodsPresciptionItemView.OnPrespCountChangeListener() {
            @Override
            public void onShouldExpand(boolean expand) {
                if (expand) {
                    // expand true opens the goods container with animation, and false collapses it
                    // with no end callback.
                    ExpandAnimation.expand(mGoodsContainer);
                } else {
                    ExpandAnimation.collapse(mGoodsContainer, null);
                }
            }

            @Override
            public void onGoodsCountChanged(double value, int count) {
                if (onCountChangeListener != null) {
                    // The double value from the header is dropped; only the integer count goes to
                    // the outer listener.
                    onCountChangeListener.onOnlyPrescriptionCountChanged(count);
                }
            }
        });
        mGoodsPresciptionItemView.setOnPrescActionListener(new GoodsPresciptionItemView.OnPrescActionListener() {
            @Override
            public void onMinusCountClicked(int scaleNumber) {
                // For each goods entry, the row is found by its goods id tag. If the
                // prescription's client count has reached 0, the row is cleared first, and then it
                // is told to subtract its own goods number.
                List<DTOPrescription.DTOPrescriptionGoods> details = mPrescription.getDetail();
                for (DTOPrescription.DTOPrescriptionGoods goods:details) {
                    String goodsId = goods.getGoodsId();
                    GoodsChosenItemView goodsItemView = (GoodsChosenItemView)mGoodsContainer.findViewWithTag(goodsId);
                    if (mPrescription.getClientCount() == 0) {
                        goodsItemView.clear();
                    }
                    goodsItemView.onNotifyMinus(goods.getGoodsNumber());
                }
            }

            @Override
            public void onPlusCountClicked(int scaleNumber) {
                // Same walk as minus but without the clear step: each row is told to add its own
                // goods number.
                List<DTOPrescription.DTOPrescriptionGoods> details = mPrescription.getDetail();
                for (DTOPrescription.DTOPrescriptionGoods goods:details) {
                    String goodsId = goods.getGoodsId();
                    GoodsChosenItemView goodsItemView = (GoodsChosenItemView)mGoodsContainer.findViewWithTag(goodsId);
                    goodsItemView.onNotifyPlus(goods.getGoodsNumber());
                }
            }
        });
    }


    /**
     * Split so the host can tell a single goods change from a change of the whole prescription
     * count.
     */
    public interface OnCountChangeListener {
        void onOnlyGoodsCountChanged(int selectedCount);//通知商品被选择数量变化
        void onOnlyPrescriptionCountChanged(int count);//通知处方被选择数量变化
    }


}
