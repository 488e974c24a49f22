/*
 * Shows one square ImageView per emoji grid cell, reusing the cell the grid passes back as
 * convertView. Each item string is looked up as a drawable resource name in the app's own package,
 * and a platform icon is drawn when no drawable has that name.
 */
package com.dorverix.wechat.chat.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * 表情宫格：每格显示与名称同名的 drawable（名称即 SmileUtils 的字段名，或删除键 delete_expression）。
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

    public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(getContext());
            // 36dp converted to pixels; for example, a screen density of 2.0 gives 72 px per side.
            int size = (int) (36 * getContext().getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        int resId = getContext().getResources().getIdentifier(getItem(position), "drawable", getContext().getPackageName());
        // getIdentifier returns 0 when no drawable matches the name, so such items show
        // ic_input_delete instead of an empty cell.
        imageView.setImageResource(resId != 0 ? resId : android.R.drawable.ic_input_delete);
        return imageView;
    }
}
