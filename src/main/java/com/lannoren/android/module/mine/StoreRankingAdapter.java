/*
 * Lists stores as ranked rows showing name, member count and monthly sales, with the rank taken
 * from the row position. In descending mode the first three rows get medal images and the rest a
 * number counting up from 4. Otherwise the number counts down so the last row is rank 1. The
 * adapter reads the list it was given directly, so changes to that list show once the caller
 * notifies the adapter.
 */
package com.lannoren.android.module.mine;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannoren.android.utilities.TextUtil;
import com.lannoren.ndb.android.R;

import java.util.List;

public class StoreRankingAdapter extends RecyclerView.Adapter<StoreRankingAdapter.ViewHolder> {

    private List<DTOOperatingStore> mData;

    //降序
    private boolean isDesc;

    /**
     * Changing the order does not rebind rows; rows already on screen keep their old rank until
     * the caller notifies the adapter.
     */
    public void setDesc(boolean desc) {
        isDesc = desc;
    }

    public StoreRankingAdapter(List<DTOOperatingStore> data) {
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_operating_statistics_order, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every branch sets the visibility of both views because recycled holders may still carry
        // the previous row's state.
        if(isDesc){
            if (position == 0) {
                holder.img_ranking.setImageResource(R.drawable.ranking_first);
                holder.img_ranking.setVisibility(View.VISIBLE);
                holder.tv_ranking.setVisibility(View.GONE);
            } else if (position == 1) {
                holder.img_ranking.setImageResource(R.drawable.ranking_second);
                holder.img_ranking.setVisibility(View.VISIBLE);
                holder.tv_ranking.setVisibility(View.GONE);
            } else if (position == 2) {
                holder.img_ranking.setImageResource(R.drawable.ranking_third);
                holder.img_ranking.setVisibility(View.VISIBLE);
                holder.tv_ranking.setVisibility(View.GONE);
            } else {
                // position + 1, so the fourth row shows 4.
                holder.tv_ranking.setText(String.valueOf(position+1));
                holder.img_ranking.setVisibility(View.GONE);
                holder.tv_ranking.setVisibility(View.VISIBLE);
            }
        }else{
            // Counts down from the list size: with 10 stores, position 0 shows 10 and position 9
            // shows 1.
            holder.tv_ranking.setText(String.valueOf(this.mData.size()-position));
            holder.img_ranking.setVisibility(View.GONE);
            holder.tv_ranking.setVisibility(View.VISIBLE);
        }
        DTOOperatingStore dtoStore=this.mData.get(position);
        holder.store_name.setText(dtoStore.getStoreName());
        holder.member_number.setText("会员总数: "+dtoStore.getFarmerTotal());
        // Monthly sales are converted to a double, formatted by TextUtil and shown after a ¥ sign.
        holder.month_sale_total.setText("¥"+ TextUtil.getDoubleFormat(Double.valueOf(dtoStore.getMonthTotalSales())));
    }

    @Override
    public int getItemCount() {
        return this.mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_ranking)
        ImageView img_ranking;
        @BindView(R.id.tv_ranking)
        TextView tv_ranking;
        @BindView(R.id.store_name)
        TextView store_name;
        @BindView(R.id.store_member_number)
        TextView member_number;
        @BindView(R.id.month_sale_total)
        TextView month_sale_total;
        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView, so a missing id fails here, when the
            // holder is created.
            ButterKnife.bind(this, itemView);
        }
    }
}
