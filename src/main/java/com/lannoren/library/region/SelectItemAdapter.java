/*
 * Shows a list of Region entries as single-text rows inflated from item_select_item, writing each
 * entry's name into the row's TextView, and reports taps on that TextView to an optional listener
 * with the row's position. The list is kept by reference, so a caller that changes it in place and
 * then calls notifyDataSetChanged sees the new contents.
 */
package com.lannoren.library.region;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannoren.android.entity.Region;
import com.lannoren.library.prepayment.R;

import java.util.List;

/**
 * RecyclerView的适配器
 */

public class SelectItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<Region> mData;
    private  OnItemClickListener mOnItemClickListener;

    public SelectItemAdapter(List<Region> data){
        mData = data;
    }

    public SelectItemAdapter(){}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_item,parent,false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ItemHolder item = (ItemHolder) holder;
        item.textView.setText(mData.get(position).getName());
        // The listener is checked at bind time, so it must be set before rows are bound; rows
        // bound while it was null get no click handler.
        if(mOnItemClickListener != null){
            item.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not taken from the bind, so it
                    // stays correct if rows have shifted since.
                    mOnItemClickListener.onItemClick(((ItemHolder)holder).textView,holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    //item的点击事件接口
    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public static class ItemHolder extends RecyclerView.ViewHolder{

        final TextView textView;

        public ItemHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.item);
        }
    }
}
