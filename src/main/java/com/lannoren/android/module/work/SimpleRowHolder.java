/*
 * Shared row holder for the work lists, usable both as a RecyclerView holder and as a cache for
 * ListView rows. create inflates a fresh item_work_simple_row, of reuses or creates a row for a
 * ListView, and bind fills the title, subtitle and right-hand text.
 */
package com.lannoren.android.module.work;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.ndb.android.R;

/**
 * 工作模块列表的通用行(item_work_simple_row), RecyclerView 与 ListView 的适配器共用
 */
public class SimpleRowHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView sub;
    public final TextView right;
    public final ImageView check;

    public SimpleRowHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.work_row_title);
        sub = (TextView) itemView.findViewById(R.id.work_row_sub);
        right = (TextView) itemView.findViewById(R.id.work_row_right);
        check = (ImageView) itemView.findViewById(R.id.work_row_check);
        // Storing itself as the tag lets of get the holder back from a recycled convertView
        // without searching for the views again.
        itemView.setTag(this);
    }

    public static SimpleRowHolder create(ViewGroup parent) {
        return new SimpleRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work_simple_row, parent, false));
    }

    /**
     * ListView 适配器用: 复用 convertView 上的行, 没有时新建
     */
    public static SimpleRowHolder of(View convertView, ViewGroup parent) {
        // Precondition: a non-null convertView must come from create; otherwise its tag is not a
        // SimpleRowHolder and the cast fails.
        return convertView == null ? create(parent) : (SimpleRowHolder) convertView.getTag();
    }

    /**
     * 设置三段文字, 空的副标题隐藏
     */
    public SimpleRowHolder bind(CharSequence titleText, CharSequence subText, CharSequence rightText) {
        title.setText(titleText);
        sub.setText(subText);
        // Null or "" hides the subtitle with GONE, so the row collapses. Any other text makes it
        // visible again, which also undoes a hide left on a recycled row.
        sub.setVisibility(subText == null || subText.length() == 0 ? View.GONE : View.VISIBLE);
        right.setText(rightText);
        return this;
    }
}
