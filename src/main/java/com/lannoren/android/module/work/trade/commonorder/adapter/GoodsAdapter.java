/*
 * Supplies the rows of an order's goods list, each showing an item's image, name, price, quantity
 * and specification, plus a delivery marker and an expandable sub-list of recipe items. Callers
 * set the order status with setOrderStatus before rows are drawn, because getView reads it on
 * every bind. They hand over data with setDatas, which also asks the list to redraw. Rows reuse
 * inflated views through a Holder kept in the view tag. Each item with goods info gets a new
 * RecipeAdapter for its nested list, and a listener on the expandable item swaps the toggle label
 * and icon as it opens or closes.
 */
package com.lannoren.android.module.work.trade.commonorder.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.android.bean.ext.order.OrderDetailInterface;
import com.lannoren.android.module.work.trade.commonorder.OrderStatus;
import com.lannoren.android.repository.file.GlideService;
import com.lannoren.expandable.AdaptiveListView;
import com.lannoren.expandable.ExpandableLayoutItem;
import com.lannoren.expandable.ExpandableLayoutListView;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.DoubleUtils;

import java.util.List;

public class GoodsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Bounded wildcard, so a list of any OrderDetailInterface implementation can be passed in; it
     * stays null until setDatas is called, and getCount then reports 0.
     */
    private List<? extends OrderDetailInterface> goodsBeens;
    private OrderStatus mOrderStatus;
    private ExpandableLayoutListView expandableLayoutListView;

    public GoodsAdapter(Context context, ExpandableLayoutListView expandableLayoutListView) {
        this.context = context;
        this.expandableLayoutListView = expandableLayoutListView;
    }

    public void setOrderStatus(OrderStatus mOrderStatus) {
        this.mOrderStatus = mOrderStatus;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so the list view queries
     * getCount and getView again; passing null empties the list.
     */
    public void setDatas(List<? extends OrderDetailInterface> goodsBeens) {
        this.goodsBeens = goodsBeens;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goodsBeens == null ? 0 : goodsBeens.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexes the current list directly, so it relies on the list view asking only for
        // positions below getCount.
        return goodsBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids are not stable across a call to setDatas.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // On first use of a row view, inflates the item layout and caches its child views in a
        // Holder stored as the view tag; a recycled view skips the lookups and reads the Holder
        // back.
        if (convertView == null) {
            holder = new Holder();
            // Inflates with a null parent, so the list does not apply its own layout parameters to
            // the root of the item layout.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_order_goods_item_layout, null);
            holder.image = (ImageView) convertView.findViewById(R.id.order_goods_image);
            holder.name = (TextView) convertView.findViewById(R.id.order_name);
            holder.price = (TextView) convertView.findViewById(R.id.order_goods_price);
            holder.standard = (TextView) convertView.findViewById(R.id.order_goods_standard);
            holder.desc = (TextView) convertView.findViewById(R.id.description);
            holder.num = (TextView) convertView.findViewById(R.id.order_goods_num);
            holder.recipe = (TextView) convertView.findViewById(com.lannoren.android.R.id.order_recipe);
            holder.expandableLayoutItem = (ExpandableLayoutItem) convertView.findViewById(R.id.expanda_item);
            holder.listView = (AdaptiveListView) convertView.findViewById(com.lannoren.android.R.id.recipeListView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final OrderDetailInterface orderDetail = goodsBeens.get(position);


        // The image is loaded on every bind, so a recycled row shows the current item's picture.
        GlideService.with().load(holder.image, orderDetail.getHeadUrl());
        //已送货 未被勾选
        if(mOrderStatus.equals(OrderStatus.DELIVER)) {

            // Only while the status is DELIVER: an item whose isDeliver() returns false shows the
            // bracketed delivered marker, and any other item hides desc. Under any other status
            // desc is not touched here.
            if (!orderDetail.isDeliver()) {
                holder.desc.setVisibility(View.VISIBLE);
                holder.desc.setText("[已送货]");
            } else {
                holder.desc.setVisibility(View.GONE);
            }
        }
        // A nested adapter is built only when the goods info list is non-empty; a null or empty
        // list hides the whole expandable section, so that row shows no recipe toggle.
        if (orderDetail.getGoodsInfo() != null && orderDetail.getGoodsInfo().size() != 0) {
            holder.listView.setAdapter(new RecipeAdapter(context, orderDetail.getGoodsInfo()));
            holder.expandableLayoutItem.setVisibility(View.VISIBLE);
        } else {
            holder.expandableLayoutItem.setVisibility(View.GONE);
        }
        holder.name.setText(orderDetail.getName());
        // The price goes through DoubleUtils.getDoubleStr and gets a currency-sign prefix; the
        // quantity gets an x prefix, so a num of 3 shows as x3.
        holder.price.setText(String.format("¥%s", DoubleUtils.getDoubleStr(orderDetail.getPrice())));
        holder.num.setText(String.format("x%s", orderDetail.getNum()));
        holder.standard.setText(orderDetail.getSpecification());
        final Holder finalHolder = holder;
        // A new listener is set on every bind and replaces the one from the row's previous item,
        // so the callbacks update this row's own recipe label.
        finalHolder.expandableLayoutItem.setExpandableLintener(new ExpandableLayoutItem.ExpandableLintener() {
            @Override
            public void close() {

                // Collapsed state: the label prompts to expand. The left icon's bounds are set
                // from its minimum size because setCompoundDrawables uses the drawable's existing
                // bounds and would draw nothing with empty ones.
                finalHolder.recipe.setText("点击展开处方商品清单");
                Drawable flodImg = context.getResources().getDrawable(com.lannoren.android.R.drawable.iocn_unflod);
                flodImg.setBounds(0, 0, flodImg.getMinimumWidth(), flodImg.getMinimumHeight());
                finalHolder.recipe.setCompoundDrawables(flodImg, null, null, null);
            }

            @Override
            public void expand() {
                // Expanded state mirrors close(), with the collapse prompt and the other icon.
                finalHolder.recipe.setText("点击收起处方商品清单");
                Drawable unflodImg = context.getResources().getDrawable(com.lannoren.android.R.drawable.icon_flod);
                unflodImg.setBounds(0, 0, unflodImg.getMinimumWidth(), unflodImg.getMinimumHeight());
                finalHolder.recipe.setCompoundDrawables(unflodImg, null, null, null);
            }
        });
        return convertView;
    }

    /**
     * Non-static inner class, so each Holder also holds a reference to its adapter.
     */
    class Holder {
        ImageView image;
        TextView name;
        TextView price;
        TextView num;
        TextView standard;
        TextView desc;//是否 送货
        TextView recipe;
        ExpandableLayoutItem expandableLayoutItem;
        AdaptiveListView listView;
    }
}
