/*
 * Shows customers in a list, where each row has the name, the credit amount, the balance with a ¥
 * prefix and the integral count. Clicking a row normally opens the member detail screen. When
 * setFromStock(true) has been called, a click instead returns the customer id to a
 * MemberSearchActivity as its result and closes it. Rows are recycled through a ViewHolder kept in
 * the view tag.
 */
package com.lannoren.library.member.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoren.android.dto.DTOCustomer;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.android.utilities.Navigator;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.library.member.view.MemberMainDetailActivity;
import com.lannoren.library.member.view.MemberSearchActivity;
import com.lannoren.library.prepayment.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员列表
 *
 */
public class MemeberListAdapter extends BaseAdapter {
    /**
     * setDateSource replaces this by reference and then refreshes the list. Later changes to the
     * caller's list show only after another notifyDataSetChanged.
     */
    private List<DTOCustomer> dateSource = new ArrayList<>();
    private Context mContext;
    private boolean isFromStock = false;

    public MemeberListAdapter(Context context) {
        this.mContext = context;
    }

    public void setFromStock(boolean fromStock) {
        isFromStock = fromStock;
    }

    public void setDateSource(List<DTOCustomer> dateSource) {
        this.dateSource = dateSource;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports 0 rows whenever CollectionUtil.isValidate rejects the list.
        return CollectionUtil.isValidate(dateSource) ? dateSource.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already holds its ViewHolder in its tag. Only a new row inflates
        // member_item and looks up its views.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DTOCustomer customer = dateSource.get(position);
        holder.name.setText(customer.getCustomerNme());
        // All three colours are set on every bind, so a recycled row never keeps styling from an
        // earlier customer.
        holder.integration.setTextColor(Color.parseColor("#232323"));
        holder.credit.setTextColor(Color.parseColor("#232323"));
        holder.amount.setTextColor(Color.parseColor("#FC6A21"));
        // Credit is shown with two decimals through TextUtil.getDoubleFormat. The amount uses that
        // method's default format and gets a ¥ prefix.
        holder.credit.setText(TextUtil.getDoubleFormat(Double.valueOf(customer.getCreditAmount()), 2));
        holder.amount.setText(TextUtil.getConcatString("¥", TextUtil.getDoubleFormat(Double.valueOf(customer.getAmount()))));
        holder.integration.setText(TextUtil.getConcatString(String.valueOf(customer.getIntegration()), "积分"));
        // A fresh listener on every bind captures the current customer, so a recycled row never
        // reports the previous one.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFromStock) {
                    Bundle bundle = new Bundle();
                    bundle.putString("param_member_id", customer.getId());
                    Navigator.getInstance().intent(mContext, MemberMainDetailActivity.class, bundle);
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("data",
                            customer.getId());
                    intent.putExtras(bundle);
                    ((MemberSearchActivity) mContext).setResult(-1, intent);
                    ((MemberSearchActivity) mContext).finish();
                }

            }
        });
        return convertView;
    }


    public class ViewHolder {
        private TextView name;
        private TextView credit;
        private TextView integration;
        private TextView amount;
        private LinearLayout item;

        public ViewHolder(View itemView) {
            name = (TextView) itemView.findViewById(R.id.name);
            credit = (TextView) itemView.findViewById(R.id.credit);
            integration = (TextView) itemView.findViewById(R.id.integration);
            amount = (TextView) itemView.findViewById(R.id.amount);
            item = (LinearLayout) itemView.findViewById(R.id.item);
        }
    }
}
