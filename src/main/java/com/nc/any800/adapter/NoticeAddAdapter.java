/*
 * Shows a list of image URLs for a notice, where the special entry "notice_add_default_img" is
 * drawn as an add button instead of an image. getView binds each cell from imgList and forwards
 * taps to the NoticeAddAdapterListener. The add icon reports addImg and the delete badge reports
 * delete, both with the cell's position. The caller owns imgList and must change it and refresh
 * the adapter itself.
 */
package com.nc.any800.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lannoren.android.repository.file.GlideService;
import com.lannoren.ndb.android.R;

import java.util.List;

public class NoticeAddAdapter extends BaseAdapter {

    private Context context;
    private NoticeAddAdapterListener listener;
    /**
     * Kept by reference from the constructor, and getCount and getView read it directly, so edits
     * made by the caller show once the adapter is refreshed.
     */
    List<String> imgList;

    public NoticeAddAdapter(Context context, List<String> imgList, NoticeAddAdapterListener listener) {
        this.context = context;
        this.imgList = imgList;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public Object getItem(int position) {
        return imgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Whether a cell is the placeholder or an image is decided by this value, not by its
        // position.
        String url = imgList.get(position);
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notice_img_add,null);
            holder = new ViewHolder();
            holder.iv_add_show = (ImageView) convertView.findViewById(R.id.iv_add_show);
            holder.iv_add_del = (ImageView) convertView.findViewById(R.id.iv_add_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(url.equals("notice_add_default_img")) {
            // Once the list holds seven entries, the placeholder cell hides both icons, so no add
            // tap is possible; with fewer entries it shows the add drawable.
            if(imgList.size() != 7) {
                holder.iv_add_show.setVisibility(View.VISIBLE);
                holder.iv_add_show.setImageResource(R.drawable.notice_add_image);
                holder.iv_add_del.setVisibility(View.GONE);
                holder.iv_add_show.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.addImg(position);
                    }
                });
            } else {
                holder.iv_add_show.setVisibility(View.GONE);
                holder.iv_add_del.setVisibility(View.GONE);
            }
        } else {
            holder.iv_add_show.setVisibility(View.VISIBLE);
            // GlideService loads the URL into the reused ImageView, replacing whatever a recycled
            // cell showed before.
            GlideService.with().load(holder.iv_add_show, url);
            holder.iv_add_del.setVisibility(View.VISIBLE);
        }

        // Set on every cell, including the placeholder, whose delete icon is GONE and so cannot be
        // tapped. Position is final, so the callback reports the cell bound in this call.
        holder.iv_add_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.delete(position);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        ImageView iv_add_show, iv_add_del;
    }

    public interface NoticeAddAdapterListener {
        void addImg(int position);

        void delete(int position);
    }
}
