/*
 * Shows recharge rules in a RecyclerView and tracks one selected rule. The first line of each row
 * depends on the rule kind: SMS rules show a message count and other rules show the amount. The
 * second line always shows the price. The selection lives in mSelectedPos, set either by the host
 * through setmSelectedPos or by a tap. Every change rebinds all rows, so only the row at that
 * index is marked selected.
 */
package com.lannoren.android.module.recharge;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannoren.android.bean.ext.integration.RechargeRuleInterface;
import com.lannoren.android.paylibrary.RechargeEnum;
import com.lannoren.android.utilities.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值规则宫格：短信显示条数和金额，其它显示金额；选中的一项高亮。
 */
public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Never null, because setDatas replaces null with an empty list; that is why getItemCount
     * needs no null check.
     */
    private List<RechargeRuleInterface> mDatas = new ArrayList<>();
    /**
     * -1 means no selection; no row position equals it, so no row is marked.
     */
    private int mSelectedPos = -1;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Returns the adapter's own list. Changes made through it need a notify call before they show.
     */
    public List<RechargeRuleInterface> getDatas() {
        return mDatas;
    }

    /**
     * mSelectedPos is not reset here, so the same index stays selected in the new list.
     */
    public void setDatas(List<RechargeRuleInterface> datas) {
        mDatas = datas == null ? new ArrayList<RechargeRuleInterface>() : datas;
        notifyDataSetChanged();
    }

    public void setmSelectedPos(int selectedPos) {
        mSelectedPos = selectedPos;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        RechargeRuleInterface rule = mDatas.get(position);
        // Example: an SMS rule with 500 messages shows "500条".
        if (rule.getRechargeEnum() == RechargeEnum.SMS) {
            holder.title.setText(rule.getSmsNumber() + "条");
        } else {
            // A non-SMS rule, for example one with amount 100, shows TextUtil.getDoubleFormat(100)
            // followed by 元.
            holder.title.setText(TextUtil.getDoubleFormat(rule.getAmount()) + "元");
        }
        holder.amount.setText("¥" + TextUtil.getDoubleFormat(rule.getAmount()));
        // Set on every bind because a recycled row keeps the selected state of the row it showed
        // before.
        holder.itemView.setSelected(position == mSelectedPos);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time. One notifyDataSetChanged both clears the old
                // selection and marks the new one, and only then does the listener get the new
                // index.
                mSelectedPos = holder.getAdapterPosition();
                notifyDataSetChanged();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mSelectedPos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView title;
        TextView amount;

        Holder(View view) {
            super(view);
            title = (TextView) view.findViewById(android.R.id.text1);
            amount = (TextView) view.findViewById(android.R.id.text2);
        }
    }
}
