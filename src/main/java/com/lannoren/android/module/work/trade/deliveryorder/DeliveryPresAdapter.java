/*
 * Feeds a list of prescription packages to a list view, drawing each one with the goods item
 * layout. Each row shows the package name, a fixed package tag, the price, the count, the spec and
 * a radio icon for its selected flag. The list is set from outside and drawn as it stands. After
 * changing the list or a selected flag, the owner must call notifyDataSetChanged for the rows to
 * refresh.
 */
package com.lannoren.android.module.work.trade.deliveryorder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.android.bean.ext.DTOPrescription;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.DoubleUtils;

import java.util.List;

public class DeliveryPresAdapter extends BaseAdapter {

    private List<DTOPrescription> list;

    public void setList(List<DTOPrescription> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView index the list directly, so they are
        // only reached when getCount is above zero.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A new row is inflated and its child views looked up once, then kept in a ViewHolder tag
        // so that recycled rows skip the lookups.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_sales_order, null);
            vh.goodsName = (TextView) convertView.findViewById(R.id.registration_name);
            vh.brandName = (TextView) convertView.findViewById(R.id.goods_name);
            vh.price = (TextView) convertView.findViewById(R.id.price);
            vh.specifications = (TextView) convertView.findViewById(R.id.specifications);
            vh.select = (ImageView) convertView.findViewById(R.id.select);
            // The select icon and the divider are set only when a row is inflated. This holds
            // because every row of this adapter uses the same values.
            vh.select.setVisibility(View.VISIBLE);
            vh.num = (TextView) convertView.findViewById(R.id.number);
            vh.divider = convertView.findViewById(R.id.divider);
            vh.divider.setVisibility(View.INVISIBLE);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        DTOPrescription model = list.get(position);
        vh.goodsName.setText(model.getPrescriptionName());
        vh.brandName.setText("[套餐]");
        // Tag text and colour are fixed for every row, since every item here is a package.
        vh.brandName.setTextColor(Color.parseColor("#fc6a21"));
        vh.price.setText("¥" + DoubleUtils.getDoubleStr(model.getSalePrice()));
        // A client count of 3 shows as "x3".
        vh.num.setText("x" + model.getClientCount());
        vh.specifications.setText(model.getPrescriptionSpecName() + "/套");
        // Both branches set the icon, because a recycled row may still show the previous item's
        // state.
        if (model.isSelected()) {
            vh.select.setImageResource(R.drawable.radio_on);
        } else {
            vh.select.setImageResource(R.drawable.radio_off);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView goodsName, brandName, price, specifications, num;
        ImageView select;
        View divider;
    }
}
