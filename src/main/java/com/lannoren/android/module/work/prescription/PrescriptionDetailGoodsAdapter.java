/*
 * Shows the goods of one prescription in a RecyclerView, one row per entry of the list given to
 * the constructor. onBindViewHolder fills the text fields from the item and builds the dosage
 * line. When the item's warning or usage text is not valid per TextUtil, it shows a fixed
 * placeholder instead. Each row can show or hide its usage explanation, and mExpanded records
 * which items are expanded, so that state survives row recycling and rebinding.
 */
package com.lannoren.android.module.work.prescription;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannoren.android.bean.ext.DTOPrescription;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.ndb.android.R;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class PrescriptionDetailGoodsAdapter extends RecyclerView.Adapter<PrescriptionDetailGoodsAdapter.ViewHolder> {
    private List<DTOPrescription.DTOPrescriptionGoods> mData;
    /**
     * Keyed by object identity, not equals, so two distinct goods objects with equal content
     * expand separately; the entries are item objects taken from mData.
     */
    private final Set<DTOPrescription.DTOPrescriptionGoods> mExpanded = Collections.newSetFromMap(
            new IdentityHashMap<DTOPrescription.DTOPrescriptionGoods, Boolean>());

    public PrescriptionDetailGoodsAdapter(List<DTOPrescription.DTOPrescriptionGoods> objects) {
        // The list is kept by reference, not copied, and binding and getItemCount read it
        // directly, so a change to it needs a notify call to show on screen.
        this.mData = objects;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate
                (R.layout.item_prescription_detail_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final DTOPrescription.DTOPrescriptionGoods item = mData.get(position);
        holder.goods_name.setText(item.getGoodsName());
        holder.goods_brand.setText(item.getGoodsBrand());
        holder.goods_price.setText("¥" + TextUtil.getDoubleFormat(item.getGoodsOutputSale()));
        holder.goods_speci.setText(item.getGoodsSpec());
        holder.goods_number.setText("x" + item.getGoodsNumber());
        // The dosage line is amount, unit, "/", then the use spec, with a fixed default spec when
        // the item's own is not valid; for example amount A, unit U and spec S give "AU/S".
        String goodsUseSpec = item.getGoodsUseSpc();
        if (!TextUtil.isValidate(goodsUseSpec)) {
            goodsUseSpec = "40斤水";
        }
        // When TextUtil.compareToZero reports the use number as zero, the amount comes from
        // item.parserGoodsSpecUsage instead.
        if (TextUtil.compareToZero(item.getGoodsUseNumber()) != 0) {
            holder.dosage.setText(item.getGoodsUseNumber() + "" + item.getGoodsUseUnit() +
                    "/" + goodsUseSpec);
        } else {
            holder.dosage.setText(item.parserGoodsSpecUsage() + "" +
                    item.getGoodsUseUnit() + "/" + goodsUseSpec);
        }
        if (TextUtil.isValidate(item.getGoodsUseForbidden())) {
            holder.warning.setText(item.getGoodsUseForbidden());
        } else {
            holder.warning.setText("无");
        }
        if (TextUtil.isValidate(item.getUseIntro())) {
            holder.use_explain.setText(item.getUseIntro());
        } else {
            holder.use_explain.setText("无");
        }
        // The old listener still holds the item this holder showed before recycling, so it is
        // removed first; otherwise setChecked below would add or remove that previous item in
        // mExpanded.
        holder.toggle.setOnCheckedChangeListener(null);
        boolean expanded = mExpanded.contains(item);
        holder.toggle.setChecked(expanded);
        holder.use_explain.setVisibility(expanded ? View.VISIBLE : View.GONE);
        // A tap anywhere on the layout flips the toggle, which fires the checked listener below,
        // so tapping the layout and tapping the toggle change visibility the same way.
        holder.useExplainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.toggle.setChecked(!holder.toggle.isChecked());
            }
        });
        // After binding, this is the only place that changes use_explain visibility: checked
        // shows it and unchecked removes it from layout. The state is remembered per item.
        holder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mExpanded.add(item);
                    holder.use_explain.setVisibility(View.VISIBLE);
                } else {
                    mExpanded.remove(item);
                    holder.use_explain.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the row views, filled by ButterKnife in the constructor from the annotated ids and
     * read by the adapter on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.goods_name)
        TextView goods_name;

        @BindView(R.id.goods_brand)
        TextView goods_brand;

        @BindView(R.id.goods_price)
        TextView goods_price;

        @BindView(R.id.goods_specification)
        TextView goods_speci;

        @BindView(R.id.goods_number)
        TextView goods_number;

        @BindView(R.id.use_explain)
        TextView use_explain;

        @BindView(R.id.dosage)
        TextView dosage;

        @BindView(R.id.warning)
        TextView warning;

        @BindView(R.id.toggle_use_explain)
        ToggleButton toggle;

        @BindView(R.id.use_explain_layout)
        View useExplainLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
