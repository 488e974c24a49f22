/*
 * Renders purchase orders as list rows grouped under date headings. It reads from the list
 * instance it was given, so the owner's changes appear after notifyDataSetChanged. Rows are
 * recycled through a ViewHolder kept in each row's tag. A row shows its date heading when it is
 * the first row or its date differs from the previous row's; otherwise the heading is hidden and a
 * divider is shown.
 */
package com.lannoren.android.module.work.purchase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannoren.ndb.android.R;

import java.util.List;

public class PurchaseOrderManagementAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<DTOPurchaseOrderManagementItem> mData;


    public PurchaseOrderManagementAdapter(Context context, List<DTOPurchaseOrderManagementItem> list) {
        this.mContext = context;
        this.mData = list;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public DTOPurchaseOrderManagementItem getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // New rows are inflated against the parent without being attached and keep their holder in
        // the tag, while recycled rows reuse theirs. Because of this, each visibility and text
        // below must be set on every branch, or a recycled row keeps stale state.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_purchase_management_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DTOPurchaseOrderManagementItem item = getItem(position);

        if(position == 0){
            holder.date.setVisibility(View.VISIBLE);
            holder.date.setText(item.getDate());
            holder.divider.setVisibility(View.GONE);
        }else{
            // For example, dates D1, D1, D2 give row 0 the D1 heading, row 1 only a divider, and
            // row 2 the D2 heading.
            DTOPurchaseOrderManagementItem cancelItem = getItem(position - 1);
            if(cancelItem.getDate().equals(item.getDate())){
                holder.date.setVisibility(View.GONE);
                holder.divider.setVisibility(View.VISIBLE);
            }else{
                holder.date.setVisibility(View.VISIBLE);
                holder.date.setText(item.getDate());
                holder.divider.setVisibility(View.GONE);
            }
        }

        holder.name.setText(item.getWholesaleName());
        holder.number.setText("单号:  " + item.getRetailNo());
        holder.price.setText("¥" + item.getTotalAmount());

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.order_date)
        TextView date;

        @BindView(R.id.divider)
        View divider;

        @BindView(R.id.order_name)
        TextView name;

        @BindView(R.id.order_number)
        TextView number;

        @BindView(R.id.order_price)
        TextView price;

        /**
         * ButterKnife.bind fills the annotated fields through the matching ViewHolder binding
         * class.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
