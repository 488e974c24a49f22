/*
 * Caches the three child views of a menu cell once, at construction, so binding code reads fields
 * instead of repeating findViewById. root is the item view itself.
 */
package com.lannoren.android.module.home.work;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.ndb.android.R;

/**
 * WorkMenuAdapter 的格子：图标、名称、充值角标。
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    View root;
    ImageView icon;
    TextView label;
    View mRechargeCornerView;

    public ViewHolder(View itemView) {
        super(itemView);
        root = itemView;
        icon = (ImageView) itemView.findViewById(R.id.icon);
        label = (TextView) itemView.findViewById(R.id.label);
        // Looked up by img_menu_status. findViewById returns null if the inflated layout has no
        // such id.
        mRechargeCornerView = itemView.findViewById(R.id.img_menu_status);
    }
}
