/*
 * Lists the goods lines of one order or return detail in a ListView-style adapter. getView reuses
 * rows through a ViewHolder stored as the row view's tag. It builds each row title from brand,
 * name and a suffix that depends on category: a content amount with unit for category 1, or an
 * N-P-K ratio for category 2.
 */
package com.lannoren.android.module.work.purchase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannoren.android.manager.GoodsClassifyManager;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.ndb.android.R;

import java.util.ArrayList;
import java.util.List;

/** 自营订单详情 - 商品列表 */
public class SelfOrderDetailGoodsAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<DTOSelfOrderDetailGoods> mData = new ArrayList<>();

    public SelfOrderDetailGoodsAdapter(Context context, List<DTOSelfOrderDetailGoods> data) {
        mInflater = LayoutInflater.from(context);
        // Keeps the caller's list itself, replacing the empty list the field started with. Later
        // changes to that list therefore appear after notifyDataSetChanged.
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public DTOSelfOrderDetailGoods getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so rows have no stable ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating only when convertView is null, and caching the holder in its tag, avoids
        // repeated view lookups for recycled rows.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_purchase_billing_order_detail_goods, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DTOSelfOrderDetailGoods item = getItem(position);

        String val = ""; // 容量拼接
        // Maps the goods category to its parent id. Only parents 1 and 2 get a suffix; any other
        // leaves val empty.
        int category = GoodsClassifyManager.getInstance().getPidByCategory(item.getGoodsCategory());
        if (category == 1 && TextUtil.compareToZero(item.getContent()) > 0) {
             val = getDisplayedContentWithUnit(item);
        } else if (category == 2 && (item.getNitrogen() != 0 || item.getPhosphorus() != 0 || item.getPotassium() != 0)) {
            val = item.getNitrogen() + "-" + item.getPhosphorus() + "-" + item.getPotassium();
        }

        holder.info.setText("[" + item.getGoodsBrand() + "] " + item.getGoodsName() + "  " + val);
        holder.speci.setText(item.getGoodsSpeci());
        holder.number.setText("x" + item.getGoodsNum());
        holder.price.setText("单价¥" + TextUtil.getDoubleFormat(item.getGoodsPrice()));

        return convertView;
    }

    /// 显示含量带单位
    private String getDisplayedContentWithUnit(DTOSelfOrderDetailGoods item) {
        // Without a valid unit the suffix is empty, even when content is positive. With a unit,
        // the content is parsed by Double.valueOf, formatted, and followed by the unit.
        if (TextUtil.isValidate(item.getContentUnit())) {
            return TextUtil.getDoubleFormat(Double.valueOf(item.getContent())) + item.getContentUnit();
        } else {
            return "";
        }
    }

    static class ViewHolder {
        @BindView(R.id.goods_base_info) TextView info;
        @BindView(R.id.goods_specification) TextView speci;
        @BindView(R.id.goods_number) TextView number;
        @BindView(R.id.goods_price) TextView price;

        public ViewHolder(View view) { ButterKnife.bind(this, view); }
    }
}
