/*
 * Lists the goods of a purchase order in a BaseAdapter, reusing rows through a ViewHolder stored
 * as the view's tag. For each row it looks up the parent id of the goods category in
 * GoodsClassifyManager. A parent id of 1 gives the formatted content with its unit, 2 gives a
 * nitrogen-phosphorus-potassium triple, and any other value gives no extra text. The row then
 * shows brand and name with that text, the specification, the quantity and the unit price.
 */
package com.lannoren.android.module.work.trade.trademanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannoren.android.manager.GoodsClassifyManager;
import com.lannoren.android.module.work.trade.trademanage.dto.DTOPurchaseOrderInfoGoods;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.ndb.android.R;

import java.util.ArrayList;
import java.util.List;

public class PurchaseOrderInfoAdapter extends BaseAdapter {

    /**
     * The constructor's list replaces this initial one and is held by reference, not copied, so
     * outside changes show after the adapter is notified.
     */
    private List<DTOPurchaseOrderInfoGoods> mData = new ArrayList<>();
    private LayoutInflater mInflater;

    public PurchaseOrderInfoAdapter(Context context, List<DTOPurchaseOrderInfoGoods> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public DTOPurchaseOrderInfoGoods getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with an item when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflating with the parent and false takes layout params from the parent without
        // attaching, and tagging the holder lets recycled rows skip the view lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_purchase_billing_order_detail_goods,
                    parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DTOPurchaseOrderInfoGoods item = getItem(position);
        String element = "";
        // For pid 2 the three values are joined with hyphens, and an item whose three values are
        // all zero gets no summary. For pid 1 the content must be above zero.
        int pid = GoodsClassifyManager.getInstance().getPidByCategory(item.getGoodsCategory());
        if (pid == 1 && TextUtil.compareToZero(item.getContent()) > 0) {
            element = getDisplayedContentWithUnit(item);
        } else if (pid == 2 && (item.getNitrogen() != 0 || item.getPhosphorus() != 0 || item
                .getPotassium() != 0)) {
            element = item.getNitrogen() + "-" + item.getPhosphorus() + "-" + item.getPotassium();
        }
        // With an empty summary the label ends in two spaces, for example "[Brand] Name  ".
        viewHolder.info.setText("[" + item.getGoodsBrand() + "] " + item.getGoodsName() + "  " + element);
        viewHolder.speci.setText(item.getGoodsSpeci());
        viewHolder.number.setText("x" + item.getGoodsNum());
        viewHolder.price.setText("单价¥"+TextUtil.getDoubleFormat(item.getGoodsPrice()));
        return convertView;
    }

    /**
     * Returns empty when the unit fails TextUtil.isValidate, so even a positive content is hidden
     * if it has no unit.
     */
    private String getDisplayedContentWithUnit(DTOPurchaseOrderInfoGoods purchaseOrderInfoGoodsItem) {
        return TextUtil.isValidate(purchaseOrderInfoGoodsItem.getContentUnit()) ?
                TextUtil.getDoubleFormat(purchaseOrderInfoGoodsItem.getContent()) +
                        purchaseOrderInfoGoodsItem.getContentUnit() :
                "";
    }


    static class ViewHolder {

        @BindView(R.id.goods_base_info)
        TextView info;
        @BindView(R.id.goods_specification)
        TextView speci;
        @BindView(R.id.goods_number)
        TextView number;
        @BindView(R.id.goods_price)
        TextView price;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

    }
}
