/*
 * Shows a ranked list of TradeMemberBean entries in a RecyclerView using the common_list_item
 * layout. The first three positions get medal images, and later ones show their 1-based rank
 * number. Each row's value is either a trade count or a trade amount, depending on the count.
 * refreDate replaces the data and addData appends, and the caller must notify the adapter after
 * either.
 */
package com.lannoren.android.module.work.analysis.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.android.module.work.analysis.model.TradeMemberBean;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.ndb.android.R;

import java.util.ArrayList;
import java.util.List;

public class CommonRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-private, created once and only modified in place, so it is never null.
     */
    List<TradeMemberBean> mData = new ArrayList<>();

    /**
     * Replaces the contents in place. Neither this method nor addData calls a notify method, so
     * the caller must call one for the RecyclerView to redraw.
     */
    public void refreDate(List<TradeMemberBean> data) {
        mData.clear();
        mData.addAll(data);
    }

    public void addData(List<TradeMemberBean> data) {
        // An empty list is skipped; a null list would throw on size().
        if (mData != null && data.size() > 0) {
            mData.addAll(data);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_list_item, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        TradeMemberBean tradeMemberBean = mData.get(position);
        // Rank display: positions 0, 1 and 2 show the first, second and third medal images, and
        // any later position shows position + 1, so position 3 shows "4". Every branch sets both
        // views, because holders are reused across positions.
        if (position == 0) {
            viewHolder.headTextView.setVisibility(View.GONE);
            viewHolder.headerImage.setVisibility(View.VISIBLE);
            viewHolder.headerImage.setImageResource(R.drawable.ranking_first);
        } else if (position == 1) {
            viewHolder.headTextView.setVisibility(View.GONE);
            viewHolder.headerImage.setVisibility(View.VISIBLE);
            viewHolder.headerImage.setImageResource(R.drawable.ranking_second);
        } else if (position == 2) {
            viewHolder.headTextView.setVisibility(View.GONE);
            viewHolder.headerImage.setVisibility(View.VISIBLE);
            viewHolder.headerImage.setImageResource(R.drawable.ranking_third);
        } else {
            viewHolder.headTextView.setVisibility(View.VISIBLE);
            viewHolder.headerImage.setVisibility(View.GONE);
            viewHolder.headTextView.setText(String.valueOf(position + 1));
        }
        viewHolder.nameText.setText(tradeMemberBean.getName());
        // When a crop is present, the right text is crop, two spaces, area and unit, so crop "A",
        // area "5" and unit "x" give "A  5x". Otherwise it is cleared, so a reused holder shows
        // nothing stale.
        if (TextUtil.isValidate(tradeMemberBean.getCrop())) {
            StringBuffer stringBuffer=new StringBuffer();
            StringBuffer append = stringBuffer.append(tradeMemberBean.getCrop() + "  " + tradeMemberBean.getArea() + tradeMemberBean.getAreaUnit());
            viewHolder.rightText.setText(append.toString());
        }else{
            viewHolder.rightText.setText("");
        }
         // A positive trade count wins, so 3 shows "3次". A count of zero or less shows the trade
         // amount instead, with a "¥" prefix and formatted by TextUtil.getDisplayedDouleOfString.
         if(tradeMemberBean.getTradeNum()>0){
            viewHolder.descContentText.setText(String.format("%s次",tradeMemberBean.getTradeNum()));
        }else{
            viewHolder.descContentText.setText("¥"+ TextUtil.getDisplayedDouleOfString(tradeMemberBean.getTradeAmount()));
        }
        // The VIP badge shows only when getVip() is exactly 1.
        if(tradeMemberBean.getVip()==1){
            viewHolder.vipImage.setVisibility(View.VISIBLE);
        }else{
            viewHolder.vipImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        TextView descTitleText;
        /**
         * Shows the rank number for positions from the fourth onward; it is hidden for the three
         * medal positions.
         */
        TextView headTextView;
        TextView descContentText;
        TextView rightText;
        TextView nameText;
        ImageView headerImage;
        ImageView vipImage;

        public ViewHolder(View itemView) {
            super(itemView);
            descTitleText = (TextView) itemView.findViewById(R.id.discTitleText);
            headTextView = (TextView) itemView.findViewById(R.id.headTextView);
            descContentText = (TextView) itemView.findViewById(R.id.discContentText);
            rightText = (TextView) itemView.findViewById(R.id.rightText);
            nameText = (TextView) itemView.findViewById(R.id.nameText);
            headerImage = (ImageView) itemView.findViewById(R.id.headerImage);
            vipImage = (ImageView) itemView.findViewById(R.id.vipImage);
        }
    }
}
