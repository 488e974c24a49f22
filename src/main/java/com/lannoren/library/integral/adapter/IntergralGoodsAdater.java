/*
 * Recycler adapter for goods rows under point rules. As in the customer adapter, addData appends
 * and clearData empties without notifying the RecyclerView. Each row shows the name, the spec, the
 * brand (or a no-brand placeholder when the brand is empty) and a rule text whose form depends on
 * integrationType.
 */
package com.lannoren.library.integral.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannoren.library.integral.dto.DTOIntegralGoodsItem;
import com.lannoren.library.prepayment.R;

import java.util.ArrayList;
import java.util.List;

public class IntergralGoodsAdater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Grows across addData calls until clearData; positions passed to onBindViewHolder index it
     * directly.
     */
    private List<DTOIntegralGoodsItem> mDatas;

    public IntergralGoodsAdater() {
        mDatas = new ArrayList<>();
    }

    public void addData(List<DTOIntegralGoodsItem> list) {
        mDatas.addAll(list);
    }

    public void clearData() {
        mDatas.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_intergral_goods_layout, parent, false);
        return new GoodsHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        GoodsHolder goodsHolder = (GoodsHolder) holder;
        DTOIntegralGoodsItem item = mDatas.get(i);
        try {
            goodsHolder.cropNameText.setText(item.getGoodsName());
            goodsHolder.standardText.setText(item.getGoodsSpeci());
            String ruleStr = "";
            // Type "0" means amount-based: e.g. amount 10 and integration 1 give "10元=1积分". Any
            // other type, including null, takes the count branch.
            if ("0".equals(item.getIntegrationType())) {//按金额来算
                ruleStr = item.getAmount() + "元=" + item.getIntegration() + "积分";
            } else {//1 按数量算
                String goodsSpeci = item.getGoodsSpeci();
                // The unit is the piece after the first "/": spec "500g/bag" gives the unit "bag",
                // so variety number 2 and integration 5 show "2bag=5积分"; with "a/b/c", only "b" is
                // used.
                String[] split = goodsSpeci == null ? new String[0] : goodsSpeci.split("/");
                // A missing spec or a spec without "/" gives an empty unit.
                String s = split.length > 1 ? split[1] : "";
                ruleStr = item.getGoodsVarietyNum() + "" + s + "=" + item.getIntegration() + "积分";
            }
            goodsHolder.ruleText.setText(ruleStr);
            // TextUtils.isEmpty treats null and "" alike, so both show the placeholder.
            if (TextUtils.isEmpty(item.getGoodsBrand())){
                goodsHolder.productBrand.setText("暂无品牌");
            }else {
                goodsHolder.productBrand.setText(item.getGoodsBrand());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    private class GoodsHolder extends RecyclerView.ViewHolder {
        TextView cropNameText;
        TextView standardText;
        TextView ruleText;
        TextView productBrand;

        public GoodsHolder(View itemView) {
            super(itemView);
            cropNameText = (TextView) itemView.findViewById(R.id.product_crop_name);
            standardText = (TextView) itemView.findViewById(R.id.product_standard);
            ruleText = (TextView) itemView.findViewById(R.id.product_rule);
            productBrand = (TextView) itemView.findViewById(R.id.product_brand);
        }
    }
}
