/*
 * Lists the first-level crop varieties in a RecyclerView, styles each row from its isSelect flag
 * and forwards row clicks to an optional listener. The adapter only draws the selection and never
 * changes isSelect itself. To move the highlight, isSelect must be updated elsewhere and then
 * setData or notifyDataSetChanged called.
 */
package com.lannoren.library.member.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannoren.android.net.common.dto.DTOCropVariety;
import com.lannoren.library.prepayment.R;

import java.util.List;

/**
 * 一级菜单
 *
 */
public class OneLevelCropAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This list is public and assigned by reference. setData replaces it and refreshes, and a null
     * list gives zero rows.
     */
    public List<DTOCropVariety> cropVarieties;//一级菜单的数据

    public void setData(List<DTOCropVariety> cropVarieties) {
        this.cropVarieties = cropVarieties;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_one_level_crop_layout, parent, false);
        RecyclerView.ViewHolder holder = new OneHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OneHolder oneHolder = (OneHolder) holder;
        final DTOCropVariety dtoCropVariety = cropVarieties.get(position);
        oneHolder.nameView.setText(dtoCropVariety.getName());
        // Each branch sets all four view properties, because a recycled holder would otherwise
        // keep the other state. Selected rows show the marker on white with #333333 text. Other
        // rows show the split line on c_eeeeee with #666666 text.
        if (dtoCropVariety.isSelect()) {
            oneHolder.selectView.setVisibility(View.VISIBLE);
            oneHolder.splipLineView.setVisibility(View.GONE);
            oneHolder.nameView.setBackgroundColor(Color.WHITE);
            oneHolder.nameView.setTextColor(Color.parseColor("#333333"));
        } else {
            oneHolder.selectView.setVisibility(View.GONE);
            oneHolder.splipLineView.setVisibility(View.VISIBLE);
            oneHolder.nameView.setBackgroundResource(R.color.c_eeeeee);
            oneHolder.nameView.setTextColor(Color.parseColor("#666666"));
        }

        // The position is the one captured at bind time. If items move without a rebind, it can
        // differ from the item's current index.
        oneHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oneOnItemClickLineter != null) {
                    oneOnItemClickLineter.OneItemClick(dtoCropVariety, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cropVarieties == null ? 0 : cropVarieties.size();
    }

    private class OneHolder extends RecyclerView.ViewHolder {
        public View selectView;
        public TextView nameView;
        public View splipLineView;

        public OneHolder(View itemView) {
            super(itemView);
            selectView = itemView.findViewById(R.id.select_view);
            nameView = (TextView) itemView.findViewById(R.id.name_text);
            splipLineView = itemView.findViewById(R.id.splip_line);
        }
    }

    /**
     * Receives the clicked variety together with its bound position.
     */
    public interface OneOnItemClickLineter {
        public void OneItemClick(DTOCropVariety cropVariety, int position);
    }

    /**
     * Optional; while it is null, row clicks do nothing.
     */
    private OneOnItemClickLineter oneOnItemClickLineter;

    public void setOneOnItemClickLineter(OneOnItemClickLineter oneOnItemClickLineter) {
        this.oneOnItemClickLineter = oneOnItemClickLineter;
    }
}
