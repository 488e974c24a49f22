/*
 * Recycler adapter for customer rows. It owns an internal list that addData appends to and
 * clearData empties, and neither method notifies the RecyclerView, so callers follow them with
 * notifyDataSetChanged, as IntegralCustomerActivity does. Each row shows the name, the amount with
 * two decimals, the crop name, and a check mark for customers taking part in point rules.
 */
package com.lannoren.library.integral.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.library.integral.dto.DTOIntegralCustomerItem;
import com.lannoren.library.prepayment.R;

import java.util.ArrayList;
import java.util.List;

public class IntergralCustomerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DTOIntegralCustomerItem> mDatas;

    public IntergralCustomerAdapter() {
        mDatas = new ArrayList<>();
    }

    public void addData(List<DTOIntegralCustomerItem> list) {
        mDatas.addAll(list);
    }

    public void clearData() {
        mDatas.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_integral_rule_customer_layout, parent, false);
        return new CustomerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        DTOIntegralCustomerItem dto = mDatas.get(i);
        CustomerViewHolder customerViewHolder = (CustomerViewHolder) holder;
        try {
            customerViewHolder.vipNameText.setText(dto.getCustomerName());
            // For example, an amount of 12.5 shows as ¥12.50; %.2f uses the default locale's
            // decimal mark.
            customerViewHolder.priceText.setText("交易金额:¥" + String.format("%.2f", dto.getAmount()));
            customerViewHolder.cropText.setText(dto.getCropName());
            // Visibility is set in both branches because holders are reused. INVISIBLE rather than
            // GONE keeps the icon's space, so the rows stay aligned.
            if (dto.isParticipateIntegralRules()) {//被勾选了
                customerViewHolder.checkImage.setVisibility(View.VISIBLE);
                customerViewHolder.checkImage.setImageResource(R.drawable.checkbox_selected);
            } else {
                customerViewHolder.checkImage.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    private class CustomerViewHolder extends RecyclerView.ViewHolder {

        ImageView checkImage;
        TextView vipNameText;
        TextView priceText;
        TextView cropText;

        public CustomerViewHolder(View itemView) {
            super(itemView);
            checkImage = (ImageView) itemView.findViewById(R.id.item_object_check);
            vipNameText = (TextView) itemView.findViewById(R.id.item_object_name);
            priceText = (TextView) itemView.findViewById(R.id.item_object_price);
            cropText = (TextView) itemView.findViewById(R.id.item_object_crop);
        }
    }
}
