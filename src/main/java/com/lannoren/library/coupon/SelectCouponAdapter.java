/*
 * Binds a coupon list into RecyclerView rows framed by a header row at position 0 and a footer row
 * at the last position, so coupon i sits at position i+1. Each coupon row shows its validity date,
 * description, type and value. A row becomes selectable only when its retDiscountAmount is
 * positive; other rows answer taps with a toast. Header taps and eligible-coupon taps go to one
 * OnItemClickListener, which receives adapter positions counting the header. The footer is always
 * hidden.
 */
package com.lannoren.library.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lannoren.android.dto.DTOCoupon;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.library.prepayment.R;

import java.util.List;

class SelectCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header and footer bracket the coupons, and getItemViewType derives the type from position
     * alone.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;


    private List<DTOCoupon> mData;
    private OnItemClickListener mOnItemClickListener;

    SelectCouponAdapter(List<DTOCoupon> data){
        mData = data;
    }

    public SelectCouponAdapter(){

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than header or item inflates the footer layout.
        return
                viewType == TYPE_HEADER?

                        new HeaderHolder(LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_coupon_header, parent, false)):

                        viewType == TYPE_ITEM?
                                new ItemHolder( LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.item_coupon, parent, false)):

                                new FooterHolder( LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.item_select_header_footer, parent, false));

    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position) == TYPE_ITEM){
            final ItemHolder itemHolder = (ItemHolder) holder;

            // Positions are offset by the header: with three coupons, positions 1 to 3 read
            // indices 0 to 2.
            DTOCoupon coupon = mData.get(position-1);


            itemHolder.date.setText("截止日期："+ coupon.getEndValidDate());
            itemHolder.desc.setText(coupon.getDescr());
            itemHolder.check.setChecked(coupon.isSelected());


            // The hint shows only for a negative amount; zero gets no hint, yet it is still not
            // selectable below.
            if(coupon.getRetDiscountAmount() < 0){
                itemHolder.hint.setText("不满足使用条件");
            }else {
                itemHolder.hint.setText("");
            }


            // Range type 0 reads as all stores, and any other value as some stores.
            if(coupon.getRangeType() == 0) {
                itemHolder.range.setText("使用范围：全部门店");
            }else {
                itemHolder.range.setText("使用范围：部分门店");
            }

            // Types 1 and 2 are cash vouchers shown in whole yuan. Any other type is a discount scaled
            // by ten: a discount of 85 prints as "8.5折".
            if(coupon.getType() == 1 || coupon.getType() == 2) {
                itemHolder.type.setText("代金券");
                itemHolder.discount.setText(TextUtil
                        .getDoubleFormat(coupon.getAmount(), 0)+"元");
            }else {
                itemHolder.type.setText("折扣券");
                itemHolder.discount.setText(TextUtil
                        .getDoubleFormat(coupon.getDiscount() / 10d,1)
                        +"折");
            }



            // A row is selectable only with both a listener and a strictly positive
            // retDiscountAmount; otherwise the toast branch applies.
            if(mOnItemClickListener != null && coupon.getRetDiscountAmount() > 0) {
                itemHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at tap time, so it stays correct if rows
                        // shifted after binding.
                        mOnItemClickListener.onItemClick(((ItemHolder)holder).view, holder.getAdapterPosition());
                    }
                });

                itemHolder.check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(((ItemHolder)holder).view, holder.getAdapterPosition());
                    }
                });
            }else {
                // Both branches replace the listeners, so a recycled holder never keeps a previous
                // coupon's handler.
                itemHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.showToast("该优惠券不满足使用条件，请使用其他优惠券");
                    }
                });

                itemHolder.check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.showToast("该优惠券不满足使用条件，请使用其他优惠券");
                        // The CheckBox has already toggled itself by now; this reverts it so an
                        // ineligible coupon never shows as checked.
                        itemHolder.check.setChecked(false);
                    }
                });
            }

        }else if(getItemViewType(position) == TYPE_HEADER){

            HeaderHolder headerHolder = (HeaderHolder) holder;

            // Without a listener the header gets no click handlers at all.
            if(mOnItemClickListener != null) {
                headerHolder.headerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onHeaderClick(((HeaderHolder)holder).headerView, holder.getAdapterPosition());
                    }
                });

                headerHolder.check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onHeaderClick(((HeaderHolder)holder).headerView, holder.getAdapterPosition());
                    }
                });
            }

        }else {
            FooterHolder footerHolder = (FooterHolder) holder;
            // The footer row exists but takes no space.
            footerHolder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Two extra rows: the header and the footer.
        return mData.size()+2;
    }

    /**
     * Caches the coupon row's subviews so binding skips repeated lookups; view is the whole row
     * and takes row taps.
     */
    private static class ItemHolder extends RecyclerView.ViewHolder{

        View view;

        TextView discount;
        TextView type;
        TextView date;
        TextView desc;
        CheckBox check;
        TextView hint;
        TextView range;

        ItemHolder(View itemView) {
            super(itemView);
            view = itemView;

            discount = (TextView) itemView.findViewById(R.id.discountText);
            type = (TextView) itemView.findViewById(R.id.couponTypeText);
            date = (TextView) itemView.findViewById(R.id.couponLimitDate);
            desc = (TextView) itemView.findViewById(R.id.couponContentText);
            // The hint text goes into the view with id couponTitleText.
            hint = (TextView) itemView.findViewById(R.id.couponTitleText);
            range = (TextView) itemView.findViewById(R.id.couponRange);
            check = (CheckBox) itemView.findViewById(R.id.checkBox);

        }
    }

    private static class FooterHolder extends RecyclerView.ViewHolder{

        FooterHolder(View view) {
            super(view);

        }
    }

    /**
     * Header row with its own CheckBox; taps on either report through onHeaderClick.
     */
    private static class HeaderHolder extends RecyclerView.ViewHolder{

        View headerView;
        CheckBox check;

        HeaderHolder(View view) {
            super(view);
            headerView = view;
            check = (CheckBox) view.findViewById(R.id.checkBox);
        }
    }

    /**
     * Positions passed are adapter positions: the header is 0 and the first coupon is 1.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
        void onHeaderClick(View view, int position);
    }

    /**
     * Rows bound before this call keep their earlier handlers until they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
