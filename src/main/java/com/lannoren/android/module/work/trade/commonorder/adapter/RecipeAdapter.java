/*
 * Lists the recipe items nested under one order goods row, showing each item's name, specification
 * and quantity. GoodsAdapter creates one of these for each row it binds and passes that item's
 * goods info list, so the data is fixed for the adapter's lifetime. Row views are inflated once
 * and reused through a Holder kept in the view tag.
 */
package com.lannoren.android.module.work.trade.commonorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoren.android.bean.ext.order.DTOGoodsInfo;
import com.lannoren.ndb.android.R;

import java.util.List;

//处方商品列表
public class RecipeAdapter extends BaseAdapter {

    private Context context;
    /**
     * Set only in the constructor. getCount reads its size without a null check, so the list
     * passed in must be non-null; GoodsAdapter passes only non-empty lists.
     */
    private List<DTOGoodsInfo> recipeBeanList;

    public RecipeAdapter(Context context, List<DTOGoodsInfo> recipeBeanList) {
        this.context = context;
        this.recipeBeanList = recipeBeanList;
    }

    @Override
    public int getCount() {
        return recipeBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return recipeBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // A new row view is inflated and its three text views are cached in a Holder; a recycled
        // view reuses the Holder from its tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_order_recipe_layout, null);
            holder.recipeName = (TextView) convertView.findViewById(R.id.recipeName);
            holder.recipeUnit = (TextView) convertView.findViewById(R.id.recipeUnit);
            holder.recipeGoodsNumber = (TextView) convertView.findViewById(R.id.recipeGoodsNumber);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        DTOGoodsInfo recipeBean = recipeBeanList.get(position);
        holder.recipeName.setText(recipeBean.getName());
        holder.recipeUnit.setText(recipeBean.getGoodsSpeci());
        // The quantity is shown with a leading space and an x, so a goods number of 2 becomes "
        // x2".
        holder.recipeGoodsNumber.setText(" x" + recipeBean.getGoodsNum());
        return convertView;
    }

    public static class Holder {
        TextView recipeName;
        TextView recipeUnit;
        TextView recipeGoodsNumber;
    }
}
