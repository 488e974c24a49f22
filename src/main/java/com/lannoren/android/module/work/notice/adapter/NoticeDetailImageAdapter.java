/*
 * Shows a notice's image URLs with one full-width ImageView per URL, creating a view only when no
 * recycled one is handed in and loading the URL through GlideService on every bind.
 */
package com.lannoren.android.module.work.notice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lannoren.android.repository.file.GlideService;

import java.util.List;

/**
 * 通知详情里的图片, 一行一张, 宽度铺满
 */
public class NoticeDetailImageAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> mUrls;

    public NoticeDetailImageAdapter(Context context, List<String> urls) {
        this.mContext = context;
        this.mUrls = urls;
    }

    @Override
    public int getCount() {
        return mUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return mUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever creates ImageViews, so any recycled view
        // is one.
        ImageView view = (ImageView) convertView;
        if (view == null) {
            view = new ImageView(mContext);
            // With adjustViewBounds, a MATCH_PARENT width and WRAP_CONTENT height, the height
            // follows the image's aspect ratio; AbsListView.LayoutParams is the type a list's
            // children take.
            view.setAdjustViewBounds(true);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Runs on reuse too, so a recycled view is pointed at its new position's URL.
        GlideService.with().load(view, mUrls.get(position));
        return view;
    }
}
