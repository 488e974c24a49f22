/*
 * Recycler adapter for point-rule rows. Unlike the customer and goods adapters, addData replaces
 * the whole list and calls notifyDataSetChanged itself, so each call shows only the latest rules.
 * Each row shows the category name, the money per point, the minimum trigger amount and the
 * second-level category name.
 */
package com.lannoren.library.integral.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannoren.library.integral.dto.DTOIntegralRuleItem;
import com.lannoren.library.prepayment.R;

import java.util.ArrayList;
import java.util.List;

public class IntergralRuleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is package-private, so classes in this package can reach it directly; changes made
     * that way are not notified.
     */
    List<DTOIntegralRuleItem> mList;

    public IntergralRuleListAdapter() {
        mList = new ArrayList<>();
    }

    public void addData(List<DTOIntegralRuleItem> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_integral_rule_view, parent, false);
        return new RuleHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        RuleHolder ruleHolder = (RuleHolder) holder;
        DTOIntegralRuleItem dto = mList.get(i);
        try {
            ruleHolder.categoryText.setText(dto.getGoodsCategoryName());
            //换算公式
            double priceRate = dto.getAmount() / dto.getIntegration();
            ruleHolder.priceText.setText(String.format("%.2f", priceRate) + "元");
            // The trigger value is shown as given, e.g. 100 shows "最低金额≥100元".
            ruleHolder.conditionText.setText("最低金额≥" + dto.getIntegrationRulesTrigger() + "元");
            ruleHolder.productText.setText(dto.getGoodsCategory2name());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class RuleHolder extends RecyclerView.ViewHolder {
        TextView categoryText;
        TextView priceText;
        TextView conditionText;
        TextView productText;

        public RuleHolder(View itemView) {
            super(itemView);
            categoryText = (TextView) itemView.findViewById(R.id.item_integral_rule_category);
            priceText = (TextView) itemView.findViewById(R.id.item_integral_rule_price);
            conditionText = (TextView) itemView.findViewById(R.id.item_integral_rule_condition);
            productText = (TextView) itemView.findViewById(R.id.item_integral_rule_product);
        }
    }
}
