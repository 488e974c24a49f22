/*
 * Shows one chosen goods line (spec, brand, name, unit price, quantity and line total) and reports
 * taps on its delete label. On construction, the layout is inflated into this FrameLayout and its
 * views are bound. renderData then fills them from a DetailGoodsMessage.
 */
package com.nc.any800.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannoren.ndb.android.R;
import com.nc.any800.model.DetailGoodsMessage;
import com.nc.any800.utils.NumberUtils;

public class GoodsItemView extends FrameLayout {

    @BindView(R.id.brand_name)
    TextView brand_name;
    @BindView(R.id.goods_name)
    TextView goods_name;
    @BindView(R.id.goods_company)
    TextView goods_company;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.goods_amount)
    TextView goods_amount;
    @BindView(R.id.total_amount)
    TextView total_amount;
    @BindView(R.id.goods_delete)
    TextView goods_delete;

    private OnClickListener onDeleteListener;

    public void setOnDeleteListener(OnClickListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public GoodsItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public GoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as parent attaches the layout and returns this same view, so
        // the bind that follows finds the ids inside this item.
        View root = LayoutInflater.from(getContext())
                .inflate(R.layout.component_item_goods, this);
        ButterKnife.bind(root, this);
        goods_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // With no listener set, delete taps do nothing. Otherwise the item's tag is copied
                // onto the label first, so one listener shared by many rows can tell which row was
                // tapped from the view it receives.
                if (onDeleteListener != null) {
                    // 将本条目的tag传给删除回调
                    arg0.setTag(getTag());
                    onDeleteListener.onClick(arg0);
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void renderData(DetailGoodsMessage data) {
        goods_company.setText(data.getGoodsSpec());
        brand_name.setText(data.getGoodsBrand());
        goods_name.setText(data.getGoodsName());
        double priceDouble = data.getOutputSale();
        price.setText("¥" + NumberUtils.getDisplayedString(priceDouble));
        goods_amount.setText("x" + data.getGoodsNumber());
        // The line total is unit price times quantity. For example, 12.5 with 3 units gives 37.5,
        // shown after the ¥ sign in NumberUtils formatting, and the quantity reads "x3".
        double total = data.getOutputSale() * data.getGoodsNumber();
        total_amount.setText("¥" + NumberUtils.getDisplayedString(total));
    }
}
