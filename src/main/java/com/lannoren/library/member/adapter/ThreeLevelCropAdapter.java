/*
 * Lists store crop categories in a RecyclerView and passes the tapped category to an optional
 * listener. The adapter keeps its own list. setData swaps in a copy of the given items and addData
 * appends one item; each is followed by a full refresh.
 */
package com.lannoren.library.member.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannoren.android.dto.DTOStoreCropcategory;
import com.lannoren.library.prepayment.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc: 门店品类
  * </pre>
 */

public class ThreeLevelCropAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter owns this list. setData copies into it with clear and addAll, so later edits to
     * the caller's list do not show. A null argument makes addAll throw NullPointerException.
     */
    public List<DTOStoreCropcategory> storeCropcategories = new ArrayList<>();

    public void setData(List<DTOStoreCropcategory> data) {
        this.storeCropcategories.clear();
        this.storeCropcategories.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(DTOStoreCropcategory dtoStoreCropcategory) {
        this.storeCropcategories.add(dtoStoreCropcategory);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_three_level_crop_layout, parent, false);
        RecyclerView.ViewHolder holder = new ThreeHodler(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThreeHodler twoHodler = (ThreeHodler) holder;
        final DTOStoreCropcategory dtoStoreCropcategory = storeCropcategories.get(position);
        twoHodler.nameText.setText(dtoStoreCropcategory.getName());
        // The listener receives the category captured at bind time, not its position. With no
        // listener set, the click does nothing.
        twoHodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (threeOnItemClickLineter != null) {
                    threeOnItemClickLineter.threeItemClick(dtoStoreCropcategory);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return storeCropcategories == null ? 0 : storeCropcategories.size();
    }


    private class ThreeHodler extends RecyclerView.ViewHolder {
        public TextView nameText;

        public ThreeHodler(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
        }
    }

    public interface ThreeOnItemClickLineter {
        public void threeItemClick(DTOStoreCropcategory storeCropcategory);
    }

    private ThreeOnItemClickLineter threeOnItemClickLineter;

    /**
     * Registers the listener that row clicks report to; passing null stops the callbacks.
     */
    public void setTwoOnItemClickLineter(ThreeOnItemClickLineter threeOnItemClickLineter) {
        this.threeOnItemClickLineter = threeOnItemClickLineter;
    }
}
