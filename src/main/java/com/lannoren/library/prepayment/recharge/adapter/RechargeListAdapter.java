/*
 * Feeds a sticky-header list of prepayment recharge records, where each row shows the recharge
 * source and the amount. Rows whose insert time parses to the same yyyy-MM-dd day share one
 * header, and that header shows a row's insert time. setList swaps in the caller's list and calls
 * notifyDataSetChanged. From then on getCount, getView, getHeaderView and getHeaderId all read
 * that same list by position, and row and header views are reused through holder objects stored as
 * view tags.
 */
package com.lannoren.library.prepayment.recharge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoren.android.core.AttachListAdapterDataListener;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.library.prepayment.R;
import com.lannoren.library.prepayment.dto.DTORecharge;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stickylistheader.StickyListHeadersAdapter;

/**
 * 预付款充值明细
 */
public class RechargeListAdapter extends BaseAdapter implements AttachListAdapterDataListener<DTORecharge>, StickyListHeadersAdapter {

    /**
     * Starts empty, so the list reports zero rows until setList is called; setList replaces it
     * with the caller's list object itself.
     */
    private List<DTORecharge> mList = new ArrayList<>();
    private Context mContext;

    /**
     * Scratch field that each getView call overwrites with the current row's source, so it only
     * ever holds the last bound row's value.
     */
    private String type;
    private final String DATA_FROM_APP = "app";
    private final String DATA_FROM_POS = "pos";

    public RechargeListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when rows are inserted or removed by a new
        // setList.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A null convertView means there is no recycled row: inflate item_recharge and cache its
        // TextViews in a holder tag so reused rows skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_recharge, null);
            vh = new ViewHolder();
            vh.type = (TextView) convertView.findViewById(R.id.type);
            vh.amount = (TextView) convertView.findViewById(R.id.amount);
            vh.deviceId = (TextView) convertView.findViewById(R.id.device_Id);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        DTORecharge recharge = mList.get(position);
        type = recharge.getDatafrom();
        // Only an exact pos match gives the POS label, and any other source value falls to the
        // phone label.
        if (type.equals(DATA_FROM_POS)) {
            vh.type.setText("POS机充值");
        } else {
            vh.type.setText("手机充值");
        }

        // Color and text are set on every bind because a recycled row keeps whatever the previous
        // row left in it.
        vh.amount.setTextColor(mContext.getResources().getColor(R.color.orange1));
        // prepay is a string parsed to a double, formatted by TextUtil.getDoubleFormat, then
        // prefixed with the yuan sign and a space.
        vh.amount.setText("¥ " + TextUtil.getDoubleFormat(Double.valueOf(recharge.getPrepay())));
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_prepayment_group,
                    null);
            vh = new HeaderViewHolder();
            vh.time = (TextView) convertView.findViewById(R.id.group_name);
            convertView.setTag(vh);
        } else {
            vh = (HeaderViewHolder) convertView.getTag();
        }

        // The header shows the row's full insert time string as-is, not cut down to the day used
        // for grouping.
        DTORecharge recharge = mList.get(position);

        vh.time.setText(recharge.getInsertTime());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // SimpleDateFormat.parse reads only the leading yyyy-MM-dd and ignores trailing text, so
        // two insert times on the same day with different clock parts map to the same midnight
        // millis in the default time zone. If parsing throws, the id stays 0 and all such rows
        // group under one header.
        String tsStr = mList.get(position).getInsertTime();
        long currentTime = 0;
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(tsStr);
            currentTime = date.getTime();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        //用记录日期作为 header id，同一天的item共用同一个 header
        return currentTime;
    }

    /**
     * 充值记录Item
     */
    static class ViewHolder {
        TextView type;
        TextView amount;
        TextView deviceId;
    }

    /**
     * 充值记录分组Item
     */
    static class HeaderViewHolder {
        TextView time;
    }

    /**
     * 设置数据
     */
    @Override
    public void setList(final List<DTORecharge> mList) {
        // The caller's list is kept as-is, so later edits to it only show after another
        // notifyDataSetChanged.
        this.mList = mList;
        notifyDataSetChanged();
    }
}
