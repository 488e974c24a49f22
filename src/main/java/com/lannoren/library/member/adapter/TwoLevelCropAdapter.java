/*
 * Shows a list of crop varieties as rows of names in a RecyclerView and passes a tapped row's
 * variety to a registered listener. setData replaces the list and redraws every row. getItemCount
 * treats a null list as empty, so the adapter can be attached before any data arrives. The
 * listener is read at tap time, so it may be set before or after rows are bound.
 */
package com.lannoren.library.member.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannoren.android.net.common.dto.DTOCropVariety;
import com.lannoren.library.prepayment.R;

import java.util.List;

public class TwoLevelCropAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<DTOCropVariety> cropVarieties;
    private TwoOnItemClickLineter twoOnItemClickLineter;

    /**
     * Keeps the caller's list reference rather than a copy, then calls notifyDataSetChanged so
     * every visible row is rebound.
     */
    public void setData(List<DTOCropVariety> cropVarieties) {
        this.cropVarieties = cropVarieties;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        LayoutInflater inflater = LayoutInflater
                .from(parent.getContext());
        View view = inflater.inflate(
                R.layout.item_two_level_crop_layout, parent, false);
        return new TwoHodler(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TwoHodler twoHodler = (TwoHodler) holder;
        final DTOCropVariety dtoCropVariety = cropVarieties.get(position);

        twoHodler.nameText.setText(dtoCropVariety.getName());
        // A new listener is created on each bind and captures this position's variety, so a
        // recycled row always reports the item it currently shows.
        twoHodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until setTwoOnItemClickLineter has supplied a listener.
                if (twoOnItemClickLineter != null) {
                    twoOnItemClickLineter.TwoItemClick(dtoCropVariety);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return cropVarieties == null ? 0 : cropVarieties.size();
    }


    /**
     * Looks up name_text once per inflated row, so binding does not search the view tree again.
     */
    private class TwoHodler extends RecyclerView.ViewHolder {

        public TextView nameText;

        public TwoHodler(View itemView) {
            super(itemView);
            nameText = (TextView) itemView
                    .findViewById(R.id.name_text);
        }

    }

    public void setTwoOnItemClickLineter(TwoOnItemClickLineter twoOnItemClickLineter) {
        this.twoOnItemClickLineter = twoOnItemClickLineter;

    }

    public interface TwoOnItemClickLineter {
        void TwoItemClick(DTOCropVariety dtoCropVariety);
    }

}
