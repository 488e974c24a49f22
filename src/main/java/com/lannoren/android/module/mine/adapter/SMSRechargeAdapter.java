/*
 * Lists SMS recharge packages in a RecyclerView, one two-line row per SMSConfig, and passes row
 * taps to an optional OnItemClickListener. The adapter holds the list passed in by reference and
 * never changes it.
 */
package com.lannoren.android.module.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannoren.android.bean.ext.DTOStoreSMS;

import java.util.List;

/**
 * 短信充值套餐：条数和价格。
 */
public class SMSRechargeAdapter extends RecyclerView.Adapter<SMSRechargeAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context mContext;
    private List<DTOStoreSMS.SMSConfig> mData;
    private OnItemClickListener mOnItemClickListener;

    public SMSRechargeAdapter(Context context, List<DTOStoreSMS.SMSConfig> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        DTOStoreSMS.SMSConfig config = mData.get(position);
        // text1 shows the count's string form followed by 条, and text2 shows the amount's string
        // form followed by 元.
        holder.number.setText(config.getSmsNumber() + "条");
        holder.amount.setText(config.getSmsAmount() + "元");
        // A new listener is set on every bind, replacing the one left from the holder's previous
        // row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at tap time, not captured at bind time, so it stays
                    // right after items move. It can be RecyclerView.NO_POSITION while the adapter
                    // is updating.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return mData == null ? 0 : mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView number;
        TextView amount;

        Holder(View view) {
            super(view);
            number = (TextView) view.findViewById(android.R.id.text1);
            amount = (TextView) view.findViewById(android.R.id.text2);
        }
    }
}
