/*
 * Shows a list of strings in a RecyclerView, with one blank header row before them and one blank
 * footer row after, both inflated from the same layout. Every position is offset by one. With
 * three strings there are five rows: position 0 is the header, 1 to 3 show mData[0] to mData[2],
 * and 4 is the footer. Clicks report positions in that offset form, so callers subtract one.
 */
package com.lannoren.android.widget.selectitem;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannoren.ndb.android.R;

import java.util.List;

public class SelectItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * Held exactly as passed to the constructor, not copied.
     */
    private List<String> mData;
    private OnItemClickListener mOnItemClickListener;

    public SelectItemAdapter(List<String> data) {
        mData = data;
    }

    public SelectItemAdapter() {

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only item rows get an ItemHolder. The header and footer types share HeaderFooterHolder,
        // and onBindViewHolder binds nothing into them.
        return viewType == TYPE_ITEM ?
                new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_item, parent, false)) :
                new HeaderFooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_header_footer, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            final ItemHolder itemHolder = (ItemHolder) holder;
            // position - 1 skips the header row.
            itemHolder.textView.setText(mData.get(position - 1));
            // 如果设置了监听器，则进行监听
            if (mOnItemClickListener != null) {
                // A listener is attached only if one was set before this row was bound. A listener
                // set later reaches only rows bound after that.
                itemHolder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at click time, so it follows rows that have
                        // moved since binding.
                        mOnItemClickListener.onItemClick(itemHolder.textView, holder.getAdapterPosition());
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested first. The count is always at least two, so the header and footer
        // never coincide; with an empty list, position 0 is the header and 1 is the footer.
        return position == 0 ? TYPE_HEADER : position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // 数据项加上头部和尾部
        return mData.size() + 2;
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {

        final TextView textView;

        public ItemHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.item);
        }
    }

    public static class HeaderFooterHolder extends RecyclerView.ViewHolder {

        public HeaderFooterHolder(View itemView) {
            super(itemView);
        }
    }
}
