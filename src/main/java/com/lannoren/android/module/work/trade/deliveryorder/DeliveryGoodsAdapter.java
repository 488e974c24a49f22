/*
 * Shows the goods chosen for a delivery. Each row has a name, brand, sale price, quantity,
 * specification and a radio icon that reflects the item's selected flag. setList does not notify
 * the list view, so the list is set before the adapter is attached, as DeliveryOrderActivity does,
 * or notifyDataSetChanged is called afterwards. Selection lives on the DetailGoodsMessage objects
 * themselves: the activity flips the flag and this adapter only reads it.
 */
package com.lannoren.android.module.work.trade.deliveryorder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.ndb.android.R;
import com.nc.any800.model.DetailGoodsMessage;
import com.nc.any800.utils.DoubleUtils;

import java.util.List;

/**
 * 订单商品详情、 货品列表
 */
public class DeliveryGoodsAdapter extends BaseAdapter {

    private List<DetailGoodsMessage> list;

    /**
     * Stores the reference only; the list view is not told about the change.
     */
    public void setList(List<DetailGoodsMessage>list){
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data is set.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if (view == null) {
            vh = new ViewHolder();
            // Inflates with the parent's context. The radio icon is forced visible and the divider
            // made invisible once per new view; recycled views keep those settings.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_goods_sales_order,null);
            vh.goodsName = (TextView)view.findViewById(R.id.registration_name);
            vh.brandName = (TextView)view.findViewById(R.id.goods_name);
            vh.price = (TextView)view.findViewById(R.id.price);
            vh.specifications = (TextView)view.findViewById(R.id.specifications);
            vh.select = (ImageView)view.findViewById(R.id.select);
            vh.select.setVisibility(View.VISIBLE);
            vh.num = (TextView)view.findViewById(R.id.number);
            vh.divider = view.findViewById(R.id.divider);
            vh.divider.setVisibility(View.INVISIBLE);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        DetailGoodsMessage model = list.get(i);
        vh.goodsName.setText(model.getGoodsName());
        vh.brandName.setText(model.getGoodsBrand());
        // The price comes from getOutputSale, is formatted by DoubleUtils and gets a currency-sign
        // prefix; the quantity gets an x prefix.
        vh.price.setText("¥" + DoubleUtils.getDoubleStr(model.getOutputSale()));
        vh.num.setText("x" + model.getGoodsNumber());
        vh.specifications.setText(model.getGoodsSpec());

        // The icon is chosen again on every bind, so a recycled view does not keep the previous
        // item's selection state.
        if (model.isSelected()) {
            vh.select.setImageResource(R.drawable.radio_on);
        } else {
            vh.select.setImageResource(R.drawable.radio_off);
        }

        return view;
    }

    static class ViewHolder {
        TextView goodsName, brandName, price, specifications, num;
        ImageView select;
        View divider;
    }
}
