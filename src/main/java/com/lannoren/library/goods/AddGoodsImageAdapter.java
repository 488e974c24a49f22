/*
 * Shows a list of image addresses as fixed-size square tiles; any entry equal to the placeholder
 * string becomes an add tile. Clicks go to the Callback: the add tile calls clickAddBtn, and any
 * other tile reports its current position to clickDelete. The caller owns the list and is
 * responsible for changing it and notifying the adapter.
 */
package com.lannoren.library.goods;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lannoren.android.repository.file.GlideService;

import java.util.List;

/**
 * 商品图片：已上传的图片（点按删除），最后一格是添加按钮（地址为 default_add_image_icon 的占位项）。
 */
public class AddGoodsImageAdapter extends RecyclerView.Adapter<AddGoodsImageAdapter.Holder> {

    private static final String ADD_PLACEHOLDER = "default_add_image_icon";

    public interface Callback {
        void clickAddBtn();

        void clickDelete(int position);
    }

    private Context mContext;
    private List<String> mImageUrls;
    private Callback mCallback;

    public AddGoodsImageAdapter(Context context, List<String> imageUrls) {
        mContext = context;
        mImageUrls = imageUrls;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(mContext);
        // Converts 72 density-independent pixels to pixels; for example, density 2.0 gives 144 px.
        int size = (int) (72 * mContext.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new FrameLayout.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // The add tile is chosen entry by entry, so it appears last only if the caller keeps the
        // placeholder at the end of the list.
        final boolean isAdd = ADD_PLACEHOLDER.equals(mImageUrls.get(position));
        if (isAdd) {
            holder.image.setImageResource(android.R.drawable.ic_input_add);
        } else {
            GlideService.with().load(holder.image, mImageUrls.get(position));
        }
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, clicks are ignored.
                if (mCallback == null) {
                    return;
                }
                if (isAdd) {
                    mCallback.clickAddBtn();
                } else {
                    // getAdapterPosition is read at click time rather than using the bound
                    // position, so earlier removals without a rebind do not shift the index
                    // reported.
                    mCallback.clickDelete(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mImageUrls == null ? 0 : mImageUrls.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView image;

        Holder(View view) {
            super(view);
            image = (ImageView) view;
        }
    }
}
