/*
 * Renders notices as rows with title, release time, body, a send status and an optional thumbnail.
 * Long presses on the row and taps on its detail view are forwarded to a Callback as row
 * positions. The backing list is passed in the constructor and read on every bind and count.
 */
package com.lannoren.android.module.work.notice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannoren.android.module.work.notice.dto.DTONoticeListItem;
import com.lannoren.android.repository.file.GlideService;
import com.lannoren.android.utilities.ImageUtil;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.BitmapUtil;

import java.util.List;

public class NoticeListAdapter extends RecyclerView.Adapter<NoticeListAdapter.ViewHolder> {
    private Context mContext;
    private List<DTONoticeListItem> mData;
    private LayoutInflater mInflater;
    /**
     * Receives row events; it is null until setCallback, and events are dropped while it is null.
     */
    private Callback mCallback;

    public NoticeListAdapter(Context context, List<DTONoticeListItem> data) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        DTONoticeListItem item = mData.get(position);
        holder.noticeTitle.setText(item.getTitle());
        holder.noticeTime.setText(item.getReleaseTime());
        holder.noticeContent.setText(item.getMainBody());
        // A reSend value of 1 selects the first status label, and any other value selects the
        // second.
        holder.noticeStatus.setText(item.getReSend() == 1 ? "待发送" : "已发送");
        // imgUrl may hold several comma-separated paths, and only the first is considered; for
        // "a,b" only a is checked. It is loaded with the image head prefix only if ImageUtil
        // accepts it as an image.
        if(TextUtil.isValidate(item.getImgUrl())) {
            String[] imgList = item.getImgUrl().split(",");
            if(ImageUtil.isImg(imgList[0])) {
                holder.noticeImage.setVisibility(View.VISIBLE);
                GlideService.with().load(holder.noticeImage, BitmapUtil.getImageHead() + imgList[0]);
            } else {
                // The image is hidden in both other cases, so a recycled row does not keep an
                // earlier notice's picture.
                holder.noticeImage.setVisibility(View.GONE);
            }
        } else {
            holder.noticeImage.setVisibility(View.GONE);
        }
        holder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCallback != null) {
                    mCallback.goDetail(position);
                }
            }
        });
        holder.wrapView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(mCallback != null) {
                    mCallback.onItemLongClick(position);
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.notice_time)
        TextView noticeTime;
        @BindView(R.id.notice_title)
        TextView noticeTitle;
        @BindView(R.id.notice_content)
        TextView noticeContent;
        @BindView(R.id.notice_image)
        ImageView noticeImage;
        @BindView(R.id.notice_send_status)
        TextView noticeStatus;
        @BindView(R.id.warp)
        View wrapView;
        @BindView(R.id.view_detail)
        View detail;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onItemLongClick(int position);
        void goDetail(int position);
    }
}
