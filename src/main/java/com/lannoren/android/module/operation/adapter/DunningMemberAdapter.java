/*
 * Shows credit members in checkable rows and reports each tap through Callback with the row
 * position and the new checked state. The check mark set on bind comes from
 * MemberInfo.isSelected(), but a tap only toggles the view. The callback owner must therefore
 * update the member's selection, or the mark reverts on the next bind.
 */
package com.lannoren.android.module.operation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.lannoren.android.bean.ext.DTODummingMembers;

import java.util.List;

/**
 * 赊账会员列表：勾选要催款的会员，勾选变化经 Callback 告知页面。
 */
public class DunningMemberAdapter extends RecyclerView.Adapter<DunningMemberAdapter.Holder> {

    public interface Callback {
        void onSelected(int pos, boolean isSelected);
    }

    private Context mContext;
    private List<DTODummingMembers.MemberInfo> mData;
    private Callback mCallback;

    public DunningMemberAdapter(Context context, List<DTODummingMembers.MemberInfo> data) {
        mContext = context;
        mData = data;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setData(List<DTODummingMembers.MemberInfo> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        DTODummingMembers.MemberInfo info = mData.get(position);
        // A member named A with phone 123 and credit 12.5 gives "A  123  赊账12.50元". %.2f needs a
        // float or double credit amount and formats with the default locale.
        holder.text.setText(String.format("%s  %s  赊账%.2f元", info.getCustomerName(), info.getCustomerPhone(), info.getCreditAmount()));
        holder.text.setChecked(info.isSelected());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles before calling back, so the reported state is the one now shown.
                holder.text.toggle();
                if (mCallback != null) {
                    // The position is read at tap time and may be NO_POSITION while the list is
                    // updating.
                    mCallback.onSelected(holder.getAdapterPosition(), holder.text.isChecked());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        CheckedTextView text;

        Holder(View view) {
            super(view);
            text = (CheckedTextView) view.findViewById(android.R.id.text1);
        }
    }
}
