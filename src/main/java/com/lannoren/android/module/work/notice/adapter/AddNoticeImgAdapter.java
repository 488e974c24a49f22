/*
 * Shows notice image URLs in a grid with a delete mark on each image, plus an add button wherever
 * the list holds the ADD_ITEM entry. The caller owns the list and keeps that entry in it. Add and
 * delete taps go to Callback, which changes the list, while the adapter only draws it. The add
 * button hides once the list has 7 entries, that is 6 images plus the add entry.
 */
package com.lannoren.android.module.work.notice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannoren.android.repository.file.GlideService;
import com.lannoren.ndb.android.R;

import java.util.List;

/**
 * 发布通知的图片格子; 最后一项 "notice_add_default_img" 是添加按钮, 已有 6 张图时不再显示
 */
public class AddNoticeImgAdapter extends RecyclerView.Adapter<AddNoticeImgAdapter.ViewHolder> {
    /**
     * Entries are compared with this by value, so an image URL equal to this string would be drawn
     * as the add button.
     */
    private static final String ADD_ITEM = "notice_add_default_img";
    private final Context mContext;
    private final List<String> mImages;
    private Callback mCallback;

    public AddNoticeImgAdapter(Context context, List<String> images) {
        this.mContext = context;
        this.mImages = images;
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the adapter's stored context rather than the parent's.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_notice_img_add, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        String url = mImages.get(position);
        if (ADD_ITEM.equals(url)) {
            // Hidden on the add button and shown again below for image rows, because holders are
            // reused between the two kinds.
            holder.del.setVisibility(View.GONE);
            // For example, 5 images plus the add entry make 6 entries and the button shows; 6
            // images make 7 and it hides.
            holder.show.setVisibility(mImages.size() != 7 ? View.VISIBLE : View.GONE);
            holder.show.setImageResource(R.drawable.notice_add_image);
            holder.show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.clickAddBtn();
                    }
                }
            });
        } else {
            holder.show.setVisibility(View.VISIBLE);
            // The old listener is removed because a recycled holder may last have been the add
            // button.
            holder.show.setOnClickListener(null);
            GlideService.with().load(holder.show, url);
            holder.del.setVisibility(View.VISIBLE);
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        // The position is read at click time, so earlier deletions do not shift
                        // which image is reported; it can be NO_POSITION while the row is being
                        // removed.
                        mCallback.clickDelete(holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mImages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView show;
        final ImageView del;

        ViewHolder(View itemView) {
            super(itemView);
            show = (ImageView) itemView.findViewById(R.id.iv_add_show);
            del = (ImageView) itemView.findViewById(R.id.iv_add_del);
        }
    }

    public interface Callback {
        void clickAddBtn();

        void clickDelete(int position);
    }
}
