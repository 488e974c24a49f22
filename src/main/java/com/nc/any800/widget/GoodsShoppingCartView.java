/*
 * Cart list for a goods detail screen that stacks one row per entry into mGoodsContainer. There
 * are two fill paths: prescriptions become header-style rows, and goods messages become
 * chosen-goods rows. Each row's count change is forwarded to the caller's listener together with
 * the source entry. Neither bind method clears the container, so calling one twice appends a
 * second set of rows.
 */
package com.nc.any800.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lannoren.android.bean.ext.DTOPrescription;
import com.lannoren.android.core.BaseFrameLayout;
import com.lannoren.ndb.android.R;
import com.nc.any800.adapter.DetailGoodsListAdapter;
import com.nc.any800.adapter.DetailPrescListAdapter;
import com.nc.any800.model.DetailGoodsMessage;

import java.util.List;

/**
 * <p>商品详情购物车控件</p>
 */
public class GoodsShoppingCartView extends BaseFrameLayout {

    /**
     * Receives every row added by both bind methods.
     */
    @BindView(R.id.mGoodsContainer)
    LinearLayout mGoodsContainer;

    @Override
    protected int getInflatedLayout() {
        return R.layout.component_goods_shopcart;
    }




    OnCartChangeListener onCartChangeListener;

    public void setOnCartChangeListener(OnCartChangeListener onCartChangeListener) {
        this.onCartChangeListener = onCartChangeListener;
    }

    /**
     * 购物车变化监听
     */
    public interface OnCartChangeListener{
        void onCountChanged();
    }

    public GoodsShoppingCartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GoodsShoppingCartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsShoppingCartView(Context context) {
        super(context);
    }

    /**
     * No setup is needed after inflation; all wiring happens in the bind methods.
     */
    @Override
    protected void onInitializeCompleted() {

    }

    /**
     * 绑定处方单适配器
     *
     * @param mDataSource
     * @param onGoodsCountListener
     */
    public void bindPrescriptionsData(List<DTOPrescription> mDataSource, final DetailPrescListAdapter.OnGoodsCountListener onGoodsCountListener) {
        // Each prescription gets a header row with its arrow hidden and the input dialog enabled.
        // onGoodsCountListener is called with no null check, so it must be non-null once a count
        // changes.
        for (final DTOPrescription prescp:mDataSource) {
            GoodsPresciptionItemView itemView = new GoodsPresciptionItemView(getContext());
            itemView.hideArrowImage();
            itemView.setInputDialogEnabled(true);
            itemView.setOnGoodsCountChangeListener(new GoodsPresciptionItemView.OnPrespCountChangeListener() {
                @Override
                public void onShouldExpand(boolean expand) {
                }

                @Override
                public void onGoodsCountChanged(double value, int count) {
                    // The final loop variable lets each callback report its own prescription, for
                    // example the second row's change reports the second prescription.
                    onGoodsCountListener.onGoodsCountChanged(prescp, value, count);
                }
            });
            itemView.bindData(prescp);
            mGoodsContainer.addView(itemView);
        }
    }

    /**
     * 绑定商品列表
     *
     * @param mDataSource
     * @param onGoodsCountListener
     */
    public void bindGoodsListData(List<DetailGoodsMessage> mDataSource, final DetailGoodsListAdapter.OnGoodsCountListener onGoodsCountListener) {
        // Each goods message becomes one chosen-goods row, and its count changes go back to the
        // caller.
        for (final DetailGoodsMessage prescp:mDataSource) {
            GoodsChosenItemView itemView = new GoodsChosenItemView(getContext());
            itemView.setOnGoodsCountChangeListener(new GoodsChosenItemView.OnChosenCountChangeListener() {
                @Override
                public void onGoodsCountChanged(int count) {
                    // The new count is written into the message before notifying, so the listener
                    // sees the updated model.
                    prescp.setGoodsNumber(count);
                    onGoodsCountListener.onGoodsCountChanged(prescp, count);
                }
            });
            // The row binds DTOPrescriptionGoods, so each message is converted before binding.
            DTOPrescription.DTOPrescriptionGoods goods = DTOPrescription.DTOPrescriptionGoods.copyFromDetailGoodsMessage(prescp);
            itemView.bindData(goods);
            mGoodsContainer.addView(itemView);
        }
    }


}
